/*
 * Shows tips of the day in a view pager opened at a chosen position, with a share button for the
 * current tip. onCreate takes position, pager lock, voice feedback and after-session flags from
 * saved state, else from the launch intent, else from defaults that open an after-session display
 * at the stored next tip. onSaveInstanceState writes the same four keys back. After a session,
 * onDestroy advances or wraps the stored next tip index, and onBackPressed may open a promotion
 * screen before finishing.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.data.tip.TipMap;
import com.dradatro.android.sixpack.data.tip.TipOfTheDay;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class TipOfTheDayActivity extends BaseActivity
        implements PageChangeListener, View.OnClickListener
{
    private TipPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private HorizontalPagerIndicator pageIndicator;
    private Button shareButton;
    /**
     * The page the activity opened on. onPageChosen leaves it unchanged, so swiping does not
     * change what onDestroy stores.
     */
    private int position;
    private boolean isAfterSession;
    private boolean lockPager;
    private boolean fireVoiceFeedbackEvent;
    private boolean isPro;
    /**
     * Comes from the "lastLiteDay" intent extra; in a non-pro build it sends back presses straight
     * to the upgrade screen.
     */
    private boolean lastLiteDay;

    public void onBackPressed()
    {
        // Outside an after-session display, back just finishes.
        if (this.isAfterSession)
        {
            if ((ThreeDAppsConfiguration.getInstance().isPro()) || (!this.lastLiteDay))
            {
                if (SettingsHolder.appPreferences == null)
                {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                int i = SettingsHolder.appPreferences.appStartCount.get().intValue();
                // choose which promotion to show after the session
                PromotionHelper.PromotionType localPromotionType;
                // Worked cases for appStartCount i: pro with i = 10 gives 10 % 5 == 0, so cross
                // promotion, and pro with i = 7 gives nothing. Non-pro with i = 4 meets 4 > 1 and
                // 4 % 3 == 1, so cross promotion. i = 1 meets 1 % 3 == 1 but not i > 1, so it
                // opens the upgrade screen, as i = 3 does.
                if (ThreeDAppsConfiguration.getInstance().isPro())
                    localPromotionType = (i % 5 == 0) ? PromotionHelper.PromotionType.CrossPromotion : PromotionHelper.PromotionType.Nothing;
                else
                    localPromotionType = ((i > 1) && (i % 3 == 1)) ? PromotionHelper.PromotionType.CrossPromotion : PromotionHelper.PromotionType.GoPro;
                switch (localPromotionType)
                {
                case GoPro:
                {
                    Intent localIntent = IntentFactory.createIntentWithHomeAsUp(this, GoProFragment.class, true);
                    localIntent.putExtra("tracker_label", "after_session");
                    startActivity(localIntent);
                    break;
                }
                case CrossPromotion:
                {
                    Intent localIntent1 = TitledActivity.createFragmentIntent(this, CrossPromoFragment.class);
                    localIntent1.putExtra("tracker_label", "after_session");
                    startActivity(localIntent1);
                    break;
                }
                default:
                    break;
                }
                // Returning here keeps finish from being called a second time below.
                finish();
                return;
            }
            // Reached only in a non-pro build on the last lite day; the upgrade screen opens with
            // that flag passed on.
            Intent localIntent = IntentFactory.createIntentWithHomeAsUp(this, GoProFragment.class, true);
            localIntent.putExtra("lastLiteDay", this.lastLiteDay);
            localIntent.putExtra("tracker_label", "after_session");
            startActivity(localIntent);
        }
        finish();
    }

    public void onClick(View paramView)
    {
        switch (paramView.getId())
        {
        case com.dradatro.android.sixpack.lite.R.id.activity_tip_of_the_day_view_pager_share:
        {
            // The shared data comes from the tip of the fragment at the pager's current item, not
            // from position.
            TipFragment localTipFragment = (TipFragment)this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
            TipOfTheDay localTipOfTheDay = localTipFragment.tip;
            EntryData localSharingInfo = new TipOfTheDayEvent(localTipOfTheDay.getNumber(), localTipOfTheDay.getTitle(), localTipOfTheDay.getContent());
            ImageOptions localImageOptions = new ImageOptions();
            localSharingInfo.isSelected = false;
            localImageOptions.selected = true;
            localImageOptions.tag = "";
            localImageOptions.loaded = false;
            localImageOptions.subtitle = getString(com.dradatro.android.sixpack.lite.R.string.share_a_facebook_message);
            // The sharing service is started with the same info before the sharing activity opens
            // with it.
            startService(SharingService.createSharingIntent(this, localSharingInfo));
            Intent localIntent = new Intent(this, SharingActivity.class);
            localIntent.putExtra("extra_landscape_allowed", true);
            localIntent.putExtra("sharingInfo", localSharingInfo);
            localIntent.putExtra("sharingOptions", localImageOptions);
            startActivity(localIntent);
            break;
        }
        default:
            break;
        }
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        initContentView(LayoutInflater.from(this).inflate(com.dradatro.android.sixpack.lite.R.layout.activity_tip_of_the_day_view_pager, this.contentContainer, true));
        this.isPro = ThreeDAppsConfiguration.getInstance().isPro();
        this.lastLiteDay = getIntent().getBooleanExtra("lastLiteDay", false);
        this.shareButton = ((Button)findViewById(com.dradatro.android.sixpack.lite.R.id.activity_tip_of_the_day_view_pager_share));
        this.shareButton.setOnClickListener(this);
        if (PreferenceHolder.workoutPreferences == null)
        {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        WorkoutPreferences localPreferences = PreferenceHolder.workoutPreferences;
        // All four keys must be present for saved state to be used; a bundle missing any of them
        // falls through to the intent.
        if ((paramBundle != null) && (paramBundle.containsKey("pos")) && (paramBundle.containsKey("lockPager")) && (paramBundle.containsKey("fireVoiceFeedbackEvent")) && (paramBundle.containsKey("isAfterSession")))
        {
            this.position = paramBundle.getInt("pos", 0);
            this.lockPager = paramBundle.getBoolean("lockPager", false);
            this.fireVoiceFeedbackEvent = paramBundle.getBoolean("fireVoiceFeedbackEvent", false);
            this.isAfterSession = paramBundle.getBoolean("isAfterSession", false);
        }
        else if ((getIntent() != null) && (getIntent().hasExtra("pos")) && (getIntent().hasExtra("lockPager")) && (getIntent().hasExtra("fireVoiceFeedbackEvent")) && (getIntent().hasExtra("isAfterSession")))
        {
            this.position = getIntent().getIntExtra("pos", 0);
            this.lockPager = getIntent().getBooleanExtra("lockPager", false);
            this.fireVoiceFeedbackEvent = getIntent().getBooleanExtra("fireVoiceFeedbackEvent", false);
            this.isAfterSession = getIntent().getBooleanExtra("isAfterSession", false);
            // The voice feedback event is posted here and in the default branch, but not when
            // restoring from saved state, so recreating the activity does not repeat it.
            if (this.fireVoiceFeedbackEvent)
                EventBus.getDefault().post(new VoiceFeedbackEvent("tip_of_the_day"));
        }
        else
        {
            // Defaults: start at the stored next tip, lock the pager and treat the display as
            // after-session.
            this.position = localPreferences.nextTipOfTheDay.get().intValue();
            this.lockPager = true;
            this.fireVoiceFeedbackEvent = true;
            this.isAfterSession = true;
            EventBus.getDefault().post(new VoiceFeedbackEvent("tip_of_the_day"));
        }
        this.pagerAdapter = new TipPagerAdapter(getSupportFragmentManager(), this, this.lockPager, this.isPro, this.position);
        this.viewPager = ((ViewPager)findViewById(com.dradatro.android.sixpack.lite.R.id.activity_tip_of_the_day_view_pager_viewpager));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.position);
        this.pageIndicator = ((HorizontalPagerIndicator)findViewById(com.dradatro.android.sixpack.lite.R.id.line));
        this.pageIndicator.setViewPager(this.viewPager);
        // A locked pager also hides the page indicator.
        if (this.lockPager)
            this.pageIndicator.setVisibility(View.GONE);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Only after-session displays move the stored tip index.
        if (this.isAfterSession)
        {
            if (PreferenceHolder.workoutPreferences == null)
            {
                PreferenceHolder.workoutPreferences = new WorkoutPreferences();
            }
            // Non-pro wraps at position 9 or more, and pro wraps once position reaches the last
            // index of the tip list. For example, non-pro at position 4 stores 5, and at 9 stores
            // 0.
            WorkoutPreferences localPreferences = PreferenceHolder.workoutPreferences;
            // start over once the last available tip has been shown
            if (((this.position >= 9) && (!this.isPro)) || ((this.position >= TipMap.getInstance().getTipList().size() - 1) && (this.isPro)))
            {
                localPreferences.nextTipOfTheDay.set(Integer.valueOf(0));
                return;
            }
            localPreferences.nextTipOfTheDay.set(Integer.valueOf(this.position + 1));
        }
    }

    @Override
    public final void onPageChosen(int paramInt)
    {
    }

    protected void onSaveInstanceState(Bundle paramBundle)
    {
        super.onSaveInstanceState(paramBundle);
        // These are the four keys the saved-state branch in onCreate requires.
        paramBundle.putInt("pos", this.position);
        paramBundle.putBoolean("lockPager", this.lockPager);
        paramBundle.putBoolean("fireVoiceFeedbackEvent", this.fireVoiceFeedbackEvent);
        paramBundle.putBoolean("isAfterSession", this.isAfterSession);
    }

    protected void onStart()
    {
        // The screen view is tracked on every start, including returns from the sharing or
        // promotion screens.
        super.onStart();
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().trackScreenView(this, "tip_of_the_day_details");
    }
}
