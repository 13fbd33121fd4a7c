package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * The login module's resources under the groups its callers use; every field is the generated R's.
 */
public final class LoginResources {
    public static final class string {
        public static final int credentials_changed_relogin_message = R.string.credentials_changed_relogin_message;
        public static final int credentials_changed_relogin_title = R.string.credentials_changed_relogin_title;
        public static final int docomo_connect_error_dradatro_unreachable_message = R.string.docomo_connect_error_dradatro_unreachable_message;
        public static final int docomo_connect_error_dradatro_unreachable_title = R.string.docomo_connect_error_dradatro_unreachable_title;
        public static final int docomo_connect_error_user_already_connected_message = R.string.docomo_connect_error_user_already_connected_message;
        public static final int docomo_connect_error_user_already_connected_title = R.string.docomo_connect_error_user_already_connected_title;
        public static final int email_login_error_login_failed_message = R.string.email_login_error_login_failed_message;
        public static final int facebook_login_expired = R.string.facebook_login_expired;
        public static final int facebook_relogin_message = R.string.facebook_relogin_message;
        public static final int flavor_name = R.string.flavor_name;
        public static final int login_error_dradatro_server_generic_message = R.string.login_error_dradatro_server_generic_message;
        public static final int login_error_dradatro_server_generic_title = R.string.login_error_dradatro_server_generic_title;
        public static final int login_error_no_connection_message = R.string.login_error_no_connection_message;
        public static final int login_error_no_connection_title = R.string.login_error_no_connection_title;
        public static final int login_error_third_party_conflicting_user_message = R.string.login_error_third_party_conflicting_user_message;
        public static final int login_error_third_party_conflicting_user_title = R.string.login_error_third_party_conflicting_user_title;
        public static final int login_provider_docomo = R.string.login_provider_docomo;
        public static final int login_provider_facebook = R.string.login_provider_facebook;
        public static final int login_provider_google = R.string.login_provider_google;
        public static final int registration_error_dradatro_server_generic_title = R.string.registration_error_dradatro_server_generic_title;
        public static final int registration_error_user_already_exists = R.string.registration_error_user_already_exists;
        public static final int simple_dialog_button_ok = R.string.simple_dialog_button_ok;
        public static final int sso_not_you_logged_in_as_label = R.string.sso_not_you_logged_in_as_label;
        public static final int sso_only_one_account_per_device_allowed = R.string.sso_only_one_account_per_device_allowed;
        public static final int sso_use_dradatro_apps_to_add_an_account = R.string.sso_use_dradatro_apps_to_add_an_account;
    }
    public static final class Ids {
        public static final int docomo_connect_error_user_already_connected_message = R.string.docomo_connect_error_user_already_connected_message;
        public static final int docomo_connect_error_user_already_connected_title = R.string.docomo_connect_error_user_already_connected_title;
        public static final int login_error_dradatro_server_generic_message = R.string.login_error_dradatro_server_generic_message;
        public static final int login_error_dradatro_server_generic_title = R.string.login_error_dradatro_server_generic_title;
        public static final int login_error_no_connection_message = R.string.login_error_no_connection_message;
        public static final int login_error_no_connection_title = R.string.login_error_no_connection_title;
        public static final int login_error_third_party_conflicting_user_message = R.string.login_error_third_party_conflicting_user_message;
        public static final int login_error_third_party_conflicting_user_title = R.string.login_error_third_party_conflicting_user_title;
        public static final int login_error_third_party_server_generic_message = R.string.login_error_third_party_server_generic_message;
        public static final int login_error_third_party_server_generic_title = R.string.login_error_third_party_server_generic_title;
        public static final int registration_error_dradatro_server_generic_title = R.string.registration_error_dradatro_server_generic_title;
    }
    public static final class id {
        public static final int view_logged_in_as_image = R.id.view_logged_in_as_image;
        public static final int view_logged_in_as_label = R.id.view_logged_in_as_label;
        public static final int view_logged_in_as_premium_image = R.id.view_logged_in_as_premium_image;
    }
    public static final class ViewIds {
        public static final int background_image = R.id.background_image;
        public static final int background_video = R.id.background_video;
        public static final int guideline_end = R.id.guideline_end;
        public static final int guideline_start = R.id.guideline_start;
        public static final int login_fragment_container = R.id.login_fragment_container;
        public static final int login_mandatory_description = R.id.login_mandatory_description;
        public static final int login_mandatory_title = R.id.login_mandatory_title;
        public static final int logo = R.id.logo;
        public static final int progress = R.id.progress;
        public static final int reveal = R.id.reveal;
        public static final int rt_login_button_container = R.id.rt_login_button_container;
        public static final int rt_login_have_an_account_container = R.id.rt_login_have_an_account_container;
        public static final int rt_login_remind_me_later_container = R.id.rt_login_remind_me_later_container;
    }
    public static final class layout {
        public static final int view_logged_in_as = R.layout.view_logged_in_as;
    }
    public static final class LayoutIds {
        public static final int login_buttons = R.layout.login_buttons;
    }
    public static final class color {
        public static final int transparent = R.color.transparent;
    }
    public static final class ColorIds {
        public static final int white = R.color.white;
    }
    public static final class LoginDimens {
        public static final int login_logo_top_margin_percent = R.fraction.login_logo_top_margin_percent;
    }
    public static final class LoginDrawables {
        public static final int mandatory_login_background = R.drawable.mandatory_login_background;
    }
}
