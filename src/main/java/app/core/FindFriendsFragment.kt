/*
 * Runs a friend-search screen. Typed text goes through SearchTextMapper and updateResultsForQuery,
 * then waits out a 500 ms debounce before reaching the presenter's onSearchSubmitted. The
 * presenter answers through the View methods, which switch between the result list, the progress
 * view and the error text. The presenter arrives through bindPresenter after the loader started in
 * onViewCreated, and onDetach detaches it. The search subscription and EndlessScrollListener share
 * paging state, and each new query resets it.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.jakewharton.rxbinding.widget.RxTextView
import com.dradatro.android.friends.findfriends.FindFriendsContract
import com.dradatro.android.friends.model.service.SyncUserIntentService
import java.util.concurrent.TimeUnit
import app.core.ResourceIds2.ColorIds
import app.core.ResourceIds2.LayoutIds
import app.core.ResourceIds2.MenuIds
import app.core.ResourceIds2.StringIds
import app.core.ResourceIds2.ViewIds

class FindFriendsFragment : BaseFragment2(), PresenterLoaderCallbacks.PresenterSource<FindFriendsContract.Presenter>, FindFriendsContract.View {
/**
 * Set only in bindPresenter, so any use before the loader delivers it throws
 * UninitializedPropertyAccessException.
 */
private lateinit var presenter: FindFriendsContract.Presenter
/**
 * Created in onViewCreated around a mutable list that other methods clear and refill in place
 * before calling notifyDataSetChanged.
 */
private lateinit var friendsAdapter: FriendsListAdapter
/**
 * Holds the host context cast in onAttach, lets it configure the toolbar in onViewCreated, and is
 * cleared in onDetach.
 */
private var callback: FragmentCallback? = null
/**
 * One instance per fragment, shared by the RecyclerView and scrollListener.
 */
private val layoutManager = LinearLayoutManager(context)
/**
 * Starts the error text fully transparent and animates it to opaque; callers hide the list and
 * progress views first.
 */
private fun showErrorMessage(@StringRes resId: Int) {
 val errorView = view!!.findViewById<TextView>(ViewIds.findFriendsError)!!
 errorView.setText(resId)
 errorView.alpha = 0f
 errorView.visibility = View.VISIBLE
 errorView.animate().alpha(1f)
}
// Clears the results for queries of up to two characters; only longer queries pass on.
private fun updateResultsForQuery(text: String): Boolean {
                  val searchTextValue = text.length
                  // For "ab" (length 2) the list empties and false comes back, so the stream drops
                  // it. For "abc" (length 3) nothing is cleared and true comes back.
                  if (searchTextValue in 0..2) {
                      friendsAdapter.items.clear()
                      val users = listOf<ListItem2>()
                      friendsAdapter.items.addAll(users)
                      friendsAdapter.notifyDataSetChanged()
                  }
    @Suppress("SimplifyBooleanWithConstants")
    if (searchTextValue > 2) {
        return true
    }
    return false
}
// Shows the progress indicator, always on the main thread.
override fun showEmptyState() {
    // Hides the error text and list so that only the progress view is left.
    val runner = {
        view!!.findViewById<TextView>(ViewIds.findFriendsError)!!.visibility = View.GONE
        view!!.findViewById<RecyclerView>(ViewIds.findFriendsList)!!.visibility = View.GONE
        view!!.findViewById<LinearLayout>(ViewIds.findFriendsProgress)!!.visibility = View.VISIBLE
    }
    // Views may only be touched on the main thread, so calls from other threads are posted to the
    // main looper.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        runner()
    } else {
        Handler(Looper.getMainLooper()).post { runner() }
    }
}
/**
 * Both handlers save the current query to history before acting on the tapped result.
 */
private val friendsClickListener = object : FriendsListAdapter.DefaultFriendsAdapterCallback() {
    override fun onFriendActionClick(friend: FriendItem) {
        val searchInput = view!!.findViewById<SearchHistoryEditText>(ViewIds.findFriendsInput)!!
        searchInput.saveQueryToHistory()
        presenter.onRequestFriendship(friend.friend)
    }

    override fun onFriendClick(friend: FriendItem) {
        val searchInput = view!!.findViewById<SearchHistoryEditText>(ViewIds.findFriendsInput)!!
        searchInput.saveQueryToHistory()
        FriendProfileOpener.openProfile(context, friend.friend.friendsUser, "search")
    }
}
/**
 * Fires when the list nears its end and sends the input's current text, so the next page matches
 * the visible query.
 */
