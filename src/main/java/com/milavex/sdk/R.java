package com.milavex.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int milavex_dialog_slide_in_bottom = 2130771980;
        public static int milavex_dialog_slide_out_bottom = 2130771981;

        private anim() {
        }
    }

    public static final class attr {
        public static int milavex_ci_border_color = 2130968620;
        public static int milavex_ci_border_width = 2130968621;
        public static int milavex_ci_create_border = 2130968622;
        public static int milavex_ci_round_radius = 2130968623;
        public static int milavex_ci_shape_type = 2130968624;
        public static int milavex_la_colors = 2130968625;
        public static int milavex_la_duration = 2130968626;
        public static int milavex_la_k = 2130968627;
        public static int milavex_la_play_mode = 2130968628;
        public static int milavex_la_positions = 2130968629;
        public static int milavex_la_radius = 2130968630;
        public static int milavex_la_repeat = 2130968631;
        public static int milavex_la_w = 2130968632;

        private attr() {
        }
    }

    public static final class dimen {
        public static int milavex_30 = 2131165266;
        public static int milavex_45 = 2131165267;
        public static int milavex_inter_margin_left = 2131165268;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int milavex_arrow_base = 2131230808;
        public static int milavex_arrow_down = 2131230809;
        public static int milavex_arrow_left = 2131230810;
        public static int milavex_arrow_right = 2131230811;
        public static int milavex_arrow_up = 2131230812;
        public static int milavex_image_ad_close = 2131230813;
        public static int milavex_image_ad_logo = 2131230814;
        public static int milavex_image_ad_sound_off = 2131230815;
        public static int milavex_image_ad_sound_on = 2131230816;
        public static int milavex_image_shake_new = 2131230817;
        public static int milavex_image_video_back_left = 2131230818;
        public static int milavex_image_video_fullscreen = 2131230819;
        public static int milavex_image_video_mute = 2131230820;
        public static int milavex_image_video_play = 2131230821;
        public static int milavex_image_video_replay = 2131230822;
        public static int milavex_image_video_small = 2131230823;
        public static int milavex_image_video_unmute = 2131230824;
        public static int milavex_joy_pocket_1 = 2131230825;
        public static int milavex_joy_pocket_2 = 2131230826;
        public static int milavex_joy_pocket_3 = 2131230827;
        public static int milavex_round_bg = 2131230828;
        public static int milavex_shape_app_icon_bg = 2131230829;
        public static int milavex_shape_app_info_bg = 2131230830;
        public static int milavex_shape_auto_open_bg = 2131230831;
        public static int milavex_shape_auto_open_btn = 2131230832;
        public static int milavex_shape_blur_bg = 2131230833;
        public static int milavex_shape_close_bt = 2131230834;
        public static int milavex_shape_continue_btn = 2131230835;
        public static int milavex_shape_cta_bg = 2131230836;
        public static int milavex_shape_cta_bt = 2131230837;
        public static int milavex_shape_dialog_bg = 2131230838;
        public static int milavex_shape_download_btn = 2131230839;
        public static int milavex_shape_exit_btn = 2131230840;
        public static int milavex_shape_image_video_block = 2131230841;
        public static int milavex_shape_skip_bt = 2131230842;
        public static int milavex_shape_skip_button_bg = 2131230843;
        public static int milavex_shape_video_progress = 2131230844;
        public static int milavex_shape_view_bg = 2131230845;
        public static int milavex_whitebg_stroke33 = 2131230846;

        private drawable() {
        }
    }

    public static final class id {
        public static int milavex_interstitial = 2131361887;
        public static int milavex_interstitial_app_icon = 2131361888;
        public static int milavex_interstitial_app_info = 2131361889;
        public static int milavex_interstitial_app_title = 2131361890;
        public static int milavex_interstitial_blur_image = 2131361891;
        public static int milavex_interstitial_click_group = 2131361892;
        public static int milavex_interstitial_close_ll = 2131361893;
        public static int milavex_interstitial_close_text = 2131361894;
        public static int milavex_interstitial_cta_bt = 2131361895;
        public static int milavex_interstitial_cta_bt_bottom = 2131361896;
        public static int milavex_interstitial_cta_bt_gd = 2131361897;
        public static int milavex_interstitial_cta_ll = 2131361898;
        public static int milavex_interstitial_logo_image = 2131361899;
        public static int milavex_interstitial_post = 2131361900;
        public static int milavex_interstitial_post_image = 2131361901;
        public static int milavex_interstitial_post_media = 2131361902;
        public static int milavex_interstitial_privacy_ll = 2131361903;
        public static int milavex_interstitial_shake_layout = 2131361904;
        public static int milavex_interstitial_skip_ll = 2131361905;
        public static int milavex_interstitial_skip_text = 2131361906;
        public static int milavex_interstitial_small_shake = 2131361907;
        public static int milavex_interstitial_sound_and_skip_layout = 2131361908;
        public static int milavex_interstitial_sound_image = 2131361909;
        public static int milavex_native_video_app_container = 2131361910;
        public static int milavex_native_video_big_replay = 2131361911;
        public static int milavex_native_video_blurImageView = 2131361912;
        public static int milavex_native_video_bottom_progress = 2131361913;
        public static int milavex_native_video_fullscreen_btn = 2131361914;
        public static int milavex_native_video_fullscreen_rl = 2131361915;
        public static int milavex_native_video_layout_bottom = 2131361916;
        public static int milavex_native_video_sound_btn = 2131361917;
        public static int milavex_native_video_sound_rl = 2131361918;
        public static int milavex_native_video_start_btn = 2131361919;
        public static int milavex_native_video_start_rl = 2131361920;
        public static int milavex_native_video_surface_container = 2131361921;
        public static int milavex_native_video_thumb = 2131361922;
        public static int milavex_open_ad_button = 2131361923;
        public static int milavex_open_ad_image = 2131361924;
        public static int milavex_open_ad_text = 2131361925;
        public static int milavex_reward_app_developer = 2131361926;
        public static int milavex_reward_app_icon = 2131361927;
        public static int milavex_reward_app_info_include = 2131361928;
        public static int milavex_reward_app_info_layout = 2131361929;
        public static int milavex_reward_app_name = 2131361930;
        public static int milavex_reward_app_version = 2131361931;
        public static int milavex_reward_blur_image = 2131361932;
        public static int milavex_reward_close_image = 2131361933;
        public static int milavex_reward_cta_bt = 2131361934;
        public static int milavex_reward_cta_bt_bottom = 2131361935;
        public static int milavex_reward_cta_bt_gd = 2131361936;
        public static int milavex_reward_cta_group = 2131361937;
        public static int milavex_reward_cta_ll = 2131361938;
        public static int milavex_reward_left_time_ll = 2131361939;
        public static int milavex_reward_left_time_text = 2131361940;
        public static int milavex_reward_ll = 2131361941;
        public static int milavex_reward_logo_image = 2131361942;
        public static int milavex_reward_post_image = 2131361943;
        public static int milavex_reward_post_media = 2131361944;
        public static int milavex_reward_privacy_include = 2131361945;
        public static int milavex_reward_rl = 2131361946;
        public static int milavex_reward_shake_layout = 2131361947;
        public static int milavex_reward_skip_button = 2131361948;
        public static int milavex_reward_small_shake = 2131361949;
        public static int milavex_reward_sound_and_skip_layout = 2131361950;
        public static int milavex_reward_sound_image = 2131361951;
        public static int milavex_splash_blur_image = 2131361952;
        public static int milavex_splash_cta_bt = 2131361953;
        public static int milavex_splash_cta_bt_bottom = 2131361954;
        public static int milavex_splash_cta_bt_gd = 2131361955;
        public static int milavex_splash_cta_ll = 2131361956;
        public static int milavex_splash_icon_text_layout = 2131361957;
        public static int milavex_splash_logo_image = 2131361958;
        public static int milavex_splash_post_group = 2131361959;
        public static int milavex_splash_post_image = 2131361960;
        public static int milavex_splash_post_media = 2131361961;
        public static int milavex_splash_privacy_ll = 2131361962;
        public static int milavex_splash_shake_group = 2131361963;
        public static int milavex_splash_shake_layout = 2131361964;
        public static int milavex_splash_shake_text = 2131361965;
        public static int milavex_splash_skip_ll = 2131361966;
        public static int milavex_splash_skip_text = 2131361967;
        public static int milavex_splash_sound_and_skip_layout = 2131361968;
        public static int milavex_splash_sound_image = 2131361969;
        public static int auto = 2131361987;
        public static int container = 2131362295;
        public static int cta_fl = 2131362305;
        public static int dialog_continue_btn = 2131362329;
        public static int dialog_exit_btn = 2131362330;
        public static int dialog_title = 2131362333;
        public static int fb_rb_click = 2131362378;
        public static int fb_rb_close = 2131362379;
        public static int fb_rb_copy = 2131362380;
        public static int fb_rb_illegal = 2131362381;
        public static int fb_rb_jump = 2131362382;
        public static int fb_rb_other = 2131362383;
        public static int fb_rb_sham = 2131362384;
        public static int fb_rb_show_exception = 2131362385;
        public static int fb_rb_uninterested = 2131362386;
        public static int fb_rb_vulgar = 2131362387;
        public static int fb_rg = 2131362388;
        public static int feddback_close = 2131362389;
        public static int feedback_content = 2131362390;
        public static int feedback_submit = 2131362391;
        public static int inputHint = 2131362450;
        public static int line = 2131362497;
        public static int manual = 2131362510;

        private id() {
        }
    }

    public static final class layout {
        public static int milavex_dialog_skip_intercept = 2131558431;
        public static int milavex_layout_app_info = 2131558432;
        public static int milavex_layout_feedback = 2131558433;
        public static int milavex_layout_interstitial = 2131558434;
        public static int milavex_layout_interstitial_container = 2131558435;
        public static int milavex_layout_native_privacy = 2131558436;
        public static int milavex_layout_open_ad = 2131558437;
        public static int milavex_layout_reward = 2131558438;
        public static int milavex_layout_splash = 2131558439;
        public static int milavex_video_player_layout = 2131558440;

        private layout() {
        }
    }

    public static final class raw {
        public static int milavex_keep = 2131820544;

        private raw() {
        }
    }

    public static final class string {
        public static int milavex_ad = 2131886107;
        public static int milavex_ad_desc = 2131886108;
        public static int milavex_ad_title = 2131886109;
        public static int milavex_back = 2131886110;
        public static int milavex_click_show = 2131886111;
        public static int milavex_close = 2131886112;
        public static int milavex_close_ad_cancel = 2131886113;
        public static int milavex_close_ad_message = 2131886114;
        public static int milavex_close_ad_ok = 2131886115;
        public static int milavex_close_ad_title = 2131886116;
        public static int milavex_close_args = 2131886117;
        public static int milavex_shake_see_detail = 2131886118;
        public static int milavex_skip5 = 2131886119;
        public static int milavex_skip_ad_args = 2131886120;
        public static int milavex_skip_args1 = 2131886121;
        public static int milavex_skip_args2 = 2131886122;

        private string() {
        }
    }

    public static final class style {
        public static int milavex_base_theme = 2131952417;
        public static int milavex_custom_dialog = 2131952418;
        public static int milavex_custom_fullscreen_dialog = 2131952419;
        public static int milavex_dialog_window_anim = 2131952420;
        public static int milavex_land_theme = 2131952421;
        public static int milavex_transparent_lang = 2131952422;
        public static int milavex_transparent_style = 2131952423;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] TbCircleImageView = new int[]{R.attr.milavex_ci_border_color, R.attr.milavex_ci_border_width, R.attr.milavex_ci_create_border, R.attr.milavex_ci_round_radius, R.attr.milavex_ci_shape_type};
        public static int TbCircleImageView_milavex_ci_border_color = 0;
        public static int TbCircleImageView_milavex_ci_border_width = 1;
        public static int TbCircleImageView_milavex_ci_create_border = 2;
        public static int TbCircleImageView_milavex_ci_round_radius = 3;
        public static int TbCircleImageView_milavex_ci_shape_type = 4;
        public static int[] TbLightingAnimationView = new int[]{R.attr.milavex_la_colors, R.attr.milavex_la_duration, R.attr.milavex_la_k, R.attr.milavex_la_play_mode, R.attr.milavex_la_positions, R.attr.milavex_la_radius, R.attr.milavex_la_repeat, R.attr.milavex_la_w};
        public static int TbLightingAnimationView_milavex_la_colors = 0;
        public static int TbLightingAnimationView_milavex_la_duration = 1;
        public static int TbLightingAnimationView_milavex_la_k = 2;
        public static int TbLightingAnimationView_milavex_la_play_mode = 3;
        public static int TbLightingAnimationView_milavex_la_positions = 4;
        public static int TbLightingAnimationView_milavex_la_radius = 5;
        public static int TbLightingAnimationView_milavex_la_repeat = 6;
        public static int TbLightingAnimationView_milavex_la_w = 7;

        private styleable() {
        }
    }

    public static final class xml {
        public static int milavex_provider_paths = 2132082688;

        private xml() {
        }
    }
}
