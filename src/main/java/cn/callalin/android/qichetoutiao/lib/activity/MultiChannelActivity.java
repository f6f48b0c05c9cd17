/*
 * Shows a row of channel tabs above a ViewPager of ChannelFragments, one per category. initData
 * reads the category id, category name and product name from the intent and turns a non-empty name
 * into a category entry; initViews builds one fragment and one tab per category. Page changes and
 * tab selection keep currentIndex in step, scaling the selected tab up and the previous one down.
 * A shared Handler runs delayed tasks that preload the current page's fragment, and
 * releaseResources removes those tasks and releases the shared caches.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.channel.ChannelPagerAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.fragment.ChannelFragment;
import cn.callalin.android.qichetoutiao.lib.manager.ResourceManager;
import cn.callalin.android.qichetoutiao.lib.utils.CacheHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiChannelActivity extends BaseActivity {
    ViewPager viewPager;
    /**
     * Index of the selected page and tab; the delayed load task reads it when it fires.
     */
    int currentIndex;

    private long categoryId;
    private String productName;
    private String categoryName;
    private ChannelPagerAdapter pagerAdapter;
    LinearLayout channelContainer;
    private ImageButton backButton;

    /**
     * Filled only by addCategoryFromName, so it holds at most one entry per initData call; each
     * entry becomes one fragment and one tab.
     */
    private List<CategoryEntity> categories = new ArrayList<CategoryEntity>();
    List<ChannelFragment> channels = new ArrayList<ChannelFragment>();
    /**
     * The tab currently drawn as selected; selectChannelTab shrinks it before pointing this field
     * at the new tab.
     */
    private View selectedView;
    private Handler handler = new Handler();
    /**
     * Scales a tab from 1.0 to 1.2 around its own centre; with setFillAfter in initData, the
     * enlarged size stays after the 200 ms run, and shrinkAnim reverses it.
     */
    ScaleAnimation enlargeAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    ScaleAnimation shrinkAnim = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowTitleBar(false);
        // Loaded before the layout is inflated; releaseResources calls release on the same
        // manager.
        ResourceManager.getInstance().load();
        setContentView(R.layout.toutiao__activity_multi_channel);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        categoryId = getIntent().getLongExtra("__top_extra_category_id__", 0);
        productName = getIntent().getStringExtra("__top_extra_product_name__");
        categoryName = getIntent().getStringExtra("__top_extra_category_name__");
        // Both banners are stored in static QCConst fields, so they outlive this activity's own
        // fields.
        QCConst.verticalBanner = loadVerticalBanner(this);
        QCConst.horizontalBanner = loadHorizontalBanner(this);

        enlargeAnim.setDuration(200);
        enlargeAnim.setFillAfter(true);
        shrinkAnim.setDuration(200);
        shrinkAnim.setFillAfter(true);

        addCategoryFromName();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_left);
        backButton.setOnClickListener(this);
        channelContainer = (LinearLayout) findViewById(R.id.channel_content);

        // initViewPager must run first, because initChannelTabs sets the pager's current item and
        // builds its tabs from the same categories list the fragments came from.
        initViewPager();
        initChannelTabs();
    }

    private void initChannelTabs() {
        currentIndex = 0;
        viewPager.setCurrentItem(currentIndex);

        channelContainer.removeAllViews();

        int count = categories.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Margins are raw pixels: 5 on each side of every tab.
        params.leftMargin = 5;
        params.rightMargin = 5;

        for (int i = 0; i < count; i++) {
            TextView channelView = (TextView) View.inflate(this, R.layout.toutiao__item_third_channel, null);
            // Each tab's view id is its index, and its tag holds the category id as a Long.
            channelView.setId(i);
            channelView.setText(categories.get(i).getCategoryName());
            channelView.setTag(Long.valueOf(categories.get(i).getCategoryId()));

            // With currentIndex reset to 0, only the first tab starts selected and enlarged.
            if (currentIndex == i) {
                channelView.setSelected(true);
                channelView.startAnimation(enlargeAnim);
                selectedView = channelView;
            }

            channelView.setOnClickListener(new ChannelTabClickListener(this));

            channelContainer.addView(channelView, i, params);
        }
    }

    /**
     * Enlarges and selects the child at position, shrinks and deselects the previous selectedView,
     * then records the new tab. A position outside the child count only updates currentIndex.
     */
    private void selectChannelTab(int position) {
        currentIndex = position;

        int count = channelContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = channelContainer.getChildAt(i);
            if (i == position) {
                view.setSelected(true);
                view.startAnimation(enlargeAnim);

                selectedView.setSelected(false);
                selectedView.startAnimation(shrinkAnim);
                selectedView = view;
                break;
            }
        }
    }

    private void initViewPager() {
        buildChannels();
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Keeps up to three pages on each side of the current one alive, so neighbouring fragments
        // are not destroyed while paging.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), channels);
        viewPager.setAdapter(pagerAdapter);
        // Posts the scroll task after 500 ms and the load task after 1000 ms, so the first page's
        // preload runs after a delay rather than inside initViews.
        postScrollDelayed();
        postLoadDelayed();
    }

    private void buildChannels() {

        // Clearing first makes each rebuild start from an empty list. The adapter, if it exists,
        // gets the rebuilt list; on the first call from initViewPager it is still null.
        channels.clear();
        long cid;
        String categoryName;

        for (CategoryEntity c : categories) {
            cid = c.getCategoryId();
            categoryName = c.getCategoryName();
            addChannel(cid, categoryName);
        }

        if (pagerAdapter != null) {
            pagerAdapter.setFragments(channels);
        }
    }

    /**
     * Creates the fragment for one category and appends it to channels, the list the adapter pages
     * over.
     */
    private ChannelFragment addChannel(long categoryId, String categoryName) {
        ChannelFragment fragment = new ChannelFragment();
        fragment.setCategoryId(categoryId);
        fragment.setCategoryName(categoryName);
        channels.add(fragment);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        prepareExit();
        super.onBackPressed();
    }

    private void prepareExit() {

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            prepareExit();
            finish();
        } else {
            super.onClick(v);
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Each page change schedules another scroll task 500 ms later, then moves the tab
            // highlight.
            postScrollDelayed();

            selectChannelTab(position);

            // For the first or last page, asks the tab container to give focus to that page's tab;
            // the child-count check skips pages that have no tab.
            if (position == 0 || position == viewPager.getAdapter().getCount() - 1) {
                if (channelContainer.getChildCount() > position) {
                    channelContainer.requestChildFocus(channelContainer.getChildAt(position), getWindow()
                            .getCurrentFocus());
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Both post helpers share one Handler and fixed delays; releaseResources removes both
     * runnables so they do not fire after release.
     */
    final void postLoadDelayed() {
        handler.postDelayed(loadDelayRunnable, 1000);
    }

    final void postScrollDelayed() {
        handler.postDelayed(scrollRunnable, 500);
    }

    // 当前项加载
    final void refreshChannel(int position) {
        // Only loads when the fragment reports it still needs data, so repeated posts do not
        // reload. Without a category name there is no channel to load.
        if (position < channels.size() && channels.get(position).needsPreload()) {
            channels.get(position).preload();
        }
    }

    /**
     * Preloads whichever page is current when it fires, one second after postLoadDelayed, rather
     * than the page that was current when it was posted.
     */
    private Runnable loadDelayRunnable = new Runnable() {
        @Override
        public void run() {
            refreshChannel(currentIndex);
        }
    };

    // 当前项滑动预加载
    private Runnable scrollRunnable = new PagePreloadTask(this);

    @Override
    public void releaseResources() {
        handler.removeCallbacks(scrollRunnable);
        handler.removeCallbacks(loadDelayRunnable);

        // Clears the static CacheHolder instance, releases ResourceManager to undo the load in
        // onCreate, and then asks the VM to collect garbage.
        CacheHolder.instance = null;
        ResourceManager.getInstance().release();
        System.gc();
    }

    // 根据传入的categoryName创建categoryEntity
    private void addCategoryFromName() {
        if (CheckUtils.isNotEmpty(categoryName)) {
            // The new entry carries the intent's category id and name; the other two constructor
            // arguments are 0.
            categories.add(new CategoryEntity(0, categoryId, categoryName, 0));
        }

    }

    @Override
    public String getStatName() {
        // The statistics label joins a fixed prefix with the product name; a missing extra yields
        // the text null.
        return "头条-" + productName;
    }

}
