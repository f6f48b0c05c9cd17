/*
 * Shows recommended comments as swipeable pages with a row of dot indicators. The entity list is
 * turned into prebuilt comment rows through the inherited getCommentView and bindComment, and a
 * pager adapter hands those rows out by position. Each page change enables the dot of the new page
 * and disables the previous one, tracked by currentIndex.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.comment.CommentResources;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.core.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门用于是实现实现推荐功能布局
 */
public class RecommendView extends CommentLayout implements ViewPager.OnPageChangeListener {
    private View headerView; // 布局view
    private ViewPager pager; // 滚动控件
    private RecommendPagerAdapter adapter;
    private LinearLayout dotsContainer;
    /**
     * One dot per page, rebuilt with the pages; the enabled dot marks the selected page.
     */
    private ImageView[] dots; // 滚动指示器
    private List<BaseCommentItemView> itemViews = new ArrayList<>(); // 推荐评论父容器
    private List<CommentEntity> entities; // 推荐评论的集合
    private int currentIndex; // viewpager选中的位置

    public RecommendView(Context context) {
        super(context);
        initHeader(context);
    }

    public RecommendView(Context context, List<CommentEntity> list) {
        super(context);
        initHeader(context);
        this.entities = list;
        // The list is stored before pages are built, since rebuildPages reads it.
        rebuildPages();
    }

    @Override
    public void setCommentList(List<CommentEntity> list) {
        entities = list;
        rebuildPages();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    @Override
    public void refreshViews() {
        // Themes every prebuilt row, shown or not.
        for (BaseCommentItemView itemView : itemViews) {
            itemView.setColorTheme(nightMode, dayBackgroundColor);
        }
        notifyAdapter();
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化头部view
     */
    private void initHeader(Context context) {
        headerView = View.inflate(context, CommentResources.layout.comment__view_comment_header, null);
        pager = (ViewPager) headerView.findViewById(CommentResources.id.view_pager_recommend);
        dotsContainer = (LinearLayout) headerView.findViewById(CommentResources.id.view_dots_content);
        pager.setOnPageChangeListener(this);
        addView(headerView);
    }

    private void rebuildPages() {
        // An empty or null list returns at once, keeping the previous pages and dots.
        if (CheckUtils.isEmpty(entities)) return;

        headerView.setVisibility(VISIBLE);
        int size = entities.size();
        // Old rows are dropped and the old adapter notified with a count of zero before the new
        // adapter replaces it.
        if (itemViews.size() > 0) {
            itemViews.clear();
            notifyAdapter();
            adapter = null;
        }

        for (int i = 0; i < size; i++) {
            CommentEntity entity = entities.get(i);
            BaseCommentItemView view = getCommentView();
            bindComment(view, entity);
            // Rows on pages show no divider.
            view.hideDivider();
            itemViews.add(view);
        }

        adapter = new RecommendPagerAdapter();
        // A fresh adapter makes the pager request every page again from the new rows.
        pager.setAdapter(adapter);
        setupIndicators();
    }

    /**
     * 添加Indicator
     */
    private void setupIndicators() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int length = itemViews.size();
        dots = new ImageView[length];
        if (dotsContainer != null) {
            dotsContainer.removeAllViews();
        }
        for (int i = 0; i < length; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(layoutParams);
            // Padding values are pixels: 10 left and right, 2 top and bottom.
            iv.setPadding(10, 2, 10, 2);
            iv.setImageResource(CommentResources.drawable.comment__cv_indicator);
            dots[i] = iv;
            // Every dot starts disabled so only the first is enabled below.
            dots[i].setEnabled(false);
            dots[i].setTag(i);
            dotsContainer.addView(iv);
        }
        // Safe to index here, because rebuildPages returns early when the list is empty, so
        // there is at least one page.
        dots[0].setEnabled(true);
        currentIndex = 0;
    }

    /**
     * Empties the shared entities list, which is the same list object the caller passed in, and
     * the pages. It also removes the dots.
     */
    public void clearAll() {
        if (entities != null) {
            entities.clear();
            // itemViews is cleared only when entities is non-null.
            itemViews.clear();
            notifyAdapter();
        }
        if (dotsContainer != null) {
            dotsContainer.removeAllViews();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For example moving from page 0 to page 2 enables dots[2], disables dots[0] and stores 2.
        dots[position].setEnabled(true);
        dots[currentIndex].setEnabled(false);
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 推荐评论的适配器
     */
    private class RecommendPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the pager only; the row stays in itemViews and is added again
            // if its page comes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the prebuilt rows, added as they are; the row itself is the key, which is
            // why isViewFromObject compares by identity.
            container.addView(itemViews.get(position));
            return itemViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
