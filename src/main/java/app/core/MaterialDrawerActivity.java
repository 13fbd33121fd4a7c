/*
 * Base activity that hosts a navigation drawer filled from the project configuration and shows one
 * fragment, tagged "fragment_current_drawer", for the chosen item. A subclass calls setupDrawer to
 * inflate the layout and wire the list, adapter, toggle, settings row and inset and scroll
 * listeners before the first navigation. Every selection goes through navigateToItem; an animated
 * one removes the old fragment at once and keeps the new one pending until onDrawerSlide reports
 * the drawer closed. Per-item toolbar and status-bar flags are saved and restored with instance
 * state, and an event-bus message rebuilds the item list.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.core.AppResources.AnimResources;
import app.core.AppResources.ColorResources;
import app.core.AppResources.IdRes;
import app.core.AppResources.LayoutRes2;
import app.core.AppResources.ResourceDimens;
import app.core.AppResources.ResourceLogo;
import app.core.AppResources.StringResources;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dradatro.android.common.ProjectConfiguration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base Activity, which uses Material Design for navigation drawer and style
 * Handles the current fragment by the selected drawer item
 */
public abstract class MaterialDrawerActivity extends BaseActivity implements DrawerLayout.DrawerListener, AvatarView.AvatarClickListener, DefaultHardwareBackBtnHandler {

    /**
     * Activity class launched by navigateToItem while this activity has not run setupDrawer; it is
     * static, so one value is shared by every instance.
     */
    private static Class<? extends Activity> targetActivityClass;
    /**
     * True while an animated selection has removed the old fragment and the new one waits for the
     * drawer to finish closing.
     */
    private boolean fragmentPending = false;
    protected CoordinatorLayout coordinatorLayout;
    protected DrawerLayout drawerLayout;
    protected AvatarView accountHeader;
    protected ListView drawerList;
    protected DrawerAdapter drawerAdapter;
    protected View settingsView;
    protected View footerContainer;
    protected ActionBarDrawerToggle drawerToggle;
    private ContentContainer contentContainer;
    private FragmentContainer fragmentContainer;
    private Toolbar toolbar;
    private InsetsContainer insetsContainer;
    /**
     * Fragment created for an animated selection and added in onDrawerSlide; pendingItemId holds
     * its item's view type, or -1 when nothing is pending.
     */
    private Fragment pendingFragment;
    private int pendingItemId = -1;
    /**
     * Set only by setupDrawer; until then navigateToItem hands the selection to
     * targetActivityClass instead of swapping fragments.
     */
    private boolean initialized = false;
    /**
     * View type of the selected drawer item, saved under "current_item"; currentPosition is that
     * item's index in the adapter.
     */
    private int currentItemId = 0;
    private int currentPosition = 0;
    /**
     * True while the drawer rests at offset 0, so the first slide movement can be detected once.
     */
    private boolean drawerIdle = true;
    /**
     * Total drawer list height, computed lazily by ToolbarElevationListener; -1 means not yet
     * measured.
     */
    float headerTotalHeight = -1;
    /**
     * Per-item flags chosen in navigateToItem: a transparent toolbar overlaying the fragment, and
     * content drawn behind the status bar.
     */
    private boolean toolbarTransparentFlag = false;
    private boolean contentBehindStatusBar = false;
    /**
     * Top system inset last reported through InsetsListener, used as the toolbar's top margin when
     * content sits behind the status bar.
     */
    int contentTopMargin;
    /**
     * Set by a first R key press in debug builds and cleared after 200 ms, so only a second press
     * inside that window reloads the bundle.
     */
    private boolean reloadPending = false;

    /**
     * A zero resource id shows the logo instead of a title; any other value is used as a string
     * resource for the title. The subtitle is cleared in both cases.
     */
    private void updateActionBar(int resTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (resTitle == 0) {
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setLogo(ResourceLogo.logo);
            actionBar.setSubtitle(null);
        } else {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(resTitle);
            actionBar.setSubtitle(null);
        }
    }

    /**
     * Sets the static target that navigateToItem launches before setupDrawer has run.
     */
    public static void setDrawerActivityClass(Class<? extends Activity> activityClass) {
        targetActivityClass = activityClass;
    }

    /**
     * Without a drawer layout the base class toolbar is returned; otherwise the one found in
     * setupDrawer.
     */
    @Override
    public final Toolbar getToolbar() {
        if (drawerLayout == null) {
            return super.getToolbar();
        } else {
            return toolbar;
        }
    }

