/*
 * Shows one ad item as a single image: a default placeholder is set first, then the item's image
 * URL is loaded through the shared Universal Image Loader instance into the same ImageView. When
 * loading completes, the bitmap's width and height are stored for getOriginWidth and
 * getOriginHeight, the optional configured animation is played, and the image is stretched to fill
 * the parent. A close button is overlaid only for closeable ads and posts a click-close request to
 * the inner event bus. Measuring is delegated to measureForFix using the image view.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ImageLoaderHolder;
import cn.callalin.android.resources.ResourceIds;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.LogEmitter;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest.CloseType;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.Size;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AdItemImageViewImpl extends AdItemView implements MeasureProvider {
    ImageView iv;
    int imageWidth = 0;
    int imageHeight = 0;

    public AdItemImageViewImpl(Context context, final int adViewInnerId, final Ad ad, final AdItem item, final EventBus busInner, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, busInner, adOptions);

        iv = new ImageView(context);
        // FIT_XY stretches the bitmap to the view bounds without keeping its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        // The placeholder is shown until loading finishes; an id of 0 or less means no
        // placeholder.
        if (adOptions.getDefaultImageId() > 0) {
            iv.setImageResource(adOptions.getDefaultImageId());
        }

        // With a null item, no load is started and only the placeholder, if any, is shown.
        if (item != null) {
            ImageLoaderHolder.getImageLoader().displayImage(item.getImageUrl(), iv, AdvertUtils.getDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                    if (loadedImage == null) {
                        // A null bitmap leaves imageWidth and imageHeight at 0.
                        LogEmitter.fire(AdItemImageViewImpl.this, ad, item, "onLoadingComplete invoked but loaedImage is null,Please check image url!!", null);
                    } else {
                        imageWidth = loadedImage.getWidth();
                        imageHeight = loadedImage.getHeight();
                        // When an animation is configured, the bitmap is assigned again as the
                        // animation starts.
                        playAnimation(loadedImage);
                        // The image view was added without layout params, so the parent's defaults
                        // applied; here it is made to fill the parent once the real size is known.
                        view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }

        addView(iv);

        if (ad.isCloseable()) {
            ImageView ivClose = new ImageView(context);
            ivClose.setImageResource(ResourceIds.DrawableIds.adsdk__dialog_close);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The close button sits at the right edge, vertically centred, 20 px from the right.
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.addRule(CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, 20, 0);
            ivClose.setLayoutParams(layoutParams);
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    busInner.fireEvent(new EventAdCloseRequest(adViewInnerId,ad,item, CloseType.CLICK_CLOSE));
                }
            });
            // Added after the image view, so it is drawn on top of it.
            addView(ivClose);
        }
    }

    /**
     * Does nothing unless adOptions supplies an Animation. The work is posted to the view's queue
     * so it runs on the UI thread, and the listener replaces any earlier one on the same shared
     * Animation object.
     */
    final void playAnimation(final Bitmap bitmap) {
        if (adOptions != null && adOptions.getAnimation() != null) {
            iv.post(new Runnable() {
                @Override
                public void run() {
                    adOptions.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            iv.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    iv.startAnimation(adOptions.getAnimation());
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The Size returned by measureForFix is passed to the superclass as the width and height
        // measure specs.
        Size size = measureForFix(iv, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size.getMeasuredWidth(), size.getMeasuredHeight());
    }

    @Override
    public int getOriginWidth() {
        // Stays 0 until the image has loaded with a non-null bitmap.
        return imageWidth;
    }

    @Override
    public int getOriginHeight() {
        return imageHeight;
    }


    @Override
    public void onEventAdItemViewImpl(EventAdItemView e) {
        // Forwards item-view events to the base class handler.
        super.onEventAdItemView(e);
    }

}
