/*
 * Aliases are grouped by how callers use them, not strictly by resource type. StyleRes holds theme
 * attribute ids, ResourceLogo holds plain drawables, and IdRes and id both hold view ids. Some
 * resources appear in more than one group: ok and settings sit in both stringResources and
 * StringResources with identical R values. An alias therefore says nothing about which group
 * "owns" a resource, and a rename in R must be followed in every group that repeats it.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

/**
 * Names the app's resources under the groups its callers use; every field is the generated R's.
 */
public final class AppResources {
    /**
     * Holds the permission dialog texts, mostly as title and message pairs. The gps title serves
     * three messages (plain, libra, sleep) plus a snackbar text. Storage has a plain pair and a
     * photos pair. show_permission_overview stands alone.
     */
    public static final class stringResources {
        public static final int dialog_permission_camera_heartrate_message = R.string.dialog_permission_camera_heartrate_message;
        public static final int dialog_permission_camera_heartrate_title = R.string.dialog_permission_camera_heartrate_title;
        public static final int dialog_permission_doze_mode_message = R.string.dialog_permission_doze_mode_message;
        public static final int dialog_permission_get_accounts_google_fit_message = R.string.dialog_permission_get_accounts_google_fit_message;
        public static final int dialog_permission_get_accounts_google_fit_title = R.string.dialog_permission_get_accounts_google_fit_title;
        public static final int dialog_permission_get_accounts_google_login_message = R.string.dialog_permission_get_accounts_google_login_message;
        public static final int dialog_permission_get_accounts_google_login_title = R.string.dialog_permission_get_accounts_google_login_title;
        public static final int dialog_permission_get_calendar_message = R.string.dialog_permission_get_calendar_message;
        public static final int dialog_permission_get_calendar_title = R.string.dialog_permission_get_calendar_title;
        /**
         * The doze pair is named unevenly: the title carries get_ and the message at
         * dialog_permission_doze_mode_message does not.
         */
        public static final int dialog_permission_get_doze_mode_title = R.string.dialog_permission_get_doze_mode_title;
        public static final int dialog_permission_gps_libra_message = R.string.dialog_permission_gps_libra_message;
        public static final int dialog_permission_gps_message = R.string.dialog_permission_gps_message;
        public static final int dialog_permission_gps_sleep_message = R.string.dialog_permission_gps_sleep_message;
        public static final int dialog_permission_gps_sleep_snackbar = R.string.dialog_permission_gps_sleep_snackbar;
        public static final int dialog_permission_gps_title = R.string.dialog_permission_gps_title;
        public static final int dialog_permission_media_message = R.string.dialog_permission_media_message;
        public static final int dialog_permission_media_title = R.string.dialog_permission_media_title;
        public static final int dialog_permission_mic_message = R.string.dialog_permission_mic_message;
        public static final int dialog_permission_mic_title = R.string.dialog_permission_mic_title;
        public static final int dialog_permission_show_permission_overview = R.string.dialog_permission_show_permission_overview;
        public static final int dialog_permission_storage_message = R.string.dialog_permission_storage_message;
        public static final int dialog_permission_storage_message_photos = R.string.dialog_permission_storage_message_photos;
        public static final int dialog_permission_storage_title = R.string.dialog_permission_storage_title;
        public static final int dialog_permission_storage_title_photos = R.string.dialog_permission_storage_title_photos;
        /**
         * The apptimize key comes as a plain id and a _staging id.
         */
        public static final int flavor_apptimize_key = R.string.flavor_apptimize_key;
        public static final int flavor_apptimize_key_staging = R.string.flavor_apptimize_key_staging;
        /**
         * Same R.string.ok as StringResources.ok, so either alias resolves to the same text.
         */
        public static final int ok = R.string.ok;
        public static final int settings = R.string.settings;
    }
    /**
     * Holds general, drawer, login, rating and sharing strings. Its name differs from
     * stringResources only in letter case, so callers must spell the group exactly.
     */
    public static final class StringResources {
        public static final int error_share_social_networks_general = R.string.error_share_social_networks_general;
        public static final int login_not_successful = R.string.login_not_successful;
        public static final int drawer_close = R.string.drawer_close;
        public static final int app_name = R.string.app_name;
        public static final int reminder_text = R.string.reminder_text;
        public static final int drawer_open = R.string.drawer_open;
        /**
         * Same R.string.settings as stringResources.settings.
         */
        public static final int settings = R.string.settings;
        public static final int facebook = R.string.facebook;
        public static final int facebook_login_expired = R.string.facebook_login_expired;
        public static final int facebook_relogin_message = R.string.facebook_relogin_message;
        /**
         * The analytics strings come as an app name plus a live id and a staging id.
         */
        public static final int flavor_google_analytics_app_name = R.string.flavor_google_analytics_app_name;
        public static final int flavor_google_analytics_id_live = R.string.flavor_google_analytics_id_live;
        public static final int flavor_google_analytics_id_staging = R.string.flavor_google_analytics_id_staging;
        public static final int flavor_secret = R.string.flavor_secret;
        public static final int friends_new_requests = R.string.friends_new_requests;
        public static final int gold_membership_short = R.string.gold_membership_short;
        public static final int gold_sub_title_features_2 = R.string.gold_sub_title_features_2;
        /**
         * gold_sub_title_features_2 has both a plain and a _golduser id, while the first features
         * line exists only as _golduser.
         */
        public static final int gold_sub_title_features_2_golduser = R.string.gold_sub_title_features_2_golduser;
        public static final int gold_sub_title_features_golduser = R.string.gold_sub_title_features_golduser;
        public static final int n_characters_remaining = R.string.n_characters_remaining;
        public static final int network_error_occured = R.string.network_error_occured;
        public static final int no_network = R.string.no_network;
        public static final int not_logged_in_drawer = R.string.not_logged_in_drawer;
        public static final int ok = R.string.ok;
        public static final int open_post = R.string.open_post;
        public static final int rate_it = R.string.rate_it;
        public static final int rate_it_later = R.string.rate_it_later;
        public static final int rate_us_text_1 = R.string.rate_us_text_1;
        public static final int rate_us_text_2 = R.string.rate_us_text_2;
        public static final int retry = R.string.retry;
        /**
         * Sharing texts come in general forms and _for_provider forms, alongside the facebook and
         * twitter names below.
         */
        public static final int sharing_error_title = R.string.sharing_error_title;
        public static final int sharing_failed_for_provider = R.string.sharing_failed_for_provider;
        public static final int sharing_in_progress = R.string.sharing_in_progress;
        public static final int sharing_in_progress_for_provider = R.string.sharing_in_progress_for_provider;
        public static final int sharing_not_completed = R.string.sharing_not_completed;
        public static final int sharing_started_in_background = R.string.sharing_started_in_background;
        public static final int sharing_succeeded_for_provider = R.string.sharing_succeeded_for_provider;
        public static final int sharing_success = R.string.sharing_success;
        public static final int tap_to_log_in_drawer = R.string.tap_to_log_in_drawer;
        public static final int twitter = R.string.twitter;
        public static final int user_message_too_long = R.string.user_message_too_long;
    }
    /**
     * A single-string group, separate from the larger string groups only by caller.
     */
    public static final class StringIds {
        public static final int learn_more = R.string.learn_more;
    }
    /**
     * A single-string group like StringIds; the different class name is all that sets the two
     * apart.
     */
    public static final class StringRes {
        public static final int sharing_no_account_selected = R.string.sharing_no_account_selected;
    }
    /**
     * View ids prefixed with a layout name. Six prefixes match layouts in LayoutRes2;
     * list_item_drawer_ and fragment_session_detail_sharing_ have no layout of that exact name
     * there.
     */
    public static final class IdRes {
        public static final int dialog_seekbar_description = R.id.dialog_seekbar_description;
        public static final int dialog_seekbar_seekbar = R.id.dialog_seekbar_seekbar;
        public static final int activity_material_drawer_container = R.id.activity_material_drawer_container;
        public static final int activity_material_drawer_content_container = R.id.activity_material_drawer_content_container;
        public static final int activity_material_drawer_coordinator_layout = R.id.activity_material_drawer_coordinator_layout;
        public static final int activity_material_drawer_drawer = R.id.activity_material_drawer_drawer;
        public static final int activity_material_drawer_footer_container = R.id.activity_material_drawer_footer_container;
        public static final int activity_material_drawer_fragment = R.id.activity_material_drawer_fragment;
        public static final int activity_material_drawer_list = R.id.activity_material_drawer_list;
        public static final int activity_material_drawer_settings = R.id.activity_material_drawer_settings;
        public static final int activity_material_drawer_settings_divider = R.id.activity_material_drawer_settings_divider;
        public static final int activity_material_drawer_toolbar = R.id.activity_material_drawer_toolbar;
        public static final int list_item_drawer_container = R.id.list_item_drawer_container;
        public static final int list_item_drawer_count_text = R.id.list_item_drawer_count_text;
        public static final int list_item_drawer_go_pro = R.id.list_item_drawer_go_pro;
        public static final int list_item_drawer_icon = R.id.list_item_drawer_icon;
        public static final int list_item_drawer_new_badge = R.id.list_item_drawer_new_badge;
        public static final int list_item_drawer_title = R.id.list_item_drawer_title;
        public static final int view_avatar_avatar = R.id.view_avatar_avatar;
        public static final int view_avatar_content = R.id.view_avatar_content;
        public static final int view_avatar_first_name = R.id.view_avatar_first_name;
        public static final int view_avatar_friend_requests = R.id.view_avatar_friend_requests;
        public static final int view_avatar_gold_star = R.id.view_avatar_gold_star;
        public static final int view_avatar_image = R.id.view_avatar_image;
        public static final int view_avatar_stats = R.id.view_avatar_stats;
        public static final int view_avatar_stats_root = R.id.view_avatar_stats_root;
        public static final int fragment_session_detail_sharing = R.id.fragment_session_detail_sharing;
        public static final int fragment_session_detail_sharing_content_overlay = R.id.fragment_session_detail_sharing_content_overlay;
        public static final int fragment_session_detail_sharing_floating_action_button = R.id.fragment_session_detail_sharing_floating_action_button;
        public static final int fragment_session_detail_sharing_image = R.id.fragment_session_detail_sharing_image;
        public static final int fragment_sharing_apps_container = R.id.fragment_sharing_apps_container;
        public static final int fragment_sharing_emotion_awesome = R.id.fragment_sharing_emotion_awesome;
        public static final int fragment_sharing_emotion_good = R.id.fragment_sharing_emotion_good;
        public static final int fragment_sharing_emotion_injured = R.id.fragment_sharing_emotion_injured;
        public static final int fragment_sharing_emotion_options_container = R.id.fragment_sharing_emotion_options_container;
        public static final int fragment_sharing_emotion_sluggish = R.id.fragment_sharing_emotion_sluggish;
        public static final int fragment_sharing_emotion_soso = R.id.fragment_sharing_emotion_soso;
        public static final int fragment_sharing_facebook_account_name = R.id.fragment_sharing_facebook_account_name;
        public static final int fragment_sharing_image_divider = R.id.fragment_sharing_image_divider;
        public static final int fragment_sharing_loading_container = R.id.fragment_sharing_loading_container;
        public static final int fragment_sharing_predefined_message = R.id.fragment_sharing_predefined_message;
        public static final int fragment_sharing_predefined_message_loading = R.id.fragment_sharing_predefined_message_loading;
        public static final int fragment_sharing_remaining_characters = R.id.fragment_sharing_remaining_characters;
        public static final int fragment_sharing_switch_facebook = R.id.fragment_sharing_switch_facebook;
        public static final int fragment_sharing_switch_twitter = R.id.fragment_sharing_switch_twitter;
        public static final int fragment_sharing_twitter_account_name = R.id.fragment_sharing_twitter_account_name;
        public static final int fragment_sharing_user_message = R.id.fragment_sharing_user_message;
        public static final int fragment_sharing_user_message_container = R.id.fragment_sharing_user_message_container;
        public static final int list_item_share_app_icon = R.id.list_item_share_app_icon;
        public static final int list_item_share_app_label = R.id.list_item_share_app_label;
        /**
         * Shares its name with the layout LayoutRes2.view_gold_overview_header, but it is an R.id,
         * a different resource type, so the two values are not interchangeable.
         */
        public static final int view_gold_overview_header = R.id.view_gold_overview_header;
        public static final int view_gold_overview_header_container = R.id.view_gold_overview_header_container;
        public static final int view_gold_overview_header_icon = R.id.view_gold_overview_header_icon;
        public static final int view_gold_overview_header_sub_title_1 = R.id.view_gold_overview_header_sub_title_1;
        public static final int view_gold_overview_header_sub_title_2 = R.id.view_gold_overview_header_sub_title_2;
        public static final int view_gold_overview_header_title = R.id.view_gold_overview_header_title;
        public static final int view_gold_overview_header_title_container = R.id.view_gold_overview_header_title_container;
    }
    /**
     * A lone view id kept apart from IdRes.
     */
    public static final class id {
        public static final int webview_container = R.id.webview_container;
    }
    /**
     * Two color ids for the gold accent; ColorResources below is a second color group.
     */
    public static final class ColorIds {
        public static final int accent_gold = R.color.accent_gold;
        public static final int gold = R.color.gold;
    }
    /**
     * Color ids for the primary color and the status bar scrim.
     */
    public static final class ColorResources {
        public static final int primary = R.color.primary;
        public static final int status_bar_scrim = R.color.status_bar_scrim;
    }
    /**
     * Dimension ids; reading them through Resources.getDimensionPixelSize yields pixels for the
     * current display density.
     */
    public static final class ResourceDimens {
        public static final int drawer_item_height = R.dimen.drawer_item_height;
        public static final int elevation_toolbar = R.dimen.elevation_toolbar;
        public static final int gold_actionbar_height = R.dimen.gold_actionbar_height;
        public static final int sharing_fragment_image_size = R.dimen.sharing_fragment_image_size;
    }
    /**
     * An in and out animation pair for drawer fragments.
     */
    public static final class AnimResources {
        public static final int drawer_fragment_fade_in = R.anim.drawer_fragment_fade_in;
        public static final int drawer_fragment_fade_out = R.anim.drawer_fragment_fade_out;
    }

