/*
 * Holds integer identifier constants for the lib package, grouped by kind into eight nested
 * classes: styleable indices with their attribute arrays, styles, strings, layouts, view ids,
 * drawables, colors and animations. Each kind takes its own band of values, and no band overlaps
 * another, running from about 2130772009 for the attribute arrays up to 2131558423 for styles.
 * Every int field is static final with a literal initializer, so it is a compile-time constant
 * that Java copies into each class reading it; after a value changes, every reader has to be
 * recompiled. The StyleableRes index constants only mean something together with the arrays beside
 * them, since each index is a position in one of those arrays.
 */
package cn.callalin.android.qichetoutiao.lib;

/**
 * Works purely as a namespace: it declares no methods and no instance state, and callers reach
 * every constant through one of the nested classes. Several short names occur in more than one
 * nested class with different values, so a reference has to name the nested class and not just the
 * field.
 */
public final class ResourceIds {

    /**
     * Pairs each of three int arrays with index constants named after the array and an
     * underscore-separated suffix. An index gives a slot in its array. For example,
     * ProgressWheel_matProg_rimColor is 2, and ProgressWheel[2] is 2130772011. Each array's
     * indices run from 0 to its length minus one with no repeats, so each slot has exactly one
     * index name. The declaration order of the indices does not follow index order, so reordering
     * an array without renumbering its indices would silently point every name at a different
     * value.
     */
    public static final class StyleableRes {

        /**
         * Index 1 into ProgressWheel, which selects 2130772010.
         */
        public static final int ProgressWheel_matProg_barColor = 1;

        /**
         * Index 5 into ProgressWheel, which selects 2130772014.
         */
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;

        /**
         * Index 8 into ProgressWheel, which selects 2130772017, the next-to-last slot.
         */
        public static final int ProgressWheel_matProg_barWidth = 8;

        /**
         * Index 6 into ProgressWheel, which selects 2130772015.
         */
        public static final int ProgressWheel_matProg_circleRadius = 6;

        /**
         * Index 7 into ProgressWheel, which selects 2130772016.
         */
        public static final int ProgressWheel_matProg_fillRadius = 7;

        /**
         * Index 9 is the highest ProgressWheel index, one less than the array length of 10, and
         * selects 2130772018.
         */
        public static final int ProgressWheel_matProg_linearProgress = 9;

        /**
         * Index 0 into ProgressWheel selects the first element, 2130772009, even though this
         * constant is declared near the end of the group.
         */
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;

        /**
         * Index 2 into ProgressWheel, which selects 2130772011.
         */
        public static final int ProgressWheel_matProg_rimColor = 2;

        /**
         * Index 3 into ProgressWheel, which selects 2130772012.
         */
        public static final int ProgressWheel_matProg_rimWidth = 3;

        /**
         * Index 4 into ProgressWheel, which selects 2130772013. With this one, the ten
         * ProgressWheel indices cover 0 through 9 exactly once.
         */
        public static final int ProgressWheel_matProg_spinSpeed = 4;

        /**
         * Index 0 into the two-element PullActivateLayout array, which selects 2130772019.
         */
        public static final int PullActivateLayout_actionViewId = 0;

        /**
         * Index 1, the last valid PullActivateLayout index, which selects 2130772020.
         */
        public static final int PullActivateLayout_toolViewId = 1;

        /**
         * Index 0 into StaggeredGridView, which selects 2130772021.
         */
        public static final int StaggeredGridView_column_count = 0;

        /**
         * Index 2 into StaggeredGridView, which selects 2130772023. It is declared before the
         * portrait index even though its number is higher.
         */
        public static final int StaggeredGridView_column_count_landscape = 2;

        /**
         * Index 1 into StaggeredGridView, which selects 2130772022.
         */
        public static final int StaggeredGridView_column_count_portrait = 1;

        /**
         * Index 7 is the highest StaggeredGridView index, one less than the array length of 8, and
         * selects 2130772028.
         */
        public static final int StaggeredGridView_grid_paddingBottom = 7;

        /**
         * Index 4 into StaggeredGridView, which selects 2130772025.
         */
        public static final int StaggeredGridView_grid_paddingLeft = 4;

        /**
         * Index 5 into StaggeredGridView, which selects 2130772026.
         */
        public static final int StaggeredGridView_grid_paddingRight = 5;

        /**
         * Index 6 into StaggeredGridView, which selects 2130772027.
         */
        public static final int StaggeredGridView_grid_paddingTop = 6;

        /**
         * Index 3 into StaggeredGridView, which selects 2130772024. With this one, the eight
         * StaggeredGridView indices cover 0 through 7 exactly once.
         */
        public static final int StaggeredGridView_item_margin = 3;

        /**
         * Ten values rising by one from 2130772009 to 2130772018, read through the ProgressWheel_
         * indices above. Unlike the int fields, an array is not a compile-time constant: the final
         * modifier fixes only the reference, and callers fetch the array from this class at run
         * time.
         */
        public static final int[] ProgressWheel = {2130772009, 2130772010, 2130772011, 2130772012, 2130772013,
                2130772014, 2130772015, 2130772016, 2130772017, 2130772018};

        /**
         * Two values that continue straight on from the end of ProgressWheel, 2130772019 and
         * 2130772020, so no value appears in both arrays.
         */
        public static final int[] PullActivateLayout = {2130772019, 2130772020};

        /**
         * Eight values rising by one from 2130772021 to 2130772028. They start two above the last
         * PullActivateLayout value, so 2130772029 and every other value outside these three arrays
         * belongs to none of them.
         */
        public static final int[] StaggeredGridView = {2130772021, 2130772022, 2130772023, 2130772024, 2130772025,
                2130772026, 2130772027, 2130772028};
    }

    /**
     * Twenty-four constants whose values rise by exactly one in declaration order, from 2131558400
     * to 2131558423. The declaration order is case-sensitive name order, with upper-case names
     * first, so inserting a name anywhere but the end would not fit the current numbering.
     */
    public static final class StyleRes {

        /**
         * Holds the lowest StyleRes value, 2131558400. The last constant,
         * toutiao__top_update_count_base, is 23 higher at 2131558423.
         */
        public static final int Account__Dialog = 2131558400;

        public static final int AppBaseTheme = 2131558401;

        public static final int AppTheme = 2131558402;

        public static final int COMMENT__ALERT_DIALOG = 2131558403;

        public static final int COMMENT__RatingStar = 2131558404;

        public static final int TOUTIAO__FontSettingBackground = 2131558405;

        public static final int TOUTIAO__PopAnimation = 2131558406;

        public static final int TOUTIAO__PopMenuAnimation = 2131558407;

        public static final int TOUTIAO__Theme_Dialog = 2131558408;

        /**
         * app_theme_day and app_theme_night are adjacent values, 2131558409 and 2131558410.
         */
        public static final int app_theme_day = 2131558409;

        public static final int app_theme_night = 2131558410;

        public static final int core__dialog = 2131558411;

        public static final int core__full_screen_dialog = 2131558412;

        public static final int core__share_bottom_dialog = 2131558413;

        public static final int core__share_bottom_dialog_window_anim = 2131558414;

        public static final int toutiao__btn_share = 2131558415;

        public static final int toutiao__category_scroll_view_item_text = 2131558416;

        public static final int toutiao__dislike_text = 2131558417;

        public static final int toutiao__left_sliding_count = 2131558418;

        public static final int toutiao__left_sliding_item_layout = 2131558419;

        /**
         * Shares its name, toutiao__left_sliding_item_line, with a ColorRes constant, but the
         * values differ: 2131558420 here and 2131427405 there.
         */
        public static final int toutiao__left_sliding_item_line = 2131558420;

        /**
         * Shares its name, toutiao__left_sliding_item_text, with a ColorRes constant, but the
         * values differ: 2131558421 here and 2131427453 there.
         */
        public static final int toutiao__left_sliding_item_text = 2131558421;

        public static final int toutiao__top_update_count = 2131558422;

        public static final int toutiao__top_update_count_base = 2131558423;
    }

    /**
     * The values fall into two runs that each rise with name order: a lower run from 2131230720 to
     * 2131230859 and a higher run from 2131230861 to 2131230902. Because the two runs are
     * interleaved in the alphabetical listing, declaration order and value order differ. For
     * example, app_version is 2131230721, but the next constant, baidutieba, jumps to 2131230861.
     * Neither run is complete: 2131230860 and 2131230864 are not assigned to any name here.
     */
    public static final class StringRes {

        /**
         * Holds the lowest StringRes value, 2131230720, which opens the lower run.
         */
        public static final int app_name = 2131230720;

        public static final int app_version = 2131230721;

        /**
         * Opens the higher run at 2131230861, directly after a name from the lower run.
         */
        public static final int baidutieba = 2131230861;

        public static final int baidutieba_client_inavailable = 2131230862;

        public static final int bluetooth = 2131230722;

        /**
         * Stays in the higher run at 2131230863. The next value in that run, used by
         * comment__action_settings, is 2131230865.
         */
        public static final int build_type = 2131230863;

        /**
         * The name cancel also appears in IdRes, where it holds 2131493000. The StringRes value is
         * 2131230723.
         */
        public static final int cancel = 2131230723;

        /**
         * Starts a block of comment__ names numbered consecutively from 2131230865 to 2131230877,
         * all in the higher run.
         */
        public static final int comment__action_settings = 2131230865;

        public static final int comment__comment_text_life_is_balabala = 2131230866;

        public static final int comment__comment_text_no_net = 2131230867;

        public static final int comment__comment_text_please_check_network = 2131230868;

        public static final int comment__edit_comment_difficulty_1 = 2131230869;

        public static final int comment__edit_comment_difficulty_2 = 2131230870;

        public static final int comment__edit_comment_difficulty_3 = 2131230871;

        public static final int comment__edit_comment_difficulty_4 = 2131230872;

        public static final int comment__edit_comment_difficulty_5 = 2131230873;

        public static final int comment__edit_comment_hint = 2131230874;

        public static final int comment__edit_comment_title = 2131230875;

        public static final int comment__hello_world = 2131230876;

        public static final int comment__title_activity_edit_comment = 2131230877;

        /**
         * Returns to the lower run at 2131230724. The names in the comment_like_ block, with a
         * single underscore, take 2131230724 to 2131230728.
         */
        public static final int comment_like_author = 2131230724;

        public static final int comment_like_comment_list = 2131230725;

        public static final int comment_like_id = 2131230726;

        public static final int comment_like_publich_time = 2131230727;

        public static final int comment_like_title = 2131230728;

        public static final int douban = 2131230729;

        public static final int dropbox = 2131230730;

        public static final int email = 2131230731;

        public static final int evernote = 2131230732;

        public static final int facebook = 2131230733;

