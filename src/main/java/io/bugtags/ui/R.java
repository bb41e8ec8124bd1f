package io.bugtags.ui;

public final class R {
    private R() {}

    public static final class array {
        public static final int btg_report_tag_priority_name = 2130903040;
        public static final int btg_tag_priority_res = 2130903041;

        private array() {}
    }

    public static final class attr {
        public static final int btg_dividerWidth = 2130968662;
        public static final int btg_rv_background = 2130968663;
        public static final int btg_rv_foreground = 2130968664;

        private attr() {}
    }

    public static final class color {
        public static final int btg_global_black = 2131099688;
        public static final int btg_global_black_content = 2131099689;
        public static final int btg_global_black_title = 2131099690;
        public static final int btg_global_gray = 2131099691;
        public static final int btg_global_light_white = 2131099692;
        public static final int btg_global_text_blue = 2131099693;
        public static final int btg_global_translucent_white = 2131099694;
        public static final int btg_global_transparent = 2131099695;

        private color() {}
    }

    public static final class dimen {
        public static final int btg_fab_action_offset = 2131165262;
        public static final int btg_fab_action_size = 2131165263;
        public static final int btg_fab_menu_base_size = 2131165264;
        public static final int btg_fab_menu_item_overshoot = 2131165265;
        public static final int btg_fab_menu_item_size = 2131165266;
        public static final int btg_fab_menu_item_spacing = 2131165267;
        public static final int btg_global_font_big = 2131165268;
        public static final int btg_global_font_grand = 2131165269;
        public static final int btg_global_font_great = 2131165270;
        public static final int btg_global_font_large = 2131165271;
        public static final int btg_global_font_less_big = 2131165272;
        public static final int btg_global_font_standard = 2131165273;
        public static final int btg_global_margin_great = 2131165274;
        public static final int btg_global_margin_large = 2131165275;
        public static final int btg_global_margin_standard = 2131165276;
        public static final int btg_global_margin_tiny = 2131165277;
        public static final int btg_guide_button_height = 2131165278;
        public static final int btg_guide_view_width = 2131165279;
        public static final int btg_login_captcha_width = 2131165280;
        public static final int btg_login_dialog_width = 2131165281;
        public static final int btg_login_logo_height = 2131165282;
        public static final int btg_login_logo_width = 2131165283;
        public static final int btg_login_margin_top = 2131165284;
        public static final int btg_login_text_height = 2131165285;
        public static final int btg_quick_signin_height = 2131165286;
        public static final int btg_quick_signin_item_height = 2131165287;
        public static final int btg_report_dialog_btn_height = 2131165288;
        public static final int btg_report_dialog_btn_width = 2131165289;
        public static final int btg_report_dialog_height = 2131165290;
        public static final int btg_report_dialog_margin_top = 2131165291;
        public static final int btg_report_dialog_picker_height = 2131165292;
        public static final int btg_report_dialog_width = 2131165293;
        public static final int btg_report_member_icon_size = 2131165294;
        public static final int btg_report_member_item_height = 2131165295;
        public static final int btg_report_member_item_width = 2131165296;
        public static final int btg_report_tag_assignee_size = 2131165297;
        public static final int btg_report_tag_state_text_width = 2131165298;
        public static final int btg_report_top_height = 2131165299;
        public static final int btg_tag_height_max = 2131165300;
        public static final int btg_tag_ripple_foreground_size = 2131165301;
        public static final int btg_tag_ripple_size = 2131165302;

        private dimen() {}
    }

