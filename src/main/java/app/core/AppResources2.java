/*
 * Integer resource ids grouped by kind (view ids, layouts, one menu and strings), each kind in a
 * nested final class of static final int fields. Most fields are initialized inline and are
 * compile-time constants; a few are blank finals assigned in their class's static block, which
 * makes them ordinary static fields read at run time. Within each class the values rise strictly
 * in declaration order, static-block ones included, so no two ids in one class are equal.
 */
package app.core;

/**
 * Resource ids used by this module.
 */
public final class AppResources2 {

    /**
     * Reading an inline field here does not initialize the class; reading cropview,
     * menu_crop_photo_done, progress_bar or toolbar does, which runs the static block first.
     */
    public static final class IdRes {
        /**
         * Inline values like this are constant variables: javac copies them into each class that
         * reads them, so a changed value reaches those classes only after they are recompiled.
         */
        public static final int ALT = 2131361792;
        public static final int CTRL = 2131361793;
        public static final int FUNCTION = 2131361794;
        public static final int META = 2131361797;
        public static final int SHIFT = 2131361799;
        public static final int SYM = 2131361800;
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
        public static final int add = 2131361915;
        public static final int alertTitle = 2131361918;
        public static final int always = 2131361922;
        public static final int async = 2131361925;
        public static final int beginning = 2131361933;
        public static final int blocking = 2131361936;
        public static final int bottom = 2131361937;
        public static final int buttonPanel = 2131361950;
        public static final int calligraphy_tag_id = 2131361956;
        public static final int cancel_action = 2131361957;
        public static final int checkbox = 2131361971;
        public static final int chronometer = 2131361972;
        public static final int collapseActionView = 2131361976;
        public static final int contentPanel = 2131361985;
        /**
         * Blank final set in the static block, so it is not a constant: it cannot be a switch case
         * label or an annotation value, and readers fetch it at run time.
         */
        public static final int cropview;
        public static final int custom = 2131361995;
        public static final int customPanel = 2131361996;
        public static final int dataBinding = 2131362010;
        public static final int decor_content_parent = 2131362011;
        public static final int default_activity_button = 2131362012;
        public static final int disableHome = 2131362042;
        public static final int edit_query = 2131362055;
        public static final int end = 2131362058;
        public static final int end_padder = 2131362059;
        public static final int expand_activities_button = 2131362065;
        public static final int expanded_menu = 2131362066;
        public static final int forever = 2131362096;
        public static final int home = 2131362331;
        public static final int homeAsUp = 2131362332;
        public static final int icon = 2131362336;
        public static final int icon_group = 2131362339;
        public static final int ifRoom = 2131362341;
        public static final int image = 2131362342;
        public static final int info = 2131362353;
        public static final int italic = 2131362355;
        public static final int line1 = 2131362383;
        public static final int line3 = 2131362384;
        public static final int listMode = 2131362386;
        public static final int list_item = 2131362388;
        public static final int media_actions = 2131362445;
        /**
         * Assigned in the static block, not inline; the same limits as cropview apply.
         */
        public static final int menu_crop_photo_done;
        public static final int message = 2131362480;
        public static final int middle = 2131362481;
        public static final int multiply = 2131362512;
        public static final int never = 2131362514;
        public static final int none = 2131362540;
        public static final int normal = 2131362541;
        public static final int notification_background = 2131362542;
        public static final int notification_main_column = 2131362546;
        public static final int notification_main_column_container = 2131362547;
        public static final int onAttachStateChangeListener = 2131362553;
        public static final int onDateChanged = 2131362554;
        public static final int parentPanel = 2131362560;
        /**
         * Blank final with the same run-time-only behaviour as cropview.
         */
        public static final int progress_bar;
        public static final int progress_circular = 2131362620;
        public static final int progress_horizontal = 2131362621;
        public static final int radio = 2131362625;
        public static final int right_icon = 2131362640;
        public static final int right_side = 2131362641;
        public static final int root = 2131362652;
        public static final int screen = 2131362662;
        public static final int scrollIndicatorDown = 2131362664;
        public static final int scrollIndicatorUp = 2131362665;
        public static final int scrollView = 2131362666;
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
        public static final int select_dialog_listview = 2131362692;
        public static final int shortcut = 2131362736;
        public static final int showCustom = 2131362737;
        public static final int showHome = 2131362738;
        public static final int showTitle = 2131362739;
        public static final int spacer = 2131362757;
        public static final int split_action_bar = 2131362760;
        public static final int src_atop = 2131362763;
        public static final int src_in = 2131362764;
        public static final int src_over = 2131362765;
        public static final int status_bar_latest_event_content = 2131362771;
        public static final int submenuarrow = 2131362773;
        public static final int submit_area = 2131362774;
        public static final int tabMode = 2131362778;
        public static final int tag_transition_group = 2131362779;
        public static final int text = 2131362781;
        public static final int text2 = 2131362782;
        public static final int textSpacerNoButtons = 2131362783;
        public static final int textSpacerNoTitle = 2131362784;
        public static final int textWatcher = 2131362786;
        public static final int time = 2131362792;
        public static final int title = 2131362800;
        public static final int titleDividerNoCustom = 2131362801;
        public static final int title_template = 2131362802;
        /**
         * Blank final, also assigned in the static block.
         */
        public static final int toolbar;
        public static final int top = 2131362805;
        public static final int topPanel = 2131362808;
        public static final int uniform = 2131362840;
        public static final int up = 2131362843;
        public static final int useLogo = 2131362844;
        public static final int withText = 2131362925;
        public static final int wrap_content = 2131362935;