        public static final int facebookmessenger = 2131230734;

        public static final int feedback_application = 2131230878;

        public static final int feedback_qq = 2131230879;

        public static final int feedback_qq_dialog_tip = 2131230880;

        public static final int finish = 2131230735;

        public static final int flickr = 2131230736;

        public static final int foursquare = 2131230737;

        public static final int google_plus_client_inavailable = 2131230738;

        public static final int googleplus = 2131230739;

        public static final int instagram = 2131230740;

        public static final int instagram_client_inavailable = 2131230741;

        public static final int instapager_email_or_password_incorrect = 2131230742;

        /**
         * Belongs to the higher run at 2131230881, while the instapaper_ and instapager_ names
         * around it stay in the lower run.
         */
        public static final int instapager_login_html = 2131230881;

        public static final int instapaper = 2131230743;

        public static final int instapaper_email = 2131230744;

        public static final int instapaper_login = 2131230745;

        public static final int instapaper_logining = 2131230746;

        public static final int instapaper_pwd = 2131230747;

        public static final int kaixin = 2131230748;

        public static final int kakaostory = 2131230749;

        public static final int kakaostory_client_inavailable = 2131230750;

        public static final int kakaotalk = 2131230751;

        public static final int kakaotalk_client_inavailable = 2131230752;

        public static final int laiwang = 2131230753;

        public static final int laiwang_client_inavailable = 2131230754;

        public static final int laiwangmoments = 2131230755;

        public static final int like_fail = 2131230756;

        public static final int like_success = 2131230757;

        public static final int line = 2131230758;

        public static final int line_client_inavailable = 2131230759;

        public static final int linkedin = 2131230760;

        public static final int list_friends = 2131230761;

        public static final int mingdao = 2131230762;

        public static final int mingdao_share_content = 2131230763;

        public static final int multi_share = 2131230764;

        public static final int myplatform = 2131230765;

        public static final int neteasemicroblog = 2131230766;

        public static final int pinterest = 2131230767;

        public static final int pinterest_client_inavailable = 2131230768;

        public static final int pocket = 2131230769;

        public static final int product = 2131230882;

        public static final int product_category = 2131230883;

        public static final int proj_name = 2131230770;

        public static final int pull_to_refresh = 2131230771;

        public static final int qq = 2131230772;

        public static final int qq_client_inavailable = 2131230773;

        public static final int qzone = 2131230774;

        public static final int refreshing = 2131230775;

        public static final int release_to_refresh = 2131230776;

        /**
         * Belongs to the higher run at 2131230884, sitting between renren-adjacent lower-run
         * names.
         */
        public static final int ren = 2131230884;

        public static final int renren = 2131230777;

        public static final int select_a_friend = 2131230778;

        public static final int select_one_plat_at_least = 2131230779;

        public static final int shake2share = 2131230780;

        public static final int share = 2131230781;

        public static final int share_canceled = 2131230782;

        public static final int share_completed = 2131230783;

        public static final int share_content = 2131230784;

        public static final int share_content_short = 2131230785;

        public static final int share_failed = 2131230786;

        public static final int share_to = 2131230787;

        /**
         * Belongs to the higher run at 2131230885, although share_to and the other share_to_ names
         * around it use lower-run values from 2131230787 to 2131230791.
         */
        public static final int share_to_baidutieba = 2131230885;

        public static final int share_to_mingdao = 2131230788;

        public static final int share_to_qq = 2131230789;

        public static final int share_to_qzone = 2131230790;

        public static final int share_to_qzone_default = 2131230791;

        public static final int sharing = 2131230792;

        public static final int shortmessage = 2131230793;

        public static final int sinaweibo = 2131230794;

        public static final int sm_item_comment_like = 2131230795;

        public static final int sohumicroblog = 2131230796;

        public static final int sohusuishenkan = 2131230797;

        public static final int ssdk_socialization_auth_failed = 2131230798;

        public static final int ssdk_socialization_bind_account = 2131230799;

        public static final int ssdk_socialization_change_account = 2131230800;

        public static final int ssdk_socialization_click_to_unfold = 2131230801;

        public static final int ssdk_socialization_comment_error = 2131230802;

        public static final int ssdk_socialization_comment_like_author_title = 2131230803;

        public static final int ssdk_socialization_comment_like_comment_list_title = 2131230804;

        public static final int ssdk_socialization_comment_list_is_empty = 2131230805;

        public static final int ssdk_socialization_comment_rejected = 2131230806;

        public static final int ssdk_socialization_comment_repeat = 2131230807;

        public static final int ssdk_socialization_comment_too_long = 2131230808;

        public static final int ssdk_socialization_comment_too_short = 2131230809;

        public static final int ssdk_socialization_copy = 2131230810;

        public static final int ssdk_socialization_failed_to_reply = 2131230811;

        public static final int ssdk_socialization_hot_list = 2131230812;

        public static final int ssdk_socialization_last_refresh_time = 2131230813;

        public static final int ssdk_socialization_let_me_say = 2131230814;

        public static final int ssdk_socialization_like_failed = 2131230815;

        public static final int ssdk_socialization_loading_next = 2131230816;

        public static final int ssdk_socialization_new_list = 2131230817;

        public static final int ssdk_socialization_nickname = 2131230818;

        public static final int ssdk_socialization_not_yet_authorized = 2131230819;

        public static final int ssdk_socialization_progressdialog_auth = 2131230820;

        public static final int ssdk_socialization_progressdialog_do_authing = 2131230821;

        public static final int ssdk_socialization_progressdialog_msg = 2131230822;

        public static final int ssdk_socialization_pull_to_refresh = 2131230823;

        public static final int ssdk_socialization_refreshing = 2131230824;

        public static final int ssdk_socialization_release_to_refresh = 2131230825;

        public static final int ssdk_socialization_replay_too_frequently = 2131230826;

        public static final int ssdk_socialization_reply = 2131230827;

        public static final int ssdk_socialization_reply_page_title = 2131230828;

        public static final int ssdk_socialization_reply_succeeded = 2131230829;

        public static final int ssdk_socialization_reply_to = 2131230830;

        public static final int ssdk_socialization_replying = 2131230831;

        public static final int ssdk_socialization_right_now = 2131230832;

        public static final int ssdk_socialization_select_account = 2131230833;

        public static final int ssdk_socialization_select_another = 2131230834;

        public static final int ssdk_socialization_selsect_account = 2131230835;

        public static final int ssdk_socialization_share = 2131230836;

        public static final int ssdk_socialization_spam_reply = 2131230837;

        public static final int ssdk_socialization_text_copied = 2131230838;

        public static final int ssdk_socialization_xx_hour_before = 2131230839;

        public static final int ssdk_socialization_xx_min_before = 2131230840;

        public static final int ssdk_socialization_you_have_liked_the_topic = 2131230841;

        public static final int tencentweibo = 2131230842;

        /**
         * Starts a block of toutiao__ names numbered consecutively from 2131230886 to 2131230900,
         * all in the higher run.
         */
        public static final int toutiao__day_mode = 2131230886;

        public static final int toutiao__left_sliding_btn_mode_default = 2131230887;

        public static final int toutiao__left_sliding_btn_setting = 2131230888;

        public static final int toutiao__left_sliding_item_driving = 2131230889;

        public static final int toutiao__left_sliding_item_god_sword = 2131230890;

        public static final int toutiao__left_sliding_item_my_channel = 2131230891;

        public static final int toutiao__left_sliding_item_necessary = 2131230892;

        public static final int toutiao__left_sliding_item_people_has_car = 2131230893;

        public static final int toutiao__left_sliding_item_privilege = 2131230894;

        public static final int toutiao__night_mode = 2131230895;

        public static final int toutiao__note_not_update = 2131230896;

        public static final int toutiao__note_pull_down = 2131230897;

        public static final int toutiao__note_pull_loading = 2131230898;

        public static final int toutiao__note_pull_refresh = 2131230899;

        public static final int toutiao__note_update_at = 2131230900;

        public static final int tumblr = 2131230843;

        public static final int twitter = 2131230844;

        /**
         * update_url and vr, at 2131230901 and 2131230902, are the last two values of the higher
         * run.
         */
        public static final int update_url = 2131230901;

        public static final int use_login_button = 2131230845;

        public static final int vkontakte = 2131230846;

        public static final int vr = 2131230902;

        public static final int website = 2131230847;

        public static final int wechat = 2131230848;

        public static final int wechat_client_inavailable = 2131230849;

        public static final int wechatfavorite = 2131230850;

        public static final int wechatmoments = 2131230851;

        public static final int weibo_oauth_regiseter = 2131230852;

        public static final int weibo_upload_content = 2131230853;

        public static final int whatsapp = 2131230854;

        public static final int whatsapp_client_inavailable = 2131230855;

        public static final int yixin = 2131230856;

        public static final int yixin_client_inavailable = 2131230857;

        public static final int yixinmoments = 2131230858;

        /**
         * Holds 2131230859, the highest value in the lower run.
         */
        public static final int youdao = 2131230859;
    }

    /**
     * The values rise in declaration order, from 2130968576 for the first account__ layout to
     * 2130968672 for view_titlebar. They are not contiguous: 2130968588, 2130968600, 2130968620,
     * 2130968621, 2130968625 and 2130968671 are not assigned to any name, so one layout's value
     * cannot be derived from another's by counting.
     */
    public static final class LayoutRes {

        /**
         * The twelve account__ layouts are consecutive, from 2130968576 to 2130968587.
         */
        public static final int account__activity_change_password = 2130968576;

        public static final int account__activity_change_phone = 2130968577;

        public static final int account__activity_forgot_password = 2130968578;

        public static final int account__activity_login = 2130968579;

        public static final int account__activity_login_sms = 2130968580;

        public static final int account__activity_register = 2130968581;

        public static final int account__activity_safe = 2130968582;

        public static final int account__activity_set_password = 2130968583;

        public static final int account__activity_validation = 2130968584;

        public static final int account__dialog_captcha = 2130968585;

        public static final int account__dialog_loading = 2130968586;

        public static final int account__include_title_bar = 2130968587;

        /**
         * Follows account__include_title_bar after a step of two, 2130968587 to 2130968589. From
         * here the comment__ layouts are consecutive up to 2130968599.
         */
        public static final int comment__activity_remark = 2130968589;

        public static final int comment__item_list_comment = 2130968590;

        public static final int comment__item_list_remark = 2130968591;

        public static final int comment__view_comment = 2130968592;

        public static final int comment__view_comment_footer = 2130968593;

        public static final int comment__view_comment_header = 2130968594;

        public static final int comment__view_comment_part = 2130968595;

        public static final int comment__view_comment_title = 2130968596;

        public static final int comment__view_input = 2130968597;

        public static final int comment__view_loading = 2130968598;