    public static final class drawable {
        public static final int btg_bg_dialog = 2131230820;
        public static final int btg_bg_guide = 2131230821;
        public static final int btg_bg_tag_left = 2131230822;
        public static final int btg_bg_tag_right = 2131230823;
        public static final int btg_btn_arrow_down = 2131230824;
        public static final int btg_btn_blue_rect = 2131230825;
        public static final int btg_btn_blue_rect_normal = 2131230826;
        public static final int btg_btn_blue_rect_pressed = 2131230827;
        public static final int btg_btn_cross = 2131230828;
        public static final int btg_btn_exchange = 2131230829;
        public static final int btg_btn_fab = 2131230830;
        public static final int btg_btn_left = 2131230831;
        public static final int btg_btn_priority_0 = 2131230832;
        public static final int btg_btn_priority_1 = 2131230833;
        public static final int btg_btn_priority_2 = 2131230834;
        public static final int btg_btn_priority_3 = 2131230835;
        public static final int btg_btn_publish = 2131230836;
        public static final int btg_btn_quick_signin = 2131230837;
        public static final int btg_btn_report = 2131230838;
        public static final int btg_btn_right = 2131230839;
        public static final int btg_btn_tick = 2131230840;
        public static final int btg_btn_user = 2131230841;
        public static final int btg_btn_white_rect = 2131230842;
        public static final int btg_btn_white_rect_normal = 2131230843;
        public static final int btg_btn_white_rect_pressed = 2131230844;
        public static final int btg_icon_account = 2131230845;
        public static final int btg_icon_arrow_down_normal = 2131230846;
        public static final int btg_icon_arrow_down_selected = 2131230847;
        public static final int btg_icon_arrow_left_normal = 2131230848;
        public static final int btg_icon_arrow_left_selected = 2131230849;
        public static final int btg_icon_arrow_right_normal = 2131230850;
        public static final int btg_icon_arrow_right_selected = 2131230851;
        public static final int btg_icon_assistivebutton_submit = 2131230852;
        public static final int btg_icon_assistivebutton_submit_pressed = 2131230853;
        public static final int btg_icon_captcha = 2131230854;
        public static final int btg_icon_checkmark = 2131230855;
        public static final int btg_icon_cross_normal = 2131230856;
        public static final int btg_icon_cross_pressed = 2131230857;
        public static final int btg_icon_exchange_normal = 2131230858;
        public static final int btg_icon_exchange_pressed = 2131230859;
        public static final int btg_icon_invoker_normal = 2131230860;
        public static final int btg_icon_invoker_pressed = 2131230861;
        public static final int btg_icon_issue_type_bug = 2131230862;
        public static final int btg_icon_issue_type_improve = 2131230863;
        public static final int btg_icon_password = 2131230864;
        public static final int btg_icon_priority_0_full = 2131230865;
        public static final int btg_icon_priority_0_normal = 2131230866;
        public static final int btg_icon_priority_0_selected = 2131230867;
        public static final int btg_icon_priority_1_full = 2131230868;
        public static final int btg_icon_priority_1_normal = 2131230869;
        public static final int btg_icon_priority_1_selected = 2131230870;
        public static final int btg_icon_priority_2_full = 2131230871;
        public static final int btg_icon_priority_2_normal = 2131230872;
        public static final int btg_icon_priority_2_selected = 2131230873;
        public static final int btg_icon_priority_3_full = 2131230874;
        public static final int btg_icon_priority_3_normal = 2131230875;
        public static final int btg_icon_priority_3_selected = 2131230876;
        public static final int btg_icon_quick_signin_normal = 2131230877;
        public static final int btg_icon_quick_signin_selected = 2131230878;
        public static final int btg_icon_report_normal = 2131230879;
        public static final int btg_icon_report_pressed = 2131230880;
        public static final int btg_icon_tag_pin = 2131230881;
        public static final int btg_icon_tag_priority = 2131230882;
        public static final int btg_icon_tick_normal = 2131230883;
        public static final int btg_icon_tick_pressed = 2131230884;
        public static final int btg_icon_tips_tag_1 = 2131230885;
        public static final int btg_icon_tips_tag_2 = 2131230886;
        public static final int btg_icon_tips_tag_3 = 2131230887;
        public static final int btg_icon_user_normal = 2131230888;
        public static final int btg_icon_user_pressed = 2131230889;
        public static final int btg_line_horizontal = 2131230890;
        public static final int btg_line_vertical = 2131230891;
        public static final int btg_logo = 2131230892;
        public static final int btg_text_black = 2131230893;
        public static final int btg_text_white = 2131230894;

        private drawable() {}
    }

    public static final class id {
        public static final int assigneeListView = 2131296338;
        public static final int assigneeView = 2131296339;
        public static final int bottomView = 2131296353;
        public static final int cancelButton = 2131296368;
        public static final int captchaImage = 2131296370;
        public static final int captchaText = 2131296371;
        public static final int captchaView = 2131296372;
        public static final int capturedImage = 2131296377;
        public static final int checkedImage = 2131296384;
        public static final int closeTrigger = 2131296391;
        public static final int desText = 2131296420;
        public static final int fabButton = 2131296488;
        public static final int finishButton = 2131296494;
        public static final int iconImage = 2131296550;
        public static final int leftImage = 2131296599;
        public static final int listView = 2131296606;
        public static final int middleText = 2131296679;
        public static final int nameText = 2131296700;
        public static final int okButton = 2131296719;
        public static final int passwordText = 2131296735;
        public static final int pickerLayout = 2131296778;
        public static final int pinImage = 2131296803;
        public static final int priorityPickView = 2131296820;
        public static final int priorityView = 2131296821;
        public static final int progressBar = 2131296822;
        public static final int progress_name = 2131296825;
        public static final int pushContainer = 2131296843;
        public static final int quickSignIn = 2131296872;
        public static final int rightImage = 2131296910;
        public static final int tagCloudView = 2131296994;
        public static final int titleText = 2131297023;
        public static final int topView = 2131297030;
        public static final int typeView = 2131297082;
        public static final int usernameText = 2131297089;

