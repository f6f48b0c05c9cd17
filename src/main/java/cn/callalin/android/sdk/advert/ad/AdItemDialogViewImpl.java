/*
 * Shows one ad item as a dialog: an image with a close button pinned to the top right. The image
 * shows the default resource, if one is set, until the item's image URL has been loaded through
 * the shared image loader. On success the bitmap's pixel size is stored and applied to the image's
 * layout, and those stored sizes are what getOriginWidth and getOriginHeight report as a
 * MeasureProvider. onMeasure passes the image view to measureForFix before the normal measure, and
 * clicking close fires a close request on the bus.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.callalin.android.core.utils.ImageLoaderHolder;
import cn.callalin.android.resources.ResourceIds;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

/**
 * 仅加载背景与右上角关闭按钮的对话框
 */
class AdItemDialogViewImpl extends AdItemView implements MeasureProvider {
    ImageView iv;
    /**
     * Bitmap pixel sizes; they stay 0 until the image has loaded, and the MeasureProvider getters
     * return them.
     */
    int imageWidth = 0;
    int imageHeight = 0;

    public AdItemDialogViewImpl(Context context,
                                final int adViewInnerId,
                                final Ad ad,
                                final AdItem item,
                                final EventBus bus,
                                AdOptions options
    ) {
        super(context, adViewInnerId, ad, item, bus, options);

        //加载图片
        iv = new ImageView(context);
        // WRAP_CONTENT at first. The size is replaced with the bitmap's pixel size once the image has
        // loaded.
        RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only a positive resource id is used as a placeholder.
        if (options.getDefaultImageId() > 0) {
            iv.setImageResource(options.getDefaultImageId());
        }
        addView(iv, imgLp);

        // 加载关闭按钮
        ImageView closeIv = new ImageView(context);
        closeIv.setImageResource(ResourceIds.DrawableIds.adsdk__dialog_close);
        RelativeLayout.LayoutParams closeIvlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so this is 20 px from the top and right edges.
        closeIvlp.setMargins(
                0,
                20,
                20,
                0);
        closeIvlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeIv.setClickable(true);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only fires a close request of type CLICK_CLOSE; this view does not
                // remove itself.
                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item,
                        EventAdCloseRequest.CloseType.CLICK_CLOSE));
            }
        });
        addView(closeIv, closeIvlp);

        //往ImageView加载Ad图片
        if (ad != null && item != null) {
            // Without both an ad and an item nothing is loaded, and the sizes stay 0.
            ImageLoaderHolder.getImageLoader().displayImage(item.getImageUrl(), iv, AdvertUtils.getDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    // For a 600x400 bitmap both fields become 600 and 400, and the image view gets
                    // fixed 600x400 px params in place of its WRAP_CONTENT ones.
                    imageWidth = loadedImage.getWidth();
                    imageHeight = loadedImage.getHeight();
                    iv.setImageBitmap(loadedImage);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    iv.setLayoutParams(lp);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

    }

    @Override
    public void onEventAdItemViewImpl(EventAdItemView eventAdItemView) {
        // Forwards the event to the base class's handler.
        super.onEventAdItemView(eventAdItemView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   //用这个方法来修正Touch的点
        // The image view is handed to measureForFix before the normal measure pass runs.
        measureForFix(iv, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getOriginWidth() {
        return imageWidth;
    }


    @Override
    public int getOriginHeight() {
        return imageHeight;
    }
}