    /**
     * A null item, which onNewIntent passes when no view type matches, is logged and ignored.
     */
    private void selectDrawerItem(DrawerItem item, boolean animate) {
        if (item == null) {
            Logger.tag("MaterialDrawerActivity").log("selectDrawerItem: DrawerItem is null");
            return;
        }

        if (item.isAllowedFor(this)) {
            return;
        }
        navigateToItem(item.getViewType(), animate, false, false);
    }

    /**
     * Does nothing below Lollipop. Otherwise contentBehindStatusBar drives the layout-fullscreen
     * system UI flags, translucent status, scrim color and whether ContentContainer applies the
     * top inset; the toolbar is then pushed down by contentTopMargin so it stays below the status
     * bar while content draws behind it.
     */
    void applyStatusBarMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (contentBehindStatusBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }

        if (drawerLayout != null && contentContainer != null) {
            if (contentBehindStatusBar) {
                // Translucent status plus the scrim color lets content show under the bar, and
                // ContentContainer stops padding for the top inset so the content reaches the
                // screen top.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                drawerLayout.setStatusBarBackgroundColor(getResources().getColor(ColorResources.status_bar_scrim));
                contentContainer.setApplyTopInset(false);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                drawerLayout.setStatusBarBackgroundColor(getResources().getColor(ColorResources.primary));
                contentContainer.setApplyTopInset(true);
            }
        }