        public static final int comment__view_remark = 2130968599;

        /**
         * After another step of two, the core__ layouts run consecutively from 2130968601 to
         * 2130968619.
         */
        public static final int core__call_phone_dialog = 2130968601;

        public static final int core__green_button = 2130968602;

        public static final int core__html5_web_view = 2130968603;

        public static final int core__html5_web_view2 = 2130968604;

        public static final int core__message_html_dialog = 2130968605;

        public static final int core__message_webview = 2130968606;

        /**
         * The eight rich_media_template layouts hold consecutive values in template-number order,
         * from 2130968607 for template 1 to 2130968614 for template 8.
         */
        public static final int core__rich_media_template_1 = 2130968607;

        public static final int core__rich_media_template_2 = 2130968608;

        public static final int core__rich_media_template_3 = 2130968609;

        public static final int core__rich_media_template_4 = 2130968610;

        public static final int core__rich_media_template_5 = 2130968611;

        public static final int core__rich_media_template_6 = 2130968612;

        public static final int core__rich_media_template_7 = 2130968613;

        public static final int core__rich_media_template_8 = 2130968614;

        public static final int core__share_bottom_layout = 2130968615;

        public static final int core__share_bottom_share_channel_list_item = 2130968616;

        public static final int core__update_image_dialog = 2130968617;

        public static final int core__view_browser_option_window = 2130968618;

        public static final int core__your = 2130968619;

        /**
         * Comes after a step of three, from core__your at 2130968619 to 2130968622.
         */
        public static final int page_comment_like = 2130968622;

        public static final int share__item_image_view = 2130968623;

        public static final int share__weibo_share_dialog = 2130968624;

        public static final int skyblue_editpage = 2130968626;

        public static final int skyblue_editpage_at_layout = 2130968627;

        public static final int skyblue_editpage_inc_image_layout = 2130968628;

        public static final int skyblue_share_actionbar = 2130968629;

        public static final int skyblue_share_platform_list = 2130968630;

        public static final int skyblue_share_platform_list_item = 2130968631;

        /**
         * The toutiao__ layouts run consecutively from 2130968632 to 2130968670.
         */
        public static final int toutiao__activity_base = 2130968632;

        public static final int toutiao__activity_channel_edit = 2130968633;

        public static final int toutiao__activity_comment = 2130968634;

        public static final int toutiao__activity_main = 2130968635;

        public static final int toutiao__activity_media = 2130968636;

        public static final int toutiao__activity_multi_channel = 2130968637;

        public static final int toutiao__activity_news_details = 2130968638;

        public static final int toutiao__activity_remark = 2130968639;

        public static final int toutiao__activity_school_picture_new = 2130968640;

        public static final int toutiao__activity_third_used = 2130968641;

        public static final int toutiao__channel_divider = 2130968642;

        public static final int toutiao__common_share_layout = 2130968643;

        public static final int toutiao__dialog_font_size_setting = 2130968644;

        public static final int toutiao__dialog_image_show_mode_setting = 2130968645;

        public static final int toutiao__dialog_news_details_setting = 2130968646;

        public static final int toutiao__dialog_news_setting = 2130968647;

        public static final int toutiao__footer_load_more = 2130968648;

        public static final int toutiao__fragment_news_content = 2130968649;

        public static final int toutiao__grid_item_channel = 2130968650;

        public static final int toutiao__item_list_news_tool_bar = 2130968651;

        public static final int toutiao__item_list_news_type_1_image = 2130968652;

        public static final int toutiao__item_list_news_type_3_image = 2130968653;

        public static final int toutiao__item_list_news_type_banner = 2130968654;

        public static final int toutiao__item_pager_image_can_scale = 2130968655;

        public static final int toutiao__item_related_article = 2130968656;

        public static final int toutiao__item_related_car = 2130968657;

        public static final int toutiao__item_third_channel = 2130968658;

        public static final int toutiao__main_topbar = 2130968659;

        public static final int toutiao__media_header = 2130968660;

        public static final int toutiao__news_details_tool_bar = 2130968661;

        public static final int toutiao__pop_window_item_news = 2130968662;

        public static final int toutiao__refresh_layout = 2130968663;

        public static final int toutiao__tool_layout = 2130968664;

        public static final int toutiao__view_article_list_root = 2130968665;

        public static final int toutiao__view_channel_edit = 2130968666;

        public static final int toutiao__view_channel_manager = 2130968667;

        public static final int toutiao__view_input_panel = 2130968668;

        public static final int toutiao__view_like_or_dislike = 2130968669;

        public static final int toutiao__view_recommend_comment_view = 2130968670;

        /**
         * Holds the highest LayoutRes value, 2130968672, after a step of two from the last
         * toutiao__ layout.
         */
        public static final int view_titlebar = 2130968672;
    }

    /**
     * The constants are declared in name order, but the values do not follow that order. For
     * example, account is 2131492900 and actionbarLayout is 2131493052, while the lowest value,
     * 2131492866, belongs to title_bar and the highest, 2131493251, to view_comment_newer_comment.
     * Declaration position says nothing about a value, so each value has to be read from its own
     * field.
     */
    public static final class IdRes {

        /**
         * The three account-prefixed ids are consecutive, 2131492900 to 2131492902.
         */
        public static final int account = 2131492900;

        public static final int account_arrow_right = 2131492901;

        public static final int account_text = 2131492902;

        public static final int action_view = 2131493179;

        public static final int actionbarLayout = 2131493052;

        public static final int anchor = 2131493172;

        public static final int anchor_1 = 2131493093;

        public static final int appuser = 2131493027;

        public static final int article_content = 2131493100;

        public static final int atDescTextView = 2131493064;

        public static final int atLayout = 2131493059;

        public static final int atTextView = 2131493063;

        public static final int backImageView = 2131493066;

        public static final int bottom_btn = 2131492998;

        public static final int bottom_btn_view = 2131493144;

        public static final int bottom_image = 2131493005;

        public static final int btn_all = 2131492952;

        public static final int btn_appuser = 2131493028;

        public static final int btn_browser_back = 2131492981;

        public static final int btn_browser_close = 2131492982;

        public static final int btn_browser_option = 2131492983;

        public static final int btn_cancel = 2131492912;

        public static final int btn_close = 2131492992;

        public static final int btn_copy = 2131493007;

        public static final int btn_detail = 2131493003;

        public static final int btn_left = 2131492918;

        public static final int btn_log_level = 2131493030;

        public static final int btn_ok = 2131492874;

        public static final int btn_pop_close = 2131493233;

        public static final int btn_refresh = 2131492990;

        public static final int btn_resend_input = 2131492892;

        public static final int btn_resend_show = 2131492906;

        public static final int btn_right = 2131492989;

        public static final int btn_select_city = 2131493026;

        public static final int btn_share = 2131492991;

        public static final int btn_view_modules = 2131493022;

        public static final int btn_view_objects = 2131493021;

        public static final int call_phone_main = 2131492976;

        public static final int can_not_login = 2131492887;

        /**
         * The name cancel also appears in StringRes, where it holds 2131230723. This one is
         * 2131493000, so the two cannot be swapped for each other.
         */
        public static final int cancel = 2131493000;

        public static final int captcha_clear = 2131492886;

        public static final int captcha_input = 2131492911;

        public static final int captcha_refresh = 2131492885;

        public static final int captcha_view = 2131492882;

        public static final int car_root = 2131493209;

        public static final int category_line = 2131493095;

        public static final int center_text = 2131492889;

        public static final int change_mobile = 2131492909;

        public static final int channel_content = 2131493101;

        public static final int channel_edit_drag_grid = 2131493077;

        public static final int channel_edit_grid_all = 2131493078;

        public static final int channel_edit_non_add = 2131493240;

        public static final int channel_edit_tips = 2131493076;

        public static final int checkedImageView = 2131493071;

        public static final int city_code = 2131493023;

        public static final int city_latitude = 2131493025;

        public static final int city_longitude = 2131493024;

        public static final int closeImageView = 2131493056;

        public static final int code_input = 2131492896;

        public static final int code_input_clear = 2131492895;

        public static final int code_panel_bg = 2131492894;

        public static final int comment_btn_send_comment = 2131493081;

        public static final int comment_et_comment_content = 2131493082;

        public static final int comment_footer_loadmore_text = 2131492950;

        public static final int comment_footer_root = 2131492947;

        public static final int comment_input_view = 2131493080;

        public static final int comment_root = 2131493079;

        public static final int comment_title = 2131492939;

        public static final int comment_title_btn = 2131492965;

        public static final int comment_title_text = 2131492940;

        public static final int comment_view = 2131493083;

        public static final int content = 2131493002;

        public static final int daijia_dialog_btn1 = 2131492977;

        public static final int daijia_dialog_driver = 2131492978;

        public static final int daijia_dialog_tv = 2131492979;

        public static final int debug_off = 2131493017;

        public static final int debug_on = 2131493016;

        public static final int dislike = 2131493198;

        public static final int divider = 2131493057;

        public static final int error_view = 2131492884;

        public static final int eye_image = 2131492872;

        public static final int finished_text = 2131492908;

        /**
         * The font ids are consecutive in size order, not name order: font_small is 2131493160,
         * font_middle 2131493161, font_big 2131493162 and font_bigger 2131493163.
         */
        public static final int font_big = 2131493162;

        public static final int font_bigger = 2131493163;

        public static final int font_middle = 2131493161;

        public static final int font_small = 2131493160;

        public static final int footer_switcher = 2131492948;

        public static final int frag_news_content_no_net = 2131493182;

        public static final int frag_news_tips = 2131493183;

        public static final int fuck_arrow = 2131493118;

        public static final int fuck_line = 2131492970;

        public static final int gift_webview = 2131493001;

        public static final int gridView = 2131493068;

        public static final int grid_item_channel_del = 2131493185;

        public static final int grid_item_channel_name = 2131493184;

        public static final int hScrollView = 2131493061;

        public static final int header_tip_no_net_fuck = 2131492944;

        public static final int html_refresh_btn = 2131492993;

        public static final int html_small_back_btn = 2131492994;

        public static final int html_tool_bar = 2131492988;

        public static final int i_want_become_pop_window = 2131493196;

        public static final int ibtn_right = 2131493074;

        public static final int imageRemoveBtn = 2131493065;

        public static final int imageView = 2131493035;

        public static final int image_360_party_icon = 2131493011;

        public static final int image_always = 2131493165;

        public static final int image_line = 2131492937;

        public static final int image_non = 2131493164;

        public static final int image_official_icon = 2131493015;

        public static final int image_wifi = 2131493166;

        public static final int imagesLinearLayout = 2131493062;

        public static final int input_view_background = 2131493228;

        public static final int item_comment_cai = 2131492933;

        public static final int item_comment_cai_count = 2131492934;

