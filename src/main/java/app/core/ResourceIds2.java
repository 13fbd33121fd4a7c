/*
 * Maps names to fixed int identifier numbers, held as public static final fields in eight nested
 * holder classes (StringIds, MenuIds, LayoutIds, ViewIds, DrawableIds, DimenIds, ColorIds,
 * AnimIds) that callers reach by qualified name. No method reads or changes any value, so the only
 * work done at run time is each nested class's closing static block. Most fields carry their
 * number in the declaration and are compile-time constants; a minority are blank finals that get
 * theirs in that static block. Within each nested class the numbers rise in declaration order, and
 * the eight classes use ranges that do not overlap, so any number names at most one field here.
 */
package app.core;

/**
 * Acts only as an outer name for the eight nested holders. It declares no fields, methods or
 * static block of its own, so loading it sets nothing up, and each nested class below is
 * initialized on its own, at its own first qualifying use. Fields are reached as
 * ResourceIds2.StringIds.cancel, or through an import of a nested class, which is why two nested
 * classes can reuse a simple name without the compiler mixing them up.
 */
public final class ResourceIds2 {
    /**
     * Groups the identifiers whose names describe texts: labels, messages, error titles, counters
     * and format patterns. Its numbers start at 2131886101 on the first field and end at
     * 2131887403 on weight, rising strictly from each declaration to the next, including the
     * fifteen blank finals whose values sit further down in the static block. A caller holding one
     * of these numbers can therefore find at most one matching field in this class.
     */
    public static final class StringIds {
        /**
         * Opens the text range at 2131886101; the fields through abc_toolbar_collapse_description
         * take consecutive numbers up to 2131886129. As compile-time constants their values are
         * copied into every class that reads them when that class is compiled, so a reader of
         * StringIds.abc_search_hint carries 2131886121 inside its own code and keeps it even if
         * this declaration changes, until the reader itself is recompiled.
         */
        public static final int abc_action_bar_home_description = 2131886101;
        public static final int abc_action_bar_up_description = 2131886102;
        public static final int abc_action_menu_overflow_description = 2131886103;
        public static final int abc_action_mode_done = 2131886104;
        public static final int abc_activity_chooser_view_see_all = 2131886105;
        public static final int abc_activitychooserview_choose_application = 2131886106;
        public static final int abc_capital_off = 2131886107;
        public static final int abc_capital_on = 2131886108;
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
         * The consecutive run breaks here: 2131886129 above jumps to 2131886139, and the following
         * fields land on 2131886155, 2131886157, 2131886162 and 2131886167. Numbers in those gaps
         * belong to no field in this file, so no identifier can be derived by adding an offset to
         * a neighbor; each one has to be read from its own field.
         */
        public static final int add_all = 2131886139;
        public static final int app_name = 2131886155;
        public static final int appbar_scrolling_view_behavior = 2131886157;
        public static final int bottom_sheet_behavior = 2131886162;
        public static final int cancel = 2131886167;
        /**
         * These three share a prefix and take the adjacent numbers 2131886172 to 2131886174, after
         * which character_counter_pattern jumps to 2131886201, a gap of twenty-six numbers that no
         * field here fills.
         */
        public static final int cast_notification_connected_message = 2131886172;
        public static final int cast_notification_connecting_message = 2131886173;
        public static final int cast_notification_disconnect = 2131886174;
        public static final int character_counter_pattern = 2131886201;
        public static final int cm_short = 2131886206;
        public static final int com_facebook_device_auth_instructions = 2131886208;
        public static final int com_facebook_image_download_unknown_error = 2131886209;
        public static final int com_facebook_internet_permission_error_message = 2131886210;
        public static final int com_facebook_internet_permission_error_title = 2131886211;
        public static final int com_facebook_like_button_liked = 2131886212;
        public static final int com_facebook_like_button_not_liked = 2131886213;
        public static final int com_facebook_loading = 2131886214;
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
        public static final int common_google_play_services_enable_button = 2131886232;
        public static final int common_google_play_services_enable_text = 2131886233;
        public static final int common_google_play_services_enable_title = 2131886234;
        public static final int common_google_play_services_install_button = 2131886235;
        public static final int common_google_play_services_install_text = 2131886236;
        public static final int common_google_play_services_install_title = 2131886237;
        public static final int common_google_play_services_notification_ticker = 2131886238;
        public static final int common_google_play_services_unknown_issue = 2131886239;
        public static final int common_google_play_services_unsupported_text = 2131886240;
        public static final int common_google_play_services_update_button = 2131886241;
        public static final int common_google_play_services_update_text = 2131886242;
        public static final int common_google_play_services_update_title = 2131886243;
        public static final int common_google_play_services_updating_text = 2131886244;
        public static final int common_google_play_services_wear_update_text = 2131886245;
        public static final int common_open_on_phone = 2131886246;
        public static final int common_signin_button_text = 2131886247;
        public static final int common_signin_button_text_long = 2131886248;
        /**
         * First of the blank finals: declared without a value and assigned exactly once in the
         * static block at the end of StringIds. Having no initializer, it is not a constant
         * variable, so readers fetch it at run time instead of copying 2131886254 in, and it
         * cannot serve as a switch case label or an annotation element value, both of which the
         * language limits to constant expressions. Every field in this file declared the same way
         * shares these limits.
         */
        public static final int connect_contacts_friends;
        /**
         * Receives 2131886255, one past connect_contacts_friends, while the next blank final,
         * contacts, receives 2131886257, so 2131886256 names nothing in this class. Deleting this
         * declaration while keeping its assignment, or keeping the declaration and deleting the
         * assignment, fails to compile, since a blank static final must be definitely assigned
         * exactly once by a static initializer of its own class.
         */
        public static final int connect_facebook_friends;
        public static final int contacts;
        public static final int contacts_get_permission_message;
        public static final int contacts_get_permission_title;
        /**
         * Returns to declared constants at 2131886347. The five blank finals just above get
         * 2131886254 through 2131886259 from the static block, which places them between
         * common_signin_button_text_long at 2131886248 and this field, so the rising order of
         * numbers holds even though those values are written further down.
         */
        public static final int dialog_friend_suggestions_description = 2131886347;
        public static final int dialog_friend_suggestions_header = 2131886348;
        public static final int dialog_friend_suggestions_title = 2131886349;
        public static final int dialog_login_friends_description = 2131886350;
        /**
         * Assigned 2131886370 in the static block, between dialog_login_friends_description at
         * 2131886350 and the next blank final, facebook, at 2131886463. Its neighbors on both
         * sides being far apart in value shows that adjacency in the source does not mean
         * adjacency in number.
         */
        public static final int dialog_permission_show_permission_overview;
        /**
         * Shares its simple name with ColorIds.facebook, which holds 2131099816; this one is
         * assigned 2131886463. Qualified references never clash, but a file that statically
         * imports all members of both StringIds and ColorIds makes the bare name facebook
         * ambiguous, and any use of it there fails to compile.
         */
        public static final int facebook;
        /**
         * These two declared constants, 2131886464 and 2131886465, directly follow the blank final
         * facebook at 2131886463, so the delayed field and its constant neighbors form one
         * unbroken run of numbers.
         */
        public static final int facebook_error_connect = 2131886464;
        public static final int facebook_error_retrieving_friends = 2131886465;
        public static final int fcm_fallback_notification_channel_label = 2131886474;
        public static final int find_friends_from_facebook = 2131886492;
        /**
         * Assigned 2131886493 in the static block, exactly between find_friends_from_facebook at
         * 2131886492 and find_more_people_using_dradatro at 2131886494. A declared constant and a
         * delayed field can therefore sit on consecutive numbers; what separates them is only
         * whether readers copy the value at compile time.
         */
        public static final int find_more_friends;
        public static final int find_more_people_using_dradatro = 2131886494;
        /**
         * Starts the run 2131886537 to 2131886543 in which constants and blank finals alternate:
         * friend_request_sent (2131886538), friend_requests (2131886539) and friends_count
         * (2131886542) get their values from the static block, the rest here. The run then skips
         * 2131886544 before friends_request_failed at 2131886545.
         */
        public static final int friend = 2131886537;
        public static final int friend_request_sent;
        public static final int friend_requests;
        public static final int friend_requests_older_ones = 2131886540;
        public static final int friends = 2131886541;
        /**
         * Reading this field, like any blank final in StringIds, initializes StringIds first if
         * that has not yet happened; the static block then stores all fifteen delayed values
         * before the read returns 2131886542. Reading a constant such as friends_in_common
         * triggers no initialization, because its value is already in the reader's code.
         */
        public static final int friends_count;
        public static final int friends_in_common = 2131886543;
        public static final int friends_request_failed = 2131886545;
        public static final int friends_request_success = 2131886546;
        public static final int friends_retry = 2131886547;
        public static final int friends_user_profile_cell_text = 2131886548;
        public static final int friendship_accept = 2131886549;
        public static final int friendship_decline = 2131886550;
        /**
         * Takes 2131886559, far from fcm_fallback_notification_channel_label at 2131886474 despite
         * the similar name; the two are separate fields with separate numbers, and nothing in this
         * class links one to the other.
         */
        public static final int gcm_fallback_notification_channel_label = 2131886559;
        public static final int gender_picker_female = 2131886561;
        public static final int gender_picker_male = 2131886562;
        /**
         * Same simple name as ViewIds.height, which holds 2131362329, while this one holds
         * 2131886629. Both are plain int, so a reference that resolves through the wrong nested
         * class still compiles and quietly yields the other class's number; only the qualifier or
         * import decides which is meant.
         */
        public static final int height = 2131886629;
        public static final int kg_short = 2131886655;
        public static final int lb_short = 2131886660;
        /**
         * no_connection gets 2131886744 and no_results 2131886751 from the static block, placing
         * them between lb_short at 2131886660 and not_sure at 2131886756. The six numbers between
         * them are unused in this file.
         */
        public static final int no_connection;
        public static final int no_results;
        public static final int not_sure = 2131886756;
        public static final int notices_close = 2131886757;
        public static final int notices_default_style = 2131886758;
        public static final int notices_title = 2131886759;
        public static final int password_toggle_content_description = 2131886790;
        public static final int path_password_eye = 2131886792;
        public static final int path_password_eye_mask_strike_through = 2131886793;
        public static final int path_password_eye_mask_visible = 2131886794;
        public static final int path_password_strike_through = 2131886795;
        public static final int picker_dialog_set_value_cta = 2131886807;
        /**
         * s1 through s7 hold the consecutive numbers 2131886981 to 2131886987, in declaration
         * order. After s7 the next field, search, jumps to 2131886990, leaving 2131886988 and
         * 2131886989 unassigned here.
         */
        public static final int s1 = 2131886981;
        public static final int s2 = 2131886982;
        public static final int s3 = 2131886983;
        public static final int s4 = 2131886984;
        public static final int s5 = 2131886985;
        public static final int s6 = 2131886986;
        public static final int s7 = 2131886987;
        /**
         * search, search_menu_title, search_dradatro_users and searching take 2131886990 to
         * 2131886993. The names are not in alphabetical order at this point, yet the numbers still
         * rise as declared, so declaration order, not name order, is what follows numeric order in
         * this class.
         */
        public static final int search = 2131886990;
        public static final int search_menu_title = 2131886991;
        public static final int search_dradatro_users = 2131886992;
        public static final int searching = 2131886993;
        /**
         * Six consecutive numbers, 2131887044 to 2131887049, cover the unit system texts, after a
         * jump of fifty-one from searching at 2131886993. The imperial and metric groups are
         * neighbors in number only because they are neighbors in the declarations.
         */
        public static final int settings_unit_system_imperial = 2131887044;
        public static final int settings_unit_system_imperial_ft = 2131887045;
        public static final int settings_unit_system_imperial_lb = 2131887046;
        public static final int settings_unit_system_metric = 2131887047;
        public static final int settings_unit_system_metric_cm = 2131887048;
        public static final int settings_unit_system_metric_kg = 2131887049;
        public static final int show_more = 2131887074;
        /**
         * Takes 2131887236. The next two fields, unknown_error (2131887372) and
         * users_you_might_know (2131887387), are blank finals, and the declared constants only
         * resume at web_view_error_no_network_action_retry with 2131887398.
         */
        public static final int status_bar_notification_info_overflow = 2131887236;
        public static final int unknown_error;
        public static final int users_you_might_know;
        public static final int web_view_error_no_network_action_retry = 2131887398;
        public static final int web_view_error_no_network_message = 2131887399;
        public static final int web_view_error_no_network_title = 2131887400;
        public static final int web_view_error_other_message = 2131887401;
        public static final int web_view_error_other_title = 2131887402;
        /**
         * Holds 2131887403, the top of StringIds and the largest number in the whole file. Even
         * this value stays below Integer.MAX_VALUE (2147483647), so every identifier here is a
         * positive int and no field wraps into negative values.
         */
        public static final int weight = 2131887403;