        private id() {}
    }

    public static final class layout {
        public static final int btg_activity = 2131492904;
        public static final int btg_fragment_guide = 2131492905;
        public static final int btg_fragment_login = 2131492906;
        public static final int btg_fragment_quick_signin = 2131492907;
        public static final int btg_fragment_report = 2131492908;
        public static final int btg_fragment_tag_edit = 2131492909;
        public static final int btg_view_fab_action = 2131492910;
        public static final int btg_view_fab_bg = 2131492911;
        public static final int btg_view_global_progress = 2131492912;
        public static final int btg_view_member = 2131492913;
        public static final int btg_view_priority_pick = 2131492914;
        public static final int btg_view_quick_signin = 2131492915;
        public static final int btg_view_tag_state = 2131492916;

        private layout() {}
    }

    public static final class string {
        public static final int btg_global_cancel = 2131755059;
        public static final int btg_global_confirm = 2131755060;
        public static final int btg_global_error = 2131755061;
        public static final int btg_global_got_it = 2131755062;
        public static final int btg_guide_sub_0 = 2131755063;
        public static final int btg_guide_sub_1 = 2131755064;
        public static final int btg_guide_sub_2 = 2131755065;
        public static final int btg_guide_sub_3 = 2131755066;
        public static final int btg_login_captcha = 2131755067;
        public static final int btg_login_captcha_needed = 2131755068;
        public static final int btg_login_do = 2131755069;
        public static final int btg_login_failed = 2131755070;
        public static final int btg_login_password = 2131755071;
        public static final int btg_login_password_empty = 2131755072;
        public static final int btg_login_progress = 2131755073;
        public static final int btg_login_succeed = 2131755074;
        public static final int btg_login_username = 2131755075;
        public static final int btg_login_username_empty = 2131755076;
        public static final int btg_logout_confirm = 2131755077;
        public static final int btg_logout_do = 2131755078;
        public static final int btg_logout_my_issue = 2131755079;
        public static final int btg_logout_title = 2131755080;
        public static final int btg_quick_signin_del = 2131755081;
        public static final int btg_quick_signin_desc = 2131755082;
        public static final int btg_quick_signin_title = 2131755083;
        public static final int btg_report_discard_alert = 2131755084;
        public static final int btg_report_start = 2131755085;
        public static final int btg_report_tag_bug = 2131755086;
        public static final int btg_report_tag_hint = 2131755087;
        public static final int btg_report_tag_improve = 2131755088;
        public static final int btg_restart_log_title = 2131755089;
        public static final int btg_tag_menu_delete = 2131755090;
        public static final int btg_tag_menu_edit = 2131755091;
        public static final int btg_tag_menu_info = 2131755092;
        public static final int btg_tag_num_max = 2131755093;
        public static final int btg_tag_num_min = 2131755094;

        private string() {}
    }

    public static final class style {
        public static final int BtgAlertDialog = 2131820745;
        public static final int btg_global_text_btn_negative = 2131821072;
        public static final int btg_global_text_btn_positive = 2131821073;
        public static final int btg_global_text_content = 2131821074;
        public static final int btg_global_text_gray = 2131821075;
        public static final int btg_global_theme = 2131821076;
        public static final int btg_progress_dialog = 2131821077;
        public static final int btg_tag_priority_text_light_content = 2131821078;

        private style() {}
    }

    public static final class styleable {
        public static final int BtgHorizontalListView_android_divider = 1;
        public static final int BtgHorizontalListView_android_fadingEdgeLength = 0;
        public static final int BtgHorizontalListView_android_requiresFadingEdge = 2;
        public static final int BtgHorizontalListView_btg_dividerWidth = 3;
        public static final int BtgRippleView_btg_rv_background = 0;
        public static final int BtgRippleView_btg_rv_foreground = 1;
        public static final int[] BtgHorizontalListView = {16842976, 16843049, 16843685, R.attr.btg_dividerWidth};
        public static final int[] BtgRippleView = {R.attr.btg_rv_background, R.attr.btg_rv_foreground};

        private styleable() {}
    }
}
