/*
 * Drives a sharing screen. It restores an ImageOptions/EntryData pair, lets the user type a
 * message, pick a feeling and toggle Facebook and Twitter posting, and enforces length limits
 * through CharacterLimitFilter. Turning a network on starts its login when needed. Switch states
 * are mirrored into sharingOptions (looping for Facebook, centered for Twitter) and saved to
 * AppPreferences on pause. App shares park an intent in pendingIntent and start SharingService.
 * Sticky EventBus events, received between onStart and onStop, then fill the predefined message or
 * launch that intent. startBackgroundSharing instead hands everything to the service and finishes
 * the activity.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostResponse;

import com.facebook.FacebookAuthorizationException;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.interfaces.FacebookMeResponse;

import java.net.SocketException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"NewApi"})
public class SharingFragment extends MonitoredFragment {
    // A single filter instance serves the text field and both switch listeners, so overLimit
    // always reflects the most recent recount.
    public final CharacterLimitFilter characterLimitFilter = new CharacterLimitFilter();
    // Twitter login results: success refreshes the shown handle, and any error turns the Twitter
    // switch and sharingOptions.centered back off and rebuilds the options menu.
    private final TwitterAuthDialog.AuthCallback controllerListener = new TwitterAuthDialog.AuthCallback() {
        @Override
        public final void onComplete(String userId) {
            SharingFragment.this.updateTwitterAccountName();
        }

        @Override
        public final void onError(boolean operationCanceled, String o) {
            SharingFragment.this.twitterSwitch.setChecked(false);
            SharingFragment.this.sharingOptions.centered = false;
            SharingFragment.this.getActivity().invalidateOptionsMenu();
            SharingFragment.this.updateTwitterAccountName();
        }
    };
    // Listener used while asking for the publish_actions permission. It passes itself to
    // requestExtendedPermission, so a failed request comes back here. When the activity is gone,
    // each callback only stores the outcome in autoShareFacebook.
    public final FacebookLoginListener facebookPermissionListener = new FacebookLoginListener() {
        @Override
        public final void onLoginFailed(boolean operationCanceled, Exception exception) {
            if (SharingFragment.this.getActivity() == null) {
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                SettingsHolder.appPreferences.autoShareFacebook.set(Boolean.valueOf(false));
                return;
            }
            SharingFragment.this.facebookSwitch.setChecked(false);
            SharingFragment.this.sharingOptions.looping = false;
            SharingFragment.this.updateFacebookAccountName();
            SharingFragment.this.getActivity().invalidateOptionsMenu();
            // With loginType 2 and no valid session, the user is sent to the expired-login dialog
            // instead of another authorize call.
            if (SsoSession.getInstance().loginType.get().equals(Integer.valueOf(2)) && !FacebookAppHolder.getFacebookApp(SharingFragment.this.getActivity()).hasValidSession()) {
                try {
                    SharingFragment.this.getActivity().runOnUiThread(new ReloginRunnable(SharingFragment.this));
                } catch (Exception e) {
                    Logger.forTag("SharingFragment").error(e, e.getMessage());
                }
            } else if (!operationCanceled) {
                boolean hasBasicPermission = FacebookAppHolder.getFacebookApp(SharingFragment.this.getActivity()).hasPermissions(FacebookApp.READ_PERMISSIONS);
                // This is false only for a FacebookAuthorizationException whose message contains
                // "ask for a basic_info"; any other exception, or none, leaves it true.
                boolean hasPublishPermission = !(exception instanceof FacebookAuthorizationException) || exception.getMessage() == null || !exception.getMessage().contains("ask for a basic_info");
                // With read permissions granted and no basic_info complaint, the publish
                // permission is asked for again; otherwise a full authorize runs with the login
                // listener.
                if (hasBasicPermission && hasPublishPermission) {
                    FacebookAppHolder.getFacebookApp(SharingFragment.this.getActivity()).requestExtendedPermission(SharingFragment.this.getActivity(), "publish_actions", false, SharingFragment.this.facebookPermissionListener);
                } else {
                    FacebookAppHolder.getFacebookApp(SharingFragment.this.getActivity()).authorize(SharingFragment.this.getActivity(), SharingFragment.this.facebookLoginListener);
                }
            }
        }

        @Override
        public final void onLoginSucceeded(String accessToken, long userId) {
            if (SharingFragment.this.getActivity() == null) {
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                SettingsHolder.appPreferences.autoShareFacebook.set(Boolean.valueOf(true));
                return;
            }
            // A granted permission immediately hands the share to the service, which also finishes
            // the activity.
            SharingFragment.this.updateFacebookAccountName();
            SharingFragment.this.startBackgroundSharing();
        }
    };
    // Listener for plain Facebook login, passed to authorize by the switch listener and by both
    // failure paths. On failure it first turns the Facebook switch and sharingOptions.looping off,
    // then decides whether to retry.
    final FacebookLoginListener facebookLoginListener = new FacebookLoginListener() {
        @Override
        public final void onLoginFailed(boolean operationCanceled, Exception exception) {
            if (SharingFragment.this.getActivity() == null) {
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                SettingsHolder.appPreferences.autoShareFacebook.set(Boolean.valueOf(false));
                return;
            }
            SharingFragment.this.facebookSwitch.setChecked(false);
            SharingFragment.this.sharingOptions.looping = false;
            SharingFragment.this.updateFacebookAccountName();
            SharingFragment.this.getActivity().invalidateOptionsMenu();
            // Here loginType 2 shows the relogin dialog whatever the session state. Otherwise
            // authorize is retried only for a failure that was not cancelled and has no valid
            // session.
            if (SsoSession.getInstance().loginType.get().equals(Integer.valueOf(2))) {
                try {
                    SharingFragment.this.getActivity().runOnUiThread(new ReloginRunnable(SharingFragment.this));
                } catch (Exception e) {
                    Logger.forTag("SharingFragment").error(e, e.getMessage());
                }
            } else if (!operationCanceled && !FacebookAppHolder.getFacebookApp(SharingFragment.this.getActivity()).hasValidSession()) {
                FacebookAppHolder.getFacebookApp(SharingFragment.this.getActivity()).authorize(SharingFragment.this.getActivity(), SharingFragment.this.facebookLoginListener);
            }
        }

        @Override
        public final void onLoginSucceeded(String accessToken, long expirationDate) {
            if (SharingFragment.this.getActivity() == null) {
                if (SettingsHolder.appPreferences == null) {
                    SettingsHolder.appPreferences = new AppPreferences();
                }
                SettingsHolder.appPreferences.autoShareFacebook.set(Boolean.valueOf(true));
            } else {
                SharingFragment.this.facebookSwitch.setChecked(true);
                SharingFragment.this.sharingOptions.looping = true;
                SharingFragment.this.updateFacebookAccountName();
            }
            // DefaultPermissionRequest is posted after every successful login, even when the
            // activity is gone.
            EventBus.getDefault().post(new DefaultPermissionRequest());
        }
    };
    // Maps each feeling view to a number stored in sharingOptions.padding, where 0 means none:
    // awesome 1, good 5, soso 2, sluggish 3, injured 4. An unknown id gives 0, which also ends
    // with padding 0.
    private final View.OnClickListener emotionClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            int emotion = 0;
            int id = v.getId();
            if (id == AppResources.IdRes.fragment_sharing_emotion_awesome) {
                emotion = 1;
            } else if (id == AppResources.IdRes.fragment_sharing_emotion_good) {
                emotion = 5;
            } else if (id == AppResources.IdRes.fragment_sharing_emotion_soso) {
                emotion = 2;
            } else if (id == AppResources.IdRes.fragment_sharing_emotion_sluggish) {
                emotion = 3;
            } else if (id == AppResources.IdRes.fragment_sharing_emotion_injured) {
                emotion = 4;
            }
            // Tapping the selected feeling again clears the selection
            if (emotion == SharingFragment.this.sharingOptions.padding) {
                // Example: with padding 5, a tap on good sets 0; a tap on soso after that sets 2.
                SharingFragment.this.sharingOptions.padding = 0;
            } else {
                SharingFragment.this.sharingOptions.padding = emotion;
            }
            SharingFragment.this.updateEmotionImages();
        }
    };
    // Applies the Facebook switch. On: it sets looping, shows the feeling row when fadeIn is set,
    // and calls authorize if the session is not valid. Off: it clears looping and hides the row.
    // In screenshot mode it does nothing.
    private final CompoundButton.OnCheckedChangeListener facebookCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!ProjectConfiguration.getInstance().isScreenshotMode()) {
                if (SharingFragment.this.facebookSwitch.isChecked()) {
                    SharingFragment.this.sharingOptions.looping = true;
                    if (SharingFragment.this.sharingOptions.fadeIn) {
                        SharingFragment.this.emotionOptionsContainer.setVisibility(View.VISIBLE);
                    }
                    if (!FacebookAppHolder.getFacebookApp(SharingFragment.this.getActivity()).hasValidSession()) {
                        FacebookAppHolder.getFacebookApp(SharingFragment.this.getActivity()).authorize(SharingFragment.this.getActivity(), SharingFragment.this.facebookLoginListener);
                    }
                } else {
                    SharingFragment.this.sharingOptions.looping = false;
                    SharingFragment.this.emotionOptionsContainer.setVisibility(View.GONE);
                }
                // Recounts the current text, because the 10000 limit applies only while this
                // switch is on.
                SharingFragment.this.characterLimitFilter.updateRemainingCount(SharingFragment.this.userMessage.getText().length());
                SharingFragment.this.updateFacebookAccountName();
            }
        }
    };
    // Same pattern for Twitter. On: it sets centered and starts the controller's login when not
    // logged in. Off: it clears centered. Login failures come back through controllerListener.
    private final CompoundButton.OnCheckedChangeListener twitterCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!ProjectConfiguration.getInstance().isScreenshotMode()) {
                if (SharingFragment.this.twitterSwitch.isChecked()) {
                    SharingFragment.this.sharingOptions.centered = true;
                    if (!SharingFragment.this.shareController.isLoggedIn()) {
                        SharingFragment.this.shareController.login(SharingFragment.this.getActivity());
                    }
                } else {
                    SharingFragment.this.sharingOptions.centered = false;
                }
                // Recounts the current text, because the 117 limit applies only while Twitter is
                // on.
                SharingFragment.this.characterLimitFilter.updateRemainingCount(SharingFragment.this.userMessage.getText().length());
                SharingFragment.this.updateTwitterAccountName();
            }
        }
    };
    // Set in onCreateView from saved state or arguments and read without null checks, so one of
    // them must carry "sharingOptions".
    ImageOptions sharingOptions;
    private ImageView emotionAwesomeView;
    private View emotionOptionsContainer;
    private ImageView emotionSluggishView;
    private boolean facebookPosted;
    EntryData sharingInfo;
    private boolean hideBubbleOnboarding;
    private View imageDivider;
    View loadingContainer;
    private ImageView emotionGoodView;
    private ImageView emotionSosoView;
    private ImageView emotionInjuredView;
    EditText userMessage;
    private View userMessageContainer;
    // The SEND intent built by ShareAppClickListener. A non-null value marks a share waiting for
    // the server text; the SocialMediaPost handler launches it and clears it.
    Intent pendingIntent;
    // Set in onAttach when the activity or parent fragment is a SharingHost; while set, share-app
    // taps build no intent.
    SharingHost host;
    private TextView remainingCharacters;
    // True while the predefined message is loading; it is saved and restored so the spinner
    // survives recreation.
    private boolean showProgress;
    private View rootView;
    // Server reply cached from a SocialMediaPost event. Any text edit clears it, and it is passed
    // to the background job only when present.
    private CombinedSocialMediaPostResponse sharingResponse;
    private ProgressBar progressBar;
    private ShareDialogController shareController;
    private boolean twitterPosted;
    public SwitchCompat twitterSwitch;
    private ShareAppGridLayout appsContainer;
    TextView predefinedMessage;
    private TextView twitterAccountName;
    public SwitchCompat facebookSwitch;
    private TextView facebookAccountName;

    // InputFilter on the user message. It enforces a hard Twitter limit and updates the
    // remaining-characters label for both the Facebook and Twitter limits.
    public final class CharacterLimitFilter implements InputFilter {
        public boolean overLimit;

        private CharacterLimitFilter() {
        }

        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int previousCharCount = dest.length();
            // Length change of the edit: inserted length minus replaced length. Example: typing 1
            // character over a 3-character selection gives 1 - 3 = -2.
            int addedCharCount = (end - start) - (dend - dstart);
            int newCharCount = previousCharCount + addedCharCount;
            // Every edit drops the cached server reply, so startBackgroundSharing never sends a
            // reply built for older text.
            SharingFragment.this.sharingResponse = null;
            // The hard limit holds only with Twitter on and sharingInfo.isVisible set; the
            // Facebook limit is only displayed, never enforced.
            if (SharingFragment.this.twitterSwitch.isChecked() && SharingFragment.this.sharingInfo.isVisible) {
                if (newCharCount > 117) {
                    // The label keeps the old length. Example: 110 characters plus a 10-character
                    // paste gives 120, so the paste is dropped. Deleting 1 character from 130
                    // gives 129, which is kept because addedCharCount is negative.
                    updateRemainingCount(previousCharCount);
                    // Reject additions beyond the Twitter limit, allow deletions
                    return addedCharCount > 0 ? "" : null;
                }
                updateRemainingCount(newCharCount);
                return null;
            }
            updateRemainingCount(newCharCount);
            return null;
        }

        /**
         * Sets the label from a character count and recomputes overLimit. Facebook (switch on and
         * isDeletable) uses 10000, and Twitter (switch on and isVisible) uses 117. The Twitter
         * part runs second, so it overwrites the Facebook label when both apply.
         */
        public final void updateRemainingCount(int newCharCount) {
            boolean handled = false;
            try {
                int count;
                this.overLimit = false;
                if (SharingFragment.this.facebookSwitch.isChecked() && SharingFragment.this.sharingInfo.isDeletable) {
                    // Records that the Facebook branch has set the label, so a switched-off
                    // Twitter branch does not blank it.
                    handled = true;
                    count = 10000 - newCharCount;
                    if (newCharCount == 10000) {
                        SharingFragment.this.remainingCharacters.setText(SharingFragment.this.getString(AppResources.StringResources.n_characters_remaining, "0"));
                    } else if (newCharCount > 10000) {
                        SharingFragment.this.remainingCharacters.setText(AppResources.StringResources.user_message_too_long);
                        this.overLimit = true;
                    } else if (count <= 10) {
                        SharingFragment.this.remainingCharacters.setText(SharingFragment.this.getString(AppResources.StringResources.n_characters_remaining, String.valueOf(count)));
                    } else {
                        SharingFragment.this.remainingCharacters.setText("");
                    }
                } else {
                    SharingFragment.this.remainingCharacters.setText("");
                }
                if (SharingFragment.this.twitterSwitch.isChecked() && SharingFragment.this.sharingInfo.isVisible) {
                    // Example: 110 characters gives 7 remaining, which is shown because it is at
                    // most 10; 118 characters shows the too-long text and sets overLimit.
                    count = 117 - newCharCount;
                    if (newCharCount == 117) {
                        SharingFragment.this.remainingCharacters.setText(SharingFragment.this.getString(AppResources.StringResources.n_characters_remaining, "0"));
                    } else if (newCharCount > 117) {
                        SharingFragment.this.remainingCharacters.setText(AppResources.StringResources.user_message_too_long);
                        this.overLimit = true;
                    } else if (count <= 10) {
                        SharingFragment.this.remainingCharacters.setText(SharingFragment.this.getString(AppResources.StringResources.n_characters_remaining, String.valueOf(count)));
                    } else {
                        SharingFragment.this.remainingCharacters.setText("");
                    }
                } else if (!handled) {
                    SharingFragment.this.remainingCharacters.setText("");
                }
                if (SharingFragment.this.getActivity() != null) {
                    // Rebuilds the activity's options menu after every recount.
                    SharingFragment.this.getActivity().invalidateOptionsMenu();
                }
            } catch (NullPointerException e) {
                // A NullPointerException, for instance from a null sharingInfo, is logged under
                // "onUserTextChanged" instead of being thrown.
                Logger.forTag("SharingFragment").error(e, "onUserTextChanged");
            }
        }
    }

    public interface SharingHost {
    }

    // Arguments should carry "sharingOptions" and "sharingInfo" as Serializable values and may
    // carry "hideBubbleOnboarding".
    public static SharingFragment newInstance(Bundle args) {
        SharingFragment sharingFragment = new SharingFragment();
        sharingFragment.setArguments(args);
        return sharingFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment's callback replaces the controller's listener until onDetach restores
        // defaultListener.
        this.shareController = TwitterProvider.getTwitterInstance(activity);
        ShareDialogController shareDialogController = this.shareController;
        TwitterAuthDialog.AuthCallback authCallback = this.controllerListener;
        if (authCallback != null) {
            shareDialogController.listener = authCallback;
        } else {
            shareDialogController.listener = shareDialogController.defaultListener;
        }
        // host is left unchanged when neither the activity nor the parent fragment implements
        // SharingHost.
        if (activity instanceof SharingHost) {
            this.host = (SharingHost) activity;
        } else if (getParentFragment() instanceof SharingHost) {
            this.host = (SharingHost) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityLifecycleTracker.recordBehaviourUseAsync(17196647425L);
        getActivity().getWindow().setSoftInputMode(3);
    }

    // Inflates and wires the views, restores state, applies sharingOptions to the layout, presets
    // the switches, and decides whether the loading spinner shows.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes2.fragment_sharing, container, false);
        View contentView = rootView;
        imageDivider = contentView.findViewById(AppResources.IdRes.fragment_sharing_image_divider);
        appsContainer = (ShareAppGridLayout) contentView.findViewById(AppResources.IdRes.fragment_sharing_apps_container);
        predefinedMessage = (TextView) contentView.findViewById(AppResources.IdRes.fragment_sharing_predefined_message);
        progressBar = (ProgressBar) contentView.findViewById(AppResources.IdRes.fragment_sharing_predefined_message_loading);
        userMessage = (EditText) contentView.findViewById(AppResources.IdRes.fragment_sharing_user_message);
        userMessage.setOnClickListener(new UserMessageClickListener(this));
        userMessageContainer = contentView.findViewById(AppResources.IdRes.fragment_sharing_user_message_container);
        twitterSwitch = (SwitchCompat) contentView.findViewById(AppResources.IdRes.fragment_sharing_switch_twitter);
        facebookSwitch = (SwitchCompat) contentView.findViewById(AppResources.IdRes.fragment_sharing_switch_facebook);
        loadingContainer = contentView.findViewById(AppResources.IdRes.fragment_sharing_loading_container);
        emotionOptionsContainer = contentView.findViewById(AppResources.IdRes.fragment_sharing_emotion_options_container);
        remainingCharacters = (TextView) contentView.findViewById(AppResources.IdRes.fragment_sharing_remaining_characters);
        facebookAccountName = (TextView) contentView.findViewById(AppResources.IdRes.fragment_sharing_facebook_account_name);
        twitterAccountName = (TextView) contentView.findViewById(AppResources.IdRes.fragment_sharing_twitter_account_name);
        facebookSwitch.setOnCheckedChangeListener(facebookCheckedListener);
        twitterSwitch.setOnCheckedChangeListener(twitterCheckedListener);
        if (ProjectConfiguration.getInstance().isScreenshotMode()) {
            userMessage.setCursorVisible(false);
        }
        emotionAwesomeView = (ImageView) contentView.findViewById(AppResources.IdRes.fragment_sharing_emotion_awesome);
        emotionGoodView = (ImageView) contentView.findViewById(AppResources.IdRes.fragment_sharing_emotion_good);
        emotionSosoView = (ImageView) contentView.findViewById(AppResources.IdRes.fragment_sharing_emotion_soso);
        emotionSluggishView = (ImageView) contentView.findViewById(AppResources.IdRes.fragment_sharing_emotion_sluggish);
        emotionInjuredView = (ImageView) contentView.findViewById(AppResources.IdRes.fragment_sharing_emotion_injured);
        emotionAwesomeView.setOnClickListener(emotionClickListener);
        emotionGoodView.setOnClickListener(emotionClickListener);
        emotionSosoView.setOnClickListener(emotionClickListener);
        emotionSluggishView.setOnClickListener(emotionClickListener);
        emotionInjuredView.setOnClickListener(emotionClickListener);
        // Saved state wins over arguments, and only saved state brings back sharingResponse.
        // Either source is used only when it has the "sharingOptions" key.
        if (savedInstanceState != null && savedInstanceState.containsKey("sharingOptions")) {
            sharingInfo = (EntryData) savedInstanceState.getSerializable("sharingInfo");
            sharingOptions = (ImageOptions) savedInstanceState.getSerializable("sharingOptions");
            sharingResponse = (CombinedSocialMediaPostResponse) savedInstanceState.getSerializable("sharingResponse");
        } else if (getArguments() != null && getArguments().containsKey("sharingOptions")) {
            sharingInfo = (EntryData) getArguments().getSerializable("sharingInfo");
            sharingOptions = (ImageOptions) getArguments().getSerializable("sharingOptions");
        }
        if (getArguments() != null) {
            // Defaults to true when the arguments lack the key; without any arguments the field
            // stays false.
            hideBubbleOnboarding = getArguments().getBoolean("hideBubbleOnboarding", true);
        }
        if (sharingOptions.selected) {
            predefinedMessage.setVisibility(View.VISIBLE);
            predefinedMessage.setText(sharingOptions.tag);
        } else {
            predefinedMessage.setVisibility(View.GONE);
        }
        if (sharingOptions.cropped) {
            userMessageContainer.setVisibility(View.VISIBLE);
            userMessage.setEnabled(sharingOptions.enabled);
            userMessage.setText(sharingOptions.label);
            userMessage.setSelection(userMessage.getText().length());
        } else {
            userMessageContainer.setVisibility(View.GONE);
        }
        if (sharingOptions.fadeIn) {
            emotionOptionsContainer.setVisibility(View.VISIBLE);
        } else {
            emotionOptionsContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sharingOptions.subtitle)) {
            userMessage.setHint(sharingOptions.subtitle);
        }
        // The MIME type matches the one ShareAppClickListener sets: image/png when hidden is set,
        // text/plain otherwise.
        appsContainer.setup(sharingOptions.hidden ? "image/png" : "text/plain", new ShareAppClickListener(this));
        boolean imagePresent = sharingOptions.clickable;
        imageDivider.setVisibility(imagePresent ? View.VISIBLE : View.INVISIBLE);
        // The feeling row is hidden here whatever fadeIn says. The Facebook listener call below
        // shows it again only when the switch is on and fadeIn is set.
        emotionOptionsContainer.setVisibility(View.GONE);
        updateEmotionImages();
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        AppPreferences appPreferences = SettingsHolder.appPreferences;
        // Facebook is switched on only if it was on at the last pause and the session is still
        // valid.
        if (appPreferences.autoShareFacebook.get().booleanValue() && FacebookAppHolder.getFacebookApp(getActivity()).hasValidSession()) {
            facebookSwitch.setChecked(true);
        }
        // Called directly because setChecked notifies the listener only when the state changes.
        // With the switch left off, this call is what clears looping and hides the row.
        facebookCheckedListener.onCheckedChanged(facebookSwitch, facebookSwitch.isChecked());
        if (appPreferences.autoShareTwitter.get().booleanValue() && shareController.isLoggedIn()) {
            twitterSwitch.setChecked(true);
        }
        // Screenshot mode forces both switches on. Their listeners ignore that mode, so the two
        // lines below copy the states into sharingOptions.
        if (ProjectConfiguration.getInstance().isScreenshotMode()) {
            facebookSwitch.setChecked(true);
            twitterSwitch.setChecked(true);
        }
        sharingOptions.looping = facebookSwitch.isChecked();
        sharingOptions.centered = twitterSwitch.isChecked();
        updateFacebookAccountName();
        updateTwitterAccountName();
        // Installed after the text was set from sharingOptions.label, so the prefilled text is not
        // filtered; only later edits are.
        userMessage.setFilters(new InputFilter[]{characterLimitFilter});
        getActivity().invalidateOptionsMenu();
        if (hideBubbleOnboarding) {
            // Runs once after the first layout, removing itself, and then posts a BehaviourEvent
            // with a SharePopupRule anchored on the Facebook switch.
            facebookSwitch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    if (SharingFragment.this.facebookSwitch.getViewTreeObserver().isAlive()) {
                        SharingFragment.this.facebookSwitch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    if (SharingFragment.this.getActivity() != null && !SharingFragment.this.getActivity().isFinishing()) {
                        FragmentActivity activity = SharingFragment.this.getActivity();
                        AbstractRule[] rules = {new SharePopupRule(SharingFragment.this.getActivity().getWindow(), SharingFragment.this.facebookSwitch, SharingFragment.this.getActivity(), SharingFragment.this.facebookSwitch, SharingFragment.this.twitterSwitch)};
                        EventBus.getDefault().post(new BehaviourEvent(activity, rules));
                    }
                }
            });
        }
        // On a restore, the saved flag decides whether the spinner shows. On a fresh start it
        // shows while sharingOptions.tag is empty, until a SocialMediaPost or FailureReason event
        // hides it.
        if (savedInstanceState != null && savedInstanceState.containsKey("showProgress")) {
            showProgress = savedInstanceState.getBoolean("showProgress");
            if (showProgress) {
                showProgress = true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        } else if (TextUtils.isEmpty(sharingOptions.tag)) {
            showProgress = true;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ShareDialogController shareDialogController = this.shareController;
        // Detaches the fragment's callback, so later Twitter results go to the controller's
        // defaultListener.
        shareDialogController.listener = shareDialogController.defaultListener;
        this.host = null;
    }

    // A failure posted while the fragment was stopped is delivered on the next register; removing
    // the sticky event stops it from being delivered again.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FailureReason msg) {
        EventBus.getDefault().removeStickyEvent(msg);
        showProgress = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        loadingContainer.setVisibility(View.INVISIBLE);
        // The network toast appears only for a SocketException whose message equals "no
        // connection", ignoring case.
        if (msg.reason instanceof SocketException) {
            if ("no connection".equalsIgnoreCase(msg.reason.getMessage())) {
                Toast.makeText(getActivity(), AppResources.StringResources.no_network, Toast.LENGTH_LONG).show();
            }
        }
    }

    // After calling model.update on sharingInfo, this starts the service job when a share is
    // pending and sharingInfo.isSelected is not set. This is the delayed start that
    // ShareAppClickListener skips for selected entries.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModelHolder msg) {
        EventBus.getDefault().removeStickyEvent(msg);
        if (msg.model != null) {
            msg.model.update(sharingInfo);
        }
        if (pendingIntent != null && !sharingInfo.isSelected) {
            startSharing();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialMediaPost msg) {
        showProgress = false;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // With no pending share, the event carries the predefined message, which is stored in tag
        // and shown only when selected is set.
        if (pendingIntent == null) {
            if (sharingOptions != null && sharingOptions.selected) {
                sharingOptions.tag = msg.message;
                predefinedMessage.setText(msg.message);
            }
            return;
        }
        sharingResponse = msg.response;
        loadingContainer.setVisibility(View.INVISIBLE);
        SocialMediaPostResponse googlePlusResponse = msg.response.getGplus();
        String message = userMessage.getText().toString();
        // The text is the user message and a blank line, then the formatted getGplus message and,
        // when a URL is present, another blank line and the URL. Example: "Hi" and no URL give
        // "Hi", two line breaks and the formatted message.
        String text = TextUtils.isEmpty(message) ? "" : message + "\r\n\r\n";
        text = TextUtils.isEmpty(googlePlusResponse.getUrl()) ? text + TextFormatter.format(googlePlusResponse.getMessage(), sharingInfo.isEnabled) : (text + TextFormatter.format(googlePlusResponse.getMessage(), sharingInfo.isEnabled) + " \r\n\r\n") + googlePlusResponse.getUrl();
        // The getGplus reply is used whatever the target app; this TEXT extra replaces the one
        // ShareAppClickListener set.
        pendingIntent.putExtra("com.google.android.apps.plus.CONTENT_URL", googlePlusResponse.getUrl());
        pendingIntent.putExtra("android.intent.extra.TEXT", text);
        startActivity(pendingIntent);
        // Cleared so that later SocialMediaPost events only refresh the predefined message.
        pendingIntent = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        // These saved states are read back by onCreateView, together with the session and login
        // checks.
        AppPreferences appPreferences = SettingsHolder.appPreferences;
        appPreferences.autoShareTwitter.set(Boolean.valueOf(twitterSwitch.isChecked()));
        appPreferences.autoShareFacebook.set(Boolean.valueOf(facebookSwitch.isChecked()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // showProgress is always written, so a restore always uses the saved spinner state rather
        // than checking tag.
        if (sharingOptions != null) {
            outState.putSerializable("sharingOptions", sharingOptions);
        }
        if (sharingInfo != null) {
            outState.putSerializable("sharingInfo", sharingInfo);
        }
        if (sharingResponse != null) {
            outState.putSerializable("sharingResponse", sharingResponse);
        }
        outState.putBoolean("showProgress", showProgress);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering also delivers the sticky events posted while the fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ShareDialogController shareDialogController = this.shareController;
        // Open Twitter authorization and progress dialogs are dismissed whenever the fragment
        // stops.
        if (shareDialogController.authDialog != null) {
            shareDialogController.authDialog.dismiss();
        }
        if (shareDialogController.progressDialog != null) {
            shareDialogController.progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focuses the message field and opens the keyboard only when animated is set and the
        // onboarding popup is off.
        if (sharingOptions.animated && !hideBubbleOnboarding) {
            userMessage.requestFocus();
            ((InputMethodManager) getActivity().getSystemService("input_method")).showSoftInput(userMessage, 1);
        }
    }

    // When looping is set, shows the first and last name returned by the asynchronous requestMe;
    // an error, or looping being off, hides the label.
    private void updateFacebookAccountName() {
        if (sharingOptions.looping) {
            FacebookAppHolder.getFacebookApp(getActivity()).requestMe(new FacebookApp.MeResponseListener() {
                @Override
                public final void onError(int errorCode) {
                    SharingFragment.this.facebookAccountName.setVisibility(View.GONE);
                }

                @Override
                public final void onSuccess(FacebookMeResponse me) {
                    SharingFragment.this.facebookAccountName.setVisibility(View.VISIBLE);
                    SharingFragment.this.facebookAccountName.setText(String.format("%s %s", new Object[]{me.getFirstName(), me.getLastName()}));
                }
            });
        } else {
            this.facebookAccountName.setVisibility(View.GONE);
        }
    }

    private void updateTwitterAccountName() {
        if (this.sharingOptions.centered && this.shareController.isLoggedIn()) {
            this.twitterAccountName.setVisibility(View.VISIBLE);
            // The handle comes from the Twitter session's preferences; a missing user_name shows
            // just "@".
            this.twitterAccountName.setText("@" + this.shareController.session.preferences.getString("user_name", ""));
            return;
        }
        this.twitterAccountName.setVisibility(View.GONE);
    }

    private void updateEmotionImages() {
        // The selected feeling gets its _multi drawable and the others their plain one; padding 0
        // leaves all five plain.
        int checked = this.sharingOptions.padding;
        this.emotionAwesomeView.setImageResource(checked == 1 ? AppResources.DrawableResources.ic_feeling_1_multi : AppResources.DrawableResources.ic_feeling_1);
        this.emotionGoodView.setImageResource(checked == 5 ? AppResources.DrawableResources.ic_feeling_5_multi : AppResources.DrawableResources.ic_feeling_5);
        this.emotionSosoView.setImageResource(checked == 2 ? AppResources.DrawableResources.ic_feeling_2_multi : AppResources.DrawableResources.ic_feeling_2);
        this.emotionSluggishView.setImageResource(checked == 3 ? AppResources.DrawableResources.ic_feeling_3_multi : AppResources.DrawableResources.ic_feeling_3);
        this.emotionInjuredView.setImageResource(checked == 4 ? AppResources.DrawableResources.ic_feeling_4_multi : AppResources.DrawableResources.ic_feeling_4);
    }

    // Hands the whole share to SharingService as task 2, adding the cached reply when present,
    // then finishes the activity. Tracking events fire only when imageUrl is set.
    public final void startBackgroundSharing() {
        if (this.sharingInfo.imageUrl != null) {
            if (this.sharingOptions.looping) {
                ProjectConfiguration.getInstance().getTrackingReporter().trackEvent(getActivity(), "social_sharing", "facebook", "share." + this.sharingInfo.imageUrl, null);
                this.facebookPosted = true;
            }
            if (this.sharingOptions.centered) {
                this.twitterPosted = true;
                ProjectConfiguration.getInstance().getTrackingReporter().trackEvent(getActivity(), "social_sharing", "twitter", "share." + this.sharingInfo.imageUrl, null);
            }
        }
        Intent intent = new Intent(getActivity(), SharingService.class);
        intent.putExtra("intent_extra_sharing_options", this.sharingOptions);
        intent.putExtra("intent_extra_sharing_data", this.sharingInfo);
        intent.putExtra("intent_extra_task", 2);
        if (this.sharingResponse != null) {
            intent.putExtra("intent_extra_combined_social_media_response", this.sharingResponse);
        }
        Toast.makeText(getActivity(), AppResources.StringResources.sharing_started_in_background, Toast.LENGTH_SHORT).show();
        getActivity().startService(intent);
        getActivity().finish();
    }

    final void startSharing() {
        // Starts the service job for an app share as task 0, without the cached server reply.
        Intent service = new Intent(getActivity(), SharingService.class);
        service.putExtra("intent_extra_sharing_data", this.sharingInfo);
        service.putExtra("intent_extra_sharing_options", this.sharingOptions);
        service.putExtra("intent_extra_task", 0);
        getActivity().startService(service);
    }

    // Writes the typed message into sharingInfo.extras, removing the key when the message is
    // empty. subjectiveFeelingId is written only for a nonzero padding, so clearing a feeling
    // leaves any earlier value in place.
    public final void saveMessageToInfo() {
        String message = userMessage.getText().toString();
        if (TextUtils.isEmpty(message)) {
            sharingInfo.extras.remove("message");
        } else {
            sharingInfo.extras.put("message", message);
        }
        if (sharingOptions.padding != 0) {
            sharingInfo.extras.put("subjectiveFeelingId", sharingOptions.padding);
        }
    }
}