        static {
            // Runs once, when StringIds is initialized; the language triggers that on the first
            // read of one of the fifteen blank finals or on an explicit load such as
            // Class.forName, not on reads of the declared constants. Until these lines run each
            // delayed field holds the default 0, but nothing in StringIds reads them earlier, so
            // outside code only sees the assigned numbers after initialization completes.
            connect_contacts_friends = 2131886254;
            connect_facebook_friends = 2131886255;
            contacts = 2131886257;
            contacts_get_permission_message = 2131886258;
            // Closes the group of five consecutive contact-related assignments: 2131886254,
            // 2131886255, then 2131886257 to 2131886259. Each line stores a literal and none reads
            // another field, so the order of lines in this block has no effect on the values.
            contacts_get_permission_title = 2131886259;
            dialog_permission_show_permission_overview = 2131886370;
            facebook = 2131886463;
            find_more_friends = 2131886493;
            // These two fill 2131886538 and 2131886539, the slots between friend (2131886537) and
            // friend_requests_older_ones (2131886540) in the declarations above. Assigning either
            // name a second time here, or leaving one out, is rejected by the compiler for a blank
            // final.
            friend_request_sent = 2131886538;
            friend_requests = 2131886539;
            friends_count = 2131886542;
            no_connection = 2131886744;
            no_results = 2131886751;
            // unknown_error gets 2131887372, between status_bar_notification_info_overflow
            // (2131887236) and web_view_error_no_network_action_retry (2131887398). Moving this
            // literal into the declaration instead would turn the field into a compile-time
            // constant, letting it label a switch case but also letting callers copy the number at
            // their own compile time.
            unknown_error = 2131887372;
            users_you_might_know = 2131887387;
        }
    }

    /**
     * Holds three identifiers, all blank finals, so MenuIds contains no compile-time constants at
     * all: every read goes through the field at run time, and the first one initializes the class.
     * Its numbers, 2131623939, 2131623940 and 2131623945, fall between the top of LayoutIds
     * (2131558719) and the bottom of StringIds (2131886101).
     */
    public static final class MenuIds {
        public static final int fragment_friend_find;
        public static final int fragment_friend_overview;
        /**
         * Unrelated to ViewIds.menu_friend_suggestions_search (2131362453) apart from the shared
         * wording; the two live in different ranges. Both are plain int, so passing one where the
         * other is expected still compiles, and only the number at run time differs.
         */
        public static final int menu_friend_suggestions;

        static {
            // Gives fragment_friend_find and fragment_friend_overview the adjacent numbers
            // 2131623939 and 2131623940, then menu_friend_suggestions 2131623945, leaving
            // 2131623941 to 2131623944 unused in this file. As the only code in MenuIds, this
            // block is all that initialization does for the class.
            fragment_friend_find = 2131623939;
            fragment_friend_overview = 2131623940;
            menu_friend_suggestions = 2131623945;
        }
    }

    /**
     * Groups identifiers whose names describe screen and list item layouts, numbered from
     * 2131558400 to 2131558719 and rising in declaration order. Fourteen of them, all with friend
     * in the name, are blank finals set in the closing static block; fragment_friend_request,
     * though it also mentions friend, is an ordinary compile-time constant.
     */
    public static final class LayoutIds {
        /**
         * The abc_ prefixed fields run without a gap from 2131558400 to 2131558426, one number per
         * declaration, twenty-seven in all. After abc_tooltip the numbers jump to the blank final
         * activity_dialog_friend_fragment at 2131558435.
         */
        public static final int abc_action_bar_title_item = 2131558400;
        public static final int abc_action_bar_up_container = 2131558401;
        public static final int abc_action_menu_item_layout = 2131558402;
        public static final int abc_action_menu_layout = 2131558403;
        public static final int abc_action_mode_bar = 2131558404;
        public static final int abc_action_mode_close_item_material = 2131558405;
        public static final int abc_activity_chooser_view = 2131558406;
        public static final int abc_activity_chooser_view_list_item = 2131558407;
        public static final int abc_alert_dialog_button_bar_material = 2131558408;
        public static final int abc_alert_dialog_material = 2131558409;
        public static final int abc_alert_dialog_title_material = 2131558410;
        public static final int abc_dialog_title_material = 2131558411;
        public static final int abc_expanded_menu_layout = 2131558412;
        public static final int abc_list_menu_item_checkbox = 2131558413;
        public static final int abc_list_menu_item_icon = 2131558414;
        public static final int abc_list_menu_item_layout = 2131558415;
        public static final int abc_list_menu_item_radio = 2131558416;
        public static final int abc_popup_menu_header_item_layout = 2131558417;
        public static final int abc_popup_menu_item_layout = 2131558418;
        public static final int abc_screen_content_include = 2131558419;
        public static final int abc_screen_simple = 2131558420;
        public static final int abc_screen_simple_overlay_action_mode = 2131558421;
        public static final int abc_screen_toolbar = 2131558422;
        public static final int abc_search_dropdown_item_icons_2line = 2131558423;
        public static final int abc_search_view = 2131558424;
        public static final int abc_select_dialog_material = 2131558425;
        public static final int abc_tooltip = 2131558426;
        /**
         * Three blank finals: activity_dialog_friend_fragment receives 2131558435,
         * activity_friend_fragment 2131558442 and activity_friend_overview 2131558443. The
         * declared constants continue with activity_translucent_statusbar at 2131558465, so these
         * three sit in the gap between 2131558426 and 2131558465.
         */
        public static final int activity_dialog_friend_fragment;
        public static final int activity_friend_fragment;
        public static final int activity_friend_overview;
        public static final int activity_translucent_statusbar = 2131558465;
        public static final int activity_web_view = 2131558469;
        public static final int activity_webview_redirect = 2131558470;
        public static final int browser_actions_context_menu_page = 2131558474;
        public static final int browser_actions_context_menu_row = 2131558475;
        /**
         * Four com_facebook_ prefixed layouts take 2131558477 to 2131558480 in a row, directly
         * before the design_ prefixed run that starts at 2131558481.
         */
        public static final int com_facebook_activity_layout = 2131558477;
        public static final int com_facebook_device_auth_dialog_fragment = 2131558478;
        public static final int com_facebook_login_fragment = 2131558479;
        public static final int com_facebook_smart_device_dialog_fragment = 2131558480;
        public static final int design_bottom_navigation_item = 2131558481;
        public static final int design_bottom_sheet_dialog = 2131558482;
        public static final int design_layout_snackbar = 2131558483;
        public static final int design_layout_snackbar_include = 2131558484;
        public static final int design_layout_tab_icon = 2131558485;
        public static final int design_layout_tab_text = 2131558486;
        /**
         * Same simple name as ViewIds.design_menu_item_action_area, which holds 2131362018; this
         * layout field is 2131558487. A static import of both classes' members would make the bare
         * name ambiguous at every use, so qualified access keeps the two apart.
         */
        public static final int design_menu_item_action_area = 2131558487;
        public static final int design_navigation_item = 2131558488;
        public static final int design_navigation_item_header = 2131558489;
        public static final int design_navigation_item_separator = 2131558490;
        public static final int design_navigation_item_subheader = 2131558491;
        public static final int design_navigation_menu = 2131558492;
        public static final int design_navigation_menu_item = 2131558493;
        public static final int design_text_input_password_icon = 2131558494;
        /**
         * The four dialog layouts here take 2131558497, 2131558498, 2131558500 and 2131558502; the
         * skipped 2131558499 and 2131558501 are not held by any field in this file.
         */
        public static final int dialog_height_imperial = 2131558497;
        public static final int dialog_height_metric = 2131558498;
        public static final int dialog_simple_date_picker = 2131558500;
        public static final int dialog_weight = 2131558502;
        /**
         * Blank final assigned 2131558514. The next declared constant, fragment_friend_request at
         * 2131558526, lies twelve numbers higher, with the blank final fragment_find_friends at
         * 2131558525 just below it.
         */
        public static final int fragment_dialog_friend_suggestions;
        public static final int fragment_find_friends;
        /**
         * A declared constant, 2131558526, between the blank finals fragment_find_friends
         * (2131558525) and fragment_friend_suggestions (2131558527). Turning this into a
         * static-block assignment, or the reverse for its neighbors, keeps each number but changes
         * whether readers copy it at compile time and whether it may label a switch case.
         */
        public static final int fragment_friend_request = 2131558526;
        public static final int fragment_friend_suggestions;
        public static final int fragment_web_view = 2131558570;
        public static final int include_toolbar = 2131558581;
        public static final int include_toolbar_binding = 2131558582;
        public static final int list_item_bullet = 2131558591;
        /**
         * Eight consecutive blank finals, list_item_friend through list_item_friends_connect,
         * receive 2131558596 to 2131558603 from the static block. The declared constants resume at
         * list_item_icon with 2131558606, after list_item_bullet at 2131558591 on the other side.
         */
        public static final int list_item_friend;
        public static final int list_item_friend_divider;
        public static final int list_item_friend_find_more;
        public static final int list_item_friend_loading;
        public static final int list_item_friend_offer;
        public static final int list_item_friend_section;
        public static final int list_item_friend_suggestions;
        public static final int list_item_friends_connect;
        public static final int list_item_icon = 2131558606;
        public static final int list_item_numeric = 2131558610;
        public static final int list_item_search_history = 2131558615;
        public static final int list_item_sliding_card = 2131558617;
        /**
         * The notification_ prefixed layouts take fifteen consecutive numbers, 2131558633 to
         * 2131558647, and number_picker continues the run at 2131558648.
         */
        public static final int notification_action = 2131558633;
        public static final int notification_action_tombstone = 2131558634;
        public static final int notification_media_action = 2131558635;
        public static final int notification_media_cancel_action = 2131558636;
        public static final int notification_template_big_media = 2131558637;
        public static final int notification_template_big_media_custom = 2131558638;
        public static final int notification_template_big_media_narrow = 2131558639;
        public static final int notification_template_big_media_narrow_custom = 2131558640;
        public static final int notification_template_custom_big = 2131558641;
        public static final int notification_template_icon_group = 2131558642;
        public static final int notification_template_lines_media = 2131558643;
        public static final int notification_template_media = 2131558644;
        public static final int notification_template_media_custom = 2131558645;
        public static final int notification_template_part_chronometer = 2131558646;
        public static final int notification_template_part_time = 2131558647;
        public static final int number_picker = 2131558648;
        public static final int select_dialog_item_material = 2131558684;
        public static final int select_dialog_multichoice_material = 2131558685;
        public static final int select_dialog_singlechoice_material = 2131558686;
        public static final int support_simple_spinner_dropdown_item = 2131558693;
        public static final int time_picker = 2131558694;
        /**
         * The view_ prefixed layouts climb from 2131558697 to 2131558719 with gaps, for example
         * 2131558697 then 2131558701, and 2131558709 then 2131558714; no field here fills the
         * skipped numbers.
         */
        public static final int view_bar_chart_month_item = 2131558697;
        public static final int view_chart_legend_item = 2131558701;
        public static final int view_compact_view_header = 2131558702;
        public static final int view_donut_chart = 2131558703;
        public static final int view_empty_state = 2131558704;
        public static final int view_gender_picker = 2131558705;
        public static final int view_header = 2131558709;
        public static final int view_promotion_compact = 2131558714;
        public static final int view_round_progress_indicator = 2131558716;
        public static final int view_sliding_cards = 2131558717;
        public static final int view_value_picker = 2131558718;
        /**
         * Holds 2131558719, the top of LayoutIds, still below MenuIds' lowest value 2131623939,
         * which keeps the two ranges apart.
         */
        public static final int view_value_slider = 2131558719;

        static {
            // Runs when LayoutIds is first initialized and stores all fourteen delayed layout
            // numbers. Nothing in LayoutIds reads these fields, so the lines may be reordered
            // freely; each name must still appear here exactly once or the class does not compile.
            activity_dialog_friend_fragment = 2131558435;
            activity_friend_fragment = 2131558442;
            activity_friend_overview = 2131558443;
            fragment_dialog_friend_suggestions = 2131558514;
            fragment_find_friends = 2131558525;
            fragment_friend_suggestions = 2131558527;
            // list_item_friend through list_item_friends_connect receive 2131558596 to 2131558603
            // one after another, matching their order in the declarations above.
            list_item_friend = 2131558596;
            list_item_friend_divider = 2131558597;
            list_item_friend_find_more = 2131558598;
            list_item_friend_loading = 2131558599;
            list_item_friend_offer = 2131558600;
            list_item_friend_section = 2131558601;
            list_item_friend_suggestions = 2131558602;
            list_item_friends_connect = 2131558603;
        }
    }

