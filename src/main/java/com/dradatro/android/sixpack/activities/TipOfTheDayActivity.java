/*
 * Shows one numbered tip, lets the user switch sharing on or off per social network, and on back
 * navigation routes to an upsell screen, a cross-promotion screen, a rating dialog or a plain exit
 * before posting the tip. onCreate takes the tip index from saved state or from the
 * training-status settings, fills the header, title and content views, and paints each share
 * button colored or grey from the sharing helper. Share-button clicks go through onClick to a
 * per-network method that reads the login state and may start a connect or login flow, whose
 * result returns through onActivityResult. onStop stores the sharing settings, and onDestroy
 * advances the stored tip index past the one shown.
 */
package com.dradatro.android.sixpack.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostActivityRequest;
import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostResponse;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.network.NetworkRequest;
import com.dradatro.android.sixpack.data.tips.TipOfTheDay;
import com.dradatro.android.sixpack.data.tips.TipOfTheDayProvider;
import com.dradatro.android.sixpack.events.VoiceFeedbackEvent;
import com.dradatro.android.sixpack.fragments.CrossPromotionFragment;
import com.dradatro.android.sixpack.fragments.GoProFragment;
import com.dradatro.android.sixpack.layout.RateUsDialog;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.sixpack.sharing.SocialPostRequestFactory;
import com.dradatro.android.sixpack.social.SocialConnectListener;
import com.dradatro.android.sixpack.social.SocialLoginState;
import com.dradatro.android.sixpack.social.SocialNetwork;
import com.dradatro.android.sixpack.social.SocialPostListener;
import com.dradatro.android.sixpack.social.SocialSharingHelper;
import com.dradatro.android.sixpack.util.NextScreen;
import com.dradatro.android.sixpack.util.NextScreenResolver;
import com.dradatro.android.sixpack.viewmodel.SixpackTrainingStatusSettings;
import com.dradatro.android.sixpack.viewmodel.SixpackViewModel;

public class TipOfTheDayActivity extends SixpackFragmentActivity implements View.OnClickListener {

    /**
     * Index of the shown tip: set once in onCreate, saved under "pos" for recreation, and used by
     * onDestroy to advance the next tip.
     */
    private Integer tipIndex;

    private TipOfTheDay tip;

    /**
     * Read from the launching intent's "lastLiteDay" extra; in a build that is not the full
     * version it sends back navigation straight to the upsell screen.
     */
    private boolean isLastLiteDay;

    ImageButton googleButton;
    ImageButton facebookButton;
    ImageButton twitterButton;
    ImageButton shareButton;

