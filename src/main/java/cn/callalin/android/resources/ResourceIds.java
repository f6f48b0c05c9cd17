/*
 * Groups fixed integer identifiers for drawables and colors under nested holder classes so other
 * code can refer to them by constant name. Most fields are compile-time constants initialized in
 * place, which Java copies into the code that reads them. A few in each nested class are blank
 * finals assigned in a static block, which makes them ordinary static fields read at run time.
 */
package cn.callalin.android.resources;

public final class ResourceIds {

    /**
     * Fields are grouped by name prefix, and within a group the values are not sorted, so nothing
     * may rely on declaration order.
     */
    public static final class DrawableIds {

        public static final int adsdk__start_up_bottom_image = 2130837538;

        /**
         * Each numbered template from 1 to 8 has bg, detail and image entries; 4, 5 and 7 add a
         * text entry, 5 adds its own close entry and 7 adds kuang, while core__template_close
         * carries no number.
         */
        public static final int core__template_6_bg = 2130837641;
        public static final int core__template_6_detail = 2130837642;
        public static final int core__template_6_image = 2130837643;
        public static final int core__template_3_bg = 2130837629;
        public static final int core__template_3_detail = 2130837630;
        public static final int core__template_3_image = 2130837631;
        public static final int core__template_4_image = 2130837634;
        public static final int core__template_4_detail = 2130837633;
        public static final int core__template_4_bg = 2130837632;
        public static final int core__template_4_text = 2130837635;
        public static final int core__template_5_image = 2130837639;
        public static final int core__template_7_text = 2130837648;
        public static final int core__template_7_bg = 2130837644;
        public static final int core__template_7_detail = 2130837645;
        public static final int core__template_7_image = 2130837646;
        public static final int core__template_7_kuang = 2130837647;
        public static final int core__template_1_bg = 2130837623;
        public static final int core__template_1_detail = 2130837624;
        public static final int core__template_1_image = 2130837625;
        public static final int core__template_2_detail = 2130837627;
        public static final int core__template_2_bg = 2130837626;
        public static final int core__template_2_image = 2130837628;
        public static final int core__template_5_close = 2130837637;
        public static final int core__template_5_detail = 2130837638;
        public static final int core__template_5_bg = 2130837636;
        public static final int core__template_5_text = 2130837640;
        public static final int core__template_8_detail = 2130837650;
        public static final int core__template_8_bg = 2130837649;
        public static final int core__template_8_image = 2130837651;
        public static final int core__template_close = 2130837652;

        /**
         * Blank finals: Java requires each to be assigned exactly once in the static block below,
         * and dropping or repeating an assignment fails compilation. Not being constant
         * expressions, they cannot serve as switch case labels, unlike the inline-initialized
         * fields.
         */
        public static final int adsdk__round_rect_red_bg;
        public static final int adsdk__start_up_bottom_arrow_bg;
        public static final int adsdk__dialog_close;
        public static final int adsdk__start_up_close;

        public static final int core__progress_horizontal = 2130837613;
        public static final int core__green_btn_n = 2130837610;
        public static final int core__green_btn_s = 2130837611;
        public static final int core__cancel_btn_n = 2130837607;
        public static final int core__cancel_btn_s = 2130837608;
        public static final int core__dialog_green_btn = 2130837609;
        public static final int core__update_dialog_bg = 2130837653;
        public static final int core__update_dialog_title_bg = 2130837654;

        public static final int core__web_bottom_btn_bg_close = 2130837655;
        public static final int core__btn_html_s = 2130837606;
        public static final int core__btn_html_n = 2130837605;
        public static final int core__webview_bottom_btn_close_s = 2130837663;
        public static final int core__webview_bottom_btn_close_n = 2130837662;
        public static final int core__html_small_back_btn = 2130837612;
        public static final int core__white_btn = 2130837664;

        /**
         * Seven item entries followed by two button background entries.
         */
        public static final int core__share_bottom_qq = 2130837618;
        public static final int core__share_bottom_sina = 2130837620;
        public static final int core__share_bottom_q_zone = 2130837617;
        public static final int core__share_bottom_refresh = 2130837619;
        public static final int core__share_bottom_weixin_friend = 2130837621;
        public static final int core__share_bottom_weixin_moment = 2130837622;
        public static final int core__share_bottom_copy = 2130837616;
        public static final int core__share_bottom_btn_bg = 2130837614;
        public static final int core__share_bottom_btn_cancel_bg = 2130837615;

        /**
         * The option entry, its background and three variants named copy_link, refresh and share,
         * plus a separate back entry.
         */
        public static final int core__web_browser_option = 2130837657;
        public static final int core__web_browser_option_background = 2130837658;
        public static final int core__web_browser_option_copy_link = 2130837659;
        public static final int core__web_browser_option_refresh = 2130837660;
        public static final int core__web_browser_option_share = 2130837661;
        public static final int core__web_browser_back = 2130837656;

        static {
            // Runs when DrawableIds is first initialized, for example on the first read of one of
            // these four fields; reading an inline constant does not trigger it. Assignment order
            // here does not matter.
            adsdk__dialog_close = 2130837535;
            adsdk__round_rect_red_bg = 2130837536;
            adsdk__start_up_bottom_arrow_bg = 2130837537;
            adsdk__start_up_close = 2130837539;
        }
    }

    public static final class ColorIds {

        /**
         * Blank final assigned in the static block, so reading it initializes ColorIds, whereas
         * core__browser_title_bg is copied in at compile time.
         */
        public static final int adsdk__label_color;
        public static final int core__browser_title_bg = 2131427362;

        static {
            adsdk__label_color = 2131427335;
        }
    }
}