    /**
     * Groups identifiers whose names cover individual views, tags and option-like words such as
     * ALT, center or wrap_content, numbered from 2131361792 to 2131362935 and rising in
     * declaration order. It carries the largest static block in the file, thirty-six blank finals,
     * almost all with friend, item or search-related names.
     */
    public static final class ViewIds {
        /**
         * Despite their upper-case names these are ordinary int fields like the rest. The numbers
         * climb with gaps: 2131361792 to 2131361794, then 2131361797, 2131361799 and 2131361800,
         * and no field in this file fills 2131361795, 2131361796 or 2131361798.
         */
        public static final int ALT = 2131361792;
        public static final int CTRL = 2131361793;
        public static final int FUNCTION = 2131361794;
        public static final int META = 2131361797;
        public static final int SHIFT = 2131361799;
        public static final int SYM = 2131361800;
        /**
         * action0 through action_mode_close_button take seventeen consecutive numbers, 2131361804
         * to 2131361820, before action_text jumps to 2131361823.
         */
        public static final int action0 = 2131361804;
        public static final int action_bar = 2131361805;
        public static final int action_bar_activity_content = 2131361806;
        public static final int action_bar_container = 2131361807;
        public static final int action_bar_root = 2131361808;
        public static final int action_bar_spinner = 2131361809;
        public static final int action_bar_subtitle = 2131361810;
        public static final int action_bar_title = 2131361811;
        public static final int action_container = 2131361812;
        public static final int action_context_bar = 2131361813;
        public static final int action_divider = 2131361814;
        public static final int action_image = 2131361815;
        public static final int action_menu_divider = 2131361816;
        public static final int action_menu_presenter = 2131361817;
        public static final int action_mode_bar = 2131361818;
        public static final int action_mode_bar_stub = 2131361819;
        public static final int action_mode_close_button = 2131361820;
        public static final int action_text = 2131361823;
        public static final int actions = 2131361825;
        public static final int activity_chooser_view_content = 2131361835;
        /**
         * The two blank finals here receive 2131361838 and 2131361839, between
         * activity_chooser_view_content at 2131361835 and activity_webview_content at 2131361897.
         */
        public static final int activity_friend_dialog_fragment_content;
        public static final int activity_friend_fragment_content;
        public static final int activity_webview_content = 2131361897;
        public static final int add = 2131361915;
        public static final int adjust_height = 2131361916;
        public static final int adjust_width = 2131361917;
        public static final int alertTitle = 2131361918;
        public static final int all = 2131361921;
        public static final int always = 2131361922;
        public static final int amPm = 2131361923;
        public static final int async = 2131361925;
        public static final int auto = 2131361926;
        public static final int basic = 2131361932;
        public static final int beginning = 2131361933;
        public static final int big = 2131361934;
        public static final int blocking = 2131361936;
        public static final int bottom = 2131361937;
        public static final int bottomLeft = 2131361939;
        public static final int bottomRight = 2131361940;
        public static final int box_count = 2131361942;
        public static final int browser_actions_header_text = 2131361943;
        public static final int browser_actions_menu_item_icon = 2131361944;
        public static final int browser_actions_menu_item_text = 2131361945;
        public static final int browser_actions_menu_items = 2131361946;
        public static final int browser_actions_menu_view = 2131361947;
        public static final int button = 2131361949;
        public static final int buttonPanel = 2131361950;
        public static final int button_container = 2131361953;
        public static final int buttons = 2131361955;
        public static final int calligraphy_tag_id = 2131361956;
        public static final int cancel_action = 2131361957;
        public static final int cancel_button = 2131361958;
        public static final int cast_notification_id = 2131361959;
        public static final int center = 2131361961;
        public static final int centerBottom = 2131361962;
        public static final int centerLeft = 2131361965;
        public static final int centerRight = 2131361966;
        public static final int centerTop = 2131361967;
        public static final int center_horizontal = 2131361968;
        public static final int center_vertical = 2131361969;
        public static final int chains = 2131361970;
        public static final int checkbox = 2131361971;
        public static final int chronometer = 2131361972;
        public static final int circle = 2131361973;
        public static final int clip_horizontal = 2131361974;
        public static final int clip_vertical = 2131361975;
        public static final int collapseActionView = 2131361976;
        /**
         * Same simple name as StringIds.com_facebook_device_auth_instructions (2131886208); this
         * one holds 2131361977. Code that imports both nested classes must qualify the name, or
         * the compiler reports the bare use as ambiguous.
         */
        public static final int com_facebook_device_auth_instructions = 2131361977;
        public static final int com_facebook_fragment_container = 2131361978;
        public static final int com_facebook_smart_instructions_0 = 2131361979;
        public static final int com_facebook_smart_instructions_or = 2131361980;
        public static final int confirmation_code = 2131361981;
        public static final int container = 2131361983;
        public static final int contentPanel = 2131361985;
        public static final int coordinator = 2131361988;
        public static final int cta = 2131361993;
        public static final int cta_button = 2131361994;
        public static final int custom = 2131361995;
        public static final int customPanel = 2131361996;
        public static final int dark = 2131362009;
        public static final int dataBinding = 2131362010;
        public static final int decor_content_parent = 2131362011;
        public static final int default_activity_button = 2131362012;
        public static final int description = 2131362014;
        public static final int descriptionButtonView = 2131362015;
        public static final int descriptionTextView = 2131362016;
        public static final int design_bottom_sheet = 2131362017;
        public static final int design_menu_item_action_area = 2131362018;
        public static final int design_menu_item_action_area_stub = 2131362019;
        public static final int design_menu_item_text = 2131362020;
        public static final int design_navigation_view = 2131362021;
        public static final int dialog_height_imperial_picker_feet = 2131362026;
        public static final int dialog_height_imperial_picker_inches = 2131362027;
        public static final int dialog_height_metric_picker_cm = 2131362028;
        public static final int dialog_simple_date_picker_picker = 2131362032;
        public static final int dialog_weight_comma_seperator = 2131362036;
        public static final int dialog_weight_picker_left = 2131362037;
        public static final int dialog_weight_picker_right = 2131362038;
        public static final int dialog_weight_unit = 2131362039;
        public static final int disableHome = 2131362042;
        public static final int divider = 2131362044;
        public static final int divider_view = 2131362045;
        public static final int downloading = 2131362049;
        public static final int dynamicColor = 2131362054;
        public static final int edit_query = 2131362055;
        public static final int email = 2131362056;
        public static final int end = 2131362058;
        public static final int end_padder = 2131362059;
        public static final int enterAlways = 2131362060;
        public static final int enterAlwaysCollapsed = 2131362061;
        public static final int error_icon = 2131362062;
        public static final int error_text_view = 2131362063;
        public static final int exitUntilCollapsed = 2131362064;
        public static final int expand_activities_button = 2131362065;
        public static final int expanded_menu = 2131362066;
        public static final int female_caption = 2131362069;
        public static final int female_container = 2131362070;
        public static final int female_icon = 2131362071;
        public static final int fill = 2131362073;
        public static final int fill_horizontal = 2131362074;
        public static final int fill_vertical = 2131362075;
        /**
         * Five blank finals, findFriendsError through findFriendsToolbar, take the consecutive
         * numbers 2131362076 to 2131362080 from the static block. They sit between fill_vertical
         * at 2131362075 and fixed at 2131362089.
         */
        public static final int findFriendsError;
        public static final int findFriendsInput;
        public static final int findFriendsList;
        public static final int findFriendsProgress;
        public static final int findFriendsToolbar;
        public static final int fixed = 2131362089;
        public static final int flat = 2131362092;
        public static final int forever = 2131362096;
        /**
         * fragment_dialog_suggestion_add_all_button is 2131362111, the blank final
         * fragment_friend_find_clear is 2131362114 and fragment_friend_overview_search is
         * 2131362115, leaving 2131362112 and 2131362113 unused in this file.
         */
        public static final int fragment_dialog_suggestion_add_all_button = 2131362111;
        public static final int fragment_friend_find_clear;
        public static final int fragment_friend_overview_search = 2131362115;
        /**
         * The fragment_web_view_ fields take 2131362249 to 2131362254 in a row, a jump of one
         * hundred thirty-four from fragment_friend_overview_search at 2131362115.
         */
        public static final int fragment_web_view_empty_state = 2131362249;
        public static final int fragment_web_view_loading_description = 2131362250;
        public static final int fragment_web_view_progress_container = 2131362251;
        public static final int fragment_web_view_progress_no_value = 2131362252;
        public static final int fragment_web_view_pull_to_refresh = 2131362253;
        public static final int fragment_web_view_web_view = 2131362254;
        /**
         * Thirteen blank finals, friendOverViewRefresh through friendSuggestionsToolbar, take the
         * unbroken run 2131362300 to 2131362312. ghost_view follows at 2131362315 as the next
         * declared constant.
         */
        public static final int friendOverViewRefresh;
        public static final int friendOverviewList;
        public static final int friendOverviewToolbar;
        public static final int friendSuggestionsDialogHeader;
        public static final int friendSuggestionsDialogHeaderTitlebar;
        public static final int friendSuggestionsDialogList;
        public static final int friendSuggestionsDialogProgress;
        public static final int friendSuggestionsDialogRoot;
        public static final int friendSuggestionsDialogShadow;
        public static final int friendSuggestionsList;
        public static final int friendSuggestionsProgress;
        public static final int friendSuggestionsRoot;
        public static final int friendSuggestionsToolbar;
        /**
         * Resumes the declared constants at 2131362315 after the thirteen delayed friend fields;
         * 2131362313 and 2131362314 are unused between them.
         */
        public static final int ghost_view = 2131362315;
        public static final int gradient = 2131362317;
        public static final int headingView = 2131362327;
        public static final int headline = 2131362328;
        /**
         * Same simple name as StringIds.height (2131886629); this view field is 2131362329. The
         * type is plain int in both, so confusing the two compiles without complaint and only
         * shows as a different number at run time.
         */
        public static final int height = 2131362329;
        public static final int home = 2131362331;
        public static final int homeAsUp = 2131362332;
        public static final int horizontal = 2131362333;
        public static final int hour = 2131362335;
        public static final int icon = 2131362336;
        public static final int icon_group = 2131362339;
        public static final int icon_only = 2131362340;
        public static final int ifRoom = 2131362341;
        public static final int image = 2131362342;
        public static final int included_toolbar = 2131362352;
        public static final int info = 2131362353;
        public static final int inline = 2131362354;
        public static final int italic = 2131362355;
        /**
         * Eleven blank finals, itemConnectIcon through itemSectionLabel, receive 2131362356 to
         * 2131362366 in a row, between italic at 2131362355 and
         * item_touch_helper_previous_elevation at 2131362372.
         */
        public static final int itemConnectIcon;
        public static final int itemConnectSubtext;
        public static final int itemConnectText;
        public static final int itemFriendAccept;
        public static final int itemFriendAction;
        public static final int itemFriendAvatar;
        public static final int itemFriendDecline;
        public static final int itemFriendLabel;
        public static final int itemFriendName;
        public static final int itemSectionCTA;
        public static final int itemSectionLabel;
        public static final int item_touch_helper_previous_elevation = 2131362372;
        public static final int largeLabel = 2131362374;
        public static final int left = 2131362379;
        public static final int light = 2131362381;
        public static final int line1 = 2131362383;
        public static final int line3 = 2131362384;
        public static final int listMode = 2131362386;
        public static final int list_cards = 2131362387;
        public static final int list_item = 2131362388;
        /**
         * Blank final assigned 2131362397, between list_item at 2131362388 and mainMessage at
         * 2131362440.
         */
        public static final int list_item_find_friends_facebook;
        public static final int mainMessage = 2131362440;
        public static final int male_caption = 2131362441;
        public static final int male_container = 2131362442;
        public static final int male_icon = 2131362443;
        public static final int masked = 2131362444;
        public static final int media_actions = 2131362445;
        public static final int medium = 2131362447;
        /**
         * Blank final assigned 2131362453, between medium at 2131362447 and message at 2131362480;
         * unrelated in number to MenuIds.menu_friend_suggestions (2131623945).
         */
        public static final int menu_friend_suggestions_search;
        public static final int message = 2131362480;
        public static final int middle = 2131362481;
        public static final int mini = 2131362482;
        public static final int minute = 2131362483;
        public static final int month = 2131362485;
        public static final int multiColorSegmented = 2131362511;
        public static final int multiply = 2131362512;
        public static final int navigation_header_container = 2131362513;
        public static final int never = 2131362514;
        public static final int none = 2131362540;
        public static final int normal = 2131362541;
        public static final int notification_background = 2131362542;
        public static final int notification_main_column = 2131362546;
        public static final int notification_main_column_container = 2131362547;
        public static final int np__decrement = 2131362550;
        public static final int np__increment = 2131362551;
        public static final int np__numberpicker_input = 2131362552;
        public static final int onAttachStateChangeListener = 2131362553;
        public static final int onDateChanged = 2131362554;
        public static final int open_graph = 2131362555;
        public static final int packed = 2131362556;
        public static final int page = 2131362557;
        public static final int parallax = 2131362558;
        public static final int parent = 2131362559;
        public static final int parentPanel = 2131362560;
        public static final int parent_matrix = 2131362561;
        public static final int pin = 2131362573;
        public static final int playback = 2131362575;
        public static final int pressed = 2131362614;
        /**
         * Same simple name as ColorIds.primary, which is a blank final holding 2131099894; this
         * one is a declared constant, 2131362616. So ViewIds.primary can label a switch case while
         * ColorIds.primary cannot, even though the names match.
         */
        public static final int primary = 2131362616;
        public static final int progress = 2131362618;
        public static final int progress_bar = 2131362619;
        public static final int progress_circular = 2131362620;
        public static final int progress_horizontal = 2131362621;
        public static final int promotion_cv_primary_button = 2131362622;
        public static final int promotion_cv_secondary_button = 2131362623;
        public static final int query_textview = 2131362624;
        public static final int radio = 2131362625;
        public static final int raised = 2131362626;
        public static final int right = 2131362638;
        public static final int right_icon = 2131362640;
        public static final int right_side = 2131362641;
        /**
         * Blank final assigned 2131362652, between right_side at 2131362641 and save_image_matrix
         * at 2131362659.
         */
        public static final int root;
        public static final int save_image_matrix = 2131362659;
        public static final int save_non_transition_alpha = 2131362660;
        public static final int save_scale_type = 2131362661;
        public static final int screen = 2131362662;
        public static final int scroll = 2131362663;
        public static final int scrollIndicatorDown = 2131362664;
        public static final int scrollIndicatorUp = 2131362665;
        public static final int scrollView = 2131362666;
        public static final int scrollable = 2131362669;
        /**
         * Blank final assigned 2131362671, between scrollable at 2131362669 and search_badge at
         * 2131362672. By name it is declared ahead of the search_ group, and its number matches
         * that place rather than the alphabetical one.
         */
        public static final int searchHistoryList;
        public static final int search_badge = 2131362672;
        public static final int search_bar = 2131362673;
        public static final int search_button = 2131362674;
        public static final int search_close_btn = 2131362676;
        public static final int search_edit_frame = 2131362677;
        public static final int search_go_btn = 2131362679;
        public static final int search_mag_icon = 2131362682;
        public static final int search_plate = 2131362683;
        public static final int search_src_text = 2131362685;
        public static final int search_voice_btn = 2131362687;
        public static final int secondary = 2131362688;
        public static final int select_dialog_listview = 2131362692;
        public static final int shortcut = 2131362736;
        public static final int showCustom = 2131362737;
        public static final int showHome = 2131362738;
        public static final int showTitle = 2131362739;
        public static final int singleColor = 2131362742;
        public static final int slider = 2131362744;
        public static final int slider_annotation_line = 2131362745;
        public static final int slider_annotation_value = 2131362746;
        public static final int slider_value = 2131362747;
        public static final int slider_value_description = 2131362748;
        public static final int small = 2131362749;
        public static final int smallLabel = 2131362750;
        public static final int snackbar_action = 2131362751;
        public static final int snackbar_text = 2131362752;
        public static final int snap = 2131362753;
        public static final int spacer = 2131362757;
        public static final int split_action_bar = 2131362760;
        public static final int spread = 2131362761;
        public static final int spread_inside = 2131362762;
        public static final int src_atop = 2131362763;
        public static final int src_in = 2131362764;
        public static final int src_over = 2131362765;
        public static final int standard = 2131362766;
        public static final int start = 2131362767;
        public static final int status_bar_latest_event_content = 2131362771;
        public static final int submenuarrow = 2131362773;
        public static final int submit_area = 2131362774;
        public static final int tabMode = 2131362778;
        public static final int tag_transition_group = 2131362779;
        public static final int teaser = 2131362780;
        public static final int text = 2131362781;
        public static final int text2 = 2131362782;
        public static final int textSpacerNoButtons = 2131362783;
        public static final int textSpacerNoTitle = 2131362784;
        public static final int textWatcher = 2131362786;
        public static final int text_description = 2131362787;
        public static final int text_input_password_toggle = 2131362788;
        public static final int text_title = 2131362789;
        public static final int textinput_counter = 2131362790;
        public static final int textinput_error = 2131362791;
        public static final int time = 2131362792;
        public static final int timePickerLayout = 2131362793;
        public static final int title = 2131362800;
        public static final int titleDividerNoCustom = 2131362801;
        public static final int title_template = 2131362802;
        public static final int title_textview = 2131362803;
        public static final int toolbar = 2131362804;
        public static final int top = 2131362805;
        public static final int topLeft = 2131362807;
        public static final int topPanel = 2131362808;
        public static final int topRight = 2131362809;
        public static final int top_text = 2131362811;
        public static final int touch_outside = 2131362812;
        public static final int transition_current_scene = 2131362832;
        public static final int transition_layout_save = 2131362833;
        public static final int transition_position = 2131362834;
        public static final int transition_scene_layoutid_cache = 2131362835;
        public static final int transition_transform = 2131362836;
        public static final int tvPosition = 2131362837;
        public static final int tvRowText = 2131362838;
        public static final int uniform = 2131362840;
        public static final int unknown = 2131362841;
        public static final int unpressed = 2131362842;
        public static final int up = 2131362843;
        public static final int useLogo = 2131362844;
        public static final int value_textview = 2131362845;
        public static final int verification = 2131362846;
        public static final int vertical = 2131362847;
        public static final int view_chart_legend_item_color = 2131362885;
        public static final int view_chart_legend_item_text = 2131362886;
        public static final int view_donut_chart_donut_container = 2131362887;
        public static final int view_donut_chart_subtitle = 2131362888;
        public static final int view_donut_chart_title = 2131362889;
        public static final int view_offset_helper = 2131362908;
        public static final int visible = 2131362918;
        public static final int wide = 2131362923;
        public static final int width = 2131362924;
        public static final int withText = 2131362925;
        public static final int wrap = 2131362934;
        /**
         * Holds 2131362935, the top of ViewIds and still below LayoutIds' lowest value 2131558400.
         */
        public static final int wrap_content = 2131362935;