        static {
            // Runs once when IdRes is initialized; each blank final must be assigned exactly once
            // here or the class does not compile.
            cropview = 2131361989;
            menu_crop_photo_done = 2131362449;
            progress_bar = 2131362619;
            toolbar = 2131362804;
        }
    }

    /**
     * Only activity_crop_photo among these layout ids is a blank final.
     */
    public static final class LayoutRes2 {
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
        /**
         * Assigned in the static block below, so unlike its neighbours it is read at run time and
         * cannot serve as a switch case label.
         */
        public static final int activity_crop_photo;
        public static final int activity_webview_redirect = 2131558470;
        public static final int include_toolbar = 2131558581;
        public static final int include_toolbar_binding = 2131558582;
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
        public static final int select_dialog_item_material = 2131558684;
        public static final int select_dialog_multichoice_material = 2131558685;
        public static final int select_dialog_singlechoice_material = 2131558686;
        public static final int support_simple_spinner_dropdown_item = 2131558693;

        static {
            // Runs on initialization of LayoutRes2, at the latest on the first read of
            // activity_crop_photo.
            activity_crop_photo = 2131558434;
        }
    }

    /**
     * The only field is a blank final, so this class holds no compile-time constant and any read
     * of it initializes the class.
     */
    public static final class MenuRes {
        public static final int menu_crop_photo;

        static {
            // Assigned at class initialization, so callers fetch the value at run time instead of
            // having it copied in.
            menu_crop_photo = 2131623942;
        }
    }

    /**
     * Four of these string ids are blank finals set in the static block; the rest are inline
     * constants.
     */
    public static final class StringRes2 {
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
         * Blank final, set in the static block below.
         */
        public static final int flavor_contentprovider_photo;
        public static final int photo_picker_crop_photo_action_done = 2131886801;
        /**
         * This and the next two are blank finals, while photo_picker_crop_photo_action_done just
         * above is an inline constant.
         */
        public static final int photo_picker_error_image_crop;
        public static final int photo_picker_error_image_load;
        public static final int photo_picker_error_image_too_small;
        public static final int search_menu_title = 2131886991;
        public static final int status_bar_notification_info_overflow = 2131887236;

        static {
            // Each of the four must be assigned here exactly once; the block runs when StringRes2
            // is initialized, at the latest on the first read of one of them.
            flavor_contentprovider_photo = 2131886499;
            photo_picker_error_image_crop = 2131886802;
            photo_picker_error_image_load = 2131886803;
            photo_picker_error_image_too_small = 2131886804;
        }
    }

}
