/*
 * Hosts a navigation drawer whose entries come from the app config; each entry id maps to a
 * fragment shown in the content frame under the tag "fragment_current_drawer". A subclass must
 * call initDrawer to build the drawer; until then, selecting an item navigates up to the class set
 * with setDrawerActivityClass instead of swapping fragments. The current item id travels through
 * saved state, intent extras and onResume under the key "current_item" and is fed to
 * selectItemWithOptions. While the drawer is open, onDrawerSlide and onPrepareOptionsMenu hide the
 * menu and change the action bar, then restore both on close, where an animated switch also adds
 * its deferred fragment.
 */
package com.dradatro.android.common.ui.drawer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.dradatro.android.common.AnimResources;
import com.dradatro.android.common.AppStatus;
import com.dradatro.android.common.DrawableResources;
import com.dradatro.android.common.IdResources;
import com.dradatro.android.common.LayoutResources;
import com.dradatro.android.common.StringResources;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;

import java.util.ArrayList;

public abstract class DradatroDrawerActivity extends DradatroBaseFragmentActivity implements DrawerLayout.DrawerListener {
    /**
     * Static and shared by all instances: the activity navigated up to when an item is selected in
     * an instance where initDrawer was never called.
     */
    private static Class<? extends Activity> drawerActivityClass;
    private DrawerAdapter drawerAdapter;
    /**
     * Position of the selected item in the config's item list, kept in step with currentItemId,
     * which is the item's own id.
     */
    private int currentItemIndex = 0;
    /**
     * True while the drawer is fully closed; onDrawerSlide uses it to act once per opening and
     * once per closing rather than on every slide event.
     */
    private boolean drawerClosedState = true;
    protected ListView drawerList;
    private boolean drawerPrefWritten;
    private ViewGroup drawerContainer;
    private DrawerLayout drawerLayout;
    private boolean drawerInitialized = false;
    private ActionBarDrawerToggle drawerToggle;
    private int currentItemId = 0;
    /**
     * Action bar display options and indicator state saved when the drawer starts opening, and put
     * back when it closes with no fragment swap pending.
     */
    private int savedDisplayOptions = 0;
    private boolean savedIndicatorEnabled = false;
    private boolean menuInvalidated = false;
    /**
     * False while the drawer is open, so onPrepareOptionsMenu does not overwrite the saved
     * visibilities with the hidden ones.
     */
    private boolean menuStateRestorable = true;
    /**
     * Menu item visibility by item id, captured while the drawer is closed; an id missing from it
     * reads as false, so its item is hidden on restore.
     */
    private SparseBooleanArray visibleMenuStates;
    /**
     * An animated switch removes the old fragment at once and holds the new one here until the
     * drawer has fully closed.
     */
    private boolean pendingFragmentSwap = false;
    private Fragment pendingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void initDrawer(Bundle savedInstanceState) {
        this.drawerInitialized = true;
        // A layout without the drawer id leaves the drawer fields null, and the rest of this setup
        // is skipped.
        setContentView(LayoutResources.drawerActivity);
        this.drawerLayout = (DrawerLayout) findViewById(IdResources.drawerLayout);
        if (this.drawerLayout != null) {
            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(true);
                getActionBar().setHomeButtonEnabled(true);
            }
            this.drawerLayout.setDrawerListener(this);
            this.drawerLayout.setDrawerShadow(DrawableResources.drawerShadow, 8388611);
            this.drawerContainer = (ViewGroup) findViewById(IdResources.drawerContainer);
            this.drawerList = (ListView) findViewById(IdResources.drawerList);
            this.drawerList.setOnItemClickListener(new DrawerItemClickListener(this, (byte) 0));
            this.drawerAdapter = new DrawerAdapter(this);
            // Starts from the config's initial items; onResume later loads getDrawerItems, which
            // is also the list selectItemWithOptions searches.
            this.drawerAdapter.setItems(AppStatus.getInstance().getConfig().getInitialDrawerItems());
            this.drawerList.setAdapter(this.drawerAdapter);
            if (getActionBar() != null) {
                this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, DrawableResources.drawerIndicator, StringResources.drawerOpen, StringResources.drawerClose);
            }
            if (savedInstanceState == null) {
                // An id with no match makes selectItemWithOptions fall back to the first item,
                // which is how a fresh start picks its first screen, unless some item has id -1.
                selectItem(-1);
            }
            // Checked even when restoring, so a "current_item" extra, such as the one put in the
            // navigate-up intent, overrides the default choice above.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("current_item")) {
                selectItem(getIntent().getExtras().getInt("current_item"));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id rather than the list position is saved, and it is looked up again by id, so a
        // reordered list still finds the same item.
        outState.putInt("current_item", this.currentItemId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("current_item")) {
            this.currentItemId = savedInstanceState.getInt("current_item");
            // Zero or negative ids are not reselected here; onResume still reselects the current
            // id afterwards.
            if (this.currentItemId > 0) {
                selectItemWithOptions(this.currentItemId, false, true, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.drawerLayout != null && this.drawerAdapter != null && !isFinishing()) {
            // Reselects on every resume with forceCreation set, yet the fragment is kept when its
            // class matches and the id did not fall back, because selectItemWithOptions returns
            // early in that case.
            this.drawerAdapter.setItems(AppStatus.getInstance().getConfig().getDrawerItems());
            if (this.drawerAdapter != null && this.drawerInitialized) {
                selectItemWithOptions(this.currentItemId, false, true, false);
            }
        }
    }

    public static void setDrawerActivityClass(Class<? extends Activity> drawerActivityClass) {
        DradatroDrawerActivity.drawerActivityClass = drawerActivityClass;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("current_item")) {
            // A new intent carrying "current_item" switches the screen without recreating the
            // activity, then turns the drawer indicator back on.
            selectItem(intent.getExtras().getInt("current_item"));
            ActionBar actionBar = getActionBar();
            int resId = getCurrentTitleResId();
            this.drawerToggle.setDrawerIndicatorEnabled(true);
            if (resId != 0) {
                actionBar.setDisplayUseLogoEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(resId);
                return;
            }
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this.drawerToggle != null) {
            // Matches the indicator to the drawer's restored open or closed state once creation
            // has finished.
            this.drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.drawerToggle != null) {
            this.drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDrawerOpened(View v) {
        if (this.drawerToggle != null) {
            this.drawerToggle.onDrawerOpened(v);
        }
        // Hides the soft keyboard when the drawer opens, using the focused view's window token;
        // nothing happens when no view has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        if (!(inputMethodManager == null || getCurrentFocus() == null)) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDrawerClosed(View v) {
        if (this.drawerToggle != null) {
            this.drawerToggle.onDrawerClosed(v);
        }
    }

    private int getCurrentTitleResId() {
        AppStatus.getInstance().getConfig().getDrawerItems().get(this.currentItemIndex);
        return 0;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (this.drawerToggle != null) {
            this.drawerToggle.onDrawerSlide(drawerView, slideOffset);
        }
        boolean setState;
        // True only on the first slide event after a full close: offsets 0.3, 0.8 and then 0 run
        // the opening branch at 0.3, nothing at 0.8 and the closing branch at 0.
        if (this.drawerClosedState && slideOffset > 0.0f) {
            setState = true;
        } else {
            setState = false;
        }
        if (setState) {
            this.drawerClosedState = false;
            this.menuStateRestorable = false;
            // The "showDrawer" preference defaults to true and is set to false the first time the
            // drawer starts opening.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (prefs.getBoolean("showDrawer", true) && !this.drawerPrefWritten) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("showDrawer", false);
                editor.commit();
            }
            this.drawerPrefWritten = false;
            // Marks the menu as invalidated, so the next onPrepareOptionsMenu hides its items
            // instead of saving their visibility.
            this.menuInvalidated = true;
            supportInvalidateOptionsMenu();
            ActionBar actionBar = getActionBar();
            // Snapshot taken before the logo and indicator are forced on, so the closing branch
            // can restore it.
            this.savedDisplayOptions = actionBar.getDisplayOptions();
            this.savedIndicatorEnabled = this.drawerToggle.isDrawerIndicatorEnabled();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            this.drawerToggle.setDrawerIndicatorEnabled(true);
        } else if (slideOffset == 0.0f) {
            this.drawerClosedState = true;
            this.menuStateRestorable = true;
            this.menuInvalidated = true;
            supportInvalidateOptionsMenu();
            ActionBar actionBar = getActionBar();
            int resId = getCurrentTitleResId();
            // A deferred animated switch adds its fragment only now, once the drawer is fully
            // closed, with the enter animation; otherwise the saved action bar state is put back.
            if (this.pendingFragmentSwap) {
                this.pendingFragmentSwap = false;
                getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimResources.fragmentEnter, 0).add(IdResources.contentFrame, this.pendingFragment, "fragment_current_drawer").commit();
                if (resId != 0) {
                    actionBar.setDisplayUseLogoEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(true);
                } else {
                    actionBar.setDisplayUseLogoEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            } else {
                actionBar.setDisplayOptions(this.savedDisplayOptions);
                this.drawerToggle.setDrawerIndicatorEnabled(this.savedIndicatorEnabled);
            }
            if (resId != 0) {
                actionBar.setTitle(resId);
            }
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (this.drawerToggle != null) {
            this.drawerToggle.onDrawerStateChanged(newState);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.drawerToggle != null && this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Three cases: a drawer slide just invalidated the menu, so items are hidden or restored;
        // the drawer is open with no new invalidation, so nothing changes; or the drawer is closed
        // with nothing pending, so the current visibilities are saved.
        if (this.menuInvalidated || !this.menuStateRestorable) {
            if (this.drawerLayout != null && this.menuInvalidated) {
                boolean setVisibleFalse = !this.drawerClosedState;
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    // items ordered at 1000 keep their visibility while the drawer is open
                    if ((item.getOrder() & 0xffff) != 1000) {
                        if (setVisibleFalse) {
                            item.setVisible(false);
                        } else if (this.visibleMenuStates != null) {
                            item.setVisible(this.visibleMenuStates.get(item.getItemId()));
                        }
                    }
                }
            }
        } else {
            this.visibleMenuStates = new SparseBooleanArray();
            for (int i2 = 0; i2 < menu.size(); i2++) {
                MenuItem item2 = menu.getItem(i2);
                this.visibleMenuStates.put(item2.getItemId(), item2.isVisible());
            }
        }
        // Cleared after every pass, so a later re-prepare while closed takes a fresh snapshot.
        this.menuInvalidated = false;
        return super.onPrepareOptionsMenu(menu);
    }

    private void selectItem(int id) {
        selectItemWithOptions(id, false, false, false);
    }

    /**
     * Looks up id in the config's drawer items and swaps the content fragment when needed. When
     * the drawer is initialized it ends by selecting and checking the item in the list and closing
     * the drawer. animateSwitch defers the new fragment until the drawer has closed, and
     * forceCreation replaces the fragment even when the list selection already matches.
     */
    public final void selectItemWithOptions(int id, boolean animateSwitch, boolean forceCreation, boolean close) {
        DrawerItem newItem = null;
        ArrayList<DrawerItem> items = AppStatus.getInstance().getConfig().getDrawerItems();
        // A null or empty list changes nothing, not even currentItemId.
        if (items != null && !items.isEmpty()) {
            int oldItemId = this.currentItemId;
            this.currentItemId = id;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == id) {
                    newItem = items.get(i);
                    this.currentItemIndex = i;
                    break;
                }
            }
            // An unknown id falls back to the first item: id -1 with items of ids 5 and 7 selects
            // id 5 at index 0.
            if (newItem == null) {
                newItem = items.get(0);
                this.currentItemId = newItem.getId();
                this.currentItemIndex = 0;
            }
            Fragment currentFragment = getCurrentFragment();
            // When the fragment class is the same and the id is unchanged, only the list selection
            // is refreshed and the drawer closed, so the existing fragment keeps its state.
            if (currentFragment != null && currentFragment.getClass().getName().equals(newItem.getFragmentClassName()) && oldItemId == this.currentItemId) {
                this.drawerAdapter.setSelection(this.currentItemIndex);
                this.drawerList.setItemChecked(this.currentItemIndex, true);
                this.drawerLayout.closeDrawer(this.drawerContainer);
                return;
            }
            // With no drawer in this instance, the requested id, not the fallback, is handed to
            // the drawer activity class through the "current_item" extra.
            if (!this.drawerInitialized) {
                Intent intent = new Intent(this, drawerActivityClass);
                intent.putExtra("current_item", id);
                NavUtils.navigateUpTo(this, intent);
                return;
            } else if (forceCreation || currentFragment == null || this.currentItemIndex != this.drawerAdapter.getSelection()) {
                if (animateSwitch) {
                    this.pendingFragmentSwap = true;
                    if (currentFragment != null) {
                        // commitAllowingStateLoss lets the switch run even after state has been
                        // saved, though this transaction may then be missing from that saved
                        // state.
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(0, AnimResources.fragmentExit).remove(currentFragment).commitAllowingStateLoss();
                    }
                    this.pendingFragment = newItem.createFragment(this);
                } else {
                    getSupportFragmentManager().beginTransaction().replace(IdResources.contentFrame, newItem.createFragment(this), "fragment_current_drawer").commitAllowingStateLoss();
                }
            }
            this.drawerAdapter.setSelection(this.currentItemIndex);
            this.drawerList.setItemChecked(this.currentItemIndex, true);
            this.drawerLayout.closeDrawer(this.drawerContainer);
        }
    }

    public final Fragment getCurrentFragment() {
        // The same tag is used by the replace in selectItemWithOptions and by the deferred add in
        // onDrawerSlide, so this finds the fragment from either path.
        return getSupportFragmentManager().findFragmentByTag("fragment_current_drawer");
    }
}
