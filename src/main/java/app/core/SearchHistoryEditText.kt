/*
 * Edit field that keeps a search history under a configured key and shows matching past queries in
 * a ListView handed over through setHistoryList. Typing or clicking refilters the history adapter,
 * and the list is visible only while the filter finds matches. Picking an entry fills the field
 * and saves it; the search action and detaching from the window also save the trimmed text.
 * setHistoryList must be called before any of these run, since historyList is lateinit.
 */
package app.core

import android.content.Context
import android.support.annotation.RequiresApi
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Filter
import android.widget.ListView
import com.dradatro.android.sixpack.lite.R

class SearchHistoryEditText : AppCompatEditText {
	
	private val inputMethodManager : InputMethodManager
	private var cacheKey : String
	private var historyAdapter : SearchHistoryAdapter
	private lateinit var historyList : ListView
	/**
	 * Set while a history pick fills the field, so onTextChanged does not refilter during that
	 * change.
	 */
	private var selectingFromHistory : Boolean = false
	
	/**
	 * Opts this field out of system autofill on API 26 and later.
	 */
	@RequiresApi(26)
	override fun getAutofillType(): Int {
		return View.AUTOFILL_TYPE_NONE
	}
	
	constructor(context : Context) : this(context,null)
	
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)
	
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		inputMethodManager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		
		val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SearchHistoryEditText, defStyleAttr, 0)
		// A missing or empty shetCacheKey attribute fails construction with AssertionError; the
		// key is handed to the adapter.
		cacheKey = styledAttributes.getString(R.styleable.SearchHistoryEditText_shetCacheKey) ?: ""
		if (cacheKey.isEmpty()) throw AssertionError("please provide a key for the cached history of this component " +
				"(can be anything, just make sure it's unique in the scope of the app" +
				"and different for each usage of this view - eg. 'search_history_find_friends')")
		styledAttributes.recycle()
		
		historyAdapter = SearchHistoryAdapter(context, cacheKey)
		
		setSingleLine()
		inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_CAP_WORDS
		imeOptions = EditorInfo.IME_ACTION_SEARCH
		
		// A click shows the cursor again and refilters, reopening the list when there are matches.
		setOnClickListener { _ ->
			isCursorVisible = true
			filterHistory()
		}
		
		// Any editor action saves the query, hides the keyboard and cursor; returning true
		// consumes the action.
		setOnEditorActionListener { _, _, _ ->
			saveQueryToHistory()
			inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
			isCursorVisible = false
			true
		}
		
		addTextChangedListener(object: TextWatcher {
			override fun afterTextChanged(s: Editable?) { /* NO-OP */ }
			
			override fun beforeTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) { /* NO-OP */ }
			
			override fun onTextChanged(s: CharSequence?, i: Int, i2: Int, i3: Int) {
				if (!selectingFromHistory) {
					filterHistory()
				}
			}
		})
	}


	/**
	 * Saving before detach turns text still in the field into history.
	 */
	override fun onDetachedFromWindow() {
		saveQueryToHistory()
		super.onDetachedFromWindow()
	}
	
	public fun setHistoryList(searchHistoryList : ListView) {
		historyList = searchHistoryList
		historyList.isTextFilterEnabled = true
		historyList.adapter = historyAdapter
		// The flag brackets setTextAndCursorToEnd so its text change skips filterHistory; the pick
		// is then saved, which also hides the list.
		historyList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
			selectingFromHistory = true
			val query = historyAdapter.getItem(position) as CharSequence
			setTextAndCursorToEnd(query)
			selectingFromHistory = false
			saveQueryToHistory()
		}
		
		// An initial filter on the current text makes the list start visible only when history
		// matches.
		historyAdapter.filter.filter(text, Filter.FilterListener {
			historyList.visibility = (if (it == 0) View.GONE else View.VISIBLE)
		})
	}
	
	public fun saveQueryToHistory() {
		// The list is hidden on every save, even when the trimmed text is empty and nothing is
		// stored.
		historyList.visibility = View.GONE
		historyList.jumpDrawablesToCurrentState()
		// Surrounding whitespace is dropped, so "  tom " is stored as "tom".
		val trimmed = text.toString().trim()
		if (trimmed.isNotEmpty()) {
			historyAdapter.addSearchTerm(trimmed)
		}
	}
	
	private fun setTextAndCursorToEnd(text : CharSequence) {
		// Pending composition is dropped before the text is replaced, then the cursor is put after
		// the last character.
		clearComposingText()
		setText(text)
		val editable = getText()
		Selection.setSelection(editable as Spannable, editable.length)
	}
	
	private fun filterHistory() {
		// Filter runs the match off the calling thread and then reports the match count; zero
		// hides the list.
		historyAdapter.filter.filter(text, object : Filter.FilterListener {
			override fun onFilterComplete(i: Int) {
				historyList.setVisibility(if (i == 0) View.GONE else View.VISIBLE)
			}
		})
	}
	
}
