package com.evvitix.header;

public final class R {

    public static final class drawable {
        public static final int btn_red_setting_selected = 2130837517;
        public static final int common_back_focused = 2130837521;
        public static final int common_back_normal = 2130837522;
        public static final int common_head_title_img = 2130837530;
        public static final int common_share_hover = 2130837554;
        public static final int common_share_normal = 2130837555;
        public static final int common_titlebar_head = 2130837556;
        public static final int common_top_black_selector = 2130837557;
        public static final int common_top_save_selector = 2130837558;
        public static final int common_top_share_selector = 2130837559;
        public static final int ic_launcher = 2130837577;
        public static final int save_down = 2130837622;
        public static final int save_up = 2130837623;
        public static final int setting = 2130837625;
        public static final int setting_manager_1 = 2130837629;
    }

    public static final class id {
        public static final int action_settings = 2131362129;
        public static final int title_bar_btn_back = 2131361933;
        public static final int title_click_top = 2131361934;
        public static final int title_bar_text = 2131361935;
        public static final int title_btn_share = 2131361936;
    }

    public static final class layout {
        public static final int common_titlebar_layout = 2130903074;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int action_settings = 2131099649;
        public static final int hello_world = 2131099650;
        public static final int common_head_title = 2131099651;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }

    public static final class menu {
        public static final int main = 2131296256;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int title_img_width_size = 2131034114;
        public static final int title_img_height_size = 2131034115;
    }
}