        public static final int item_comment_head = 2131492923;

        public static final int item_comment_iv_recommend = 2131492926;

        public static final int item_comment_msg = 2131492927;

        public static final int item_comment_nickname = 2131492925;

        public static final int item_comment_remark = 2131492969;

        public static final int item_comment_remark_loadmore = 2131492936;

        public static final int item_comment_time = 2131492928;

        public static final int item_comment_tv_remark = 2131492929;

        public static final int item_comment_zan = 2131492931;

        public static final int item_comment_zan_content = 2131492930;

        public static final int item_comment_zan_count = 2131492932;

        public static final int item_list_news_banner = 2131493204;

        public static final int item_list_news_comment_count = 2131493190;

        public static final int item_list_news_divider = 2131493199;

        public static final int item_list_news_extra = 2131493191;

        public static final int item_list_news_image1 = 2131493201;

        public static final int item_list_news_image2 = 2131493202;

        public static final int item_list_news_image3 = 2131493203;

        public static final int item_list_news_image_content = 2131493200;

        public static final int item_list_news_label = 2131493186;

        public static final int item_list_news_right_image = 2131493195;

        public static final int item_list_news_right_image_root = 2131493194;

        public static final int item_list_news_source = 2131493187;

        public static final int item_list_news_time = 2131493188;

        public static final int item_list_news_title = 2131493192;

        public static final int item_list_news_tool = 2131493193;

        public static final int item_pager_image = 2131493205;

        public static final int item_pager_loading = 2131493206;

        public static final int item_related_article_title = 2131493207;

        public static final int item_remark_content = 2131492935;

        public static final int ivIllustration = 2131493038;

        public static final int iv_image = 2131493041;

        public static final int iv_no_net = 2131492961;

        public static final int iv_share_channel = 2131493008;

        public static final int like = 2131493197;

        public static final int line_left = 2131493155;

        public static final int line_right = 2131493156;

        public static final int list = 2131492942;

        public static final int llTopicTitle = 2131493037;

        public static final int ll_pop_dislike = 2131493231;

        public static final int ll_pop_like = 2131493229;

        public static final int loading = 2131492967;

        public static final int loading_text = 2131493176;

        public static final int loading_view = 2131493239;

        public static final int log_level_edit = 2131493029;

        public static final int login_qq = 2131492890;

        public static final int logoImageView = 2131493069;

        public static final int lv_share_channel = 2131493006;

        public static final int mainRelLayout = 2131493053;

        public static final int main_btn_edit_channel = 2131493086;

        public static final int main_btn_left = 2131493214;

        public static final int main_btn_right = 2131493216;

        public static final int main_channel_content = 2131493088;

        public static final int main_channel_edit_btn_sort = 2131493094;

        public static final int main_channel_indicator = 2131493089;

        public static final int main_channel_manager_view = 2131493097;

        public static final int main_root = 2131493084;

        public static final int main_scroll_my_channel = 2131493087;

        public static final int main_top_title = 2131493215;

        public static final int main_view_my_channel = 2131493092;

        public static final int main_viewpager = 2131493096;

        public static final int mask = 2131493131;

        public static final int media_btn_left = 2131493098;

        public static final int media_desc = 2131493218;

        public static final int media_icon = 2131493217;

        public static final int media_name = 2131493099;

        public static final int nameTextView = 2131493070;

        public static final int new_details_btn_open_source = 2131493114;

        public static final int new_password = 2131492873;

        public static final int new_password_eye = 2131492871;

        public static final int new_password_panel_bg = 2131492870;

        public static final int news_content_root = 2131493177;

        public static final int news_details_ad_close = 2131493108;

        public static final int news_details_ad_desc = 2131493107;

        public static final int news_details_ad_view = 2131493121;

        public static final int news_details_article_car_content = 2131493124;

        public static final int news_details_article_related_content = 2131493127;

        public static final int news_details_btn_reload = 2131493135;

        public static final int news_details_btn_send_comment = 2131493137;

        public static final int news_details_comment = 2131493130;

        public static final int news_details_comment_badge = 2131493224;

        public static final int news_details_et_comment_content = 2131493138;

        public static final int news_details_input_view = 2131493136;

        public static final int news_details_loading = 2131493133;

        public static final int news_details_media = 2131493115;

        public static final int news_details_media_desc = 2131493119;

        public static final int news_details_media_icon = 2131493116;

        public static final int news_details_media_name = 2131493117;

        public static final int news_details_no_net = 2131493134;

        public static final int news_details_scrollview = 2131493104;

        public static final int news_details_share_view = 2131493120;

        public static final int news_details_source = 2131493110;

        public static final int news_details_split0 = 2131493122;

        public static final int news_details_split1 = 2131493125;

        public static final int news_details_split2 = 2131493128;

        public static final int news_details_text_article_related = 2131493126;

        public static final int news_details_text_car_serials = 2131493123;

        public static final int news_details_text_comment = 2131493129;

        public static final int news_details_time = 2131493111;

        public static final int news_details_time_line = 2131493112;

        public static final int news_details_title = 2131493109;

        public static final int news_details_tool_bar = 2131493103;

        public static final int news_details_top_ad = 2131493106;

        public static final int news_details_web = 2131493113;

        public static final int news_list = 2131493181;

        public static final int news_setting_cb_day_night = 2131493174;

        /**
         * The radio group is 2131493167, and its four rb_ ids continue from it in size order:
         * small 2131493168, medium 2131493169, big 2131493170 and bigger 2131493171.
         */
        public static final int news_setting_radio_group = 2131493167;

        public static final int news_setting_rb_big = 2131493170;

        public static final int news_setting_rb_bigger = 2131493171;

        public static final int news_setting_rb_medium = 2131493169;

        public static final int news_setting_rb_small = 2131493168;

        public static final int news_setting_seek_bar = 2131493173;

        public static final int news_setting_view = 2131493132;

        public static final int news_tool_bar_back = 2131493220;

        public static final int news_tool_bar_comment = 2131493222;

        public static final int news_tool_bar_img_comment = 2131493223;

        public static final int news_tool_bar_like = 2131493225;

        public static final int news_tool_bar_more = 2131493227;

        public static final int news_tool_bar_share = 2131493226;

        public static final int news_tool_bar_write_comment = 2131493221;

        public static final int nickname_panel = 2131492924;

        public static final int ok = 2131492999;

        public static final int okImageView = 2131493067;

        public static final int old_password = 2131492869;

        public static final int old_password_clear = 2131492868;

        public static final int old_password_panel_bg = 2131492867;

        public static final int panel_360_party = 2131493010;

        public static final int panel_input_username = 2131492891;

        public static final int panel_official = 2131493014;

        public static final int panel_show_username = 2131492905;

        public static final int part_comment_title = 2131492957;

        public static final int part_comment_title_text = 2131492958;

        public static final int password = 2131492877;

        public static final int password_arrow_right = 2131492903;

        public static final int password_clear = 2131492876;

        public static final int password_eye = 2131492899;

        public static final int password_panel_bg = 2131492875;

        public static final int password_text = 2131492904;

        public static final int progress = 2131492913;

        public static final int progress_view = 2131492883;

        public static final int pull_container = 2131493178;

        public static final int pull_note = 2131493237;

        public static final int qcBar = 2131493040;

        public static final int qudao = 2131493020;

        public static final int quick_register = 2131492888;

        public static final int recommend = 2131492953;

        public static final int recommend_comment_content = 2131493250;

        public static final int refresh_arrow = 2131493235;

        public static final int refresh_layout_root = 2131493234;

        public static final int refresh_loading = 2131493236;

        public static final int refresh_time = 2131493238;

        public static final int reg_agreement = 2131492898;

        public static final int reg_text = 2131492897;

        public static final int reg_username_show = 2131492907;

        public static final int related_car_logo = 2131493210;

        public static final int related_car_name = 2131493211;

        public static final int related_car_price = 2131493212;

        public static final int remark_input = 2131492919;

        public static final int remark_list = 2131492971;

        public static final int remark_loading = 2131492972;

        public static final int remark_view = 2131492922;

        public static final int root = 2131493102;

        public static final int root_loading = 2131493073;

        public static final int root_view = 2131493072;

        public static final int school_picture_bottom_view = 2131493140;

        public static final int school_picture_btn_back = 2131493145;

        public static final int school_picture_btn_save = 2131493149;

        public static final int school_picture_btn_share = 2131493148;

        public static final int school_picture_tv_author = 2131493142;

        public static final int school_picture_tv_desc = 2131493141;

        public static final int school_picture_tv_photo_current_count = 2131493146;

        public static final int school_picture_tv_photo_total_count = 2131493147;

        public static final int school_picture_tv_time = 2131493143;

        public static final int school_picture_vp_photo = 2131493139;

        public static final int setting_cb_menu_state = 2131493175;

        public static final int shadow = 2131493219;

        public static final int share_cancel = 2131493048;

        public static final int share_footer_root = 2131493153;

        public static final int share_friends = 2131493157;

        public static final int share_qq = 2131493158;

        public static final int share_qq_friend = 2131493046;

        public static final int share_qq_weibo = 2131493047;

        public static final int share_qzone = 2131493045;

        public static final int share_sina = 2131493159;

        public static final int share_sina_weibo = 2131493044;

        public static final int share_tips = 2131493154;

        public static final int share_weixin = 2131493043;

        public static final int share_weixin_moment = 2131493042;

        public static final int split = 2131493208;

        public static final int switcher = 2131492941;

        public static final int text = 2131492914;

        public static final int textCounterTextView = 2131493060;

        public static final int textEditText = 2131493058;

        public static final int text_360_party_main = 2131493012;

        public static final int text_360_party_sub = 2131493013;

        public static final int third_used_content = 2131493151;

        public static final int third_used_root = 2131493150;

        public static final int title = 2131492910;

        public static final int titleEditText = 2131493055;

        public static final int titleLayout = 2131493054;

        /**
         * Holds the lowest IdRes value, 2131492866, even though it is declared near the end of the
         * class.
         */
        public static final int title_bar = 2131492866;

        public static final int title_bar_center = 2131492916;

        public static final int title_bar_left = 2131492915;

        public static final int title_content = 2131492996;

        public static final int tool_view = 2131493180;

        public static final int top_image = 2131493004;

        public static final int top_panel = 2131492980;

        public static final int top_title = 2131492973;

        public static final int toutiao__channel_manager_divider = 2131493152;

        public static final int toutiao__channel_manager_root = 2131493085;

        public static final int toutiao__channel_shadow_left = 2131493091;

        public static final int toutiao__channel_shadow_right = 2131493090;

        public static final int tvText = 2131493039;

        public static final int tv_pop_dislike = 2131493232;

        public static final int tv_pop_like = 2131493230;

