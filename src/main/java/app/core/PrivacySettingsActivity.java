/*
 * Builds its switch list in code: onCreate asks the users service for the settings whose ids the
 * privacyFilter extra lists, and addSwitch turns each returned resource into one Switch. Every
 * Switch carries a PrivacyToggle holding that setting's id, which sends a single-item
 * PrivacyStructure on change. Network work runs on the io scheduler, and results come back on the
 * main thread, where views are touched.
 */
package app.core;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.dradatro.android.network.users.data.privacy.PrivacySettingsAttributes;
import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.sixpack.lite.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The user's privacy settings that the extra privacyFilter names, read from the users service:
 * one switch each, on while the setting's value is "public". A change is sent at once and the
 * switch goes back when the service refuses it.
 */
public class PrivacySettingsActivity extends BaseActivity {
    static final String PUBLIC = "public";
    static final String PRIVATE = "private";
    private LinearLayout list;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        initContentView(list);
        setTitle(R.string.settings_privacy);
        // The session's user id as text; it is passed to the load and to every later save.
        userId = String.valueOf(SsoSession.getInstance().userId.get());
        Map<String, String> filter = new HashMap<>();
        // The extra's ids joined with commas, for example {"a","b"} becomes filter[id]=a,b; the
        // extra must be present, since join needs an array.
        filter.put("filter[id]", android.text.TextUtils.join(",", getIntent().getStringArrayExtra("privacyFilter")));
        UserEndpointReactiveWrapper.getInstance().getPrivacySettingsIndexV2(userId, filter)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PrivacyStructure>() {
                    @Override
                    public void call(PrivacyStructure settings) {
                        // Switches are added in the order the service returns the settings.
                        for (Resource<PrivacySettingsAttributes> setting : settings.getData()) {
                            addSwitch(setting);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Logger.tag("PrivacySettingsActivity").error(error, "load");
                        // A failed load leaves the list empty and shows this toast.
                        Toast.makeText(PrivacySettingsActivity.this, R.string.settings_privacy_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void addSwitch(Resource<PrivacySettingsAttributes> setting) {
        Switch toggle = new Switch(this);
        // getIdentifier returns 0 when no string resource has the setting's id as its name, and
        // the id itself then becomes the label.
        int title = getResources().getIdentifier(setting.getId(), "string", getPackageName());
        toggle.setText(title == 0 ? setting.getId() : getString(title));
        int padding = getResources().getDimensionPixelSize(R.dimen.settings_privacy_padding);
        toggle.setPadding(padding, padding, padding, padding);
        // The state is set before the listener is attached, so this initial setChecked sends
        // nothing.
        toggle.setChecked(PUBLIC.equals(setting.getAttributes().getValue()));
        toggle.setOnCheckedChangeListener(new PrivacyToggle(setting.getId()));
        list.addView(toggle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sends one setting's new value.
     */
    private final class PrivacyToggle implements CompoundButton.OnCheckedChangeListener {
        /**
         * The setting id, passed as the path argument of setPrivacyV2 and set as the id of the
         * resource sent.
         */
        private final String path;

        PrivacyToggle(String path) {
            this.path = path;
        }

        @Override
        public void onCheckedChanged(final CompoundButton toggle, final boolean checked) {
            PrivacySettingsAttributes attributes = new PrivacySettingsAttributes();
            // Checked maps to public, unchecked to private.
            attributes.setValue(checked ? PUBLIC : PRIVATE);
            Resource<PrivacySettingsAttributes> resource = new Resource<>();
            resource.setId(path);
            resource.setType("privacy_setting");
            resource.setAttributes(attributes);
            PrivacyStructure change = new PrivacyStructure();
            change.setData(Collections.singletonList(resource));
            UserEndpointReactiveWrapper.getInstance().setPrivacyV2(userId, path, change)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PrivacyStructure>() {
                        @Override
                        public void call(PrivacyStructure saved) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            Logger.tag("PrivacySettingsActivity").error(error, "save");
                            // The listener is removed while the switch flips back; otherwise the
                            // revert would fire onCheckedChanged and send the opposite value to
                            // the service. It is then reattached for later taps.
                            toggle.setOnCheckedChangeListener(null);
                            toggle.setChecked(!checked);
                            toggle.setOnCheckedChangeListener(PrivacyToggle.this);
                            Toast.makeText(PrivacySettingsActivity.this, R.string.settings_privacy_error, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
}
