/*
 * The default reply row. It inflates one TextView layout and writes the reply as a blue nickname,
 * a full-width colon and the content. Its text colour follows night or day mode.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import cn.callalin.android.comment.CommentResources;
import cn.callalin.android.comment.entity.RemarkEntity;

/**
 * The default reply row: "nickname：content" with the nickname in blue.
 */
public class RemarkItemView extends BaseRemarkItemView {

    private TextView contentText;

    public RemarkItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        inflate(context, CommentResources.layout.comment__item_list_remark, this);
        contentText = (TextView) findViewById(CommentResources.id.view_remark_content);
    }

    @Override
    public void setRemark(RemarkEntity remark) {
        // Both nickname and content are escaped before Html.fromHtml, so any markup in them shows
        // as plain text. Only the font tag styles the nickname.
        contentText.setText(Html.fromHtml("<font color=#3C7CD6>" + Html.escapeHtml(remark.getNickname()) + "</font>："
                + Html.escapeHtml(remark.getContent())));
    }

    @Override
    public void setColorTheme(boolean isNightMode, int dayModeCategoryBackgroundColor) {
        contentText.setTextColor(getResources().getColor(isNightMode
                ? CommentResources.color.comment__comment_content_color_night : CommentResources.color.comment__comment_content_color_day));
    }
}
