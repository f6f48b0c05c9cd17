/*
 * Gives the comment views their layout, view id, color, drawable and animation ids through one
 * class shaped like an R class. Each field is copied from the app library's R under the same name,
 * so code can name these resources through this class alone. Every resource referenced here must
 * exist in that R, or this class fails to compile.
 */
package cn.callalin.android.comment;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The resources of the comment views, in the shape of an R class. Each field is the id of the
 * app's resource of that name.
 */
public final class CommentResources {
    /**
     * Six layout ids; adding a layout for the comment views means adding its resource and a field
     * here under the same name.
     */
    public static final class layout {
        public static final int comment__item_list_comment = R.layout.comment__item_list_comment;
        public static final int comment__item_list_remark = R.layout.comment__item_list_remark;
        public static final int comment__view_comment = R.layout.comment__view_comment;
        public static final int comment__view_comment_footer = R.layout.comment__view_comment_footer;
        public static final int comment__view_comment_header = R.layout.comment__view_comment_header;
        public static final int comment__view_comment_part = R.layout.comment__view_comment_part;
    }

    /**
     * View ids used in those layouts; each name must match an id declared in the app's resources,
     * since R.id only holds ids that are declared somewhere.
     */
    public static final class id {
        public static final int btn_all = R.id.btn_all;
        public static final int comment_title = R.id.comment_title;
        public static final int comment_title_text = R.id.comment_title_text;
        public static final int footer_switcher = R.id.footer_switcher;
        public static final int header_tip_no_net_fuck = R.id.header_tip_no_net_fuck;
        public static final int image_line = R.id.image_line;
        public static final int item_comment_cai = R.id.item_comment_cai;
        public static final int item_comment_cai_count = R.id.item_comment_cai_count;
        public static final int item_comment_head = R.id.item_comment_head;
        public static final int item_comment_iv_recommend = R.id.item_comment_iv_recommend;
        public static final int item_comment_msg = R.id.item_comment_msg;
        public static final int item_comment_nickname = R.id.item_comment_nickname;
        public static final int item_comment_remark_loadmore = R.id.item_comment_remark_loadmore;
        public static final int item_comment_time = R.id.item_comment_time;
        public static final int item_comment_tv_remark = R.id.item_comment_tv_remark;
        public static final int item_comment_zan = R.id.item_comment_zan;
        public static final int item_comment_zan_content = R.id.item_comment_zan_content;
        public static final int item_comment_zan_count = R.id.item_comment_zan_count;
        public static final int item_remark_content = R.id.item_remark_content;
        public static final int list = R.id.list;
        public static final int part_comment_title = R.id.part_comment_title;
        public static final int part_comment_title_text = R.id.part_comment_title_text;
        public static final int switcher = R.id.switcher;
        public static final int view_comment_btn_loadmore = R.id.view_comment_btn_loadmore;
        public static final int view_comment_header_comment = R.id.view_comment_header_comment;
        public static final int view_comment_header_no_data = R.id.view_comment_header_no_data;
        public static final int view_comment_header_switcher = R.id.view_comment_header_switcher;
        public static final int view_dots_content = R.id.view_dots_content;
        public static final int view_pager_recommend = R.id.view_pager_recommend;
        public static final int view_remark_content = R.id.view_remark_content;
    }

    /**
     * Five of the seven base names come as a _day and a _night pair; blue and gray have no night
     * twin.
     */
    public static final class color {
        public static final int blue = R.color.blue;
        public static final int gray = R.color.gray;
        public static final int comment__bg_category_day = R.color.comment__bg_category_day;
        public static final int comment__bg_category_night = R.color.comment__bg_category_night;
        public static final int comment__comment_content_color_day = R.color.comment__comment_content_color_day;
        public static final int comment__comment_content_color_night = R.color.comment__comment_content_color_night;
        public static final int comment__common_text_color_day = R.color.comment__common_text_color_day;
        public static final int comment__common_text_color_night = R.color.comment__common_text_color_night;
        public static final int comment__divider_color_day = R.color.comment__divider_color_day;
        public static final int comment__divider_color_night = R.color.comment__divider_color_night;
        public static final int comment__time_text_color_day = R.color.comment__time_text_color_day;
        public static final int comment__time_text_color_night = R.color.comment__time_text_color_night;
    }

    /**
     * Six drawables have a _night twin beside the plain one; comment__cv_indicator and
     * comment__ic_default_head have none.
     */
    public static final class drawable {
        public static final int comment__btn_comment_loadmore = R.drawable.comment__btn_comment_loadmore;
        public static final int comment__btn_comment_loadmore_night = R.drawable.comment__btn_comment_loadmore_night;
        public static final int comment__cai_checked = R.drawable.comment__cai_checked;
        public static final int comment__cai_checked_night = R.drawable.comment__cai_checked_night;
        public static final int comment__cai_default = R.drawable.comment__cai_default;
        public static final int comment__cai_default_night = R.drawable.comment__cai_default_night;
        public static final int comment__cv_indicator = R.drawable.comment__cv_indicator;
        public static final int comment__ic_default_head = R.drawable.comment__ic_default_head;
        public static final int comment__ic_no_comment = R.drawable.comment__ic_no_comment;
        public static final int comment__ic_no_comment_night = R.drawable.comment__ic_no_comment_night;
        public static final int comment__zan_checked = R.drawable.comment__zan_checked;
        public static final int comment__zan_checked_night = R.drawable.comment__zan_checked_night;
        public static final int comment__zan_default = R.drawable.comment__zan_default;
        public static final int comment__zan_default_night = R.drawable.comment__zan_default_night;
    }

    /**
     * The single animation id, under the same name as in R.anim.
     */
    public static final class anim {
        public static final int comment__zan = R.anim.comment__zan;
    }
}