    /**
     * These are R.attr ids, not style ids. Passed as defStyleAttr, they make a view take its
     * default style from whatever the current theme sets for that attribute.
     */
    public static final class StyleRes {
        /**
         * ActionButton's two-argument constructor passes this, so every ActionButton inflated from
         * XML or made with a null AttributeSet is styled by the theme's rtButtonStyle.
         */
        public static final int rtButtonStyle = R.attr.rtButtonStyle;
        public static final int rtTeaserStyle = R.attr.rtTeaserStyle;
    }
    /**
     * Layout ids for inflation.
     */
    public static final class LayoutRes2 {
        public static final int view_gold_overview_header = R.layout.view_gold_overview_header;
        public static final int dialog_seekbar = R.layout.dialog_seekbar;
        public static final int activity_material_drawer = R.layout.activity_material_drawer;
        public static final int list_item_drawer_divider = R.layout.list_item_drawer_divider;
        public static final int view_avatar = R.layout.view_avatar;
        public static final int fragment_sharing = R.layout.fragment_sharing;
        public static final int list_item_share_app = R.layout.list_item_share_app;
    }
    /**
     * Four drawable ids, of which only logo carries that name.
     */
    public static final class ResourceLogo {
        public static final int drawer_shadow = R.drawable.drawer_shadow;
        public static final int ic_settings = R.drawable.ic_settings;
        public static final int logo = R.drawable.logo;
        public static final int selectable_item_dark = R.drawable.selectable_item_dark;
    }
    /**
     * ic_feeling_1 to ic_feeling_5 each have a _multi twin, giving ten ids for five levels.
     */
    public static final class DrawableResources {
        public static final int img_purchase_rays = R.drawable.img_purchase_rays;
        public static final int img_user_female = R.drawable.img_user_female;
        public static final int img_user_male = R.drawable.img_user_male;
        public static final int ic_stat_notification = R.drawable.ic_stat_notification;
        public static final int ic_action_reload = R.drawable.ic_action_reload;
        public static final int ic_action_twitter = R.drawable.ic_action_twitter;
        public static final int ic_action_facebook = R.drawable.ic_action_facebook;
        public static final int ic_feeling_1 = R.drawable.ic_feeling_1;
        public static final int ic_feeling_1_multi = R.drawable.ic_feeling_1_multi;
        public static final int ic_feeling_2 = R.drawable.ic_feeling_2;
        public static final int ic_feeling_2_multi = R.drawable.ic_feeling_2_multi;
        public static final int ic_feeling_3 = R.drawable.ic_feeling_3;
        public static final int ic_feeling_3_multi = R.drawable.ic_feeling_3_multi;
        public static final int ic_feeling_4 = R.drawable.ic_feeling_4;
        public static final int ic_feeling_4_multi = R.drawable.ic_feeling_4_multi;
        public static final int ic_feeling_5 = R.drawable.ic_feeling_5;
        public static final int ic_feeling_5_multi = R.drawable.ic_feeling_5_multi;
    }
    /**
     * A raw resource is packaged unprocessed and read as a stream by its id.
     */
    public static final class raw {
        public static final int goldsections_metadata = R.raw.goldsections_metadata;
    }
    /**
     * A styleable array together with an index into it.
     */
    public static final class Styleables {
        public static final int[] ColoredImageView = R.styleable.ColoredImageView;
        /**
         * This is an index into the ColoredImageView array, so it is read from the TypedArray that
         * obtainStyledAttributes returns for that array, not used as a resource id.
         */
        public static final int ColoredImageView_fillColor = R.styleable.ColoredImageView_fillColor;
    }
}
