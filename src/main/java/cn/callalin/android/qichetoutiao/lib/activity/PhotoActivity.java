/*
 * Full-screen viewer that pages through the image URIs passed in the intent. initData reads the
 * URIs and the tapped URL, picks the starting index and builds the image display options.
 * initViews then binds the views and creates the pager adapter, whose pages either load each image
 * directly or, off Wi-Fi, show a placeholder for http URLs. Each page change updates currentIndex
 * and the position counter, and building a page for an http URI also sends a broadcast asking for
 * that image to be downloaded.
 */
package cn.callalin.android.qichetoutiao.lib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.photoview.ScaleView;
import cn.callalin.android.qichetoutiao.lib.api.ArticleStatistics;
import cn.callalin.android.qichetoutiao.lib.widget.MyViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TextView currentCountText;
    private TextView totalCountText;
    private TextView descText;
    private TextView authorText;
    private TextView timeText;
    private ImageView backButton;
    private Button shareButton;
    private Button saveButton;
    private MyViewPager photoPager;
    private LinearLayout bottomView;
    private PhotoPagerAdapter pagerAdapter;

    private ArticleStatistics networkMonitor;
    private List<Image> images = new ArrayList<Image>();
    /**
     * setupPager and getCount read this without a null check, so the intent is expected to carry
     * the array.
     */
    private String[] imageUris;
    private String clickUrl;
    /**
     * Zero-based index of the photo shown; the counter displays it plus one.
     */
    private int currentIndex;

    DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowTitleBar(false);
        setContentView(R.layout.toutiao__activity_school_picture_new);
    }

    @Override
    public void initViews() {
        bottomView = (LinearLayout) findViewById(R.id.school_picture_bottom_view);

        currentCountText = (TextView) findViewById(R.id.school_picture_tv_photo_current_count);
        totalCountText = (TextView) findViewById(R.id.school_picture_tv_photo_total_count);
        descText = (TextView) findViewById(R.id.school_picture_tv_desc);
        authorText = (TextView) findViewById(R.id.school_picture_tv_author);
        timeText = (TextView) findViewById(R.id.school_picture_tv_time);

        backButton = (ImageView) findViewById(R.id.school_picture_btn_back);
        backButton.setOnClickListener(this);

        shareButton = (Button) findViewById(R.id.school_picture_btn_share);
        shareButton.setOnClickListener(this);

        saveButton = (Button) findViewById(R.id.school_picture_btn_save);
        saveButton.setOnClickListener(this);

        photoPager = (MyViewPager) findViewById(R.id.school_picture_vp_photo);
        photoPager.setOnPageChangeListener(this);

        setupPager();
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void initData() {
        imageUris = getIntent().getStringArrayExtra("__extra_image_uri__");
        clickUrl = getIntent().getStringExtra("__extra_click_url__");
        // clickUrl is read just before this call, because findCurrentIndex matches it against
        // imageUris.
        currentIndex = findCurrentIndex();

        // Images are cached in memory and on disk, follow EXIF orientation, and decode as RGB_565
        // (2 bytes per pixel instead of 4 for ARGB_8888). They are scaled to fill exactly, and a
        // failure drawable replaces any that cannot load.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(R.drawable.toutiao__img_load_failure).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        // Queried for each page in instantiateItem to choose between direct loading and a
        // placeholder.
        networkMonitor = new ArticleStatistics();

        // The four slide animations are field initializers, so they already exist here even though
        // they are declared further down; each runs for 500 ms.
        slideDownIn.setDuration(500);
        slideUpOut.setDuration(500);
        slideUpIn.setDuration(500);
        slideDownOut.setDuration(500);

    }

    private void setupPager() {
        // The total is the array length; the current count starts at the index found in initData.
        totalCountText.setText("" + imageUris.length);

        updateCountText(currentIndex);

        pagerAdapter = new PhotoPagerAdapter();
        photoPager.setAdapter(pagerAdapter);
        photoPager.setCurrentItem(currentIndex);
    }

    private void updateCountText(int index) {
        currentCountText.setText("" + (index + 1));
    }

    /**
     * Returns the position of the first URI equal to clickUrl, or 0 when either value is null or
     * nothing matches. For example, URIs [a, b, c] with clickUrl b give 1, and the counter then
     * shows 2.
     */
    private int findCurrentIndex() {
        int result = 0;
        if (imageUris == null || null == clickUrl) {
            return result;
        }
        for (int i = 0; i < imageUris.length; i++) {
            if (clickUrl.equals(imageUris[i])) {
                result = i;
                break;
            }
        }
        return result;
    }

    public void onPhotoIndexChanged(int position) {
    }

    @Override
    public String getStatName() {
        return "照片详情";
    }

    @Override
    public void onClick(View v) {
        // Back finishes and save calls savePhoto. Clicks on the share button stop here with no
        // action, and any other view goes to BaseActivity.
        if (v == backButton) {
            finish();
        } else if (v == saveButton) {
            savePhoto();
        } else if (v != shareButton) {
            super.onClick(v);
        }
    }

    private void savePhoto() {
    }

    /**
     * Broadcasts the URL under a download action; this method only sends the request, and the
     * download is left to whoever receives it.
     */
    private void downloadImage(String currentImageUrl) {
        Intent downOneimageIntent = new Intent("cn.callalin.android.qichetoutiao.download_one_image");
        downOneimageIntent.putExtra("__toutiao_extra_url__", currentImageUrl);

        sendBroadcast(downOneimageIntent);
    }

    /**
     * Moves in from one own height above to its resting place; slideUpOut reverses it, and
     * slideUpIn and slideDownOut do the same from and to one height below.
     */
    private TranslateAnimation slideDownIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1,
            TranslateAnimation.RELATIVE_TO_SELF, 0);

    private TranslateAnimation slideUpOut = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, -1);

    private TranslateAnimation slideUpIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
            TranslateAnimation.RELATIVE_TO_SELF, 0);

    private TranslateAnimation slideDownOut = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 1);

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex and the counter in step with the pager, then calls the
        // onPhotoIndexChanged hook.
        currentIndex = position;
        updateCountText(currentIndex);
        onPhotoIndexChanged(currentIndex);
    }

    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Taken from the enclosing activity when the adapter is created.
         */
        private LayoutInflater inflater = getLayoutInflater();

        public PhotoPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // One page per URI.
            return imageUris.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = inflater.inflate(R.layout.toutiao__item_pager_image_can_scale, container, false);
            assert page != null;
            final ScaleView imageView = (ScaleView) page.findViewById(R.id.item_pager_image);
            final String url = imageUris[position];
            imageView.setOnViewTapListener(new PhotoTapListener(this, url, imageView));
            // On Wi-Fi every image loads. Otherwise only non-http URIs load, while http ones show
            // a placeholder drawable and are tagged "0".
            if (networkMonitor.isWifi()) {
                ImageLoader.getInstance().displayImage(imageUris[position], imageView, displayOptions);
            } else {
                if (url.startsWith("http")) {
                    imageView.setImageResource(R.drawable.toutiao__click_loading);
                    imageView.setTag("0");
                } else {
                    ImageLoader.getInstance().displayImage(imageUris[position], imageView, displayOptions);
                }
            }

            // The page is inserted at child index 0; the pager matches pages by object identity in
            // isViewFromObject, not by child order.
            container.addView(page, 0);
            // Every http URI sends a download broadcast each time its page is built, whether or
            // not the image was also loaded directly.
            if (imageUris[position].startsWith("http")) {
                downloadImage(imageUris[position]);
            }
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so a match means the
            // same view.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returns null, and restoreState ignores its input, so the adapter keeps no page state
            // across restores.
            return null;
        }
    }
}