        public static final int tv_share_channel = 2131493009;

        public static final int tv_title = 2131492917;

        public static final int username = 2131492880;

        public static final int username_clear = 2131492879;

        public static final int username_input = 2131492893;

        public static final int username_panel_bg = 2131492878;

        public static final int view_comment_btn_loadmore = 2131492949;

        public static final int view_comment_header_comment = 2131492959;

        public static final int view_comment_header_loading = 2131492963;

        public static final int view_comment_header_no_data = 2131492962;

        public static final int view_comment_header_no_net = 2131492960;

        public static final int view_comment_header_switcher = 2131492956;

        public static final int view_comment_hot_comment = 2131493249;

        public static final int view_comment_hot_comment_content = 2131493248;

        public static final int view_comment_loading = 2131492951;

        /**
         * Holds the highest IdRes value, 2131493251.
         */
        public static final int view_comment_newer_comment = 2131493251;

        public static final int view_comment_title = 2131492964;

        public static final int view_content = 2131493075;

        public static final int view_dots_content = 2131492955;

        public static final int view_has_no_data = 2131492945;

        public static final int view_has_no_net = 2131492943;

        public static final int view_input = 2131492966;

        public static final int view_input_btn_submit = 2131492920;

        public static final int view_input_dt_content = 2131492921;

        public static final int view_input_panel_btn_fabiao = 2131493244;

        public static final int view_input_panel_btn_recommend = 2131493247;

        public static final int view_input_panel_btn_send = 2131493246;

        public static final int view_input_panel_et_msg = 2131493243;

        public static final int view_input_panel_switcher = 2131493242;

        public static final int view_input_score_panel = 2131493241;

        public static final int view_input_switcher_btn = 2131493245;

        public static final int view_loading = 2131492946;

        public static final int view_pager_recommend = 2131492954;

        public static final int view_remark_content = 2131492938;

        public static final int vinfo_star = 2131492968;

        public static final int web_father = 2131493105;

        public static final int web_main = 2131492985;

        public static final int web_view = 2131492995;

        public static final int web_view_bottom = 2131492986;

        public static final int web_view_up = 2131492987;

        public static final int webview = 2131492997;

        public static final int webview_progress = 2131492984;

        public static final int wrap = 2131492881;

        public static final int xundijia = 2131493213;

        public static final int zan_comment_other = 2131493189;
    }

    /**
     * The values rise in declaration order, from 2130837504 to 2130837990, so the listing is also
     * value order. The last constant, account__gray_bg, is declared after the toutiao__ names even
     * though its name would sort with the other account__ names. There are gaps: 2130837543 and
     * 2130837681 through 2130837687 are not assigned to any name.
     */
    public static final class DrawableRes {

        /**
         * Holds the lowest DrawableRes value, 2130837504. The account__ drawables run
         * consecutively to 2130837534.
         */
        public static final int account__arrow_right = 2130837504;

        public static final int account__broken = 2130837505;

        public static final int account__btn_active = 2130837506;

        public static final int account__btn_normal = 2130837507;

        public static final int account__btn_resend_disabled = 2130837508;

        public static final int account__btn_resend_normal = 2130837509;

        public static final int account__captcha_dialog_bg = 2130837510;

        public static final int account__captcha_dialog_select_bg = 2130837511;

        public static final int account__captcha_input_bg = 2130837512;

        public static final int account__corner_left_n = 2130837513;

        public static final int account__corner_left_s = 2130837514;

        public static final int account__corner_right_n = 2130837515;

        public static final int account__corner_right_s = 2130837516;

        public static final int account__edit_text_bg_active = 2130837517;

        public static final int account__edit_text_bg_normal = 2130837518;

        public static final int account__icon_qq = 2130837519;

        public static final int account__juhua = 2130837520;

        public static final int account__loading = 2130837521;

        public static final int account__loading_animation = 2130837522;

        public static final int account__loading_dialog_bg = 2130837523;

        public static final int account__loading_juhua = 2130837524;

        public static final int account__password_clear = 2130837525;

        public static final int account__password_eye_icon = 2130837526;

        public static final int account__password_eye_icon_v = 2130837527;

        public static final int account__selector_btn_bg = 2130837528;

        public static final int account__selector_btn_resend = 2130837529;

        public static final int account__selector_corner_left = 2130837530;

        public static final int account__selector_corner_right = 2130837531;

        public static final int account__selector_list_item_white_gray = 2130837532;

        public static final int account__selector_password_eye = 2130837533;

        public static final int account__title_bar_back = 2130837534;

        public static final int adsdk__dialog_close = 2130837535;

        public static final int adsdk__round_rect_red_bg = 2130837536;

        public static final int adsdk__start_up_bottom_arrow_bg = 2130837537;

        public static final int adsdk__start_up_bottom_image = 2130837538;

        public static final int adsdk__start_up_close = 2130837539;

        public static final int auth_follow_cb_chd = 2130837540;

        public static final int auth_follow_cb_unc = 2130837541;

        public static final int auth_title_back = 2130837542;

        /**
         * Comes after a step of two, from auth_title_back at 2130837542 to 2130837544.
         */
        public static final int blue_point = 2130837544;

        public static final int btn_back_nor = 2130837545;

        public static final int classic_platform_corners_bg = 2130837546;

        public static final int comment__bg_btn_input = 2130837547;

        public static final int comment__bg_input = 2130837548;

        public static final int comment__bg_input_edittext = 2130837549;

        public static final int comment__btn_comment_loadmore = 2130837550;

        public static final int comment__btn_comment_loadmore_night = 2130837551;

        public static final int comment__btn_title = 2130837552;

        public static final int comment__btn_title_normal = 2130837553;

        public static final int comment__btn_title_pressed = 2130837554;

        public static final int comment__cai_checked = 2130837555;

        public static final int comment__cai_checked_night = 2130837556;

        public static final int comment__cai_default = 2130837557;

        public static final int comment__cai_default_night = 2130837558;

        public static final int comment__circle = 2130837559;

        public static final int comment__comment_bg_list_item = 2130837560;

        public static final int comment__comment_title_btn_bg = 2130837561;

        public static final int comment__cv_indicator = 2130837562;

        public static final int comment__cv_loading = 2130837563;

        public static final int comment__divider = 2130837564;

        public static final int comment__divider_night = 2130837565;

        public static final int comment__edit_comment_bg = 2130837566;

        public static final int comment__ic_bg_titlebar = 2130837567;

        public static final int comment__ic_btn_titltbar_left_back = 2130837568;

        public static final int comment__ic_btn_titltbar_left_back_nomal = 2130837569;

        public static final int comment__ic_btn_titltbar_left_back_pressed = 2130837570;

        public static final int comment__ic_close = 2130837571;

        public static final int comment__ic_comment_no_net = 2130837572;

        public static final int comment__ic_default_head = 2130837573;

        public static final int comment__ic_loading_circle = 2130837574;

        public static final int comment__ic_new_remark = 2130837575;

        public static final int comment__ic_new_remark_night = 2130837576;

        public static final int comment__ic_no_comment = 2130837577;

        public static final int comment__ic_no_comment_night = 2130837578;

        public static final int comment__ic_recommend = 2130837579;

        public static final int comment__ic_remark = 2130837580;

        public static final int comment__ic_star_empty = 2130837581;

        public static final int comment__ic_star_empty_large = 2130837582;

        public static final int comment__ic_star_full = 2130837583;

        public static final int comment__ic_star_full_large = 2130837584;

        public static final int comment__ic_zan = 2130837585;

        /**
         * The twelve comment__loading frames are consecutive in frame order, from 2130837586 for
         * loading01 to 2130837597 for loading12.
         */
        public static final int comment__loading01 = 2130837586;

        public static final int comment__loading02 = 2130837587;

        public static final int comment__loading03 = 2130837588;

        public static final int comment__loading04 = 2130837589;

        public static final int comment__loading05 = 2130837590;

        public static final int comment__loading06 = 2130837591;

        public static final int comment__loading07 = 2130837592;

        public static final int comment__loading08 = 2130837593;

        public static final int comment__loading09 = 2130837594;

        public static final int comment__loading10 = 2130837595;

        public static final int comment__loading11 = 2130837596;

        public static final int comment__loading12 = 2130837597;

        public static final int comment__rating_star = 2130837598;

        public static final int comment__round_default = 2130837599;

        public static final int comment__round_select = 2130837600;

        public static final int comment__zan_checked = 2130837601;

        public static final int comment__zan_checked_night = 2130837602;

        public static final int comment__zan_default = 2130837603;

        public static final int comment__zan_default_night = 2130837604;

        public static final int core__btn_html_n = 2130837605;

        public static final int core__btn_html_s = 2130837606;

        public static final int core__cancel_btn_n = 2130837607;

        public static final int core__cancel_btn_s = 2130837608;

        public static final int core__dialog_green_btn = 2130837609;

        public static final int core__green_btn_n = 2130837610;

        public static final int core__green_btn_s = 2130837611;

        public static final int core__html_small_back_btn = 2130837612;

        public static final int core__progress_horizontal = 2130837613;

        public static final int core__share_bottom_btn_bg = 2130837614;

        public static final int core__share_bottom_btn_cancel_bg = 2130837615;

        public static final int core__share_bottom_copy = 2130837616;

        public static final int core__share_bottom_q_zone = 2130837617;

        public static final int core__share_bottom_qq = 2130837618;

        public static final int core__share_bottom_refresh = 2130837619;

        public static final int core__share_bottom_sina = 2130837620;

        public static final int core__share_bottom_weixin_friend = 2130837621;

        public static final int core__share_bottom_weixin_moment = 2130837622;

        public static final int core__template_1_bg = 2130837623;

        public static final int core__template_1_detail = 2130837624;

        public static final int core__template_1_image = 2130837625;

        public static final int core__template_2_bg = 2130837626;

        public static final int core__template_2_detail = 2130837627;

        public static final int core__template_2_image = 2130837628;

        public static final int core__template_3_bg = 2130837629;

        public static final int core__template_3_detail = 2130837630;

        public static final int core__template_3_image = 2130837631;

        public static final int core__template_4_bg = 2130837632;

        public static final int core__template_4_detail = 2130837633;

        public static final int core__template_4_image = 2130837634;

        public static final int core__template_4_text = 2130837635;

        public static final int core__template_5_bg = 2130837636;

        public static final int core__template_5_close = 2130837637;

        public static final int core__template_5_detail = 2130837638;

        public static final int core__template_5_image = 2130837639;

        public static final int core__template_5_text = 2130837640;

        public static final int core__template_6_bg = 2130837641;

        public static final int core__template_6_detail = 2130837642;

        public static final int core__template_6_image = 2130837643;

        public static final int core__template_7_bg = 2130837644;

