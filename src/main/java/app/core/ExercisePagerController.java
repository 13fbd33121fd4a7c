/*
 * Drives a lockable ViewPager of editor pages that edit one TrainingSet at a time. setCurrentSet
 * and pushValuesToFragments copy the set's exercise, pause and repetitions into whichever
 * fragments exist. applyFragmentValues writes a fragment's chosen values back to the set.
 * startEditing and finishEditing toggle the editing flag, transparent touch and paging, and call
 * the subclass hooks. startEditing also schedules onEditingSettled 500 ms later when a scroll view
 * and an adapter are bound. Pauses are kept in milliseconds on the set but shown as seconds in the
 * picker.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;

public abstract class ExercisePagerController
implements ViewPager.OnPageChangeListener {

    /**
     * Any fragment in the holder may still be null, so setCurrentSet and pushValuesToFragments
     * check each one before use.
     */
    private FragmentHolder fragments;
    protected boolean editing;

    protected View rootView;

    protected LockableViewPager viewPager;

    /**
     * True when the edited set was just added; nextPageIfNew advances pages only in that case.
     */
    private boolean newSet;

    protected TrainingSet currentSet;

    protected TrainingSetListAdapter adapter;

    protected HorizontalScrollView scrollView;

    public PageChangeListener pageListener;

    /**
     * Posted by startEditing and removed by finishEditing, so finishing within the delay cancels
     * the settled callback.
     */
    private Runnable scrollTask = new Runnable() {
        @Override
        public final void run() {
            onEditingSettled();
        }
    };

    /**
     * Does nothing without a current set. A video browser supplies the selected exercise and
     * re-enables paging. A pause picker's seconds become milliseconds, for example 30 becomes
     * 30000.
     */
    public final void applyFragmentValues(Fragment fragment) {
        if (currentSet != null) {
            if (fragment instanceof VideoBrowserFragment) {
                Exercise exercise = fragments.videoBrowser.selectedExercise;
                currentSet.setExercise(exercise);
                viewPager.setPagingEnabled(true);
                fragments.videoBrowser.setExercise(exercise);
            } else if (fragment instanceof PausePickerFragment) {
                PausePickerFragment pausePicker = (PausePickerFragment) fragment;
                currentSet.setPause(pausePicker.getChosenPause() * 1000);
            } else if (fragment instanceof RepetitionsPickerFragment) {
                RepetitionsPickerFragment repetitionsPicker = (RepetitionsPickerFragment) fragment;
                currentSet.setRepetitions(repetitionsPicker.getChosenRepetitions());
                currentSet.setSets(repetitionsPicker.getChosenSets());
            }
        }
    }

    public final void bindScrollView(HorizontalScrollView view, TrainingSetListAdapter adapter) {
        this.scrollView = view;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // pageListener must be assigned before any page is selected, since it is called directly.
        pageListener.onPageChosen(position);
    }

    public final void disablePaging() {
        viewPager.setPagingEnabled(false);
    }

    public void enableTransparentTouch() {
        viewPager.setTransparentTouch(true);
    }

    /**
     * Removes the pending settled task before clearing currentSet, so onEditingSettled cannot run
     * after editing has finished.
     */
    public final void finishEditing() {
        editing = false;
        if (scrollView != null) {
            scrollView.removeCallbacks(scrollTask);
        }
        viewPager.setTransparentTouch(true);
        currentSet = null;
        viewPager.setPagingEnabled(true);
        onEditingFinished();
    }

    protected abstract void onEditingSettled();

    /**
     * Registers itself as the page listener and installs an EditorPagerAdapter, so the pager shows
     * the three editor pages.
     */
    public ExercisePagerController(FragmentHolder fragmentHolder, LockableViewPager viewPager, View root, FragmentManager fm) {
        this.viewPager = viewPager;
        this.fragments = fragmentHolder;
        this.rootView = root;
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(new EditorPagerAdapter(fm));
    }

    public final boolean isEditing() {
        return editing;
    }

    protected abstract void onEditingFinished();

    public final TrainingSet getCurrentSet() {
        return currentSet;
    }

    /**
     * set must not be null. Its values are pushed into existing fragments before it is stored,
     * with the pause in milliseconds divided by 1000, for example 45000 becomes 45.
     */
    public final void setCurrentSet(TrainingSet set, boolean newSet) {
        if (fragments.videoBrowser != null) {
            fragments.videoBrowser.setExercise(set.getExercise());
        }
        if (fragments.pausePicker != null) {
            fragments.pausePicker.setChosenPause((int) (set.getPause() / 1000));
        }
        if (fragments.repetitionsPicker != null) {
            fragments.repetitionsPicker.setChosenSets(set.getSets());
            fragments.repetitionsPicker.setChosenRepetitions(set.getRepetitions());
        }
        this.currentSet = set;
        this.newSet = newSet;
    }

    /**
     * The delayed settled task is scheduled only after bindScrollView has supplied both the scroll
     * view and the adapter.
     */
    public final void startEditing() {
        editing = true;
        viewPager.setTransparentTouch(false);
        onEditingStarted();
        if (scrollView != null && adapter != null) {
            scrollView.postDelayed(scrollTask, 500);
        }
    }

    public final int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    /**
     * True only while there is a current set that has no exercise yet.
     */
    public final boolean hasEmptyExercise() {
        return currentSet != null && currentSet.getExercise() == null;
    }

    public final void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }

    public final boolean hasCurrentSet() {
        return currentSet != null;
    }

    protected abstract void onEditingStarted();

    /**
     * Repeats the copying done by setCurrentSet, for fragments created after the set was assigned.
     */
    public final void pushValuesToFragments() {
        if (currentSet != null) {
            if (fragments.videoBrowser != null) {
                fragments.videoBrowser.setExercise(currentSet.getExercise());
            }
            if (fragments.pausePicker != null) {
                fragments.pausePicker.setChosenPause((int) (currentSet.getPause() / 1000));
            }
            if (fragments.repetitionsPicker != null) {
                fragments.repetitionsPicker.setChosenSets(currentSet.getSets());
                fragments.repetitionsPicker.setChosenRepetitions(currentSet.getRepetitions());
            }
        }
    }

    /**
     * Advances one page for a new set unless it is already on the last page. With three pages,
     * page 1 moves to 2 and returns true, while page 2 stays put and returns false.
     */
    public final boolean nextPageIfNew() {
        int currentItem = viewPager.getCurrentItem();

        if (newSet && currentItem < viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(currentItem + 1);
            return true;
        }
        return false;
    }
}
