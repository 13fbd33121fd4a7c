/*
 * Declares a fixed table of int constants, one per named color, inside the nested ColorRes class;
 * the file holds no logic and computes nothing.
 */
package app.core;

public final class ColorResources {

    /**
     * Static nested holder, so the constants are reached as ColorResources.ColorRes.name without
     * creating any instance.
     */
    public static final class ColorRes {

        /**
         * Each field is a static final int set from a literal, which makes it a compile-time
         * constant. javac copies the number into every class that uses it, so a changed value only
         * reaches callers once they are recompiled, and the fields may serve as switch case
         * labels.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
        public static final int abc_background_cache_hint_selector_material_light = 2131099649;

        /**
         * Declarations run in alphabetical order of their names, and the values rise strictly in
         * that same order. For example, abc_btn_colored_borderless_text_material (2131099650)
         * sorts before abc_btn_colored_text_material (2131099651).
         */
        public static final int abc_btn_colored_borderless_text_material = 2131099650;
        public static final int abc_btn_colored_text_material            = 2131099651;
        public static final int abc_color_highlight_material             = 2131099652;
        public static final int abc_hint_foreground_material_dark        = 2131099653;
        public static final int abc_hint_foreground_material_light       = 2131099654;
        public static final int abc_input_method_navigation_guard        = 2131099655;
        public static final int abc_primary_text_disable_only_material_dark = 2131099656;

        /**
         * Most names come in _dark and _light pairs whose values differ by exactly one, dark
         * first. For example, abc_primary_text_disable_only_material_dark is 2131099656 and its
         * light twin is 2131099657.
         */
        public static final int abc_primary_text_disable_only_material_light = 2131099657;
        public static final int abc_primary_text_material_dark             = 2131099658;
        public static final int abc_primary_text_material_light            = 2131099659;
        public static final int abc_search_url_text                        = 2131099660;
        public static final int abc_search_url_text_normal                 = 2131099661;
        public static final int abc_search_url_text_pressed                = 2131099662;
        public static final int abc_search_url_text_selected               = 2131099663;
        public static final int abc_secondary_text_material_dark           = 2131099664;
        public static final int abc_secondary_text_material_light          = 2131099665;
        public static final int abc_tint_btn_checkable                     = 2131099666;
        public static final int abc_tint_default                            = 2131099667;

        /**
         * No two constants share a value, so each value identifies a single name in this table.
         */
        public static final int abc_tint_edittext   = 2131099668;
        public static final int abc_tint_seek_thumb = 2131099669;
        public static final int abc_tint_spinner    = 2131099670;
        public static final int abc_tint_switch_track = 2131099671;

        /**
         * Outside the pairs, values are not evenly spaced: abc_tint_switch_track is 2131099671
         * while accent_material_dark is 2131099675. So one constant cannot be derived from another
         * by adding an offset; refer to each by name.
         */
        public static final int accent_material_dark                       = 2131099675;
        public static final int accent_material_light                      = 2131099676;
        /**
         * amazon_download_notification has no _dark or _light partner and stands alone between the
         * accent and background pairs.
         */
        public static final int amazon_download_notification   = 2131099682;
        public static final int background_floating_material_dark          = 2131099686;
        public static final int background_floating_material_light         = 2131099687;


        public static final int background_material_dark             = 2131099690;
        public static final int background_material_light            = 2131099691;

        /**
         * The six bright_foreground constants form three dark/light pairs (disabled, inverse,
         * plain) with consecutive values 2131099713 to 2131099718.
         */
        public static final int bright_foreground_disabled_material_dark  = 2131099713;
        public static final int bright_foreground_disabled_material_light = 2131099714;
        public static final int bright_foreground_inverse_material_dark   = 2131099715;
        public static final int bright_foreground_inverse_material_light  = 2131099716;
        public static final int bright_foreground_material_dark           = 2131099717;

        public static final int bright_foreground_material_light = 2131099718;
        /**
         * The button pair jumps from the previous 2131099718 to 2131099741, again showing that
         * neighbours in the list need not be neighbours in value.
         */
        public static final int button_material_dark  = 2131099741;
        public static final int button_material_light = 2131099742;

        public static final int dim_foreground_disabled_material_dark  = 2131099800;
        public static final int dim_foreground_disabled_material_light = 2131099801;
        public static final int dim_foreground_material_dark           = 2131099802;
        public static final int dim_foreground_material_light          = 2131099803;
        public static final int foreground_material_dark               = 2131099817;
        public static final int foreground_material_light              = 2131099818;
        public static final int highlighted_text_material_dark         = 2131099849;
        public static final int highlighted_text_material_light        = 2131099850;
        /**
         * The material_* constants carry a number in their names, and their values run one apart
         * from 2131099861 to 2131099872.
         */
        public static final int material_blue_grey_800       = 2131099861;
        public static final int material_blue_grey_900       = 2131099862;
        public static final int material_blue_grey_950       = 2131099863;
        public static final int material_deep_teal_200      = 2131099864;
        public static final int material_deep_teal_500      = 2131099865;
        public static final int material_grey_100           = 2131099866;
        public static final int material_grey_300           = 2131099867;
        /**
         * material_grey_50 follows material_grey_300 because names sort as text, where "5" comes
         * after "3"; its value 2131099868 keeps the rising order.
         */
        public static final int material_grey_50            = 2131099868;
        public static final int material_grey_600           = 2131099869;
        public static final int material_grey_800           = 2131099870;
        public static final int material_grey_850           = 2131099871;
        public static final int material_grey_900           = 2131099872;
        /**
         * Three single notification constants with consecutive values 2131099878 to 2131099880,
         * none of them paired.
         */
        public static final int notification_action_color_filter = 2131099878;
        public static final int notification_icon_bg_color                    = 2131099879;
        public static final int notification_material_background_media_default_color = 2131099880;

        public static final int primary_dark_material_dark             = 2131099896;
        public static final int primary_dark_material_light            = 2131099897;
        public static final int primary_material_dark                 = 2131099899;
        public static final int primary_material_light                = 2131099900;
        public static final int primary_text_default_material_dark    = 2131099902;

        public static final int primary_text_default_material_light = 2131099903;
        public static final int primary_text_disabled_material_dark  = 2131099904;
        public static final int primary_text_disabled_material_light = 2131099905;
        /**
         * The ripple pair follows the same dark-then-light, one-apart pattern (2131099922,
         * 2131099923).
         */
        public static final int ripple_material_dark                  = 2131099922;
        public static final int ripple_material_light                 = 2131099923;
        public static final int secondary_text_default_material_dark    = 2131099928;
        public static final int secondary_text_default_material_light   = 2131099929;
        public static final int secondary_text_disabled_material_dark   = 2131099930;
        public static final int secondary_text_disabled_material_light  = 2131099931;
        /**
         * The switch_thumb constants close the table as three pairs (disabled, plain, normal),
         * valued 2131099942 to 2131099947.
         */
        public static final int switch_thumb_disabled_material_dark  = 2131099942;

        public static final int switch_thumb_disabled_material_light = 2131099943;
        public static final int switch_thumb_material_dark           = 2131099944;
        public static final int switch_thumb_material_light          = 2131099945;
        public static final int switch_thumb_normal_material_dark   = 2131099946;
        public static final int switch_thumb_normal_material_light  = 2131099947;
    }
}
