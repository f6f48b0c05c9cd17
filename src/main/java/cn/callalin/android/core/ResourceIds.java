/*
 * Groups fixed integer identifiers by resource kind into nested holder classes, and code elsewhere
 * reads each field as ResourceIds.Kind.name. Every field is static final int with a literal
 * initializer, so javac copies the number into each class that reads it, and a value edited here
 * reaches callers only once they are recompiled. No value repeats anywhere in the file, and each
 * kind has its own numeric band, so an id from one group never equals one from another.
 */
package cn.callalin.android.core;

/**
 * The outer class and every nested class are final and hold only static members, so nothing is
 * read through an instance and no subclass can shadow a constant.
 */
public final class ResourceIds {
	/**
	 * Four consecutive values, 2131034114 through 2131034117, in declaration order, which here is
	 * also alphabetical order.
	 */
	public static final class AnimIds {
		public static final int core__bottom_panel_in 			= 2131034114;
		public static final int core__bottom_panel_out 			= 2131034115;
		public static final int core__left_panel_out 			= 2131034116;
		public static final int core__right_panel_in 			= 2131034117;
	}
	/**
	 * Sixty entries are declared in alphabetical order, and their values rise by one at each step,
	 * from 2130837605 for core__btn_html_n to 2130837664 for core__white_btn, so sorting by name
	 * and sorting by value give the same sequence.
	 */
	public static final class DrawableIds {
		public static final int core__btn_html_n 				= 2130837605;
		public static final int core__btn_html_s 				= 2130837606;
		public static final int core__cancel_btn_n 				= 2130837607;
		public static final int core__cancel_btn_s 				= 2130837608;
		public static final int core__dialog_green_btn 			= 2130837609;
		public static final int core__green_btn_n 				= 2130837610;
		public static final int core__green_btn_s 				= 2130837611;
		public static final int core__html_small_back_btn 		= 2130837612;
		public static final int core__progress_horizontal 		= 2130837613;
		public static final int core__share_bottom_btn_bg 		= 2130837614;
		public static final int core__share_bottom_btn_cancel_bg 	= 2130837615;
		public static final int core__share_bottom_copy 			= 2130837616;
		public static final int core__share_bottom_q_zone 		= 2130837617;
		public static final int core__share_bottom_qq 			= 2130837618;
		public static final int core__share_bottom_refresh 		= 2130837619;
		public static final int core__share_bottom_sina 			= 2130837620;
		public static final int core__share_bottom_weixin_friend 	= 2130837621;
		public static final int core__share_bottom_weixin_moment 	= 2130837622;
		/**
		 * Templates 1 through 8 each get a bg, a detail and an image entry; templates 4, 5 and 7
		 * add a text entry, template 5 has its own close entry and template 7 a kuang entry, while
		 * core__template_close stands apart from the numbered sets.
		 */
		public static final int core__template_1_bg 				= 2130837623;
		public static final int core__template_1_detail 			= 2130837624;
		public static final int core__template_1_image 			= 2130837625;
		public static final int core__template_2_bg 				= 2130837626;
		public static final int core__template_2_detail 			= 2130837627;
		public static final int core__template_2_image 			= 2130837628;
		public static final int core__template_3_bg 				= 2130837629;
		public static final int core__template_3_detail 			= 2130837630;
		public static final int core__template_3_image 			= 2130837631;
		public static final int core__template_4_bg 				= 2130837632;
		public static final int core__template_4_detail 			= 2130837633;
		public static final int core__template_4_image 			= 2130837634;
		public static final int core__template_4_text 			= 2130837635;
		public static final int core__template_5_bg 				= 2130837636;
		public static final int core__template_5_close 			= 2130837637;
		public static final int core__template_5_detail 			= 2130837638;
		public static final int core__template_5_image 			= 2130837639;
		public static final int core__template_5_text 			= 2130837640;
		public static final int core__template_6_bg 				= 2130837641;
		public static final int core__template_6_detail 			= 2130837642;
		public static final int core__template_6_image 			= 2130837643;
		public static final int core__template_7_bg 				= 2130837644;
		public static final int core__template_7_detail 			= 2130837645;
		public static final int core__template_7_image 			= 2130837646;
		public static final int core__template_7_kuang 			= 2130837647;
		public static final int core__template_7_text 			= 2130837648;
		public static final int core__template_8_bg 				= 2130837649;
		public static final int core__template_8_detail 			= 2130837650;
		public static final int core__template_8_image 			= 2130837651;
		public static final int core__template_close 			= 2130837652;
		public static final int core__update_dialog_bg 			= 2130837653;
		public static final int core__update_dialog_title_bg 		= 2130837654;
		public static final int core__web_bottom_btn_bg_close 		= 2130837655;
		public static final int core__web_browser_back 			= 2130837656;
		public static final int core__web_browser_option 			= 2130837657;
		public static final int core__web_browser_option_background = 2130837658;
		public static final int core__web_browser_option_copy_link 	= 2130837659;
		public static final int core__web_browser_option_refresh 	= 2130837660;
		public static final int core__web_browser_option_share 	= 2130837661;
		public static final int core__webview_bottom_btn_close_n 	= 2130837662;
		public static final int core__webview_bottom_btn_close_s 	= 2130837663;
		public static final int core__white_btn 					= 2130837664;
	}
	/**
	 * Nineteen values, 2130968601 to 2130968619, are again consecutive in the same alphabetical
	 * order as the names, and the rich media templates 1 to 8 line up by number with the template
	 * entries in DrawableIds.
	 */
	public static final class LayoutIds {
		public static final int core__call_phone_dialog 			= 2130968601;
		public static final int core__green_button 				= 2130968602;
		public static final int core__html5_web_view 			= 2130968603;
		public static final int core__html5_web_view2 			= 2130968604;
		public static final int core__message_html_dialog 		= 2130968605;
		public static final int core__message_webview 			= 2130968606;
		public static final int core__rich_media_template_1 		= 2130968607;
		public static final int core__rich_media_template_2 		= 2130968608;
		public static final int core__rich_media_template_3 		= 2130968609;
		public static final int core__rich_media_template_4 		= 2130968610;
		public static final int core__rich_media_template_5 		= 2130968611;
		public static final int core__rich_media_template_6 		= 2130968612;
		public static final int core__rich_media_template_7 		= 2130968613;
		public static final int core__rich_media_template_8 		= 2130968614;
		public static final int core__share_bottom_layout 		= 2130968615;
		public static final int core__share_bottom_share_channel_list_item = 2130968616;
		public static final int core__update_image_dialog 		= 2130968617;
		public static final int core__view_browser_option_window 	= 2130968618;
		public static final int core__your 					= 2130968619;
	}
	/**
	 * Unlike most groups, these four values are not consecutive: app_name is 2131230720, while
	 * build_type, product and product_category sit at 2131230863, 2131230882 and 2131230883, and
	 * none of them carries the core__ prefix.
	 */
	public static final class StringIds {
		public static final int app_name 						= 2131230720;
		public static final int build_type 						= 2131230863;
		public static final int product 						= 2131230882;
		public static final int product_category 				= 2131230883;
	}
	/**
	 * Four style values run from 2131558411 to 2131558414, and
	 * core__share_bottom_dialog_window_anim is kept here with the styles rather than in AnimIds,
	 * so it takes a value from the style band.
	 */
	public static final class StyleIds {
		public static final int core__dialog 					= 2131558411;
		public static final int core__full_screen_dialog 			= 2131558412;
		public static final int core__share_bottom_dialog 		= 2131558413;
		public static final int core__share_bottom_dialog_window_anim = 2131558414;
	}
	/**
	 * Names are sorted alphabetically but values are not: appuser is 2131493027, while bottom_btn,
	 * the next name, is 2131492998. All sixty values are distinct, so any of them can serve
	 * together as case labels in one switch over a view id without a duplicate-label compile
	 * error.
	 */
	public static final class ViewIds {
		public static final int appuser 						= 2131493027;
		public static final int bottom_btn 						= 2131492998;
		public static final int bottom_image 					= 2131493005;
		public static final int btn_appuser 						= 2131493028;
		public static final int btn_browser_back 				= 2131492981;
		public static final int btn_browser_close 				= 2131492982;
		public static final int btn_browser_option 				= 2131492983;
		public static final int btn_cancel 						= 2131492912;
		public static final int btn_close 						= 2131492992;
		public static final int btn_copy 						= 2131493007;
		public static final int btn_detail 						= 2131493003;
		public static final int btn_left 						= 2131492918;
		public static final int btn_log_level 					= 2131493030;
		public static final int btn_refresh 						= 2131492990;
		public static final int btn_right 						= 2131492989;
		public static final int btn_select_city 					= 2131493026;
		public static final int btn_share 						= 2131492991;
		public static final int btn_view_modules 				= 2131493022;
		public static final int btn_view_objects 				= 2131493021;
		public static final int call_phone_main 					= 2131492976;
		public static final int cancel 							= 2131493000;
		public static final int city_code 						= 2131493023;
		public static final int city_latitude 					= 2131493025;
		public static final int city_longitude 					= 2131493024;
		public static final int content 						= 2131493002;
		public static final int daijia_dialog_btn1 				= 2131492977;
		public static final int daijia_dialog_driver 			= 2131492978;
		public static final int daijia_dialog_tv 				= 2131492979;
		public static final int debug_off 						= 2131493017;
		public static final int debug_on 						= 2131493016;
		public static final int edit_url 						= 2131493018;
		public static final int gift_webview 					= 2131493001;
		public static final int html_refresh_btn 				= 2131492993;
		public static final int html_small_back_btn 				= 2131492994;
		public static final int html_tool_bar 					= 2131492988;
		public static final int image_360_party_icon 			= 2131493011;
		public static final int image_official_icon 				= 2131493015;
		public static final int iv_share_channel 				= 2131493008;
		public static final int log_level_edit 					= 2131493029;
		public static final int lv_share_channel 				= 2131493006;
		public static final int ok 								= 2131492999;
		public static final int panel_360_party 					= 2131493010;
		public static final int panel_official 					= 2131493014;
		public static final int qudao 							= 2131493020;
		public static final int share_module 					= 2131492974;
		public static final int text_360_party_main 				= 2131493012;
		public static final int text_360_party_sub 				= 2131493013;
		/**
		 * title (2131492910), btn_cancel (2131492912) and btn_left (2131492918) sit well below the
		 * rest of the group, which runs from top_title at 2131492973 up to btn_log_level at
		 * 2131493030 and skips only 2131492975 in between.
		 */
		public static final int title 							= 2131492910;
		public static final int title_content 					= 2131492996;
		public static final int top_image 						= 2131493004;
		public static final int top_panel 						= 2131492980;
		public static final int top_title 						= 2131492973;
		public static final int tv_share_channel 				= 2131493009;
		public static final int url_ok 							= 2131493019;
		public static final int web_main 						= 2131492985;
		public static final int web_view 						= 2131492995;
		public static final int web_view_bottom 					= 2131492986;
		public static final int web_view_up 						= 2131492987;
		public static final int webview 						= 2131492997;
		public static final int webview_progress 				= 2131492984;
	}
	/**
	 * A single entry, 2131099648, in a band of its own between the animation values and the string
	 * values.
	 */
	public static final class BoolIds {
		public static final int capture 						= 2131099648;
	}
}
