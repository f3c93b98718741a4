package com.telmevik.waterKayaking;

public final class R {

    public static final class color {
        public static final int colorAccent = 2130771968;
        public static final int colorPrimary = 2130771969;
        public static final int colorPrimaryDark = 2130771970;
    }

    public static final class drawable {
        public static final int bg_detail_btn = 2130837504;
        public static final int bg_install_btn = 2130837505;
        public static final int bg_open_btn = 2130837506;
    }

    public static final class id {
        public static final int loadingTemp = 2130903040;
    }

    public static final class layout {
        public static final int freeloading = 2130968576;
    }

    public static final class mipmap {
        public static final int ad_logo_img = 2131034112;
        public static final int app_icon = 2131034113;
        public static final int app_icon_round = 2131034114;
        public static final int detail_bn_normal = 2131034115;
        public static final int detail_bn_pressed = 2131034116;
        public static final int ic_launcher = 2131034117;
        public static final int ic_launcher_round = 2131034118;
        public static final int install_bn_normal_bg_img = 2131034119;
        public static final int install_bn_pressed_bg_img = 2131034120;
        public static final int jiankang = 2131034121;
        public static final int open_bn_normal = 2131034122;
        public static final int open_bn_pressed = 2131034123;
        public static final int vivo_module_biz_ui_interstitial_detail_bn_normal = 2131034124;
        public static final int vivo_module_biz_ui_interstitial_detail_bn_pressed = 2131034125;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int game_view_content_description = 2131099649;
    }

    public static final class style {
        public static final int AppTheme = 2131165184;
        public static final int BaseUnityTheme = 2131165185;
        public static final int UnityThemeSelector = 2131165186;
        public static final int UnityThemeSelector_Translucent = 2131165187;
    }

    public static final class xml {
        public static final int network_security_config = 2131230720;
    }
}
