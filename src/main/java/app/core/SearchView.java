/*
 * Builds a search bar from an inflated layout around an autocomplete field whose suggestions come
 * from a SearchAdapter. Text changes toggle the icon, hint and clear button, and the clear button
 * empties the field, refocuses it and posts a keyboard request. setAutoCompleteData swaps the
 * adapter's items and can post a dropdown display. The inner SearchEditText holds a back-reference
 * to its SearchView, set in the constructor, through which it posts redraws and, on Back, drops
 * focus and hides the keyboard. The dropdown's width follows the width of the anchor view.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.ResultReceiver;
import android.support.v7.view.CollapsibleActionView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;

public final class SearchView<T> extends LinearLayout implements CollapsibleActionView {
    ImageView searchClear;
    ImageView searchIcon;
    TextView searchHint;
    SearchEditText searchText;

    /**
     * Kept as a single instance so that removeCallbacks in setKeyboardVisible(false) can cancel a
     * show that is still queued.
     */
    private Runnable showKeyboardRunnable = new ShowKeyboardRunnable();
    Runnable invalidateRunnable = new InvalidateRunnable();
    private View dropDownAnchor;
    private SearchAdapter suggestionAdapter;
    SearchViewListener searchViewListener;
    private RelativeLayout searchRoot;

    /**
     * Posts a plain redraw of the whole search view; it is queued on window focus changes and
     * field focus changes, and removed on detach.
     */
    final class InvalidateRunnable implements Runnable {
        InvalidateRunnable() {
        }

        public final void run() {
            SearchView searchView = SearchView.this;
            searchView.searchText.hasFocus();
            searchView.invalidate();
        }
    }

    public interface SearchViewListener {
    }

    /**
     * Shows the dropdown by default.
     */
    public final void setAutoCompleteData(List<SearchAdapter.SearchItem> list, Activity activity) {
        setAutoCompleteData(list, true, activity);
    }

    public final void setAutoCompleteData(List<SearchAdapter.SearchItem> list, boolean z, final Activity activity) {
        SearchAdapter searchAdapter = suggestionAdapter;
        // The adapter takes the caller's list reference itself, so later changes to that list
        // reach the adapter.
        searchAdapter.items = list;
        searchAdapter.notifyDataSetChanged();
        if (z) {
            // Posting defers the dropdown until after the data change is handled; it is skipped
            // when the activity is null or finishing.
            searchText.post(new Runnable() {
                public final void run() {
                    if (activity != null && !activity.isFinishing()) {
                        searchText.showDropDown();
                    }
                }
            });
        }
    }

    /**
     * Showing is posted so it runs after pending UI work. Hiding first removes any queued show, so
     * a show posted earlier cannot reopen the keyboard after it is hidden.
     */
    final void setKeyboardVisible(boolean visible) {
        if (visible) {
            post(showKeyboardRunnable);
        } else {
            removeCallbacks(showKeyboardRunnable);
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    public final void setHint(int i) {
        searchHint.setText(i);
    }

    public final void setHint(String str) {
        searchHint.setText(str);
    }

    public final void setSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    public final void setText(String str) {
        searchText.setText(str);
    }

    protected final void onDetachedFromWindow() {
        // Drops a queued redraw so it does not run after the view leaves the window.
        removeCallbacks(invalidateRunnable);
        super.onDetachedFromWindow();
    }

    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        post(invalidateRunnable);
    }

    public final void onActionViewExpanded() {
    }

    public final void onActionViewCollapsed() {
        clearFocus();
    }

    /**
     * Hides the keyboard before focus leaves both the container and the field.
     */
    public final void clearFocus() {
        setKeyboardVisible(false);
        super.clearFocus();
        searchText.clearFocus();
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.actionbar_custom_view_search, this, true);
        searchRoot = (RelativeLayout) findViewById(R.id.search_root);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        searchHint = (TextView) findViewById(R.id.search_hint);
        searchText = (SearchEditText) findViewById(R.id.search_text);
        searchClear = (ImageView) findViewById(R.id.search_clear);
        suggestionAdapter = new SearchAdapter(getContext());
        searchText.setAdapter(suggestionAdapter);
        // Must be set before any focus or window event reaches the field, since SearchEditText
        // uses searchView without a null check.
        searchText.searchView = this;
        searchText.addTextChangedListener(new TextWatcher() {
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public final void afterTextChanged(Editable editable) {
                // Non-empty text hides the search icon and hint and shows the clear button. Empty
                // text reverses this.
                if (editable.length() > 0) {
                    searchIcon.setVisibility(View.GONE);
                    searchHint.setVisibility(View.GONE);
                    searchClear.setVisibility(View.VISIBLE);
                    return;
                }
                searchIcon.setVisibility(View.VISIBLE);
                searchHint.setVisibility(View.VISIBLE);
                searchClear.setVisibility(View.GONE);
            }
        });
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                if (searchViewListener != null) {
                    adapterView.getItemAtPosition(i);
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action 3 is the IME search action. Returning true consumes it even when nothing
                // else happens; with at least one suggestion and a listener set, the field text
                // becomes the first suggestion's string.
                if (i != 3) {
                    return false;
                }
                if (searchText.getAdapter().getCount() > 0 && searchViewListener != null) {
                    searchText.setText(searchText.getAdapter().getItem(0).toString());
                    searchText.getAdapter().getItem(0);
                }
                return true;
            }
        });
        searchClear.setOnClickListener(new OnClickListener() {
            public final void onClick(View view) {
                searchText.setText("");
                searchText.requestFocus();
                setKeyboardVisible(true);
            }
        });
        // findViewById searches only this view's own tree, so the anchor must sit in the inflated
        // layout; when it is not found, the dropdown keeps its default width.
        this.dropDownAnchor = findViewById(searchText.getDropDownAnchor());
        if (this.dropDownAnchor != null) {
            // API 11 and later use a layout change listener on the anchor, older versions a global
            // layout listener; both skip an anchor that is not yet wider than 1 px.
            if (Build.VERSION.SDK_INT >= 11) {
                this.dropDownAnchor.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                        // Widen the dropdown to the anchor, compensating for the background padding
                        if (dropDownAnchor.getWidth() > 1) {
                            Rect rect = new Rect();
                            searchText.getDropDownBackground().getPadding(rect);
                            searchText.setDropDownHorizontalOffset(-rect.left);
                            // Example: a 300 px anchor and 8 px background padding on each side
                            // give offset -8 and width 316, so the padded popup content lines up
                            // with the anchor edges.
                            searchText.setDropDownWidth((dropDownAnchor.getWidth() + rect.left) + rect.right);
                        }
                    }
                });
            } else {
                this.dropDownAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public final void onGlobalLayout() {
                        if (dropDownAnchor.getWidth() > 1) {
                            Rect rect = new Rect();
                            searchText.getDropDownBackground().getPadding(rect);
                            searchText.setDropDownHorizontalOffset(-rect.left);
                            searchText.setDropDownWidth((dropDownAnchor.getWidth() + rect.left) + rect.right);
                        }
                    }
                });
            }
        }
        // Starts in the same state that empty text produces.
        searchIcon.setVisibility(VISIBLE);
        searchHint.setVisibility(VISIBLE);
        searchClear.setVisibility(View.GONE);
        setFocusable(true);
    }

    /**
     * Filtering is allowed for any text length, so an empty field still shows suggestions.
     * getThreshold returns the field's default of 0, as setThreshold ignores its argument.
     */
    public static class SearchEditText extends AutoCompleteTextView {
        private int threshold;
        SearchView<?> searchView;

        public SearchEditText(Context context) {
            super(context);
        }

        public SearchEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public boolean enoughToFilter() {
            return true;
        }

        public int getThreshold() {
            return this.threshold;
        }

        public void setThreshold(int i) {
        }

        /**
         * On every focus change a redraw of the search view is posted; gaining focus also filters
         * the current text and opens the dropdown.
         */
        protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
            this.searchView.post(this.searchView.invalidateRunnable);
            if (focused) {
                performFiltering(getText(), 0);
                showDropDown();
            }
        }

        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
            // Reopens the keyboard when the window regains focus while the search view holds focus
            // and the field is visible, 0 being VISIBLE.
            if (hasWindowFocus && this.searchView.hasFocus() && getVisibility() == 0) {
                ((InputMethodManager) getContext().getSystemService("input_method")).showSoftInput(this, 0);
            }
        }

        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            // Key 4 is Back. A first down press starts tracking and is consumed; the matching up
            // of a tracked, uncanceled press clears focus, hides the keyboard and is consumed.
            // Other keys and untracked ups go to the superclass.
            if (keyCode == 4) {
                if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState keyDispatcherState = getKeyDispatcherState();
                    if (keyDispatcherState != null) {
                        keyDispatcherState.startTracking(event, this);
                    }
                    return true;
                } else if (event.getAction() == 1) {
                    KeyEvent.DispatcherState keyDispatcherState2 = getKeyDispatcherState();
                    if (keyDispatcherState2 != null) {
                        keyDispatcherState2.handleUpEvent(event);
                    }
                    if (event.isTracking() && !event.isCanceled()) {
                        this.searchView.clearFocus();
                        this.searchView.setKeyboardVisible(false);
                        return true;
                    }
                }
            }
            return super.onKeyPreIme(keyCode, event);
        }
    }

    /**
     * Posted by setKeyboardVisible(true). Any exception from the reflective call falls through to
     * showSoftInput on the field.
     */
    final class ShowKeyboardRunnable implements Runnable {
        ShowKeyboardRunnable() {
        }

        public final void run() {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                SearchView searchView = SearchView.this;
                // Try the hidden unchecked variant first, fall back to the public API
                try {
                    Method method = inputMethodManager.getClass().getMethod("showSoftInputUnchecked", new Class[]{Integer.TYPE, ResultReceiver.class});
                    method.setAccessible(true);
                    method.invoke(inputMethodManager, new Object[]{Integer.valueOf(0), null});
                    return;
                } catch (Exception e) {
                }
                inputMethodManager.showSoftInput(searchView.searchText, 0);
            }
        }
    }
}