private val scrollListener = EndlessScrollListener(layoutManager) {
    val searchInput = view!!.findViewById<SearchHistoryEditText>(ViewIds.findFriendsInput)!!
    presenter.onSearchTextChanged(searchInput.text.toString())
}
override fun onAttach(context: Context?) {
    super.onAttach(context)
    try {
        // A host that does not implement FragmentCallback fails here at attach time with a clearer
        // message.
        callback = context as FragmentCallback
    } catch (e: ClassCastException) {
        throw ClassCastException("Activity should implement FragmentCallback")
    }
}
override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu are not called.
    setHasOptionsMenu(true)
}
override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
    inflater?.inflate(MenuIds.fragment_friend_find, menu)
}
override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(LayoutIds.fragment_find_friends, container, false)
}
override fun onDestroyView() {
    // The layout manager outlives the view; the old list lets go of it so a recreated one can take it.
    view!!.findViewById<RecyclerView>(ViewIds.findFriendsList)!!.layoutManager = null
    super.onDestroyView()
}
override fun onDetach() {
    // Skipped when the screen closes before the loader bound a presenter.
    if (::presenter.isInitialized) presenter.detachView()
    super.onDetach()
    callback = null
}
override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    // Emptying the input sends a length-0 text change, which clears the list through
    // updateResultsForQuery.
    if (item?.itemId == ViewIds.fragment_friend_find_clear) {
        view!!.findViewById<SearchHistoryEditText>(ViewIds.findFriendsInput)!!.setText("")
        view!!.findViewById<LinearLayout>(ViewIds.findFriendsProgress)!!.visibility = View.GONE
        return true
    }
    return super.onOptionsItemSelected(item)
}
override fun onPrepareOptionsMenu(menu: Menu?) {
    if (menu != null) {
        val clearMenuItem = menu.findItem(ViewIds.fragment_friend_find_clear)
        if (clearMenuItem != null) {
            val text = view?.findViewById<SearchHistoryEditText>(ViewIds.findFriendsInput)?.text
            // The clear item shows only while the input has text. The subscription at the end of
            // onViewCreated invalidates the menu on every change, so this check runs again each
            // time.
            clearMenuItem.isVisible = text != null && text.isNotEmpty()
            val context = context
            if (context != null) {
                val iconWrapped = clearMenuItem.icon!!
                // Tints the clear icon with the secondary text color.
                iconWrapped.setColorFilter(ContextCompat.getColor(context, ColorIds.text_secondary_light), PorterDuff.Mode.SRC_IN)
            }
        }
    }
    super.onPrepareOptionsMenu(menu)
}
override fun onStart() {
    super.onStart()
    // Creates the analytics holder lazily the first time any fragment needs it.
    if (AnalyticsHolder.instance == null) AnalyticsHolder.instance = AnalyticsHolder()
    AnalyticsHolder.instance.analytics.trackScreen(activity, "friends_search")
}
override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The host styles the toolbar first, and then this fragment adds back navigation and its own
    // menu.
    callback?.apply {
        val toolbar: Toolbar = view!!.findViewById(ViewIds.findFriendsToolbar)!!
        configureToolbar(toolbar)
    }
    val toolbar = view!!.findViewById<Toolbar>(ViewIds.findFriendsToolbar)!!
    toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    toolbar.inflateMenu(MenuIds.fragment_friend_find)
    val loaderCallbacks = PresenterLoaderCallbacks(this, this)
    // Loader id 0. The presenter comes back through bindPresenter, not from this call.
    loaderCallbacks.host.loaderManager?.initLoader(0, null, loaderCallbacks)
    friendsAdapter = FriendsListAdapter(mutableListOf(), friendsClickListener)
    val listView = view!!.findViewById<RecyclerView>(ViewIds.findFriendsList)!!
    listView.layoutManager = layoutManager
    listView.adapter = friendsAdapter
    listView.addOnScrollListener(scrollListener)
    // Any change of scroll state, including the start of a drag, saves the query to history.
    listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            view!!.findViewById<SearchHistoryEditText>(ViewIds.findFriendsInput)!!.saveQueryToHistory()
        }
    })
    val searchInput = view!!.findViewById<SearchHistoryEditText>(ViewIds.findFriendsInput)!!
    val historyList = view!!.findViewById<ListView>(ViewIds.searchHistoryList)!!
    searchInput.setHistoryList(historyList)
    // Short queries are cleared right away, before the debounce. Longer ones are delayed 500 ms,
    // so typing "abcd" quickly submits only "abcd".
    RxTextView.textChanges(searchInput)
            .map(SearchTextMapper)
            .filter { updateResultsForQuery(it) }
            .debounce(500, TimeUnit.MILLISECONDS)
            .doOnError {
                scrollListener.currentPage = scrollListener.startingPage
                scrollListener.previousTotalCount = 0
                scrollListener.loading = true
            }
            .subscribe { searchTextValue ->
                scrollListener.currentPage = scrollListener.startingPage
                scrollListener.previousTotalCount = 0
                scrollListener.loading = true
                presenter.onSearchSubmitted(searchTextValue)
            }
    // Unlike the filtered stream, this fires on every change, short or long, so the clear item's
    // visibility stays current.
    RxTextView.textChangeEvents(searchInput).subscribe {
        activity?.invalidateOptionsMenu()
    }
}
/**
 * Starts the intent service that syncs the user
 */