        public static final int core__template_7_detail = 2130837645;

        public static final int core__template_7_image = 2130837646;

        public static final int core__template_7_kuang = 2130837647;

        public static final int core__template_7_text = 2130837648;

        public static final int core__template_8_bg = 2130837649;

        public static final int core__template_8_detail = 2130837650;

        public static final int core__template_8_image = 2130837651;

        public static final int core__template_close = 2130837652;

        public static final int core__update_dialog_bg = 2130837653;

        public static final int core__update_dialog_title_bg = 2130837654;

        public static final int core__web_bottom_btn_bg_close = 2130837655;

        public static final int core__web_browser_back = 2130837656;

        public static final int core__web_browser_option = 2130837657;

        public static final int core__web_browser_option_background = 2130837658;

        public static final int core__web_browser_option_copy_link = 2130837659;

        public static final int core__web_browser_option_refresh = 2130837660;

        public static final int core__web_browser_option_share = 2130837661;

        public static final int core__webview_bottom_btn_close_n = 2130837662;

        public static final int core__webview_bottom_btn_close_s = 2130837663;

        public static final int core__white_btn = 2130837664;

        public static final int edittext_back = 2130837665;

        public static final int ic_push = 2130837666;

        public static final int img_cancel = 2130837667;

        public static final int light_blue_point = 2130837668;

        public static final int list_item_first_normal = 2130837669;

        public static final int list_item_last_normal = 2130837670;

        public static final int list_item_middle_normal = 2130837671;

        public static final int list_item_single_normal = 2130837672;

        public static final int logo_qq = 2130837673;

        public static final int logo_qzone = 2130837674;

        public static final int logo_sinaweibo = 2130837675;

        public static final int logo_tencentweibo = 2130837676;

        public static final int logo_wechat = 2130837677;

        public static final int logo_wechatmoments = 2130837678;

        public static final int pin = 2130837679;

        public static final int pointer = 2130837680;

        /**
         * Comes after a step of eight, from pointer at 2130837680 to 2130837688. The share__
         * drawables run consecutively from here to 2130837718.
         */
        public static final int share__btn_share_cancel = 2130837688;

        public static final int share__button_cancel_n = 2130837689;

        public static final int share__button_cancel_s = 2130837690;

        public static final int share__login_btn_title_normal = 2130837691;

        public static final int share__login_btn_title_pressed = 2130837692;

        public static final int share__qq_friend = 2130837693;

        public static final int share__qq_friend_active = 2130837694;

        public static final int share__qq_friend_disabled = 2130837695;

        public static final int share__qq_weibo = 2130837696;

        public static final int share__qq_weibo_active = 2130837697;

        public static final int share__qq_weibo_disabled = 2130837698;

        public static final int share__qzone = 2130837699;

        public static final int share__qzone_active = 2130837700;

        public static final int share__qzone_disabled = 2130837701;

        public static final int share__selector_qq_friend = 2130837702;

        public static final int share__selector_qq_weibo = 2130837703;

        public static final int share__selector_qzone = 2130837704;

        public static final int share__selector_sina_weibo = 2130837705;

        public static final int share__selector_wechat = 2130837706;

        public static final int share__selector_wechat_friend = 2130837707;

        public static final int share__sina_weibo = 2130837708;

        public static final int share__sina_weibo_active = 2130837709;

        public static final int share__sina_weibo_disabled = 2130837710;

        public static final int share__title_background = 2130837711;

        public static final int share__ui_title = 2130837712;

        public static final int share__wechat = 2130837713;

        public static final int share__wechat_active = 2130837714;

        public static final int share__wechat_disabled = 2130837715;

        public static final int share__wechat_friend = 2130837716;

        public static final int share__wechat_friend_active = 2130837717;

        public static final int share__wechat_friend_disabled = 2130837718;

        public static final int skyblue_actionbar_back_btn = 2130837719;

        public static final int skyblue_actionbar_ok_btn = 2130837720;

        public static final int skyblue_editpage_bg = 2130837721;

        public static final int skyblue_editpage_close = 2130837722;

        public static final int skyblue_editpage_divider = 2130837723;

        public static final int skyblue_editpage_image_bg = 2130837724;

        public static final int skyblue_editpage_image_remove = 2130837725;

        public static final int skyblue_logo_qq = 2130837726;

        public static final int skyblue_logo_qq_checked = 2130837727;

        public static final int skyblue_logo_qzone = 2130837728;

        public static final int skyblue_logo_qzone_checked = 2130837729;

        public static final int skyblue_logo_sinaweibo = 2130837730;

        public static final int skyblue_logo_sinaweibo_checked = 2130837731;

        public static final int skyblue_logo_tencentweibo = 2130837732;

        public static final int skyblue_logo_tencentweibo_checked = 2130837733;

        public static final int skyblue_logo_wechat = 2130837734;

        public static final int skyblue_logo_wechat_checked = 2130837735;

        public static final int skyblue_logo_wechatmoments = 2130837736;

        public static final int skyblue_logo_wechatmoments_checked = 2130837737;

        public static final int skyblue_platform_checked = 2130837738;

        public static final int skyblue_platform_checked_disabled = 2130837739;

        public static final int skyblue_platform_list_item = 2130837740;

        public static final int skyblue_platform_list_item_selected = 2130837741;

        public static final int skyblue_platform_list_selector = 2130837742;

        public static final int ssdk_oks_ptr_ptr = 2130837743;

        public static final int ssdk_oks_shake_to_share_back = 2130837744;

        public static final int ssdk_oks_yaoyiyao = 2130837745;

        public static final int ssdk_social_cl_default_icon = 2130837746;

        public static final int ssdk_social_cl_floor_1st = 2130837747;

        public static final int ssdk_social_cl_floor_end = 2130837748;

        public static final int ssdk_social_cl_floor_mid = 2130837749;

        public static final int ssdk_social_cl_floor_sgl = 2130837750;

        public static final int ssdk_social_cl_like = 2130837751;

        public static final int ssdk_social_cl_popview = 2130837752;

        public static final int ssdk_social_cl_rp_back = 2130837753;

        public static final int ssdk_social_cl_rp_chacc = 2130837754;

        public static final int ssdk_social_cl_tabbg = 2130837755;

        public static final int ssdk_social_cl_tabbg_1 = 2130837756;

        public static final int ssdk_social_cl_unlike = 2130837757;

        public static final int ssdk_social_rp_reply = 2130837758;

        public static final int ssdk_social_rp_reply_nor = 2130837759;

        public static final int ssdk_social_rp_reply_pre = 2130837760;

        public static final int ssdk_social_toolbar_comment = 2130837761;

        public static final int ssdk_social_toolbar_divier = 2130837762;

        public static final int ssdk_social_vip = 2130837763;

        public static final int title_back = 2130837764;

        public static final int title_shadow = 2130837765;

        public static final int toiutiao__arrow_right = 2130837766;

        public static final int toutiao__arrow_channel = 2130837767;

        public static final int toutiao__arrow_right = 2130837768;

        public static final int toutiao__badge_day = 2130837769;

        public static final int toutiao__badge_night = 2130837770;

        public static final int toutiao__bg_blue = 2130837771;

        public static final int toutiao__bg_btn_channel_edit_day = 2130837772;

        public static final int toutiao__bg_btn_channel_edit_night = 2130837773;

        public static final int toutiao__bg_btn_channel_edit_normal = 2130837774;

        public static final int toutiao__bg_btn_channel_edit_normal_night = 2130837775;

        public static final int toutiao__bg_btn_channel_edit_pressed = 2130837776;

        public static final int toutiao__bg_btn_channel_edit_pressed_night = 2130837777;

        public static final int toutiao__bg_btn_round_blue = 2130837778;

        public static final int toutiao__bg_details_media = 2130837779;

        public static final int toutiao__bg_details_media_night = 2130837780;

        public static final int toutiao__bg_dialog_news_setting = 2130837781;

        public static final int toutiao__bg_edit_text_comment = 2130837782;

        public static final int toutiao__bg_font_choose = 2130837783;

        public static final int toutiao__bg_font_choose_night = 2130837784;

        public static final int toutiao__bg_input_comment = 2130837785;

        public static final int toutiao__bg_input_view = 2130837786;

        public static final int toutiao__bg_input_view_night = 2130837787;

        public static final int toutiao__bg_item_channel_day = 2130837788;

        public static final int toutiao__bg_item_channel_default = 2130837789;

        public static final int toutiao__bg_item_channel_default_night = 2130837790;

        public static final int toutiao__bg_item_channel_night = 2130837791;

        public static final int toutiao__bg_item_list_day = 2130837792;

        public static final int toutiao__bg_item_list_night = 2130837793;

        public static final int toutiao__bg_media = 2130837794;

        public static final int toutiao__bg_news_setting_text = 2130837795;

        public static final int toutiao__bg_news_setting_text_night = 2130837796;

        public static final int toutiao__bg_pop_window_item_news = 2130837797;

        public static final int toutiao__bg_progress = 2130837798;

        public static final int toutiao__bg_progress_download = 2130837799;

        public static final int toutiao__bg_progress_night = 2130837800;

        public static final int toutiao__bg_setting_item = 2130837801;

        public static final int toutiao__bg_setting_item_bottom = 2130837802;

        public static final int toutiao__bg_setting_item_bottom_default = 2130837803;

        public static final int toutiao__bg_setting_item_bottom_pressed = 2130837804;

        public static final int toutiao__bg_setting_item_default = 2130837805;

        public static final int toutiao__bg_setting_item_pressed = 2130837806;

        public static final int toutiao__bg_setting_item_top = 2130837807;

        public static final int toutiao__bg_setting_item_top_default = 2130837808;

        public static final int toutiao__bg_setting_item_top_pressed = 2130837809;

        public static final int toutiao__bg_setting_list_day = 2130837810;

        public static final int toutiao__bg_start_circle = 2130837811;

        public static final int toutiao__bg_start_circle_checked = 2130837812;

        public static final int toutiao__bg_start_circle_uncheck = 2130837813;

        public static final int toutiao__bg_text_size = 2130837814;

        public static final int toutiao__bg_title_bar = 2130837815;

        public static final int toutiao__bg_title_bar_night = 2130837816;

        public static final int toutiao__bg_top_ad = 2130837817;

        public static final int toutiao__bg_top_ad_round = 2130837818;

        public static final int toutiao__bt_start_grid_item = 2130837819;

        public static final int toutiao__btn_back_big = 2130837820;

        public static final int toutiao__btn_back_day = 2130837821;

        public static final int toutiao__btn_back_night = 2130837822;

        public static final int toutiao__btn_back_normal = 2130837823;

        public static final int toutiao__btn_back_normal_night = 2130837824;

        public static final int toutiao__btn_back_pressed = 2130837825;