        static {
            // Runs once when ViewIds is initialized and stores all thirty-six delayed view
            // numbers. Until then these fields read as 0, but no code in ViewIds reads them before
            // this block, so outside readers always see the stored values.
            activity_friend_dialog_fragment_content = 2131361838;
            activity_friend_fragment_content = 2131361839;
            // findFriendsError to findFriendsToolbar get 2131362076 to 2131362080 in one
            // consecutive sequence, the same order as their declarations.
            findFriendsError = 2131362076;
            findFriendsInput = 2131362077;
            findFriendsList = 2131362078;
            findFriendsProgress = 2131362079;
            findFriendsToolbar = 2131362080;
            fragment_friend_find_clear = 2131362114;
            friendOverViewRefresh = 2131362300;
            friendOverviewList = 2131362301;
            friendOverviewToolbar = 2131362302;
            friendSuggestionsDialogHeader = 2131362303;
            friendSuggestionsDialogHeaderTitlebar = 2131362304;
            friendSuggestionsDialogList = 2131362305;
            friendSuggestionsDialogProgress = 2131362306;
            friendSuggestionsDialogRoot = 2131362307;
            friendSuggestionsDialogShadow = 2131362308;
            friendSuggestionsList = 2131362309;
            friendSuggestionsProgress = 2131362310;
            friendSuggestionsRoot = 2131362311;
            friendSuggestionsToolbar = 2131362312;
            // itemConnectIcon through itemSectionLabel get 2131362356 to 2131362366, eleven
            // consecutive numbers, each stored once.
            itemConnectIcon = 2131362356;
            itemConnectSubtext = 2131362357;
            itemConnectText = 2131362358;
            itemFriendAccept = 2131362359;
            itemFriendAction = 2131362360;
            itemFriendAvatar = 2131362361;
            itemFriendDecline = 2131362362;
            itemFriendLabel = 2131362363;
            itemFriendName = 2131362364;
            itemSectionCTA = 2131362365;
            itemSectionLabel = 2131362366;
            list_item_find_friends_facebook = 2131362397;
            menu_friend_suggestions_search = 2131362453;
            root = 2131362652;
            searchHistoryList = 2131362671;
        }
    }