    /**
     * Built in onCreate from the sharing view model, so that view model has to be created first.
     */
    SocialSharingHelper socialSharingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_of_the_day);
        getSupportActionBar().hide();

        TipOfTheDayProvider provider = TipOfTheDayProvider.getInstance();

        final SixpackTrainingStatusSettings settings = SixpackViewModel.getInstance().getSettingsViewModel()
                .getTrainingStatusSettings();

        // The sharing view model must exist before the helper is built from it on the next line,
        // and onStop reads it back to store settings.
        SixpackViewModel.getInstance().createSocialSharingViewModel(this);
        socialSharingHelper = new SocialSharingHelper(SixpackViewModel.getInstance().getSocialSharingViewModel(),
                ViewModel.getInstance().getSettingsViewModel().getUserSettings());

        // The voice announcement plays only on a fresh show; a recreated activity with a saved
        // "pos" keeps the same tip and does not replay it.
        if (savedInstanceState == null || !savedInstanceState.containsKey("pos")) {
            tipIndex = settings.nextTipOfTheDay.get();
            VoiceFeedbackEvent voiceFeedbackEvent = new VoiceFeedbackEvent("tip_of_the_day");
            EventManager.getInstance().fireEvent(voiceFeedbackEvent);
        } else {
            tipIndex = savedInstanceState.getInt("pos", 1);
        }
        tip = provider.getTip(tipIndex, this);
        isLastLiteDay = getIntent().getBooleanExtra("lastLiteDay", false);


        TextView header = (TextView) findViewById(R.id.tip_of_the_day_number);
        TextView title = (TextView) findViewById(R.id.tip_of_the_day_title);
        TextView text = (TextView) findViewById(R.id.tip_of_the_day_content);

        // A tip whose number is 7 shows the header "#7".
        header.setText("#" + tip.getNumber());
        title.setText(tip.getTitle());
        text.setText(tip.getContent());

        googleButton = (ImageButton) findViewById(R.id.tip_of_the_day_google);
        facebookButton = (ImageButton) findViewById(R.id.tip_of_the_day_facebook);
        twitterButton = (ImageButton) findViewById(R.id.tip_of_the_day_twitter);
        shareButton = (ImageButton) findViewById(R.id.tip_of_the_day_share);

        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Each button shows its colored drawable when the helper reports that network enabled,
        // otherwise the grey one.
        setButtonState(googleButton, socialSharingHelper.isGooglePlusEnabled(), R.drawable.gplus_colored, R.drawable.gplus_grey);
        setButtonState(facebookButton, socialSharingHelper.isFacebookEnabled(), R.drawable.facebook_colored, R.drawable.facebook_grey);
        setButtonState(twitterButton, socialSharingHelper.isTwitterEnabled(), R.drawable.twitter_colored, R.drawable.twitter_grey);
        setButtonState(shareButton, socialSharingHelper.isOtherEnabled(), R.drawable.share_colored, R.drawable.share_grey);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Restored in onCreate so a recreated activity shows the same tip instead of reading the
        // settings again.
        outState.putInt("pos", tipIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Showing tip 4 stores 5 for next time. A destroy caused by recreation writes the same
        // value the new instance writes later, because it restores the same index from the bundle.
        SixpackTrainingStatusSettings settings = SixpackViewModel.getInstance().getSettingsViewModel()
                .getTrainingStatusSettings();
        settings.nextTipOfTheDay.set(tipIndex + 1);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Persists the enabled states the share buttons may have changed, each time the activity
        // stops.
        socialSharingHelper.storeSettings(SixpackViewModel.getInstance().getSocialSharingViewModel());
    }

    /**
     * The request carries the tip's number, title and content; sendPost hands this same request to
     * both Facebook and Twitter.
     */
    private NetworkRequest<SocialMediaPostActivityRequest, SocialMediaPostResponse> createPostRequest() {
        return SocialPostRequestFactory.createTipPost(tip.getNumber(), tip.getTitle(), tip.getContent());
    }

    @Override
    public void onClick(View view) {
        // Only the four share buttons register this listener; any other id falls through and
        // nothing happens.
        switch (view.getId()) {
            case R.id.tip_of_the_day_facebook:
                shareOnFacebook();
                break;

            case R.id.tip_of_the_day_twitter:
                shareOnTwitter();
                break;

            case R.id.tip_of_the_day_google:
                shareOnGooglePlus();
                break;

            case R.id.tip_of_the_day_share:
                shareOnOther();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The last lite day takes priority over NextScreenResolver and always leads to the upsell
        // screen with the flag passed on.
        if (!isFullVersion() && isLastLiteDay) {
            Intent intent = FragmentContainerActivity.createIntent(this, GoProFragment.class, true);
            intent.putExtra("lastLiteDay", isLastLiteDay);
            intent.putExtra("tracker_label", "after_session");
            startActivity(intent);
            finish();
        } else {
            // Each branch that opens another screen finishes this one, while RateUs keeps the
            // activity open until the dialog is dismissed or clicked.
            NextScreen nextScreen = NextScreenResolver.getNextScreen();
            switch (nextScreen) {
                case GoPro:
                    Intent intent = FragmentContainerActivity.createIntent(this, GoProFragment.class, true);
                    intent.putExtra("tracker_label", "after_session");
                    startActivity(intent);
                    finish();
                    break;

                case CrossPromotion:
                    intent = FragmentContainerActivity.createIntent(this, CrossPromotionFragment.class, true);
                    intent.putExtra("tracker_label", "after_session");
                    startActivity(intent);
                    finish();
                    break;

                case RateUs:
                    showRateUsDialog();
                    break;

                default:
                    finish();
                    break;
            }
        }
        // Runs after whichever route was taken, including the RateUs case where the activity is
        // still open.
        submitPost();
    }

    /**
     * Both the dismiss listener and the click listener finish the activity, so any way out of the
     * dialog closes the tip screen.
     */
    private void showRateUsDialog() {
        RateUsDialog.create(this, new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                finish();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, null).show();
    }

    /**
     * The drawable swap is posted to the button's message queue so it runs on the UI thread after
     * pending work; a null button is skipped.
     */
    private void setButtonState(final ImageButton button, final boolean enabled, final int enabledDrawable, final
    int disabledDrawable) {
        if (button != null) {
            button.post(new Runnable() {
                @Override
                public void run() {
                    button.setImageDrawable(getResources().getDrawable(enabled ? enabledDrawable : disabledDrawable));
                }
            });
        }
    }

    /**
     * Refreshes the icon first. A user not connected to the network starts the connect flow with
     * connectListener, and one who is not logged in starts login with request code 102; any other
     * state does nothing further here.
     */
    private void shareOnTwitter() {
        SocialLoginState isAuth = socialSharingHelper.getLoginState(SocialNetwork.TWITTER);
        setButtonState(twitterButton, socialSharingHelper.isTwitterEnabled(), R.drawable.twitter_colored, R.drawable.twitter_grey);
        switch (isAuth) {
            case NO_NOT_CONNECTED_TO_SOCIALMEDIA:
                socialSharingHelper.connectTwitter(this, connectListener);
                break;
            case NO_NOT_LOGGED_IN:
                socialSharingHelper.startLogin(this, 102);
                break;
            default:
                break;
        }
    }

    /**
     * Same flow as Twitter, with the Facebook connect call and request code 101 for login.
     */
    private void shareOnFacebook() {
        SocialLoginState isAuth = socialSharingHelper.getLoginState(SocialNetwork.FB);
        setButtonState(facebookButton, socialSharingHelper.isFacebookEnabled(), R.drawable.facebook_colored, R.drawable
                .facebook_grey);
        switch (isAuth) {
            case NO_NOT_CONNECTED_TO_SOCIALMEDIA:
                socialSharingHelper.connectFacebook(this, connectListener);
                break;
            case NO_NOT_LOGGED_IN:
                socialSharingHelper.startLogin(this, 101);
                break;
            default:
                break;
        }
    }

    /**
     * Only the not-logged-in state is handled, by starting login with request code 100; there is
     * no connect step.
     */
    private void shareOnGooglePlus() {
        SocialLoginState isAuth = socialSharingHelper.getLoginState(SocialNetwork.GPLUS);
        setButtonState(googleButton, socialSharingHelper.isGooglePlusEnabled(), R.drawable.gplus_colored, R.drawable
                .gplus_grey);
        switch (isAuth) {
            case NO_NOT_LOGGED_IN:
                socialSharingHelper.startLogin(this, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Like Google+, only a missing login leads to further action.
     */
    private void shareOnOther() {
        SocialLoginState isAuth = socialSharingHelper.getLoginState(SocialNetwork.OTHER);
        setButtonState(shareButton, socialSharingHelper.isOtherEnabled(), R.drawable.share_colored, R.drawable.share_grey);
        switch (isAuth) {
            case NO_NOT_LOGGED_IN:
                socialSharingHelper.startLogin(this, 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose request code the helper recognises as a login request are handed on,
        // with connectListener receiving the outcome.
        if (socialSharingHelper.isLoginRequest(requestCode)) {
            socialSharingHelper.handleLoginResult(this, requestCode, connectListener);
        }
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when the share
     * methods and onActivityResult pass it on.
     */
    private SocialConnectListener connectListener = new SocialConnectCallback(this);

    private void submitPost() {
        sendPost();
    }

    private void sendPost() {
        NetworkRequest<SocialMediaPostActivityRequest, SocialMediaPostResponse> request = createPostRequest();
        // Both networks get the same request object and the same postListener.
        socialSharingHelper.postToFacebook(request, postListener);
        socialSharingHelper.postToTwitter(request, postListener);
    }

    private SocialPostListener postListener = new SocialPostCallback(this);
}
