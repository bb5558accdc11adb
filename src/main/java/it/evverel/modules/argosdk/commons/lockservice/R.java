package it.evverel.modules.argosdk.commons.lockservice;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968892;
        public static final int fontProviderAuthority = 2130968894;
        public static final int fontProviderCerts = 2130968895;
        public static final int fontProviderFetchStrategy = 2130968896;
        public static final int fontProviderFetchTimeout = 2130968897;
        public static final int fontProviderPackage = 2130968898;
        public static final int fontProviderQuery = 2130968899;
        public static final int fontStyle = 2130968901;
        public static final int fontWeight = 2130968903;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099954;
        public static final int notification_icon_bg_color = 2131099955;
        public static final int ripple_material_light = 2131099984;
        public static final int secondary_text_default_material_light = 2131099993;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165289;
        public static final int compat_button_inset_vertical_material = 2131165290;
        public static final int compat_button_padding_horizontal_material = 2131165291;
        public static final int compat_button_padding_vertical_material = 2131165292;
        public static final int compat_control_corner_material = 2131165293;
        public static final int notification_action_icon_size = 2131165508;
        public static final int notification_action_text_size = 2131165509;
        public static final int notification_big_circle_margin = 2131165510;
        public static final int notification_content_margin_start = 2131165511;
        public static final int notification_large_icon_height = 2131165512;
        public static final int notification_large_icon_width = 2131165513;
        public static final int notification_main_column_padding_top = 2131165514;
        public static final int notification_media_narrow_margin = 2131165515;
        public static final int notification_right_icon_size = 2131165516;
        public static final int notification_right_side_padding_top = 2131165517;
        public static final int notification_small_icon_background_padding = 2131165518;
        public static final int notification_small_icon_size_as_large = 2131165519;
        public static final int notification_subtext_size = 2131165520;
        public static final int notification_top_pad = 2131165521;
        public static final int notification_top_pad_large_text = 2131165522;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_action_notify_cancel = 2131230883;
        public static final int ic_stat_notify_dfu = 2131230898;
        public static final int notification_action_background = 2131230934;
        public static final int notification_bg = 2131230935;
        public static final int notification_bg_low = 2131230936;
        public static final int notification_bg_low_normal = 2131230937;
        public static final int notification_bg_low_pressed = 2131230938;
        public static final int notification_bg_normal = 2131230939;
        public static final int notification_bg_normal_pressed = 2131230940;
        public static final int notification_icon_background = 2131230942;
        public static final int notification_template_icon_bg = 2131230943;
        public static final int notification_template_icon_low_bg = 2131230944;
        public static final int notification_tile_bg = 2131230945;
        public static final int notify_panel_notification_icon_bg = 2131230946;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296313;
        public static final int action_divider = 2131296315;
        public static final int action_image = 2131296316;
        public static final int action_text = 2131296322;
        public static final int actions = 2131296323;
        public static final int async = 2131296338;
        public static final int blocking = 2131296342;
        public static final int chronometer = 2131296369;
        public static final int forever = 2131296437;
        public static final int icon = 2131296449;
        public static final int icon_group = 2131296450;
        public static final int info = 2131296459;
        public static final int italic = 2131296461;
        public static final int line1 = 2131296477;
        public static final int line3 = 2131296478;
        public static final int normal = 2131296523;
        public static final int notification_background = 2131296524;
        public static final int notification_main_column = 2131296525;
        public static final int notification_main_column_container = 2131296526;
        public static final int right_icon = 2131296554;
        public static final int right_side = 2131296555;
        public static final int text = 2131296635;
        public static final int text2 = 2131296636;
        public static final int time = 2131296649;
        public static final int title = 2131296650;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361817;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492958;
        public static final int notification_action_tombstone = 2131492959;
        public static final int notification_template_custom_big = 2131492966;
        public static final int notification_template_icon_group = 2131492967;
        public static final int notification_template_part_chronometer = 2131492971;
        public static final int notification_template_part_time = 2131492972;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820583;
        public static final int dfu_action_abort = 2131820668;
        public static final int dfu_channel_description = 2131820669;
        public static final int dfu_channel_name = 2131820670;
        public static final int dfu_status_aborted = 2131820671;
        public static final int dfu_status_aborted_msg = 2131820672;
        public static final int dfu_status_aborting = 2131820673;
        public static final int dfu_status_completed = 2131820674;
        public static final int dfu_status_completed_msg = 2131820675;
        public static final int dfu_status_connecting = 2131820676;
        public static final int dfu_status_connecting_msg = 2131820677;
        public static final int dfu_status_disconnecting = 2131820678;
        public static final int dfu_status_disconnecting_msg = 2131820679;
        public static final int dfu_status_error = 2131820680;
        public static final int dfu_status_error_msg = 2131820681;
        public static final int dfu_status_foreground_content = 2131820682;
        public static final int dfu_status_foreground_title = 2131820683;
        public static final int dfu_status_initializing = 2131820684;
        public static final int dfu_status_starting = 2131820685;
        public static final int dfu_status_starting_msg = 2131820686;
        public static final int dfu_status_switching_to_dfu = 2131820687;
        public static final int dfu_status_switching_to_dfu_msg = 2131820688;
        public static final int dfu_status_uploading = 2131820689;
        public static final int dfu_status_uploading_msg = 2131820690;
        public static final int dfu_status_uploading_part = 2131820691;
        public static final int dfu_status_validating = 2131820692;
        public static final int dfu_status_validating_msg = 2131820693;
        public static final int dfu_unknown_name = 2131820694;
        public static final int status_bar_notification_info_overflow = 2131820782;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886446;
        public static final int TextAppearance_Compat_Notification_Info = 2131886447;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886449;
        public static final int TextAppearance_Compat_Notification_Time = 2131886452;
        public static final int TextAppearance_Compat_Notification_Title = 2131886454;
        public static final int Widget_Compat_NotificationActionContainer = 2131886685;
        public static final int Widget_Compat_NotificationActionText = 2131886686;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968892, 2130968901, 2130968902, 2130968903, 2130969278};
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int argo_tzdata = 2132017152;

        private xml() {
        }
    }
}