        public static final int toutiao__btn_dislike = 2130837826;

        public static final int toutiao__btn_dislike_night = 2130837827;

        public static final int toutiao__btn_image_save = 2130837828;

        public static final int toutiao__btn_image_share = 2130837829;

        public static final int toutiao__btn_like = 2130837830;

        public static final int toutiao__btn_like_night = 2130837831;

        public static final int toutiao__btn_open_source_day = 2130837832;

        public static final int toutiao__btn_open_source_default = 2130837833;

        public static final int toutiao__btn_open_source_default_night = 2130837834;

        public static final int toutiao__btn_open_source_night = 2130837835;

        public static final int toutiao__btn_open_source_pressed = 2130837836;

        public static final int toutiao__btn_open_source_pressed_night = 2130837837;

        public static final int toutiao__btn_red_day_default = 2130837838;

        public static final int toutiao__btn_red_night_default = 2130837839;

        public static final int toutiao__btn_round_blue_default = 2130837840;

        public static final int toutiao__btn_round_blue_pressed = 2130837841;

        public static final int toutiao__btn_start_right = 2130837842;

        public static final int toutiao__btn_switch = 2130837843;

        public static final int toutiao__btn_switch_night = 2130837844;

        public static final int toutiao__channel_item_bg = 2130837845;

        public static final int toutiao__channel_item_bg_night = 2130837846;

        public static final int toutiao__click_loading = 2130837847;

        public static final int toutiao__cv_loading = 2130837848;

        public static final int toutiao__divider = 2130837849;

        public static final int toutiao__divider_night = 2130837850;

        public static final int toutiao__heart_background = 2130837851;

        public static final int toutiao__heart_background_checked = 2130837852;

        public static final int toutiao__heart_background_default = 2130837853;

        public static final int toutiao__heart_background_default_night = 2130837854;

        public static final int toutiao__ic_ad_close = 2130837855;

        public static final int toutiao__ic_channel_edge_left = 2130837856;

        public static final int toutiao__ic_channel_edge_left_night = 2130837857;

        public static final int toutiao__ic_channel_edge_right = 2130837858;

        public static final int toutiao__ic_channel_edge_right_night = 2130837859;

        public static final int toutiao__ic_comment = 2130837860;

        public static final int toutiao__ic_del = 2130837861;

        public static final int toutiao__ic_del_night = 2130837862;

        public static final int toutiao__ic_extra = 2130837863;

        public static final int toutiao__ic_extra_night = 2130837864;

        public static final int toutiao__ic_font_size = 2130837865;

        public static final int toutiao__ic_font_size_night = 2130837866;

        public static final int toutiao__ic_heart_checked = 2130837867;

        public static final int toutiao__ic_heart_default = 2130837868;

        public static final int toutiao__ic_heart_pop = 2130837869;

        public static final int toutiao__ic_heart_pop_checked = 2130837870;

        public static final int toutiao__ic_hot = 2130837871;

        public static final int toutiao__ic_hot_night = 2130837872;

        public static final int toutiao__ic_jing = 2130837873;

        public static final int toutiao__ic_left_more = 2130837874;

        public static final int toutiao__ic_left_more_night = 2130837875;

        public static final int toutiao__ic_list_delete = 2130837876;

        public static final int toutiao__ic_list_delete_night = 2130837877;

        public static final int toutiao__ic_list_star = 2130837878;

        public static final int toutiao__ic_list_star_full = 2130837879;

        public static final int toutiao__ic_list_star_full_night = 2130837880;

        public static final int toutiao__ic_list_star_night = 2130837881;

        public static final int toutiao__ic_main_right = 2130837882;

        public static final int toutiao__ic_no_net = 2130837883;

        public static final int toutiao__ic_offline = 2130837884;

        public static final int toutiao__ic_offline_night = 2130837885;

        public static final int toutiao__ic_pulldown_arrow_day = 2130837886;

        public static final int toutiao__ic_pulldown_arrow_night = 2130837887;

        public static final int toutiao__ic_recommend = 2130837888;

        public static final int toutiao__ic_recommend_night = 2130837889;

        public static final int toutiao__ic_refresh = 2130837890;

        public static final int toutiao__ic_refresh_night = 2130837891;

        public static final int toutiao__ic_sad_pop = 2130837892;

        public static final int toutiao__ic_sad_pop_checked = 2130837893;

        public static final int toutiao__ic_seek_bar_thumb = 2130837894;

        public static final int toutiao__ic_seek_bar_thumb_night = 2130837895;

        public static final int toutiao__ic_send = 2130837896;

        public static final int toutiao__ic_setting_left_menu = 2130837897;

        public static final int toutiao__ic_setting_left_menu_night = 2130837898;

        public static final int toutiao__ic_time = 2130837899;

        public static final int toutiao__ic_title_text = 2130837900;

        public static final int toutiao__ic_title_text_night = 2130837901;

        public static final int toutiao__ic_top_ad_car = 2130837902;

        public static final int toutiao__ic_topic = 2130837903;

        public static final int toutiao__ic_tuiguang = 2130837904;

        public static final int toutiao__ic_tuiguang_night = 2130837905;

        public static final int toutiao__ic_tuijian = 2130837906;

        public static final int toutiao__ic_xundijia_night = 2130837907;

        public static final int toutiao__ic_yueshijia_night = 2130837908;

        public static final int toutiao__ic_zan_heart = 2130837909;

        public static final int toutiao__ic_zan_heart_checked = 2130837910;

        public static final int toutiao__image_default = 2130837911;

        public static final int toutiao__image_default_night = 2130837912;

        public static final int toutiao__img_load_failure = 2130837913;

        public static final int toutiao__left_menu_item_bg = 2130837914;

        public static final int toutiao__list_divider = 2130837915;

        public static final int toutiao__list_divider_night = 2130837916;

        /**
         * The twelve toutiao__loading frames are consecutive in frame order, from 2130837917 for
         * loading_01 to 2130837928 for loading_12.
         */
        public static final int toutiao__loading_01 = 2130837917;

        public static final int toutiao__loading_02 = 2130837918;

        public static final int toutiao__loading_03 = 2130837919;

        public static final int toutiao__loading_04 = 2130837920;

        public static final int toutiao__loading_05 = 2130837921;

        public static final int toutiao__loading_06 = 2130837922;

        public static final int toutiao__loading_07 = 2130837923;

        public static final int toutiao__loading_08 = 2130837924;

        public static final int toutiao__loading_09 = 2130837925;

        public static final int toutiao__loading_10 = 2130837926;

        public static final int toutiao__loading_11 = 2130837927;

        public static final int toutiao__loading_12 = 2130837928;

        public static final int toutiao__media_icon_yiche = 2130837929;

        public static final int toutiao__news_back = 2130837930;

        public static final int toutiao__news_back_night = 2130837931;

        public static final int toutiao__news_comment = 2130837932;

        public static final int toutiao__news_comment_night = 2130837933;

        public static final int toutiao__news_details_shadow = 2130837934;

        public static final int toutiao__news_heart = 2130837935;

        public static final int toutiao__news_heart_checked = 2130837936;

        public static final int toutiao__news_heart_checked_night = 2130837937;

        public static final int toutiao__news_heart_default = 2130837938;

        public static final int toutiao__news_heart_default_night = 2130837939;

        public static final int toutiao__news_more = 2130837940;

        public static final int toutiao__news_more_night = 2130837941;

        public static final int toutiao__news_share = 2130837942;

        public static final int toutiao__news_share_night = 2130837943;

        public static final int toutiao__night_mode_off = 2130837944;

        public static final int toutiao__night_mode_off_night = 2130837945;

        public static final int toutiao__night_mode_on = 2130837946;

        public static final int toutiao__night_mode_on_night = 2130837947;

        public static final int toutiao__offline = 2130837948;

        public static final int toutiao__offline_checked = 2130837949;

        public static final int toutiao__offline_checked_night = 2130837950;

        public static final int toutiao__offline_night = 2130837951;

        public static final int toutiao__offline_normal = 2130837952;

        public static final int toutiao__offline_normal_night = 2130837953;

        public static final int toutiao__pop_close = 2130837954;

        public static final int toutiao__pop_close_default = 2130837955;

        public static final int toutiao__pop_close_pressed = 2130837956;

        public static final int toutiao__pop_dislike = 2130837957;

        public static final int toutiao__pop_dislike_default = 2130837958;

        public static final int toutiao__pop_dislike_pressed = 2130837959;

        public static final int toutiao__pop_like = 2130837960;

        public static final int toutiao__pop_like_default = 2130837961;

        public static final int toutiao__pop_like_pressed = 2130837962;

        public static final int toutiao__pop_line = 2130837963;

        public static final int toutiao__qichetoutiao = 2130837964;

        public static final int toutiao__round_avatar_bg = 2130837965;

        public static final int toutiao__round_checked = 2130837966;

        public static final int toutiao__round_default = 2130837967;

        public static final int toutiao__scroll_bar = 2130837968;

        public static final int toutiao__shad_input_view = 2130837969;

        public static final int toutiao__shadow = 2130837970;

        public static final int toutiao__shadow_input_view = 2130837971;

        public static final int toutiao__shadow_top = 2130837972;

        public static final int toutiao__shadow_up = 2130837973;

        public static final int toutiao__shadowleft = 2130837974;

        public static final int toutiao__shadowright = 2130837975;

        public static final int toutiao__share_friends = 2130837976;

        public static final int toutiao__share_more = 2130837977;

        public static final int toutiao__share_qq = 2130837978;

        public static final int toutiao__share_sina = 2130837979;

        public static final int toutiao__share_weixin = 2130837980;

        public static final int toutiao__split_view_day = 2130837981;

        public static final int toutiao__split_view_night = 2130837982;

        public static final int toutiao__switch_off = 2130837983;

        public static final int toutiao__switch_off_night = 2130837984;

        public static final int toutiao__switch_on = 2130837985;

        public static final int toutiao__switch_on_night = 2130837986;

        public static final int toutiao__top_news_what_is_you_like = 2130837987;

        public static final int toutiao__write_comment = 2130837988;

        public static final int toutiao__write_comment_night = 2130837989;

        /**
         * Holds the highest DrawableRes value, 2130837990, one above toutiao__write_comment_night.
         * It is listed last because of that value, not because of its name.
         */
        public static final int account__gray_bg = 2130837990;
    }

    /**
     * The values fall into two runs that each rise with name order: a lower run from 2131427328 to
     * 2131427444, which leaves out 2131427365, and a higher run from 2131427445 to 2131427456. The
     * higher run has twelve names spread through the alphabetical listing. For example,
     * account__selector_btn_resend_color is 2131427445, while the account__ names on either side
     * of it stay in the lower run.
     */
    public static final class ColorRes {

