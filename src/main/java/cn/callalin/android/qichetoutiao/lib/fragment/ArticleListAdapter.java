/*
 * Turns a list of ArticleListEntity into rows and opens the details screen for the tapped row.
 * getCount reads the given list on each call, so a caller that adds to it and calls
 * notifyDataSetChanged sees the new rows.
 */
package cn.callalin.android.qichetoutiao.lib.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.widget.ArticleListExtraView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文章列表的行：标题、右侧一图、附加信息栏（来源、时间、评论数）；点击一行打开文章。
 */
public class ArticleListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private final List<ArticleListEntity> articles;

    public ArticleListAdapter(Context context, List<ArticleListEntity> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are article ids.
        return articles.get(position).getArticleId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and every view in it is set below so nothing is left from the
        // earlier article.
        View view = convertView != null ? convertView
                : View.inflate(context, R.layout.toutiao__item_list_news_type_1_image, null);
        ArticleListEntity article = articles.get(position);
        ((TextView) view.findViewById(R.id.item_list_news_title)).setText(article.getTitle());
        ArticleListExtraView extra = (ArticleListExtraView) view.findViewById(R.id.item_list_news_tool);
        extra.getSource().setText(article.getSource());
        // Shown as month and day, then 24-hour time, in the device's time zone.
        extra.getTime().setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(article.getPublishTime())));
        // E.g. 12 comments shows "12评论".
        extra.getCnCount().setText(article.getCommentCount() + "评论");
        ImageView image = (ImageView) view.findViewById(R.id.item_list_news_right_image);
        String thumbnails = article.getThumbnails();
        // Hidden when there are no thumbnails and shown again when there are, since a recycled row
        // may have been hidden.
        image.setVisibility(CheckUtils.isEmpty(thumbnails) ? View.GONE : View.VISIBLE);
        if (CheckUtils.isNotEmpty(thumbnails)) {
            // Only the first address is loaded: "a.jpg,b.jpg" shows a.jpg.
            ImageLoader.getInstance().displayImage(thumbnails.split(",")[0], image);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts any header rows, and the parent maps it to the right article;
        // articles.get(position) would be off by the header count.
        ArticleListEntity article = (ArticleListEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        // The details screen gets the article id and comment count under these extra keys.
        intent.putExtra("qc_extra_article_id", article.getArticleId());
        intent.putExtra("qc_extra_comment_count", article.getCommentCount());
        context.startActivity(intent);
    }
}