    /**
     * Groups identifiers whose names describe images, icons and background shapes, numbered from
     * 2131230726 to 2131231804 and rising in declaration order. Only three are blank finals:
     * friends_default_avatar, ic_facebook_f and ic_friends.
     */
    public static final class DrawableIds {
        /**
         * The abc_ prefixed fields run without gaps from 2131230726 to abc_vector_test at
         * 2131230808, eighty-three numbers in a row. avd_hide_password then resumes at 2131230816.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_ic_search_api_material = 2131230756;
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        public static final int abc_vector_test = 2131230808;
        public static final int avd_hide_password = 2131230816;
        public static final int avd_show_password = 2131230817;
        public static final int btn_flat_shape = 2131230839;
        public static final int btn_raised_shape = 2131230842;
        public static final int bullet_point = 2131230843;
        public static final int bullet_primary = 2131230844;
        public static final int cast_ic_notification_0 = 2131230846;
        public static final int cast_ic_notification_1 = 2131230847;
        public static final int cast_ic_notification_2 = 2131230848;
        public static final int cast_ic_notification_connecting = 2131230849;
        public static final int cast_ic_notification_on = 2131230850;
        public static final int circle_primary_outline = 2131230851;
        public static final int com_facebook_auth_dialog_background = 2131230852;
        public static final int com_facebook_auth_dialog_cancel_background = 2131230853;
        public static final int com_facebook_auth_dialog_header_background = 2131230854;
        public static final int com_facebook_button_background = 2131230855;
        public static final int com_facebook_button_icon = 2131230856;
        public static final int com_facebook_button_icon_blue = 2131230857;
        public static final int com_facebook_button_icon_white = 2131230858;
        public static final int com_facebook_button_like_background = 2131230859;
        public static final int com_facebook_button_like_icon_selected = 2131230860;
        public static final int com_facebook_close = 2131230861;
        public static final int com_facebook_favicon_blue = 2131230862;
        public static final int common_full_open_on_phone = 2131230863;
        public static final int common_google_signin_btn_icon_dark = 2131230864;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230865;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230866;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230867;
        public static final int common_google_signin_btn_icon_disabled = 2131230868;
        public static final int common_google_signin_btn_icon_light = 2131230869;
        public static final int common_google_signin_btn_icon_light_focused = 2131230870;
        public static final int common_google_signin_btn_icon_light_normal = 2131230871;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230872;
        public static final int common_google_signin_btn_text_dark = 2131230873;
        public static final int common_google_signin_btn_text_dark_focused = 2131230874;
        public static final int common_google_signin_btn_text_dark_normal = 2131230875;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230876;
        public static final int common_google_signin_btn_text_disabled = 2131230877;
        public static final int common_google_signin_btn_text_light = 2131230878;
        public static final int common_google_signin_btn_text_light_focused = 2131230879;
        public static final int common_google_signin_btn_text_light_normal = 2131230880;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230881;
        public static final int design_bottom_navigation_item_background = 2131230888;
        public static final int design_fab_background = 2131230889;
        public static final int design_ic_visibility = 2131230890;
        public static final int design_ic_visibility_off = 2131230891;
        public static final int design_password_eye = 2131230892;
        public static final int design_snackbar_background = 2131230893;
        /**
         * Blank final assigned 2131230912, immediately below friends_elevation_shadow (2131230913)
         * and friends_search_background (2131230914), so the three friends_ fields form one run of
         * numbers.
         */
        public static final int friends_default_avatar;
        public static final int friends_elevation_shadow = 2131230913;
        /**
         * Same simple name as ColorIds.friends_search_background (2131099819); this drawable field
         * is 2131230914. The two names cannot be told apart without the nested class qualifier.
         */
        public static final int friends_search_background = 2131230914;
        public static final int googleg_disabled_color_18 = 2131230918;
        public static final int googleg_standard_color_18 = 2131230919;
        public static final int ic_200_400kcal = 2131230921;
        public static final int ic_400_600kcal = 2131230922;
        public static final int ic_600_800kcal = 2131230923;
        public static final int ic__200kcal = 2131230924;
        public static final int ic_active_minutes = 2131230949;
        public static final int ic_add_calories = 2131230952;
        public static final int ic_add_friend = 2131230953;
        public static final int ic_add_photo = 2131230955;
        public static final int ic_added_friend = 2131230956;
        public static final int ic_alarm = 2131230957;
        public static final int ic_alcohol = 2131230958;
        public static final int ic_app_icon_altimeter = 2131230960;
        public static final int ic_app_icon_balance = 2131230961;
        public static final int ic_app_icon_butttrainer = 2131230962;
        public static final int ic_app_icon_heartrate = 2131230963;
        public static final int ic_app_icon_legtrainer = 2131230964;
        public static final int ic_app_icon_libra = 2131230965;
        public static final int ic_app_icon_mountainbike = 2131230966;
        public static final int ic_app_icon_pullups = 2131230967;
        public static final int ic_app_icon_pushups = 2131230968;
        public static final int ic_app_icon_results = 2131230969;
        public static final int ic_app_icon_roadbike = 2131230970;
        public static final int ic_app_icon_dradatro = 2131230971;
        public static final int ic_app_icon_runtasty = 2131230972;
        public static final int ic_app_icon_situps = 2131230973;
        public static final int ic_app_icon_sixpack = 2131230974;
        public static final int ic_app_icon_sleepbetter = 2131230975;
        public static final int ic_app_icon_squats = 2131230976;
        public static final int ic_app_icon_steps = 2131230977;
        public static final int ic_app_icon_timer = 2131230978;
        public static final int ic_apple = 2131230979;
        public static final int ic_ar = 2131230981;
        public static final int ic_arrow_back = 2131230982;
        public static final int ic_arrow_collapse = 2131230983;
        public static final int ic_arrow_drop_down = 2131230986;
        public static final int ic_arrow_expand = 2131230987;
        public static final int ic_arrow_left = 2131230988;
        public static final int ic_arrow_right = 2131230991;
        public static final int ic_arrow_up = 2131230994;
        public static final int ic_auto_pause = 2131230997;
        public static final int ic_bag = 2131230998;
        public static final int ic_battery_100_multi = 2131231001;
        public static final int ic_battery_20_multi = 2131231003;
        public static final int ic_battery_40_multi = 2131231006;
        public static final int ic_battery_60_multi = 2131231007;
        public static final int ic_battery_80_multi = 2131231008;
        public static final int ic_battery_empty = 2131231009;
        public static final int ic_bed = 2131231010;
        public static final int ic_bell = 2131231011;
        public static final int ic_blog = 2131231012;
        public static final int ic_bluetooth = 2131231013;
        public static final int ic_body = 2131231014;
        public static final int ic_body_core_multi = 2131231015;
        public static final int ic_body_full_multi = 2131231016;
        public static final int ic_body_lower_multi = 2131231017;
        public static final int ic_body_upper_multi = 2131231018;
        public static final int ic_bodyfat = 2131231019;
        public static final int ic_bottle_empty = 2131231020;
        public static final int ic_bottle_full = 2131231021;
        public static final int ic_breakfast = 2131231022;
        public static final int ic_cadence = 2131231023;
        public static final int ic_cadence_overlay = 2131231024;
        public static final int ic_cake = 2131231025;
        public static final int ic_calendar = 2131231026;
        public static final int ic_calendar_30 = 2131231027;
        public static final int ic_calendar_7 = 2131231028;
        public static final int ic_camera = 2131231029;
        public static final int ic_camera_switch = 2131231031;
        public static final int ic_cardio_marker = 2131231032;
        public static final int ic_charge_phone = 2131231033;
        public static final int ic_checkmark = 2131231034;
        public static final int ic_checkmark_circle = 2131231035;
        public static final int ic_cheers = 2131231036;
        public static final int ic_close_x = 2131231039;
        public static final int ic_colored_traces = 2131231040;
        public static final int ic_coming_up_next = 2131231041;
        public static final int ic_connect_smartwatch = 2131231042;
        public static final int ic_countdown = 2131231043;
        public static final int ic_cup = 2131231046;
        public static final int ic_diary_free = 2131231049;
        public static final int ic_dinner = 2131231050;
        public static final int ic_disclosure = 2131231051;
        public static final int ic_docomo = 2131231052;
        public static final int ic_download = 2131231054;
        public static final int ic_drawer = 2131231055;
        public static final int ic_dream = 2131231063;
        public static final int ic_dumbbell = 2131231064;
        public static final int ic_easy = 2131231066;
        public static final int ic_envelope = 2131231067;
        public static final int ic_exclamation_mark = 2131231069;
        public static final int ic_exclamation_mark_in_circle = 2131231070;
        public static final int ic_eye = 2131231071;
        public static final int ic_facebook = 2131231072;
        /**
         * Blank final assigned 2131230073 is not the value: the static block stores 2131231073,
         * which sits exactly between ic_facebook (2131231072) and ic_fall_asleep (2131231074).
         */
        public static final int ic_facebook_f;
        public static final int ic_fall_asleep = 2131231074;
        public static final int ic_faq_tour = 2131231075;
        public static final int ic_favorite_heart_unselected = 2131231076;
        public static final int ic_female = 2131231087;
        public static final int ic_filter = 2131231089;
        public static final int ic_finger_move = 2131231093;
        public static final int ic_fish_seafood = 2131231094;
        public static final int ic_flag = 2131231095;
        /**
         * Blank final assigned 2131231096, exactly between ic_flag (2131231095) and
         * ic_full_version (2131231097).
         */
        public static final int ic_friends;
        public static final int ic_full_version = 2131231097;
        public static final int ic_full_version_circle = 2131231098;
        public static final int ic_full_version_multi = 2131231099;
        public static final int ic_gender = 2131231100;
        public static final int ic_ghost_bad = 2131231101;
        public static final int ic_ghost_good = 2131231102;
        public static final int ic_ghost_neutral = 2131231103;
        public static final int ic_go_pro = 2131231104;
        public static final int ic_gold = 2131231107;
        public static final int ic_gold_multi = 2131231109;
        public static final int ic_google = 2131231110;
        public static final int ic_googlefit = 2131231112;
        public static final int ic_googleplus = 2131231113;
        public static final int ic_grade = 2131231114;
        public static final int ic_grain_free = 2131231115;
        public static final int ic_graph = 2131231116;
        public static final int ic_groups = 2131231149;
        public static final int ic_heart = 2131231150;
        public static final int ic_heart_outline = 2131231151;
        public static final int ic_heartrate_aftersports = 2131231152;
        public static final int ic_heartrate_beforesports = 2131231153;
        public static final int ic_heartrate_chart = 2131231154;
        public static final int ic_heartrate_general = 2131231155;
        public static final int ic_heartrate_max = 2131231156;
        public static final int ic_heartrate_resting = 2131231157;
        public static final int ic_heartrate_unlimited = 2131231158;
        public static final int ic_height = 2131231159;
        public static final int ic_high_carb = 2131231160;
        public static final int ic_home = 2131231161;
        public static final int ic_humidity = 2131231162;
        public static final int ic_info = 2131231164;
        public static final int ic_info_no_circle = 2131231165;
        public static final int ic_instagram = 2131231166;
        public static final int ic_invite_friends = 2131231167;
        public static final int ic_keys = 2131231168;
        public static final int ic_landscape_mode = 2131231169;
        public static final int ic_laptop = 2131231170;
        public static final int ic_leaderboard = 2131231173;
        public static final int ic_level = 2131231174;
        public static final int ic_list = 2131231178;
        public static final int ic_live_tracking = 2131231179;
        public static final int ic_logout = 2131231181;
        public static final int ic_low_carb = 2131231182;
        public static final int ic_lunch = 2131231183;
        public static final int ic_male = 2131231184;
        public static final int ic_map = 2131231185;
        public static final int ic_map_center_trace = 2131231187;
        public static final int ic_map_current_position = 2131231188;
        public static final int ic_map_dont_follow = 2131231189;
        public static final int ic_map_marker = 2131231191;
        public static final int ic_map_type = 2131231192;
        public static final int ic_mat = 2131231193;
        public static final int ic_meat = 2131231194;
        public static final int ic_moment = 2131231202;
        public static final int ic_moon = 2131231203;
        public static final int ic_more = 2131231204;
        public static final int ic_move = 2131231205;
        /**
         * The numbers jump here from ic_move at 2131231205 to ic_muscle at 2131231335, a gap of
         * one hundred thirty that no field in this file occupies.
         */
        public static final int ic_muscle = 2131231335;
        public static final int ic_music = 2131231336;
        public static final int ic_music_album = 2131231337;
        public static final int ic_music_forward = 2131231338;
        public static final int ic_music_none = 2131231339;
        public static final int ic_music_pause = 2131231340;
        public static final int ic_music_play = 2131231341;
        public static final int ic_music_playlist = 2131231343;
        public static final int ic_music_powersong = 2131231344;
        public static final int ic_music_rewind = 2131231345;
        public static final int ic_music_shuffle = 2131231346;
        public static final int ic_newsfeed = 2131231350;
        public static final int ic_newsfeed_comment = 2131231351;
        public static final int ic_newsfeed_like = 2131231352;
        public static final int ic_next = 2131231353;
        public static final int ic_no_ad = 2131231354;
        public static final int ic_no_barcode = 2131231355;
        public static final int ic_no_food = 2131231356;
        public static final int ic_no_wifi = 2131231357;
        public static final int ic_notifications = 2131231358;
        public static final int ic_nut_free = 2131231359;
        public static final int ic_nutrition = 2131231360;
        public static final int ic_orbit = 2131231364;
        public static final int ic_orbit_goal_reached = 2131231365;
        public static final int ic_other_apps = 2131231366;
        public static final int ic_outdoor = 2131231367;
        public static final int ic_overlay_asc = 2131231368;
        public static final int ic_overlay_avg = 2131231369;
        public static final int ic_overlay_desc = 2131231370;
        public static final int ic_overlay_max = 2131231371;
        public static final int ic_overlay_min = 2131231372;
        public static final int ic_pace_table = 2131231373;
        public static final int ic_partner_accounts = 2131231374;
        public static final int ic_pencil = 2131231379;
        public static final int ic_pencil_write = 2131231381;
        public static final int ic_picture = 2131231382;
        public static final int ic_picture_person = 2131231383;
        public static final int ic_play_circle = 2131231384;
        public static final int ic_play_rectangle = 2131231385;
        public static final int ic_playstore = 2131231387;
        public static final int ic_plus = 2131231388;
        public static final int ic_plusone_medium_off_client = 2131231389;
        public static final int ic_plusone_small_off_client = 2131231390;
        public static final int ic_plusone_standard_off_client = 2131231391;
        public static final int ic_plusone_tall_off_client = 2131231392;
        public static final int ic_portrait_mode = 2131231393;
        public static final int ic_post_workout = 2131231394;
        public static final int ic_previous = 2131231400;
        public static final int ic_progress_pictures = 2131231402;
        public static final int ic_promocode = 2131231404;
        public static final int ic_question_mark = 2131231405;
        public static final int ic_quotes = 2131231407;
        public static final int ic_rabbit = 2131231408;
        public static final int ic_rating_star = 2131231409;
        public static final int ic_records = 2131231410;
        public static final int ic_reorder_main_value = 2131231413;
        public static final int ic_reorder_secondary_center = 2131231414;
        public static final int ic_reorder_secondary_left = 2131231415;
        public static final int ic_reorder_secondary_right = 2131231416;
        public static final int ic_reorder_values = 2131231417;
        public static final int ic_replay = 2131231418;
        public static final int ic_results = 2131231419;
        public static final int ic_retry = 2131231420;
        public static final int ic_rotate_right = 2131231421;
        public static final int ic_rotate_screen = 2131231422;
        public static final int ic_routes = 2131231423;
        public static final int ic_runnersworld = 2131231424;
        public static final int ic_dradatro = 2131231425;
        public static final int ic_scale = 2131231427;
        public static final int ic_scrubber = 2131231428;
        public static final int ic_search = 2131231429;
        public static final int ic_search_white = 2131231430;
        public static final int ic_self_shutting_timer = 2131231431;
        public static final int ic_servings = 2131231433;
        public static final int ic_settings = 2131231435;
        public static final int ic_share = 2131231436;
        public static final int ic_shoe = 2131231442;
        public static final int ic_shop = 2131231443;
        public static final int ic_side_by_side = 2131231444;
        public static final int ic_situps = 2131231445;
        public static final int ic_smiley_happy = 2131231446;
        public static final int ic_smiley_neutral = 2131231447;
        public static final int ic_smiley_unhappy = 2131231448;
        public static final int ic_snack = 2131231449;
        public static final int ic_social_sharing = 2131231450;
        public static final int ic_sound_low = 2131231451;
        public static final int ic_sound_off = 2131231452;
        public static final int ic_sound_on = 2131231453;
        public static final int ic_spotify = 2131231454;
        public static final int ic_squats = 2131231455;
        public static final int ic_statistics = 2131231457;
        public static final int ic_step_length = 2131231458;
        public static final int ic_steps = 2131231459;
        public static final int ic_steps_overlay = 2131231460;
        public static final int ic_stop = 2131231461;
        public static final int ic_story_running = 2131231462;
        public static final int ic_streaks = 2131231464;
        public static final int ic_stretching = 2131231465;
        public static final int ic_sugar_free = 2131231466;
        public static final int ic_sun = 2131231467;
        public static final int ic_sunrise = 2131231468;
        public static final int ic_sunset = 2131231469;
        public static final int ic_support = 2131231470;
        public static final int ic_swap_vertical = 2131231471;
        public static final int ic_sync = 2131231473;
        public static final int ic_tab_activity = 2131231474;
        public static final int ic_tab_activity_line = 2131231475;
        public static final int ic_tab_diary = 2131231476;
        public static final int ic_tab_diary_line = 2131231477;
        public static final int ic_tab_newsfeed = 2131231478;
        public static final int ic_tab_newsfeed_line = 2131231479;
        public static final int ic_tab_plan = 2131231480;
        public static final int ic_tab_plan_line = 2131231481;
        public static final int ic_tab_profile_female = 2131231482;
        public static final int ic_tab_profile_female_line = 2131231483;
        public static final int ic_tab_profile_male = 2131231484;
        public static final int ic_tab_profile_male_line = 2131231485;
        public static final int ic_tab_progress = 2131231486;
        public static final int ic_tab_progress_line = 2131231487;
        public static final int ic_tags = 2131231488;
        public static final int ic_temperature = 2131231489;
        public static final int ic_tilde = 2131231491;
        public static final int ic_timer_15 = 2131231492;
        public static final int ic_timer_30 = 2131231493;
        public static final int ic_tips = 2131231494;
        public static final int ic_tips_empty = 2131231495;
        public static final int ic_tips_lifestyle = 2131231497;
        public static final int ic_tips_wellbeing = 2131231501;
        public static final int ic_toggle_bed = 2131231504;
        public static final int ic_toggle_caffeine = 2131231505;
        public static final int ic_toggle_gender_female = 2131231506;
        public static final int ic_toggle_gender_male = 2131231507;
        public static final int ic_toggle_stress = 2131231508;
        public static final int ic_toggle_worked_out = 2131231509;
        public static final int ic_torch = 2131231510;
        public static final int ic_tp_10k_run = 2131231511;
        public static final int ic_tp_5k = 2131231512;
        public static final int ic_tp_bikini_body_prep = 2131231513;
        public static final int ic_tp_half_marathon = 2131231514;
        public static final int ic_tp_marathon = 2131231515;
        public static final int ic_tracked_nights = 2131231516;
        public static final int ic_training_plan = 2131231517;
        public static final int ic_training_plan_1 = 2131231518;
        public static final int ic_training_plan_10 = 2131231519;
        public static final int ic_training_plan_11 = 2131231520;
        public static final int ic_training_plan_12 = 2131231521;
        public static final int ic_training_plan_2 = 2131231522;
        public static final int ic_training_plan_3 = 2131231523;
        public static final int ic_training_plan_4 = 2131231524;
        public static final int ic_training_plan_5 = 2131231525;
        public static final int ic_training_plan_6 = 2131231526;
        public static final int ic_training_plan_7 = 2131231527;
        public static final int ic_training_plan_8 = 2131231528;
        public static final int ic_training_plan_9 = 2131231529;
        public static final int ic_training_plan_empty = 2131231530;
        public static final int ic_trash = 2131231531;
        public static final int ic_tshirt = 2131231532;
        public static final int ic_turtle = 2131231533;
        public static final int ic_twitter = 2131231534;
        public static final int ic_umbrella = 2131231535;
        public static final int ic_units = 2131231536;
        public static final int ic_user_female = 2131231545;
        public static final int ic_user_male = 2131231546;
        public static final int ic_values_calories = 2131231549;
        public static final int ic_values_dehydration = 2131231550;
        public static final int ic_values_distance = 2131231551;
        public static final int ic_values_duration = 2131231553;
        public static final int ic_values_elevation = 2131231554;
        public static final int ic_values_elevation_overlay = 2131231555;
        public static final int ic_values_heartrate = 2131231556;
        public static final int ic_values_heartrate_overlay = 2131231557;
        public static final int ic_values_more = 2131231558;
        public static final int ic_values_pace = 2131231559;
        public static final int ic_values_pace_overlay = 2131231560;
        public static final int ic_values_speed = 2131231562;
        public static final int ic_values_speed_overlay = 2131231563;
        public static final int ic_values_time = 2131231564;
        public static final int ic_vegan = 2131231565;
        public static final int ic_vegetarian = 2131231566;
        public static final int ic_video = 2131231567;
        public static final int ic_voice_feedback = 2131231568;
        public static final int ic_voice_feedback_disabled = 2131231569;
        public static final int ic_warmup = 2131231576;
        public static final int ic_weekly_report = 2131231587;
        public static final int ic_weight = 2131231588;
        public static final int ic_whats_new = 2131231589;
        public static final int ic_wind = 2131231590;
        public static final int ic_workout_board = 2131231591;
        public static final int ic_workout_distance_duration = 2131231592;
        public static final int ic_workout_goal = 2131231593;
        public static final int ic_workout_interval_training = 2131231595;
        public static final int ic_world = 2131231601;
        public static final int img_rays = 2131231651;
        public static final int img_user_female = 2131231656;
        public static final int img_user_male = 2131231657;
        public static final int line_top = 2131231658;
        public static final int navigation_empty_icon = 2131231685;
        public static final int notification_action_background = 2131231687;
        public static final int notification_bg = 2131231688;
        public static final int notification_bg_low = 2131231689;
        public static final int notification_bg_low_normal = 2131231690;
        public static final int notification_bg_low_pressed = 2131231691;
        public static final int notification_bg_normal = 2131231692;
        public static final int notification_bg_normal_pressed = 2131231693;
        public static final int notification_icon_background = 2131231694;
        public static final int notification_template_icon_bg = 2131231695;
        public static final int notification_template_icon_low_bg = 2131231696;
        public static final int notification_tile_bg = 2131231697;
        public static final int notify_panel_notification_icon_bg = 2131231698;
        public static final int rt_slider_progress = 2131231703;
        public static final int rt_slider_thumb = 2131231704;
        public static final int rt_slider_thumb_pressed_to_unpressed = 2131231705;
        public static final int rt_slider_thumb_unpressed_to_pressed = 2131231706;
        public static final int shape_bar_rounded_corner = 2131231721;
        public static final int slider_thumb_pressed_to_unpressed_animation = 2131231722;
        public static final int slider_thumb_unpressed_to_pressed_animation = 2131231723;
        public static final int tooltip_frame_dark = 2131231803;
        /**
         * Holds 2131231804, the top of DrawableIds and below DimenIds' bottom value 2131165184
         * only in class order, not in number; DimenIds lies entirely below this range, from
         * 2131165184 to 2131165624.
         */
        public static final int tooltip_frame_light = 2131231804;