        /**
         * Holds the lowest ColorRes value, 2131427328.
         */
        public static final int account__bth_resend_disabled_color = 2131427328;

        public static final int account__btn_resend_active_color = 2131427329;

        public static final int account__btn_resend_normal_color = 2131427330;

        public static final int account__focused_bg = 2131427331;

        /**
         * The first name in the higher run, at 2131427445. The next higher-run value, 2131427446,
         * goes to share__dialog_text_color.
         */
        public static final int account__selector_btn_resend_color = 2131427445;

        public static final int account__title_bar_bg_color = 2131427332;

        public static final int account__title_bar_text_color = 2131427333;

        public static final int account__white = 2131427334;

        public static final int adsdk__label_color = 2131427335;

        public static final int background = 2131427336;

        public static final int black = 2131427337;

        public static final int blue = 2131427338;

        public static final int comment__bg_category_day = 2131427339;

        public static final int comment__bg_category_night = 2131427340;

        public static final int comment__bg_category_night__bg_btn_all_night = 2131427341;

        public static final int comment__channel_edit_divider_color_day = 2131427342;

        public static final int comment__channel_edit_divider_color_night = 2131427343;

        public static final int comment__comment_bg_item_list_default = 2131427344;

        public static final int comment__comment_bg_item_list_pressed = 2131427345;

        public static final int comment__comment_content_color_day = 2131427346;

        public static final int comment__comment_content_color_night = 2131427347;

        public static final int comment__common_text_color_day = 2131427348;

        public static final int comment__common_text_color_day_checked = 2131427349;

        public static final int comment__common_text_color_night = 2131427350;

        public static final int comment__common_text_color_night_checked = 2131427351;

        public static final int comment__divider_color_day = 2131427352;

        public static final int comment__divider_color_night = 2131427353;

        public static final int comment__news_list_title_text_color_day = 2131427354;

        public static final int comment__news_list_title_text_color_night = 2131427355;

        public static final int comment__other_text_color_day = 2131427356;

        public static final int comment__other_text_color_night = 2131427357;

        public static final int comment__time_text_color_day = 2131427358;

        public static final int comment__time_text_color_night = 2131427359;

        public static final int comment__title_bar_text_color_day = 2131427360;

        public static final int comment__title_bar_text_color_night = 2131427361;

        public static final int core__browser_title_bg = 2131427362;

        /**
         * gray and grey are separate constants with adjacent values, 2131427363 and 2131427364.
         */
        public static final int gray = 2131427363;

        public static final int grey = 2131427364;

        public static final int share__dialog_text_color = 2131427446;

        /**
         * Comes after a step of two, from grey at 2131427364 to 2131427366.
         */
        public static final int sliding_menu_background = 2131427366;

        public static final int sliding_menu_body_background = 2131427367;

        public static final int sliding_menu_item_down = 2131427368;

        public static final int sliding_menu_item_release = 2131427369;

        public static final int toutiao__article_not_read = 2131427370;

        public static final int toutiao__article_read = 2131427371;

        public static final int toutiao__background_main_day = 2131427372;

        public static final int toutiao__background_main_night = 2131427373;

        public static final int toutiao__bg_category_day = 2131427374;

        public static final int toutiao__bg_category_night = 2131427375;

        /**
         * This pair and the three toutiao__category_ names after it take the consecutive
         * higher-run values 2131427447 to 2131427451. The channel_edit names that follow return to
         * the lower run at 2131427376.
         */
        public static final int toutiao__btn_sort_text_color_day = 2131427447;

        public static final int toutiao__btn_sort_text_color_night = 2131427448;

        public static final int toutiao__category__text_color = 2131427449;

        public static final int toutiao__category_scroll_text_color_day = 2131427450;

        public static final int toutiao__category_scroll_text_color_night = 2131427451;

        public static final int toutiao__channel_edit_background_color_day = 2131427376;

        public static final int toutiao__channel_edit_divider_color_day = 2131427377;

        public static final int toutiao__channel_edit_divider_color_night = 2131427378;

        public static final int toutiao__channel_edit_item_text_color_day = 2131427379;

        public static final int toutiao__channel_edit_tips_text_color_day = 2131427380;

        public static final int toutiao__channel_text_color_default = 2131427381;

        public static final int toutiao__channel_text_color_selected = 2131427382;

        public static final int toutiao__color_common_line_day = 2131427383;

        public static final int toutiao__color_common_line_night = 2131427384;

        public static final int toutiao__color_divider_day = 2131427385;

        public static final int toutiao__color_divider_night = 2131427386;

        public static final int toutiao__color_main_red_day = 2131427387;

        public static final int toutiao__color_main_red_night = 2131427388;

        public static final int toutiao__comment_nickname_text_color = 2131427389;

        public static final int toutiao__common_text_color_day_checked = 2131427390;

        public static final int toutiao__common_text_color_night_checked = 2131427391;

        public static final int toutiao__dialog_listpage_text = 2131427452;

        public static final int toutiao__dislike_bg_normal = 2131427392;

        public static final int toutiao__dislike_bg_normal_night = 2131427393;

        public static final int toutiao__dislike_bg_pressed = 2131427394;

        public static final int toutiao__dislike_bg_pressed_night = 2131427395;

        public static final int toutiao__dislike_line_color = 2131427396;

        public static final int toutiao__dislike_line_color_night = 2131427397;

        public static final int toutiao__input_panel_bg = 2131427398;

        public static final int toutiao__item_list_color_day_default = 2131427399;

        public static final int toutiao__item_list_color_day_pressed = 2131427400;

        public static final int toutiao__item_list_color_night_default = 2131427401;

        public static final int toutiao__item_list_color_night_pressed = 2131427402;

        public static final int toutiao__left_sliding_item_bg_normal = 2131427403;

        public static final int toutiao__left_sliding_item_bg_pressed = 2131427404;

        public static final int toutiao__left_sliding_item_line = 2131427405;

        /**
         * Belongs to the higher run at 2131427453, while toutiao__left_sliding_item_text_normal
         * and _pressed beside it are 2131427406 and 2131427407 in the lower run.
         */
        public static final int toutiao__left_sliding_item_text = 2131427453;

        public static final int toutiao__left_sliding_item_text_normal = 2131427406;

        public static final int toutiao__left_sliding_item_text_pressed = 2131427407;

        public static final int toutiao__left_sliding_night_mode_text = 2131427408;

        public static final int toutiao__left_sliding_offline_hint = 2131427409;

        public static final int toutiao__left_sliding_user_name = 2131427410;

        public static final int toutiao__news_details_setting_bg_default = 2131427411;

        /**
         * toutiao__news_details_setting_text and its _night form are in the higher run, at
         * 2131427454 and 2131427455. The _checked and _default forms between them are in the lower
         * run.
         */
        public static final int toutiao__news_details_setting_text = 2131427454;

        public static final int toutiao__news_details_setting_text_color_checked = 2131427412;

        public static final int toutiao__news_details_setting_text_color_default = 2131427413;

        public static final int toutiao__news_details_setting_text_night = 2131427455;

        public static final int toutiao__news_list_title_text_color_day = 2131427414;

        public static final int toutiao__news_list_title_text_color_night = 2131427415;

        public static final int toutiao__other_text_color_day = 2131427416;

        public static final int toutiao__other_text_color_night = 2131427417;

        public static final int toutiao__setting_list_color_day_default = 2131427418;

        public static final int toutiao__sliding_divider = 2131427419;

        public static final int toutiao__sliding_text = 2131427420;

        /**
         * Holds 2131427456, the highest ColorRes value and the last of the higher run.
         */
        public static final int toutiao__start_page_text = 2131427456;

        public static final int toutiao__start_page_text_checked = 2131427421;

        public static final int toutiao__start_page_text_default = 2131427422;

        public static final int toutiao__text_color_989898 = 2131427423;

        public static final int toutiao__text_color_D0D0D0 = 2131427424;

        public static final int toutiao__text_color_article_list_day = 2131427425;

        public static final int toutiao__text_color_category_day = 2131427426;

        public static final int toutiao__text_color_category_night = 2131427427;

        public static final int toutiao__text_color_day_252525 = 2131427428;

        public static final int toutiao__text_color_day_676767 = 2131427429;

        public static final int toutiao__text_color_delete_day = 2131427430;

        public static final int toutiao__text_color_delete_night = 2131427431;

        public static final int toutiao__text_color_like_day = 2131427432;

        public static final int toutiao__text_color_like_night = 2131427433;

        public static final int toutiao__text_color_night_505050 = 2131427434;

        public static final int toutiao__text_color_night_707070 = 2131427435;

        public static final int toutiao__text_color_watched_day = 2131427436;

        public static final int toutiao__text_color_watched_night = 2131427437;

        public static final int toutiao__text_color_zan_day = 2131427438;

        public static final int toutiao__text_color_zan_night = 2131427439;

        public static final int toutiao__title_bar_background_color = 2131427440;

        public static final int toutiao__title_bar_background_color_night = 2131427441;

        public static final int toutiao__title_bar_text_color_day = 2131427442;

        public static final int toutiao__title_bar_text_color_night = 2131427443;

        /**
         * Holds 2131427444, the highest value in the lower run.
         */
        public static final int white = 2131427444;
    }

    /**
     * Eighteen constants whose values rise by exactly one in declaration order, from 2131034112 to
     * 2131034129, with no gaps.
     */
    public static final class AnimRes {

        /**
         * Holds the lowest AnimRes value, 2131034112.
         */
        public static final int comment__circle_loading = 2131034112;

        public static final int comment__zan = 2131034113;

        public static final int core__bottom_panel_in = 2131034114;

        public static final int core__bottom_panel_out = 2131034115;

        public static final int core__left_panel_out = 2131034116;

        public static final int core__right_panel_in = 2131034117;

        /**
         * toutiao__heart_in and toutiao__heart_out are adjacent values, 2131034118 and 2131034119.
         * The rotate_ pair and the tips_ pair are adjacent in the same way.
         */
        public static final int toutiao__heart_in = 2131034118;

        public static final int toutiao__heart_out = 2131034119;

        public static final int toutiao__non_anim = 2131034120;

        public static final int toutiao__rotate_down = 2131034121;

        public static final int toutiao__rotate_up = 2131034122;

        public static final int toutiao__slide_in_right = 2131034123;

        public static final int toutiao__slide_left_in = 2131034124;

        public static final int toutiao__slide_left_out = 2131034125;

        public static final int toutiao__slide_out_right = 2131034126;

        public static final int toutiao__slide_right_out = 2131034127;

        public static final int toutiao__tips_in = 2131034128;

        /**
         * Holds the highest AnimRes value, 2131034129, which is 17 above comment__circle_loading.
         */
        public static final int toutiao__tips_out = 2131034129;
    }
}
