package com.ixmezo.net;

public final class R {
    public static final class attr {
        public static final int fastScrollEnabled = 2130772475;
        public static final int fastScrollHorizontalThumbDrawable = 2130772478;
        public static final int fastScrollHorizontalTrackDrawable = 2130772479;
        public static final int fastScrollVerticalThumbDrawable = 2130772476;
        public static final int fastScrollVerticalTrackDrawable = 2130772477;
        public static final int font = 2130772355;
        public static final int fontProviderAuthority = 2130772348;
        public static final int fontProviderCerts = 2130772351;
        public static final int fontProviderFetchStrategy = 2130772352;
        public static final int fontProviderFetchTimeout = 2130772353;
        public static final int fontProviderPackage = 2130772349;
        public static final int fontProviderQuery = 2130772350;
        public static final int fontStyle = 2130772354;
        public static final int fontWeight = 2130772356;
        public static final int layoutManager = 2130772471;
        public static final int reverseLayout = 2130772473;
        public static final int spanCount = 2130772472;
        public static final int stackFromEnd = 2130772474;
    }

    public static final class id {
        public static final int action_container = 2131756320;
        public static final int action_divider = 2131756331;
        public static final int action_image = 2131756321;
        public static final int action_text = 2131756322;
        public static final int actions = 2131756340;
        public static final int async = 2131755175;
        public static final int blocking = 2131755176;
        public static final int chronometer = 2131756336;
        public static final int forever = 2131755177;
        public static final int icon = 2131755228;
        public static final int icon_group = 2131756341;
        public static final int info = 2131756337;
        public static final int italic = 2131755178;
        public static final int item_touch_helper_previous_elevation = 2131755049;
        public static final int line1 = 2131755053;
        public static final int line3 = 2131755054;
        public static final int normal = 2131755126;
        public static final int notification_background = 2131756339;
        public static final int notification_main_column = 2131756333;
        public static final int notification_main_column_container = 2131756332;
        public static final int right_icon = 2131756338;
        public static final int right_side = 2131756334;
        public static final int text = 2131755075;
        public static final int text2 = 2131755076;
        public static final int time = 2131756335;
        public static final int title = 2131755079;
    }

    public static final class layout {
        public static final int notification_action = 2130969047;
        public static final int notification_action_tombstone = 2130969048;
        public static final int notification_template_custom_big = 2130969056;
        public static final int notification_template_icon_group = 2130969057;
        public static final int notification_template_part_chronometer = 2130969061;
        public static final int notification_template_part_time = 2130969062;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131558400;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131492869;
        public static final int notification_icon_bg_color = 2131493179;
        public static final int ripple_material_light = 2131493227;
        public static final int secondary_text_default_material_light = 2131493238;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131361932;
        public static final int compat_button_inset_vertical_material = 2131361933;
        public static final int compat_button_padding_horizontal_material = 2131361934;
        public static final int compat_button_padding_vertical_material = 2131361935;
        public static final int compat_control_corner_material = 2131361936;
        public static final int fastscroll_default_thickness = 2131361993;
        public static final int fastscroll_margin = 2131361994;
        public static final int fastscroll_minimum_range = 2131361995;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362035;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131362036;
        public static final int item_touch_helper_swipe_escape_velocity = 2131362037;
        public static final int notification_action_icon_size = 2131362063;
        public static final int notification_action_text_size = 2131362064;
        public static final int notification_big_circle_margin = 2131362065;
        public static final int notification_content_margin_start = 2131361826;
        public static final int notification_large_icon_height = 2131362066;
        public static final int notification_large_icon_width = 2131362067;
        public static final int notification_main_column_padding_top = 2131361827;
        public static final int notification_media_narrow_margin = 2131361828;
        public static final int notification_right_icon_size = 2131362068;
        public static final int notification_right_side_padding_top = 2131361824;
        public static final int notification_small_icon_background_padding = 2131362069;
        public static final int notification_small_icon_size_as_large = 2131362070;
        public static final int notification_subtext_size = 2131362071;
        public static final int notification_top_pad = 2131362072;
        public static final int notification_top_pad_large_text = 2131362073;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130838268;
        public static final int notification_bg = 2130838269;
        public static final int notification_bg_low = 2130838270;
        public static final int notification_bg_low_normal = 2130838271;
        public static final int notification_bg_low_pressed = 2130838272;
        public static final int notification_bg_normal = 2130838273;
        public static final int notification_bg_normal_pressed = 2130838274;
        public static final int notification_icon_background = 2130838276;
        public static final int notification_template_icon_bg = 2130838574;
        public static final int notification_template_icon_low_bg = 2130838575;
        public static final int notification_tile_bg = 2130838277;
        public static final int notify_panel_notification_icon_bg = 2130838281;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131623945;
    }

    public static final class string {
        public static final int app_name = 2131296434;
        public static final int status_bar_notification_info_overflow = 2131296308;
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] FontFamily = new int[]{2130772348, 2130772349, 2130772350, 2130772351, 2130772352, 2130772353};
        public static final int[] FontFamilyFont = new int[]{2130772354, 2130772355, 2130772356};
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772471, 2130772472, 2130772473, 2130772474, 2130772475, 2130772476, 2130772477, 2130772478, 2130772479};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427472;
        public static final int TextAppearance_Compat_Notification_Info = 2131427473;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427680;
        public static final int TextAppearance_Compat_Notification_Time = 2131427476;
        public static final int TextAppearance_Compat_Notification_Title = 2131427478;
        public static final int Widget_Compat_NotificationActionContainer = 2131427480;
        public static final int Widget_Compat_NotificationActionText = 2131427481;
    }
}