        if (toolbar != null) {
            RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            if (contentBehindStatusBar) {
                toolbarParams.topMargin = contentTopMargin;
            } else {
                toolbarParams.topMargin = 0;
            }
            toolbar.setLayoutParams(toolbarParams);
        }
    }

    /**
     * With a transparent toolbar the fragment container drops its BELOW rule and aligns to the
     * parent top, so it lies under the toolbar; otherwise it sits below the opaque toolbar.
     * Passing 0 to addRule removes a rule, so just one of the two rules is active after each call.
     */
    private void updateToolbarLayout() {
        if (toolbar == null || fragmentContainer == null) {
            return;
        }

        RelativeLayout.LayoutParams fragmentParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
        if (toolbarTransparentFlag) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            fragmentParams.addRule(RelativeLayout.BELOW, 0);
            fragmentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            toolbar.setBackgroundColor(getResources().getColor(ColorResources.primary));
            fragmentParams.addRule(RelativeLayout.BELOW, IdRes.activity_material_drawer_toolbar);
            fragmentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
        fragmentContainer.setLayoutParams(fragmentParams);
    }

    /**
     * Resolves itemId to an adapter item by view type, falling back to the first item when none
     * matches; for example -1 from setupDrawer selects item 0. If the same fragment is already
     * shown or pending, only the list selection is refreshed. Otherwise the fragment is replaced
     * at once or, with animate, removed now and added later by onDrawerSlide; force bypasses the
     * already-selected check and forceAnimate adds fades to the immediate replace. Nothing happens
     * with a missing or empty adapter.
     */
    private void navigateToItem(int itemId, boolean animate, boolean force, boolean forceAnimate) {
        if (drawerAdapter != null && !drawerAdapter.isEmpty()) {
            int previousItemId = currentItemId;
            currentItemId = itemId;
            DrawerItem currentItem = null;
            for (int i = 0; i < drawerAdapter.getCount(); i++) {
                if (drawerAdapter.getItem(i).getViewType() == itemId) {
                    currentItem = drawerAdapter.getItem(i);
                    currentPosition = i;
                    break;
                }
            }
            // Unknown view type: fall back to the first item and record its real view type so
            // saved state matches what is shown.
            if (currentItem == null) {
                currentItem = drawerAdapter.getItem(0);
                currentItemId = currentItem.getViewType();
                currentPosition = 0;
            }

            Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_current_drawer");
            // A shown fragment counts as the same when its class name equals the item's title and
            // the item id did not change.
            boolean sameFragment = fragment != null && fragment.getClass().getName().equals(currentItem.getTitle()) && previousItemId == currentItemId;

            boolean samePendingFragment = fragmentPending && pendingFragment != null && pendingFragment.getClass().getName().equals(currentItem.getTitle()) && pendingItemId == currentItem.getViewType();

            // The checked row is still synced and the drawer closed, so tapping the current item
            // behaves like a normal selection.
            if ((sameFragment || samePendingFragment)) {
                drawerAdapter.selectedPosition = currentPosition;
                drawerAdapter.notifyDataSetChanged();
                drawerList.setItemChecked(currentPosition, true);
                drawerLayout.closeDrawer(insetsContainer);
                return;
            }

            // Flags are taken from the new item before any transaction so applyStatusBarMode and
            // updateToolbarLayout below use its settings.
            toolbarTransparentFlag = currentItem.isSelectable();
            contentBehindStatusBar = currentItem.isHeader();
            if (!initialized) {
                // Before setupDrawer has run, the selection goes to targetActivityClass through
                // the "current_item" extra, which onNewIntent or setupDrawer reads there.
                Intent intent = new Intent(this, targetActivityClass);
                intent.putExtra("current_item", itemId);
                NavUtils.navigateUpTo(this, intent);
            } else if (!force && fragment != null && itemId == drawerAdapter.selectedPosition) {
            } else {
                // The old fragment fades out now, but the new one is only created and stored;
                // onDrawerSlide adds it once the drawer offset reaches 0.
                if (animate) {
                    fragmentPending = true;

                    if (fragment != null) {
                        getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(0, AnimResources.drawer_fragment_fade_out).remove(fragment).commitAllowingStateLoss();
                    }

                    pendingFragment = currentItem.createFragment(this);
                    pendingItemId = currentItem.getViewType();
                    updateActionBar(currentItem.getSortOrder());
                } else {
                    // Immediate path used on startup, restore and list reloads;
                    // commitAllowingStateLoss lets it run even after state has been saved.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (forceAnimate) {
                        transaction.setCustomAnimations(AnimResources.drawer_fragment_fade_in, 0, 0, AnimResources.drawer_fragment_fade_out);
                    }
                    transaction.replace(IdRes.activity_material_drawer_fragment, currentItem.createFragment(this), "fragment_current_drawer").commitAllowingStateLoss();

                    updateActionBar(currentItem.getSortOrder());
                }
                applyStatusBarMode();
                updateToolbarLayout();
            }
            // The adapter's selectedPosition and the list's checked row are brought in step with
            // currentPosition on each path that reaches here.
            drawerAdapter.selectedPosition = currentPosition;
            drawerAdapter.notifyDataSetChanged();
            drawerList.setItemChecked(currentPosition, true);
            drawerLayout.closeDrawer(insetsContainer);
        }
    }

    /**
     * Returns true when back was consumed. Order: base class, open drawer, the fragment's own
     * check or the React Native host, then a fallback to item 101 from any other such fragment.
     */
    @Override
    protected final boolean onBackPressedCheck() {
        if (super.onBackPressedCheck()) {
            return true;
        }

        boolean drawerOpened = drawerLayout != null && drawerLayout.isDrawerOpen(insetsContainer);
        if (drawerOpened) {
            if (!isFinishing() && drawerLayout != null) {
                drawerLayout.closeDrawer(insetsContainer);
            }
            return true;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_current_drawer");
        if (fragment != null) {
            if (fragment instanceof BooleanCondition) {
                if (((BooleanCondition) fragment).check()) {
                    return true;
                }
            } else if (handleBackPress && fragment instanceof ContentFragment) {
                ReactNativeManager manager = ReactNativeManager.getInstance();
                boolean consumed;
                if (manager.reactInstanceManager != null) {
                    manager.reactInstanceManager.onBackPressed();
                    consumed = true;
                } else {
                    consumed = false;
                }
                if (consumed) {
                    return true;
                }
            }
        }

        // Re-armed so the next back press goes to React Native again.
        handleBackPress = true;
        // Item 101 serves as the home item: back from another condition or content fragment
        // navigates there with a fade instead of leaving the activity.
        if (currentItemId != 101 && fragment != null && (fragment instanceof BooleanCondition || fragment instanceof ContentFragment)) {
            navigateToItem(101, false, false, true);
            return true;
        }
        return false;
    }

    @Override
    public void onAvatarClick() {
    }

    /**
     * Cleared by invokeDefaultOnBackPressed and set again at the end of onBackPressedCheck.
     */
    private boolean handleBackPress = true;

    /**
     * Called by React Native when JS did not handle back; clearing the flag makes the
     * re-dispatched press skip the React Native branch of onBackPressedCheck.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        handleBackPress = false;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy; registration lets onEventMainThread rebuild the
        // drawer list.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDrawerClosed(View arg0) {
    }

    /**
     * Hides the soft keyboard of the focused view so it does not cover the opened drawer.
     */
    @Override
    public void onDrawerOpened(View arg0) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private boolean drawerHintShown;

    /**
     * The first non-zero offset after rest marks the drawer as moving and records in default
     * preferences that it has been shown. Offset 0 means fully closed: a fragment pending from an
     * animated selection is added with a fade-in and the title updated, then pending state is
     * cleared.
     */
    @Override
    public void onDrawerSlide(View arg0, float slideOffset) {
        if (drawerIdle && slideOffset > 0) {
            drawerIdle = false;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (preferences.getBoolean("showDrawer", true) && !drawerHintShown) {
                preferences.edit().putBoolean("showDrawer", false).apply();
            }
            drawerHintShown = false;
        } else if (slideOffset == 0) {
            drawerIdle = true;
            // The title resource is read from the configuration list by currentPosition, which
            // relies on the adapter holding the configuration's items in the same order, as
            // setupDrawer and onEventMainThread fill it.
            int sortOrder = ProjectConfiguration.getInstance().getDrawerItems().get(currentPosition).getSortOrder();
            if (fragmentPending) {
                fragmentPending = false;

                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(AnimResources.drawer_fragment_fade_in, 0)
                        .add(IdRes.activity_material_drawer_fragment, pendingFragment, "fragment_current_drawer")
                        .commit();

                updateActionBar(sortOrder);
                pendingFragment = null;
                pendingItemId = -1;
            }
        }
    }

    @Override
    public void onDrawerStateChanged(int statusId) {
        if (drawerToggle != null) {
            drawerToggle.onDrawerStateChanged(statusId);
        }
    }

    /**
     * Refills the adapter from the project configuration on the main thread and re-runs navigation
     * for the current item, falling back to the first item if it is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Placeholder placeholder) {
        if (drawerAdapter == null) {
            return;
        }
        ArrayList<DrawerItem> drawerItems = ProjectConfiguration.getInstance().getDrawerItems();
        drawerAdapter.clear();
        drawerAdapter.addAll(drawerItems);
        drawerAdapter.notifyDataSetChanged();
        navigateToItem(currentItemId, false, false, false);
    }

    /**
     * In debug builds with a React Native content fragment shown, Menu opens the dev options
     * dialog unless a production bundle is loaded, and a double R press reloads JS; release builds
     * and other fragments go straight to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!BuildFlavor.isDebugBuild()) {
            return super.onKeyUp(keyCode, event);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_current_drawer");
            if (fragment == null || !(fragment instanceof ContentFragment)) {
                return super.onKeyUp(keyCode, event);
            }

            if (keyCode == KeyEvent.KEYCODE_MENU) {
                ReactNativeManager manager = ReactNativeManager.getInstance();
                if (manager.reactInstanceManager != null && !manager.isProductionBundle()) {
                    manager.reactInstanceManager.showDevOptionsDialog();
                }
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_R) {
                // Typing R into a text field must not start a reload.
                if (!(getCurrentFocus() instanceof EditText)) {
                    // a second R press within 200 ms reloads the JS bundle
                    if (reloadPending) {
                        ReactNativeManager manager = ReactNativeManager.getInstance();
                        if (manager.reactInstanceManager != null) {
                            manager.reactInstanceManager.getDevSupportManager().handleReloadJS();
                        }
                        reloadPending = false;
                    } else {
                        reloadPending = true;
                        // The Handler uses the looper of the thread delivering key events, so the
                        // reset runs on the same thread that reads reloadPending.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reloadPending = false;
                            }
                        }, 200);
                    }
                }
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Handles the "current_item" extra sent by an uninitialized instance's navigateToItem; a view
     * type with no match becomes null and selectDrawerItem ignores it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("current_item")) {
            int itemId = intent.getExtras().getInt("current_item");
            DrawerItem currentItem = null;
            // Requires setupDrawer to have run, since drawerAdapter is dereferenced here.
            for (int i = 0; i < drawerAdapter.getCount(); i++) {
                if (drawerAdapter.getItem(i).getViewType() == itemId) {
                    currentItem = drawerAdapter.getItem(i);
                    break;
                }
            }
            selectDrawerItem(currentItem, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    /**
     * Restores the selected item with force so the saved fragment is redrawn, then reapplies the
     * saved toolbar and status-bar flags, which override those navigateToItem just set from the
     * item.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("current_item")) {
            currentItemId = savedInstanceState.getInt("current_item");
            if (currentItemId > 0) {
                navigateToItem(currentItemId, false, true, false);

                //update action bar title
                int title = ProjectConfiguration.getInstance().getDrawerItems().get(currentPosition).getSortOrder();
                updateActionBar(title);
            }
        }

        toolbarTransparentFlag = savedInstanceState.getBoolean("isToolbarTransparent", false);
        contentBehindStatusBar = savedInstanceState.getBoolean("isContentBehindStatusBar", false);
        updateToolbarLayout();
        applyStatusBarMode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys match those read in onRestoreInstanceState; "current_item" is also the Intent extra
        // key used for navigation.
        outState.putInt("current_item", currentItemId);
        outState.putBoolean("isToolbarTransparent", toolbarTransparentFlag);
        outState.putBoolean("isContentBehindStatusBar", contentBehindStatusBar);
    }

    /**
     * Called by the subclass with its saved state; a null state navigates to the first item.
     * Without a drawer layout only the toolbar is set up. A "current_item" extra in the launch
     * Intent then overrides the initial selection.
     */
    public final void setupDrawer(Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_material_drawer);
        // Set before any navigation below so navigateToItem swaps fragments here instead of
        // launching targetActivityClass.
        initialized = true;

        coordinatorLayout = (CoordinatorLayout) findViewById(IdRes.activity_material_drawer_coordinator_layout);
        contentContainer = (ContentContainer) findViewById(IdRes.activity_material_drawer_content_container);
        drawerLayout = (DrawerLayout) findViewById(IdRes.activity_material_drawer_drawer);
        if (drawerLayout != null) {
            drawerLayout.setStatusBarBackgroundColor(getResources().getColor(ColorResources.primary));
        }
        toolbar = (Toolbar) findViewById(IdRes.activity_material_drawer_toolbar);
        fragmentContainer = (FragmentContainer) findViewById(IdRes.activity_material_drawer_fragment);

        setSupportActionBar(toolbar);

        if (drawerLayout == null) {
            return;
        }

        settingsView = findViewById(IdRes.activity_material_drawer_settings);
        footerContainer = findViewById(IdRes.activity_material_drawer_footer_container);
        View settingsDivider = findViewById(IdRes.activity_material_drawer_settings_divider);
        Class settingsActivityClass = ProjectConfiguration.getInstance().getSettingsActivityClass();
        // Without a configured settings activity both the settings row and its divider are hidden,
        // which also skips the elevation listener at the end.
        if (settingsActivityClass != null) {
            DrawerItem2.DrawerItemHolder settingsHolder = new DrawerItem2.DrawerItemHolder(this, settingsView);
            settingsHolder.bind(this, StringResources.settings, ResourceLogo.ic_settings, null, false, false, "", 0, null);
            settingsHolder.container.setBackgroundResource(ResourceLogo.selectable_item_dark);
            settingsView.setOnClickListener(new SettingsClickListener(this, settingsActivityClass));
        } else {
            settingsView.setVisibility(View.GONE);
            settingsDivider.setVisibility(View.GONE);
        }

        accountHeader = new AvatarView(this);
        accountHeader.setOnAvatarClickListener(this);

        drawerLayout.setDrawerListener(this);
        drawerLayout.setDrawerShadow(AppResources.ResourceLogo.drawer_shadow, Gravity.START);

        insetsContainer = (InsetsContainer) findViewById(IdRes.activity_material_drawer_container);
        drawerList = (ListView) findViewById(IdRes.activity_material_drawer_list);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        // The header is added as non-selectable, so list positions are shifted by
        // getHeaderViewsCount, which DrawerItemClickListener subtracts.
        drawerList.addHeaderView(accountHeader, null, false);
        insetsContainer.setOnInsetsCallback(new InsetsListener(this));

        drawerAdapter = new DrawerAdapter(this);
        drawerAdapter.addAll(ProjectConfiguration.getInstance().getDrawerItems());
        drawerList.setAdapter(drawerAdapter);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, StringResources.drawer_open, StringResources.drawer_close);
        drawerToggle.setToolbarNavigationClickListener(new ToolbarNavigationListener(this));
        drawerToggle.setDrawerIndicatorEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            navigateToItem(-1, false, false, false);
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("current_item")) {
            int currentItem = getIntent().getExtras().getInt("current_item");
            navigateToItem(currentItem, false, false, false);
        }

        if (settingsView.getVisibility() == View.VISIBLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final float elevation = getResources().getDimension(ResourceDimens.elevation_toolbar);
            drawerList.setOnScrollListener(new ToolbarElevationListener(this, elevation));
        }
    }

    /**
     * Converts list positions to adapter positions by subtracting header views, then selects with
     * animation so the fragment swaps after the drawer closes.
     */
    final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            position = position - drawerList.getHeaderViewsCount();
            DrawerItem drawerItem = (DrawerItem) drawerAdapter.getItem(position);
            selectDrawerItem(drawerItem, true);
        }
    }
}