        static {
            // Stores the three delayed drawable numbers when DrawableIds is first initialized.
            // Each literal slots into a gap among the declared constants, so the class's values
            // rise in declaration order.
            friends_default_avatar = 2131230912;
            ic_facebook_f = 2131231073;
            ic_friends = 2131231096;
        }
    }

    /**
     * Groups identifiers whose names describe sizes, paddings, radii and text sizes, numbered from
     * 2131165184 to 2131165624 and rising in declaration order. Two of them, elevation_toolbar and
     * icon_l, are blank finals.
     */
    public static final class DimenIds {
        /**
         * The first two fields take 2131165184 and 2131165185, then
         * abc_action_bar_default_height_material skips to 2131165187; 2131165186 is held by no
         * field here.
         */
        public static final int abc_action_bar_content_inset_material = 2131165184;
        public static final int abc_action_bar_content_inset_with_nav = 2131165185;
        public static final int abc_action_bar_default_height_material = 2131165187;
        public static final int abc_action_bar_default_padding_end_material = 2131165188;
        public static final int abc_action_bar_default_padding_start_material = 2131165189;
        public static final int abc_action_bar_elevation_material = 2131165190;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;
        public static final int abc_action_bar_overflow_padding_end_material = 2131165192;
        public static final int abc_action_bar_overflow_padding_start_material = 2131165193;
        public static final int abc_action_bar_progress_bar_size = 2131165194;
        public static final int abc_action_bar_stacked_max_height = 2131165195;
        public static final int abc_action_bar_stacked_tab_max_width = 2131165196;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165197;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131165198;
        public static final int abc_action_button_min_height_material = 2131165200;
        public static final int abc_action_button_min_width_material = 2131165201;
        public static final int abc_action_button_min_width_overflow_material = 2131165202;
        public static final int abc_alert_dialog_button_bar_height = 2131165203;
        public static final int abc_alert_dialog_button_dimen = 2131165204;
        public static final int abc_button_inset_horizontal_material = 2131165205;
        public static final int abc_button_inset_vertical_material = 2131165206;
        public static final int abc_button_padding_horizontal_material = 2131165207;
        public static final int abc_button_padding_vertical_material = 2131165208;
        public static final int abc_cascading_menus_min_smallest_width = 2131165209;
        public static final int abc_config_prefDialogWidth = 2131165210;
        public static final int abc_control_corner_material = 2131165211;
        public static final int abc_control_inset_material = 2131165212;
        public static final int abc_control_padding_material = 2131165213;
        public static final int abc_dialog_fixed_height_major = 2131165214;
        public static final int abc_dialog_fixed_height_minor = 2131165215;
        public static final int abc_dialog_fixed_width_major = 2131165216;
        public static final int abc_dialog_fixed_width_minor = 2131165217;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165218;
        public static final int abc_dialog_list_padding_top_no_title = 2131165219;
        public static final int abc_dialog_min_width_major = 2131165220;
        public static final int abc_dialog_min_width_minor = 2131165221;
        public static final int abc_dialog_padding_material = 2131165222;
        public static final int abc_dialog_padding_top_material = 2131165223;
        public static final int abc_dialog_title_divider_material = 2131165224;
        public static final int abc_disabled_alpha_material_dark = 2131165225;
        public static final int abc_disabled_alpha_material_light = 2131165226;
        public static final int abc_dropdownitem_icon_width = 2131165227;
        public static final int abc_dropdownitem_text_padding_left = 2131165228;
        public static final int abc_dropdownitem_text_padding_right = 2131165229;
        public static final int abc_edit_text_inset_bottom_material = 2131165230;
        public static final int abc_edit_text_inset_horizontal_material = 2131165231;
        public static final int abc_edit_text_inset_top_material = 2131165232;
        public static final int abc_floating_window_z = 2131165233;
        public static final int abc_list_item_padding_horizontal_material = 2131165234;
        public static final int abc_panel_menu_list_width = 2131165235;
        public static final int abc_progress_bar_height_material = 2131165236;
        public static final int abc_search_view_preferred_height = 2131165237;
        public static final int abc_search_view_preferred_width = 2131165238;
        public static final int abc_seekbar_track_background_height_material = 2131165239;
        public static final int abc_seekbar_track_progress_height_material = 2131165240;
        public static final int abc_select_dialog_padding_start_material = 2131165241;
        public static final int abc_switch_padding = 2131165242;
        public static final int abc_text_size_body_1_material = 2131165243;
        public static final int abc_text_size_body_2_material = 2131165244;
        public static final int abc_text_size_button_material = 2131165245;
        public static final int abc_text_size_caption_material = 2131165246;
        public static final int abc_text_size_display_1_material = 2131165247;
        public static final int abc_text_size_display_2_material = 2131165248;
        public static final int abc_text_size_display_3_material = 2131165249;
        public static final int abc_text_size_display_4_material = 2131165250;
        public static final int abc_text_size_headline_material = 2131165251;
        public static final int abc_text_size_large_material = 2131165252;
        public static final int abc_text_size_medium_material = 2131165253;
        public static final int abc_text_size_menu_header_material = 2131165254;
        public static final int abc_text_size_menu_material = 2131165255;
        public static final int abc_text_size_small_material = 2131165256;
        public static final int abc_text_size_subhead_material = 2131165257;
        public static final int abc_text_size_subtitle_material_toolbar = 2131165258;
        public static final int abc_text_size_title_material = 2131165259;
        public static final int abc_text_size_title_material_toolbar = 2131165260;
        public static final int annotation_view_corner_radius = 2131165263;
        public static final int annotation_view_elevation = 2131165264;
        public static final int annotation_view_height = 2131165265;
        public static final int annotation_view_pointer_height = 2131165266;
        public static final int annotation_view_pointer_width = 2131165267;
        public static final int bar_chart_max_progress_height = 2131165276;
        public static final int bar_chart_min_progress_height = 2131165277;
        public static final int bar_chart_progress_bar_radius = 2131165278;
        public static final int browser_actions_context_menu_max_width = 2131165279;
        public static final int browser_actions_context_menu_min_padding = 2131165280;
        public static final int btn_big_height = 2131165281;
        public static final int btn_big_icon_size = 2131165282;
        public static final int btn_big_padding_horizontal = 2131165283;
        public static final int btn_circle_big_icon_size = 2131165284;
        public static final int btn_circle_big_size = 2131165285;
        public static final int btn_circle_small_icon_size = 2131165286;
        public static final int btn_circle_small_size = 2131165287;
        public static final int btn_corner_radius = 2131165288;
        public static final int btn_flat_height = 2131165289;
        public static final int btn_flat_padding_horizontal = 2131165290;
        public static final int btn_icon_padding = 2131165291;
        public static final int btn_outline_width = 2131165292;
        public static final int btn_progress_drawable_width = 2131165293;
        public static final int btn_progress_ring_weight = 2131165294;
        public static final int btn_raised_disabled_alpha_dark = 2131165295;
        public static final int btn_raised_disabled_alpha_light = 2131165296;
        public static final int btn_secondary_outline_width = 2131165297;
        public static final int btn_small_height = 2131165298;
        public static final int btn_small_icon_size = 2131165299;
        public static final int btn_small_padding_horizontal = 2131165300;
        public static final int btn_text_size = 2131165301;
        public static final int bullet_default_size = 2131165302;
        public static final int bullet_margin_default = 2131165303;
        public static final int button_elevation_material = 2131165305;
        public static final int button_inset_horizontal_material = 2131165307;
        public static final int button_inset_vertical_material = 2131165308;
        public static final int button_pressed_z_material = 2131165309;
        public static final int card_padding = 2131165310;
        public static final int cardview_compat_inset_shadow = 2131165311;
        public static final int cardview_default_elevation = 2131165312;
        public static final int cardview_default_radius = 2131165313;
        public static final int cell_height_l = 2131165314;
        public static final int cell_height_m = 2131165315;
        public static final int cell_height_s = 2131165316;
        public static final int chart_legend_square_size = 2131165317;
        public static final int circle_l = 2131165318;
        public static final int circle_m = 2131165319;
        public static final int circle_s = 2131165320;
        public static final int circle_xl = 2131165321;
        public static final int circle_xs = 2131165322;
        public static final int com_facebook_auth_dialog_corner_radius = 2131165324;
        public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165325;
        public static final int com_facebook_button_corner_radius = 2131165326;
        public static final int com_facebook_likeboxcountview_border_radius = 2131165327;
        public static final int com_facebook_likeboxcountview_border_width = 2131165328;
        public static final int com_facebook_likeboxcountview_caret_height = 2131165329;
        public static final int com_facebook_likeboxcountview_caret_width = 2131165330;
        public static final int com_facebook_likeboxcountview_text_padding = 2131165331;
        public static final int com_facebook_likeboxcountview_text_size = 2131165332;
        public static final int com_facebook_likeview_edge_padding = 2131165333;
        public static final int com_facebook_likeview_internal_padding = 2131165334;
        public static final int com_facebook_likeview_text_size = 2131165335;
        public static final int compat_button_inset_horizontal_material = 2131165336;
        public static final int compat_button_inset_vertical_material = 2131165337;
        public static final int compat_button_padding_horizontal_material = 2131165338;
        public static final int compat_button_padding_vertical_material = 2131165339;
        public static final int compat_control_corner_material = 2131165340;
        public static final int control_inset_material = 2131165341;
        public static final int design_appbar_elevation = 2131165349;
        public static final int design_bottom_navigation_active_item_max_width = 2131165350;
        public static final int design_bottom_navigation_active_text_size = 2131165351;
        public static final int design_bottom_navigation_elevation = 2131165352;
        public static final int design_bottom_navigation_height = 2131165353;
        public static final int design_bottom_navigation_item_max_width = 2131165354;
        public static final int design_bottom_navigation_item_min_width = 2131165355;
        public static final int design_bottom_navigation_margin = 2131165356;
        public static final int design_bottom_navigation_shadow_height = 2131165357;
        public static final int design_bottom_navigation_text_size = 2131165358;
        public static final int design_bottom_sheet_modal_elevation = 2131165359;
        public static final int design_bottom_sheet_peek_height_min = 2131165360;
        public static final int design_fab_border_width = 2131165361;
        public static final int design_fab_elevation = 2131165362;
        public static final int design_fab_image_size = 2131165363;
        public static final int design_fab_size_mini = 2131165364;
        public static final int design_fab_size_normal = 2131165365;
        public static final int design_fab_translation_z_pressed = 2131165366;
        public static final int design_navigation_elevation = 2131165367;
        public static final int design_navigation_icon_padding = 2131165368;
        public static final int design_navigation_icon_size = 2131165369;
        public static final int design_navigation_max_width = 2131165370;
        public static final int design_navigation_padding_bottom = 2131165371;
        public static final int design_navigation_separator_vertical_padding = 2131165372;
        public static final int design_snackbar_action_inline_max_width = 2131165373;
        public static final int design_snackbar_background_corner_radius = 2131165374;
        public static final int design_snackbar_elevation = 2131165375;
        public static final int design_snackbar_extra_spacing_horizontal = 2131165376;
        public static final int design_snackbar_max_width = 2131165377;
        public static final int design_snackbar_min_width = 2131165378;
        public static final int design_snackbar_padding_horizontal = 2131165379;
        public static final int design_snackbar_padding_vertical = 2131165380;
        public static final int design_snackbar_padding_vertical_2lines = 2131165381;
        public static final int design_snackbar_text_size = 2131165382;
        public static final int design_tab_max_width = 2131165383;
        public static final int design_tab_scrollable_min_width = 2131165384;
        public static final int design_tab_text_size = 2131165385;
        public static final int design_tab_text_size_2line = 2131165386;
        public static final int disabled_alpha_material_dark = 2131165387;
        public static final int disabled_alpha_material_light = 2131165388;
        public static final int donut_chart_clear_line_stroke_width = 2131165390;
        public static final int donut_chart_radius = 2131165391;
        public static final int donut_chart_ring_width = 2131165392;
        public static final int elevation_card = 2131165401;
        /**
         * Blank final assigned 2131165403, between elevation_card at 2131165401 and
         * fastscroll_default_thickness at 2131165404.
         */
        public static final int elevation_toolbar;
        public static final int fastscroll_default_thickness = 2131165404;
        public static final int fastscroll_margin = 2131165405;
        public static final int fastscroll_minimum_range = 2131165406;
        public static final int highlight_alpha_material_colored = 2131165429;
        public static final int highlight_alpha_material_dark = 2131165430;
        public static final int highlight_alpha_material_light = 2131165431;
        public static final int hint_alpha_material_dark = 2131165432;
        public static final int hint_alpha_material_light = 2131165433;
        public static final int hint_pressed_alpha_material_dark = 2131165434;
        public static final int hint_pressed_alpha_material_light = 2131165435;
        /**
         * Blank final assigned 2131165445, just under icon_m at 2131165446. The icon_ group then
         * skips 2131165447 before icon_s at 2131165448, and continues with icon_xl 2131165449 and
         * icon_xs 2131165450.
         */
        public static final int icon_l;
        public static final int icon_m = 2131165446;
        public static final int icon_s = 2131165448;
        public static final int icon_xl = 2131165449;
        public static final int icon_xs = 2131165450;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165451;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165452;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165453;
        public static final int keyline1 = 2131165454;
        public static final int keyline1_minus_4dp = 2131165455;
        public static final int keyline1_minus_card_padding = 2131165456;
        public static final int keyline2 = 2131165457;
        public static final int keyline2_minus_keyline1 = 2131165458;
        public static final int margin_fab = 2131165487;
        public static final int notification_action_icon_size = 2131165496;
        public static final int notification_action_text_size = 2131165497;
        public static final int notification_big_circle_margin = 2131165498;
        public static final int notification_content_margin_start = 2131165499;
        public static final int notification_large_icon_height = 2131165500;
        public static final int notification_large_icon_width = 2131165501;
        public static final int notification_main_column_padding_top = 2131165502;
        public static final int notification_media_narrow_margin = 2131165503;
        public static final int notification_right_icon_size = 2131165504;
        public static final int notification_right_side_padding_top = 2131165505;
        public static final int notification_small_icon_background_padding = 2131165506;
        public static final int notification_small_icon_size_as_large = 2131165507;
        public static final int notification_subtext_size = 2131165508;
        public static final int notification_top_pad = 2131165509;
        public static final int notification_top_pad_large_text = 2131165510;
        public static final int pager_indicator_big_circle_diameter = 2131165516;
        public static final int pager_indicator_circle_spacing = 2131165517;
        public static final int pager_indicator_small_circle_diameter = 2131165518;
        public static final int progress_bar_height = 2131165525;
        public static final int spacing_horizontal_l = 2131165537;
        public static final int spacing_horizontal_m = 2131165538;
        public static final int spacing_horizontal_s = 2131165539;
        public static final int spacing_horizontal_xs = 2131165540;
        /**
         * spacing_l, spacing_m and spacing_s take 2131165541 to 2131165543, then 2131165544 is
         * skipped before the spacing_vertical_ group at 2131165545.
         */
        public static final int spacing_l = 2131165541;
        public static final int spacing_m = 2131165542;
        public static final int spacing_s = 2131165543;
        public static final int spacing_vertical_l = 2131165545;
        public static final int spacing_vertical_m = 2131165546;
        public static final int spacing_vertical_s = 2131165547;
        public static final int spacing_vertical_xs = 2131165548;
        public static final int spacing_xl = 2131165549;
        public static final int spacing_xs = 2131165550;
        public static final int spacing_xxl = 2131165551;
        public static final int spacing_xxs = 2131165552;
        public static final int tag_corner_radius = 2131165560;
        public static final int tag_height = 2131165561;
        public static final int tag_horizontal_text_padding = 2131165562;
        public static final int tag_min_width = 2131165563;
        public static final int tag_outline_width = 2131165564;
        public static final int tag_text_size = 2131165565;
        public static final int tag_vertical_touch_padding = 2131165566;
        public static final int text_body1_lineSpacingExtra = 2131165567;
        public static final int text_body2_lineSpacingExtra = 2131165569;
        public static final int text_caption_lineSpacingExtra = 2131165571;
        public static final int text_display1_lineSpacingExtra = 2131165573;
        public static final int text_display2_lineSpacingExtra = 2131165575;
        public static final int text_display3_lineSpacingExtra = 2131165577;
        public static final int text_headline_lineSpacingExtra = 2131165579;
        public static final int text_size_body1 = 2131165581;
        public static final int text_size_body2 = 2131165582;
        public static final int text_size_caption = 2131165583;
        public static final int text_size_hero = 2131165584;
        public static final int text_size_subline = 2131165588;
        public static final int text_size_subtitle = 2131165589;
        public static final int text_size_teaser = 2131165590;
        public static final int text_size_title = 2131165592;
        public static final int text_size_value_l = 2131165593;
        public static final int text_size_value_m = 2131165594;
        public static final int text_size_value_s = 2131165595;
        public static final int text_size_value_xl = 2131165596;
        public static final int text_subhead_lineSpacingExtra = 2131165602;
        public static final int text_title_lineSpacingExtra = 2131165604;
        public static final int tooltip_corner_radius = 2131165617;
        public static final int tooltip_horizontal_padding = 2131165618;
        public static final int tooltip_margin = 2131165619;
        public static final int tooltip_precise_anchor_extra_offset = 2131165620;
        public static final int tooltip_precise_anchor_threshold = 2131165621;
        public static final int tooltip_vertical_padding = 2131165622;
        public static final int tooltip_y_offset_non_touch = 2131165623;
        /**
         * Holds 2131165624, the top of DimenIds, below DrawableIds' lowest value 2131230726.
         */
        public static final int tooltip_y_offset_touch = 2131165624;

