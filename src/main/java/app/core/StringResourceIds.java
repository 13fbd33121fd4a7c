/*
 * Holds named int constants in the nested CommonStringIds class. The values rise in the listed
 * order, which follows the names alphabetically. They form runs separated by gaps, so no constant
 * can be derived from another by adding an offset.
 */
package app.core;

public final class StringResourceIds {

    public static final class CommonStringIds {
        /**
         * The abc_ constants run without gaps from 2131886101 to 2131886129, one value per
         * constant, 29 in all.
         */
        public static final int abc_action_bar_home_description = 2131886101;
        public static final int abc_action_bar_up_description = 2131886102;
        public static final int abc_action_menu_overflow_description = 2131886103;
        public static final int abc_action_mode_done = 2131886104;
        public static final int abc_activity_chooser_view_see_all = 2131886105;
        public static final int abc_activitychooserview_choose_application = 2131886106;
        public static final int abc_capital_off = 2131886107;
        public static final int abc_capital_on = 2131886108;
        /**
         * The twelve abc_font_family_ entries sit consecutively from 2131886109 to 2131886120, in
         * the middle of that run.
         */
        public static final int abc_font_family_body_1_material = 2131886109;
        public static final int abc_font_family_body_2_material = 2131886110;
        public static final int abc_font_family_button_material = 2131886111;
        public static final int abc_font_family_caption_material = 2131886112;
        public static final int abc_font_family_display_1_material = 2131886113;
        public static final int abc_font_family_display_2_material = 2131886114;
        public static final int abc_font_family_display_3_material = 2131886115;
        public static final int abc_font_family_display_4_material = 2131886116;
        public static final int abc_font_family_headline_material = 2131886117;
        public static final int abc_font_family_menu_material = 2131886118;
        public static final int abc_font_family_subhead_material = 2131886119;
        public static final int abc_font_family_title_material = 2131886120;
        public static final int abc_search_hint = 2131886121;
        public static final int abc_searchview_description_clear = 2131886122;
        public static final int abc_searchview_description_query = 2131886123;
        public static final int abc_searchview_description_search = 2131886124;
        public static final int abc_searchview_description_submit = 2131886125;
        public static final int abc_searchview_description_voice = 2131886126;
        public static final int abc_shareactionprovider_share_with = 2131886127;
        public static final int abc_shareactionprovider_share_with_application = 2131886128;
        public static final int abc_toolbar_collapse_description = 2131886129;
        /**
         * cm_short follows a gap: 2131886130 through 2131886205 are not used in this class.
         */
        public static final int cm_short = 2131886206;
        /**
         * 2131886207 is skipped, then the com_ constants run without gaps to 2131886230, 23 in
         * all.
         */
        public static final int com_facebook_device_auth_instructions = 2131886208;
        public static final int com_facebook_image_download_unknown_error = 2131886209;
        public static final int com_facebook_internet_permission_error_message = 2131886210;
        public static final int com_facebook_internet_permission_error_title = 2131886211;
        public static final int com_facebook_like_button_liked = 2131886212;
        public static final int com_facebook_like_button_not_liked = 2131886213;
        public static final int com_facebook_loading = 2131886214;
        /**
         * The eight loginview entries occupy 2131886215 through 2131886222 within that run.
         */
        public static final int com_facebook_loginview_cancel_action = 2131886215;
        public static final int com_facebook_loginview_log_in_button = 2131886216;
        public static final int com_facebook_loginview_log_in_button_continue = 2131886217;
        public static final int com_facebook_loginview_log_in_button_long = 2131886218;
        public static final int com_facebook_loginview_log_out_action = 2131886219;
        public static final int com_facebook_loginview_log_out_button = 2131886220;
        public static final int com_facebook_loginview_logged_in_as = 2131886221;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131886222;
        public static final int com_facebook_send_button_text = 2131886223;
        public static final int com_facebook_share_button_text = 2131886224;
        public static final int com_facebook_smart_device_instructions = 2131886225;
        public static final int com_facebook_smart_device_instructions_or = 2131886226;
        public static final int com_facebook_smart_login_confirmation_cancel = 2131886227;
        public static final int com_facebook_smart_login_confirmation_continue_as = 2131886228;
        public static final int com_facebook_smart_login_confirmation_title = 2131886229;
        public static final int com_facebook_tooltip_default = 2131886230;
        /**
         * After a large gap, the remaining constants are spread out; only a few neighbours, such
         * as the notices and pace entries, have consecutive values.
         */
        public static final int feet_short = 2131886489;
        /**
         * hours, at 2131886631, lies far from both feet_short and kg_short.
         */
        public static final int hours = 2131886631;
        /**
         * kg_short and km_short differ by two; 2131886656 is not present.
         */
        public static final int kg_short = 2131886655;
        public static final int km_short = 2131886657;
        public static final int lb_short = 2131886660;
        /**
         * meter_short and miles_short also differ by two, and minutes comes three after
         * miles_short.
         */
        public static final int meter_short = 2131886700;
        public static final int miles_short = 2131886702;
        public static final int minutes = 2131886705;
        /**
         * notices_close, notices_default_style and notices_title take three consecutive values.
         */
        public static final int notices_close = 2131886757;
        public static final int notices_default_style = 2131886758;
        public static final int notices_title = 2131886759;
        /**
         * pace_imperial and pace_metric are adjacent, at 2131886773 and 2131886774.
         */
        public static final int pace_imperial = 2131886773;
        public static final int pace_metric = 2131886774;
        /**
         * search_menu_title and seconds are four apart.
         */
        public static final int search_menu_title = 2131886991;
        public static final int seconds = 2131886995;
        /**
         * status_bar_notification_info_overflow holds the largest value in the class, 2131887236.
         */
        public static final int status_bar_notification_info_overflow = 2131887236;
    }
}