override fun syncFriends() {
    // Passes configuration to the sync service under the "friendsConfig" extra.
    val serviceIntent = Intent(activity, SyncUserIntentService::class.java).apply {
        putExtra("friendsConfig", configuration)
    }
    activity?.startService(serviceIntent)
        }
override fun showNoResults() {
    // Hides the list and progress, then fades in the no-results text.
    view!!.findViewById<RecyclerView>(ViewIds.findFriendsList)!!.visibility = View.GONE
    view!!.findViewById<LinearLayout>(ViewIds.findFriendsProgress)!!.visibility = View.GONE
    showErrorMessage(StringIds.no_results)
}
override fun showError(@StringRes resId: Int) {
    view!!.findViewById<RecyclerView>(ViewIds.findFriendsList)!!.visibility = View.GONE
    view!!.findViewById<LinearLayout>(ViewIds.findFriendsProgress)!!.visibility = View.GONE
    showErrorMessage(resId)
}
override fun showInfo(@StringRes resId: Int) {
    // Shows a short Snackbar anchored to the fragment's root layout.
    val container = view!!.findViewById<FrameLayout>(ViewIds.root)!!
    Snackbar.make(container, resId, Snackbar.LENGTH_SHORT).show()
}
override fun showFriend(friend: ListItem2) {
    // Redraws every row; the passed item is not added to the adapter's list.
    friendsAdapter.notifyDataSetChanged()
}
override fun showSearchResults(results: List<ListItem2>, requestedSearchString: String) {
    view!!.findViewById<TextView>(ViewIds.findFriendsError)!!.visibility = View.GONE
    view!!.findViewById<LinearLayout>(ViewIds.findFriendsProgress)!!.visibility = View.GONE
    // Drops stale results: an answer for "abc" that arrives after the input reads "abcd" is
    // ignored, although error and progress stay hidden.
    if (requestedSearchString == view!!.findViewById<SearchHistoryEditText>(ViewIds.findFriendsInput)!!.text.toString()) {
        // Fades the list in only when it was hidden, so follow-up pages do not flicker.
        if(view!!.findViewById<RecyclerView>(ViewIds.findFriendsList)!!.visibility != View.VISIBLE){
            val resultsList = view!!.findViewById<RecyclerView>(ViewIds.findFriendsList)!!
            resultsList.visibility = View.VISIBLE
            resultsList.alpha = 0f
            resultsList.animate().alpha(1f)
        }
        // Replaces the contents of the adapter's own list instead of handing it a new one.
        friendsAdapter.items.clear()
        friendsAdapter.items.addAll(results)
        friendsAdapter.notifyDataSetChanged()
    }
}
override fun createPresenter(): FindFriendsContract.Presenter {
    // Builds a new interactor and takes the shared content manager for this context.
    val interactor: FindFriendsContract.FindFriendsInteractor = FindFriendsInteractor2()
    val contentProviderManager = FriendsContentManager.getInstance(context)
    return FindFriendsPresenter(interactor, contentProviderManager)
}
override fun bindPresenter(presenter: FindFriendsContract.Presenter) {
    // From here on presenter calls are valid, and the presenter can reach the View methods.
    this.presenter = presenter
    this.presenter.attachView(this)
}
/**
 * Must be implemented by the hosting activity, as onAttach enforces.
 */
interface FragmentCallback {
    fun configureToolbar(toolbar: Toolbar)
}
companion object {
    @JvmStatic
    fun newInstance(args: Bundle?): FindFriendsFragment {
        val fragment = FindFriendsFragment()
        // A null argument becomes an empty Bundle, so arguments is never null.
        fragment.arguments = args ?: Bundle()
        return fragment
    }
}
}