        static {
            // Stores the two delayed dimension numbers at first initialization of DimenIds; each
            // appears here exactly once, as required for a blank static final.
            elevation_toolbar = 2131165403;
            icon_l = 2131165445;
        }
    }

    /**
     * Groups identifiers whose names describe colors and color selectors, numbered from 2131099648
     * to 2131099985 and rising in declaration order. Four fields are blank finals: blizzard_blue,
     * primary, text_secondary_light and winter_wonderland.
     */
    public static final class ColorIds {
        public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
        public static final int abc_background_cache_hint_selector_material_light = 2131099649;
        public static final int abc_btn_colored_borderless_text_material = 2131099650;
        public static final int abc_btn_colored_text_material = 2131099651;
        public static final int abc_color_highlight_material = 2131099652;
        public static final int abc_hint_foreground_material_dark = 2131099653;
        public static final int abc_hint_foreground_material_light = 2131099654;
        public static final int abc_input_method_navigation_guard = 2131099655;
        public static final int abc_primary_text_disable_only_material_dark = 2131099656;
        public static final int abc_primary_text_disable_only_material_light = 2131099657;
        public static final int abc_primary_text_material_dark = 2131099658;
        public static final int abc_primary_text_material_light = 2131099659;
        public static final int abc_search_url_text = 2131099660;
        public static final int abc_search_url_text_normal = 2131099661;
        public static final int abc_search_url_text_pressed = 2131099662;
        public static final int abc_search_url_text_selected = 2131099663;
        public static final int abc_secondary_text_material_dark = 2131099664;
        public static final int abc_secondary_text_material_light = 2131099665;
        public static final int abc_tint_btn_checkable = 2131099666;
        public static final int abc_tint_default = 2131099667;
        public static final int abc_tint_edittext = 2131099668;
        public static final int abc_tint_seek_thumb = 2131099669;
        public static final int abc_tint_spinner = 2131099670;
        public static final int abc_tint_switch_track = 2131099671;
        public static final int accent = 2131099672;
        public static final int accent_material_dark = 2131099675;
        public static final int accent_material_light = 2131099676;
        public static final int accent_theme_dark = 2131099677;
        public static final int adidas_runners = 2131099680;
        public static final int background_floating_material_dark = 2131099686;
        public static final int background_floating_material_light = 2131099687;
        public static final int background_material_dark = 2131099690;
        public static final int background_material_light = 2131099691;
        public static final int batman_black = 2131099696;
        public static final int batman_black_dark = 2131099697;
        public static final int batman_black_light = 2131099698;
        public static final int bikini_blue = 2131099699;
        public static final int bikini_blue_dark = 2131099700;
        public static final int bikini_blue_light = 2131099701;
        public static final int black = 2131099702;
        public static final int black_38_percent = 2131099703;
        public static final int black_80_percent = 2131099704;
        /**
         * Blank final assigned 2131099706, between black_80_percent at 2131099704 and
         * blizzard_blue_dark at 2131099707; 2131099705 names nothing here.
         */
        public static final int blizzard_blue;
        public static final int blizzard_blue_dark = 2131099707;
        public static final int blizzard_blue_light = 2131099708;
        public static final int brandy_bronze = 2131099712;
        public static final int bright_foreground_disabled_material_dark = 2131099713;
        public static final int bright_foreground_disabled_material_light = 2131099714;
        public static final int bright_foreground_inverse_material_dark = 2131099715;
        public static final int bright_foreground_inverse_material_light = 2131099716;
        public static final int bright_foreground_material_dark = 2131099717;
        public static final int bright_foreground_material_light = 2131099718;
        public static final int browser_actions_bg_grey = 2131099719;
        public static final int browser_actions_divider_color = 2131099720;
        public static final int browser_actions_text_color = 2131099721;
        public static final int browser_actions_title_color = 2131099722;
        public static final int btn_flat_disabled_text_color_dark = 2131099723;
        public static final int btn_flat_disabled_text_color_light = 2131099724;
        public static final int btn_flat_highlight_dark = 2131099725;
        public static final int btn_flat_highlight_light = 2131099726;
        public static final int btn_flat_outline_background = 2131099727;
        public static final int btn_primary_highlight = 2131099728;
        public static final int btn_raised_disabled_text_color_dark = 2131099729;
        public static final int btn_raised_disabled_text_color_light = 2131099730;
        public static final int btn_secondary_highlight_dark = 2131099731;
        public static final int btn_secondary_highlight_light = 2131099732;
        public static final int btn_secondary_outline_normal = 2131099733;
        public static final int btn_secondary_outline_normal_pre_l = 2131099734;
        public static final int btn_secondary_outline_pressed = 2131099735;
        public static final int btn_secondary_outline_pressed_pre_l = 2131099736;
        public static final int button_material_dark = 2131099741;
        public static final int button_material_light = 2131099742;
        public static final int cardview_dark_background = 2131099744;
        public static final int cardview_light_background = 2131099745;
        public static final int cardview_shadow_end_color = 2131099746;
        public static final int cardview_shadow_start_color = 2131099747;
        public static final int carrot_cake = 2131099748;
        public static final int carrot_cake_dark = 2131099749;
        public static final int carrot_cake_light = 2131099750;
        public static final int cheering_cherry = 2131099752;
        public static final int cheering_cherry_dark = 2131099753;
        public static final int cheering_cherry_light = 2131099754;
        public static final int com_facebook_blue = 2131099760;
        public static final int com_facebook_button_background_color = 2131099761;
        public static final int com_facebook_button_background_color_disabled = 2131099762;
        public static final int com_facebook_button_background_color_focused = 2131099763;
        public static final int com_facebook_button_background_color_focused_disabled = 2131099764;
        public static final int com_facebook_button_background_color_pressed = 2131099765;
        public static final int com_facebook_button_background_color_selected = 2131099766;
        public static final int com_facebook_button_border_color_focused = 2131099767;
        public static final int com_facebook_button_text_color = 2131099768;
        public static final int com_facebook_device_auth_text = 2131099769;
        public static final int com_facebook_likeboxcountview_border_color = 2131099770;
        public static final int com_facebook_likeboxcountview_text_color = 2131099771;
        public static final int com_facebook_likeview_text_color = 2131099772;
        public static final int com_smart_login_code = 2131099773;
        public static final int common_google_signin_btn_text_dark = 2131099774;
        public static final int common_google_signin_btn_text_dark_default = 2131099775;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099776;
        public static final int common_google_signin_btn_text_dark_focused = 2131099777;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099778;
        public static final int common_google_signin_btn_text_light = 2131099779;
        public static final int common_google_signin_btn_text_light_default = 2131099780;
        public static final int common_google_signin_btn_text_light_disabled = 2131099781;
        public static final int common_google_signin_btn_text_light_focused = 2131099782;
        public static final int common_google_signin_btn_text_light_pressed = 2131099783;
        public static final int common_google_signin_btn_tint = 2131099784;
        public static final int design_bottom_navigation_shadow_color = 2131099785;
        public static final int design_error = 2131099786;
        public static final int design_fab_shadow_end_color = 2131099787;
        public static final int design_fab_shadow_mid_color = 2131099788;
        public static final int design_fab_shadow_start_color = 2131099789;
        public static final int design_fab_stroke_end_inner_color = 2131099790;
        public static final int design_fab_stroke_end_outer_color = 2131099791;
        public static final int design_fab_stroke_top_inner_color = 2131099792;
        public static final int design_fab_stroke_top_outer_color = 2131099793;
        public static final int design_snackbar_background_color = 2131099794;
        public static final int design_tint_password_toggle = 2131099795;
        public static final int dim_foreground_disabled_material_dark = 2131099800;
        public static final int dim_foreground_disabled_material_light = 2131099801;
        public static final int dim_foreground_material_dark = 2131099802;
        public static final int dim_foreground_material_light = 2131099803;
        public static final int divider_dark = 2131099805;
        public static final int divider_light = 2131099806;
        public static final int docomo = 2131099807;
        public static final int error_color_material = 2131099815;
        /**
         * Same simple name as StringIds.facebook (2131886463); this color field is a declared
         * constant, 2131099816, while the StringIds one is delayed, so only this one is a constant
         * expression.
         */
        public static final int facebook = 2131099816;
        public static final int foreground_material_dark = 2131099817;
        public static final int foreground_material_light = 2131099818;
        /**
         * Same simple name as DrawableIds.friends_search_background (2131230914); this one holds
         * 2131099819 and is followed directly by friends_show_more_background at 2131099820.
         */
        public static final int friends_search_background = 2131099819;
        public static final int friends_show_more_background = 2131099820;
        public static final int gigi_green = 2131099824;
        public static final int gigi_green_dark = 2131099825;
        public static final int gigi_green_light = 2131099826;
        public static final int highlighted_text_material_dark = 2131099849;
        public static final int highlighted_text_material_light = 2131099850;
        public static final int lemon_lime = 2131099852;
        public static final int lemon_lime_dark = 2131099853;
        public static final int lemon_lime_light = 2131099854;
        public static final int material_blue_grey_800 = 2131099861;
        public static final int material_blue_grey_900 = 2131099862;
        public static final int material_blue_grey_950 = 2131099863;
        public static final int material_deep_teal_200 = 2131099864;
        public static final int material_deep_teal_500 = 2131099865;
        public static final int material_grey_100 = 2131099866;
        public static final int material_grey_300 = 2131099867;
        public static final int material_grey_50 = 2131099868;
        public static final int material_grey_600 = 2131099869;
        public static final int material_grey_800 = 2131099870;
        public static final int material_grey_850 = 2131099871;
        public static final int material_grey_900 = 2131099872;
        public static final int mountain_mud = 2131099873;
        public static final int mountain_mud_dark = 2131099874;
        public static final int mountain_mud_light = 2131099875;
        public static final int notification_action_color_filter = 2131099878;
        public static final int notification_icon_bg_color = 2131099879;
        public static final int notification_material_background_media_default_color = 2131099880;
        public static final int pager_indicator_default_color = 2131099884;
        public static final int premium_blue = 2131099892;
        public static final int premium_gold = 2131099893;
        /**
         * Blank final assigned 2131099894, between premium_gold at 2131099893 and primary_dark at
         * 2131099895. It differs from ViewIds.primary (2131362616), which is a declared constant.
         */
        public static final int primary;
        public static final int primary_dark = 2131099895;
        public static final int primary_dark_material_dark = 2131099896;
        public static final int primary_dark_material_light = 2131099897;
        public static final int primary_material_dark = 2131099899;
        public static final int primary_material_light = 2131099900;
        public static final int primary_text_default_material_dark = 2131099902;
        public static final int primary_text_default_material_light = 2131099903;
        public static final int primary_text_disabled_material_dark = 2131099904;
        public static final int primary_text_disabled_material_light = 2131099905;
        public static final int primary_theme_dark = 2131099906;
        public static final int purple_popsicle = 2131099914;
        public static final int purple_popsicle_dark = 2131099915;
        public static final int purple_popsicle_light = 2131099916;
        public static final int red_red = 2131099918;
        public static final int red_red_dark = 2131099919;
        public static final int red_red_light = 2131099920;
        public static final int ripple_material_dark = 2131099922;
        public static final int ripple_material_light = 2131099923;
        public static final int running_raspberry = 2131099924;
        public static final int running_raspberry_dark = 2131099925;
        public static final int running_raspberry_light = 2131099926;
        public static final int secondary_text_default_material_dark = 2131099928;
        public static final int secondary_text_default_material_light = 2131099929;
        public static final int secondary_text_disabled_material_dark = 2131099930;
        public static final int secondary_text_disabled_material_light = 2131099931;
        public static final int silver_star = 2131099938;
        public static final int status_bar_scrim = 2131099941;
        public static final int switch_thumb_disabled_material_dark = 2131099942;
        public static final int switch_thumb_disabled_material_light = 2131099943;
        public static final int switch_thumb_material_dark = 2131099944;
        public static final int switch_thumb_material_light = 2131099945;
        public static final int switch_thumb_normal_material_dark = 2131099946;
        public static final int switch_thumb_normal_material_light = 2131099947;
        public static final int text_primary_dark = 2131099957;
        public static final int text_primary_light = 2131099958;
        public static final int text_secondary_dark = 2131099959;
        /**
         * Blank final assigned 2131099960, between text_secondary_dark at 2131099959 and
         * text_secondary_light_tint at 2131099961.
         */
        public static final int text_secondary_light;
        public static final int text_secondary_light_tint = 2131099961;
        public static final int text_tertiary_dark = 2131099962;
        public static final int text_tertiary_light = 2131099963;
        public static final int text_tertiary_light_tint = 2131099964;
        public static final int tooltip_background_dark = 2131099965;
        public static final int tooltip_background_light = 2131099966;
        public static final int transparent = 2131099967;
        public static final int white = 2131099970;
        public static final int white_80_percent = 2131099971;
        /**
         * Blank final assigned 2131099980, after white_80_percent at 2131099971, and directly
         * followed by winter_wonderland_dark (2131099981) and winter_wonderland_light
         * (2131099982).
         */
        public static final int winter_wonderland;
        public static final int winter_wonderland_dark = 2131099981;
        public static final int winter_wonderland_light = 2131099982;
        public static final int yolo_yellow = 2131099983;
        public static final int yolo_yellow_dark = 2131099984;
        /**
         * Holds 2131099985, the top of ColorIds and below DimenIds' lowest value 2131165184.
         */
        public static final int yolo_yellow_light = 2131099985;

