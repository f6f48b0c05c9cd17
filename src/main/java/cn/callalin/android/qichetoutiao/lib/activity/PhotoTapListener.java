package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.photoview.ScaleView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A tap on an image that waits off Wi-Fi (tagged "0") loads it.
 */
class PhotoTapListener implements ScaleView.OnViewTapListener {

    final PhotoActivity.PhotoPagerAdapter adapter;
    final String url;
    final ScaleView imageView;

    PhotoTapListener(PhotoActivity.PhotoPagerAdapter adapter, String url, ScaleView imageView) {
        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Tag "0" marks an image not loaded yet. Clearing the tag after the request makes later
        // taps do nothing.
        if ("0".equals(imageView.getTag())) {
            // The page was inflated by the activity's own inflater, so its context is the activity.
            ImageLoader.getInstance().displayImage(url, imageView, ((PhotoActivity) imageView.getContext()).displayOptions);
            imageView.setTag(null);
        }
    }
}