        static {
            // Stores the four delayed color numbers when ColorIds is first initialized; reading
            // any one of those four triggers it, reading a declared color constant does not.
            blizzard_blue = 2131099706;
            primary = 2131099894;
            text_secondary_light = 2131099960;
            winter_wonderland = 2131099980;
        }
    }

    /**
     * Groups identifiers whose names describe animations, numbered from 2130771968 to 2130772029,
     * the lowest range in the file and below ColorIds' 2131099648. Two fields,
     * friends_search_fade_in and friends_search_fade_out, are blank finals.
     */
    public static final class AnimIds {
        /**
         * The abc_ prefixed animations take twelve consecutive numbers, 2130771968 to 2130771979,
         * and the design_ ones continue after a gap at 2130771988.
         */
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int design_bottom_sheet_slide_in = 2130771988;
        public static final int design_bottom_sheet_slide_out = 2130771989;
        public static final int design_snackbar_in = 2130771990;
        public static final int design_snackbar_out = 2130771991;
        /**
         * Two blank finals receiving 2130771995 and 2130771996, between design_snackbar_out at
         * 2130771991 and the slider_ animations starting at 2130772028.
         */
        public static final int friends_search_fade_in;
        public static final int friends_search_fade_out;
        /**
         * Resumes the declared constants at 2130772028, thirty-two numbers above
         * friends_search_fade_out; slider_thumb_unpressed_to_pressed_thumb_0_animation follows at
         * 2130772029, the top of AnimIds.
         */
        public static final int slider_thumb_pressed_to_unpressed_thumb_animation = 2130772028;
        public static final int slider_thumb_unpressed_to_pressed_thumb_0_animation = 2130772029;

        static {
            // Stores the two delayed animation numbers at first initialization of AnimIds, the
            // last code in the file.
            friends_search_fade_in = 2130771995;
            friends_search_fade_out = 2130771996;
        }
    }
}
