/*
 * Builds a full-screen startup ad: a main image, a close button, a countdown text view and, when a
 * bottom image and an item are present, a bottom banner with a dark clickable caption strip above
 * it. Two timers drive its life. A load timer starts in the constructor and posts a REQ_AD_TIMEOUT
 * close request if the image has not arrived in time. A show timer starts only once the image has
 * loaded and an EventAdAttached for this ad view has come in, in either order, and posts
 * SHOW_TIMEOUT when its duration runs out. The flags isImageLoaded, isMyParentAttached and closed
 * coordinate these paths across the UI thread and the timer threads. release cancels both timers.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.ImageLoaderHolder;
import cn.callalin.android.resources.ResourceIds;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemProxy;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAdAttached;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest.CloseType;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.Excep;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

class AdItemStartUpViewImpl extends AdItemView implements MeasureProvider {
    int imageWidth = 0;
    int imageHeight = 0;
    boolean isMyParentAttached = false;
    boolean isImageLoaded = false;
    /**
     * Set once the load timeout has fired or the view is released; no show countdown starts then.
     */
    volatile boolean closed = false;


    ImageView imageViewStartup;
    TextView timeTextView;
    Timer showFinishCountdownTimer;
    Timer loadTimeoutCountdownTimer;
    private ImageView imageBottom;
    private RelativeLayout clickRelativeLayout = null;


    public AdItemStartUpViewImpl(Context context, final int adViewInnerId, final Ad ad, final AdItem item, final EventBus bus, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, bus, adOptions);
        // Random base id in the range 0 to 1987. It is given to the arrow image inside the caption
        // strip, and the next value goes to the bottom banner; RelativeLayout rules such as ABOVE
        // and LEFT_OF refer to both.
        int idImgCloseBtn = new Random().nextInt(1988);
        int idImgBottom = idImgCloseBtn + 1;

        // If the options are null or not AdOptionsStartupImpl, construction stops here, so no
        // child views or timers are created.
        if (adOptions == null) {
            Excep.throwOrFire(this, new NullPointerException());
            return;
        }
        if (!(adOptions instanceof AdOptionsStartupImpl)) {
            Excep.throwOrFire(this, new IllegalArgumentException(
                    AdItemStartUpViewImpl.class.getSimpleName() + " should have config type of " +
                            AdOptionsStartupImpl.class.getSimpleName() + " not type of " + adOptions.getClass().getSimpleName()));
            return;
        }

        // Registers this view on the bus for EventAdAttached; onAdAttached in this class handles
        // those events.
        bus.registerEvent(EventAdAttached.class, this);

        final AdOptionsStartupImpl adOptionsStartupImpl = (AdOptionsStartupImpl) adOptions;

        final ImageView imgCloseBtn = new ImageView(context);
        imgCloseBtn.setImageResource(ResourceIds.DrawableIds.adsdk__start_up_close);
        RelativeLayout.LayoutParams closeBtnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The close button and the countdown text use the same top-right placement, so they
        // overlap; the text is added later and is drawn above the button.
        closeBtnLayoutParams.setMargins(0, 20, 20, 0);
        closeBtnLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        imgCloseBtn.setLayoutParams(closeBtnLayoutParams);
        imgCloseBtn.setClickable(true);
        imgCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item,
                        CloseType.CLICK_CLOSE));
            }
        });
        // 倒计时文本
        timeTextView = new TextView(context);
        RelativeLayout.LayoutParams timeTextViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeTextViewLayoutParams.setMargins(0, 20, 20, 0);
        timeTextViewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        timeTextView.setClickable(false);

        //底部背景
        if (adOptionsStartupImpl.getDefaultBottomImageId() > 0 && item != null) {
            int bannerWidth = 0;
            int bannerHeight = 0;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds, only outWidth and outHeight are filled in. No bitmap is
            // allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), adOptionsStartupImpl.getDefaultBottomImageId(), options); // 读取图片长宽，注意返回值为null
            bannerWidth = context.getResources().getDisplayMetrics().widthPixels;
            // The banner is scaled to the screen width with its aspect ratio kept. For example, a
            // 720×200 image on a 1080 px wide screen gives a ratio of 1.5 and a height of 300. The
            // caption strip is then 210 px (0.7 × 300).
            float ratio = (bannerWidth * 1.f) / (options.outWidth * 1.f);
            bannerHeight = (int) (options.outHeight * ratio);
            imageBottom = new ImageView(context);
            imageBottom.setId(idImgBottom);
            imageBottom.setImageResource(adOptionsStartupImpl.getDefaultBottomImageId());
            LayoutParams layoutParams = new LayoutParams(
                    bannerWidth, bannerHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(imageBottom, layoutParams);

            clickRelativeLayout = new RelativeLayout(context);
            // Semi-transparent black overlay with alpha 75 out of 255.
            clickRelativeLayout.setBackgroundColor(Color.argb(75, 0, 0, 0));
            LayoutParams clickLayoutParams = new LayoutParams(
                    bannerWidth, (int) (bannerHeight * 0.7f));
            // The strip sits directly above the bottom banner.
            clickLayoutParams.addRule(RelativeLayout.ABOVE, imageBottom.getId());
            clickRelativeLayout.setLayoutParams(clickLayoutParams);
            clickRelativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on the ad are raised from this strip; shouldFireDefaultClick returns
                    // false for this view.
                    fireClick();
                }
            });
            ImageView imFlag = new ImageView(context);
            imFlag.setId(idImgCloseBtn);
            RelativeLayout.LayoutParams imgFlaglayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imFlag.setImageResource(ResourceIds.DrawableIds.adsdk__start_up_bottom_arrow_bg);
            imgFlaglayoutParams.addRule(ALIGN_PARENT_RIGHT);
            imgFlaglayoutParams.addRule(CENTER_VERTICAL);
            imgFlaglayoutParams.setMargins(0, 20, 20, 0);
            clickRelativeLayout.addView(imFlag, imgFlaglayoutParams);

            TextView textView = new TextView(context);
            String text = null;
            // For proxy ads, the caption comes from the AdItemProxy stored under "proxy". For
            // other ads, it comes from the content's alt text. A null content or an empty alt
            // leaves the caption null.
            if (item.isProxyAd()) {
                AdItemProxy proxy = (AdItemProxy) item.getExtra("proxy");
                if (proxy != null) {
                    text = proxy.getClickText();
                } else {
                    AdLogger.i("代理广告需要文本，但是未找到AdItemProxy！！");
                }
            } else {
                if (item != null) {
                    if (item.getContent() == null || CheckUtils.isEmpty(item.getContent().getAlt())) {
                        text = null;
                    } else {
                        text = item.getContent().getAlt();
                    }
                }
            }
            if (text != null) {
                textView.setText(text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                // With no caption, the strip is INVISIBLE rather than GONE. It keeps its space and
                // cannot be clicked.
                clickRelativeLayout.setVisibility(INVISIBLE);
            }
            // Long captions wrap to at most two lines, with an ellipsis at the end.
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#FEFEFEFE"));
            RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textViewLayoutParams.addRule(CENTER_VERTICAL);
            textViewLayoutParams.addRule(ALIGN_PARENT_LEFT);
            // ALIGN_PARENT_LEFT together with LEFT_OF keeps the caption between the strip's left
            // edge and the arrow image.
            textViewLayoutParams.addRule(LEFT_OF, imFlag.getId());
            textViewLayoutParams.setMargins(20, 0, 0, 0);
            textView.setLayoutParams(textViewLayoutParams);
            clickRelativeLayout.addView(textView);
        }

        // With no item, there is nothing to close, so the close button is hidden.
        if (item == null && imgCloseBtn != null) {
            imgCloseBtn.setVisibility(INVISIBLE);
        }

        imageViewStartup = new ImageView(context);
        if (adOptions.getDefaultImageId() > 0) {
            imageViewStartup.setImageResource(adOptions.getDefaultImageId());
        }
        imageViewStartup.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With a banner, the main image spans from the top down to the banner. Without one, it
        // fills the parent and is stretched with FIT_XY. Once loading completes, the scale type is
        // reset to CENTER_CROP in both cases.
        if (imageBottom != null) {
            LayoutParams startupLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            startupLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            startupLayoutParams.addRule(RelativeLayout.ABOVE, idImgBottom);
            imageViewStartup.setLayoutParams(startupLayoutParams);
        } else {
            LayoutParams startupLayoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageViewStartup.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewStartup.setLayoutParams(startupLayoutParams);
        }
        // Add order sets drawing order: main image first, then the close button and the countdown
        // text, and the caption strip last.
        addView(imageViewStartup);
        addView(imgCloseBtn, closeBtnLayoutParams);
        addView(timeTextView, timeTextViewLayoutParams);
        if (clickRelativeLayout != null) {
            addView(clickRelativeLayout);
        }

        // The load timeout starts before the image request, so it covers the whole download.
        startDownloadCountDown(((AdOptionsStartupImpl) adOptions).getMaxDataloadingTimeMs());

        if (item != null) {
            // loadImage only fetches the bitmap and binds it to no view; playAnimation assigns it
            // to the main image.
            ImageLoaderHolder.getImageLoader().loadImage(item.getImageUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason){
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {

                    // Read by onAdAttached to decide whether the show countdown can start.
                    isImageLoaded = true;

                    // The timeout task nulls the field on its own thread, so it is read once.
                    Timer loadTimer = loadTimeoutCountdownTimer;
                    if (loadTimer != null) {
                        loadTimer.cancel();
                        AdLogger.i("ad request timeout count down timer cancel!");
                    }

                    // Covers the case where attach came first; if the load comes first,
                    // onAdAttached starts the countdown instead.
                    if (isMyParentAttached) {
                        // Show duration is in seconds. For example, 5 becomes 5000 ms.
                        startShowFinishCountDown(item.getShowDuration() * 1000);
                    }
                    imageViewStartup.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // These dimensions back getOriginWidth and getOriginHeight.
                    imageWidth = loadedImage.getWidth();
                    imageHeight = loadedImage.getHeight();

                    playAnimation(loadedImage);

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    @Override
    public void release() {
        // Set before the timers are cancelled, so a later load completion or attach event cannot
        // start a new show countdown.
        closed = true;
        if (showFinishCountdownTimer != null) {
            showFinishCountdownTimer.cancel();
        }
        // Read once because the timeout task may null the field on its own thread.
        Timer loadTimer = loadTimeoutCountdownTimer;
        if (loadTimer != null) {
            loadTimer.cancel();
        }
    }

    private void onAdAttached(EventAdAttached e) {
        // The bus may carry attach events for other ad views; only one whose id matches this
        // view's adViewInnerId counts.
        if (e.getAdViewInnerId() == adViewInnerId) {
            isMyParentAttached = true;
            if (isImageLoaded) {
                startShowFinishCountDown(item.getShowDuration() * 1000);
            } else {
                AdLogger.i(adViewInnerId + "-" + this.getId() + " AdView attached完成，发现isImageLoaded＝false");
            }
        }
    }

    final void playAnimation(final Bitmap bitmap) {
        // The view stays hidden until the animation starts, so the new bitmap does not appear
        // before it. Without an animation, it is shown at once.
        imageViewStartup.setVisibility(INVISIBLE);
        imageViewStartup.setImageBitmap(bitmap);
        if (adOptions != null && adOptions.getAnimation() != null) {
            imageViewStartup.post(new Runnable() {
                @Override
                public void run() {

                    // The listener is set on the Animation object shared through adOptions,
                    // replacing any earlier listener.
                    adOptions.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            imageViewStartup.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    imageViewStartup.startAnimation(adOptions.getAnimation());
                }
            });
        } else {
            imageViewStartup.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the first call starts a timer, so the load path and the attach path cannot start two,
     * and none starts once the ad is closed. A duration of 0 falls back to 3000 ms.
     */
    final void startShowFinishCountDown(final int timeMillis) {
        if (showFinishCountdownTimer == null && !closed) {
            final int finalTime = (timeMillis == 0) ? 3000 : timeMillis;
            showFinishCountdownTimer = new Timer();
            // The Handler is bound to the Looper of the thread calling this method. Each tick is
            // posted to it, so the text update and the close event run on that thread, not on the
            // Timer thread.
            final Handler handler = new Handler();
            final long startTime = System.currentTimeMillis();
            final TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Remaining time is measured from startTime, not by counting ticks.
                            // For example, with finalTime 3000 and 3100 ms elapsed, timeLeft is
                            // -100, the text shows 0 and SHOW_TIMEOUT is fired.
                            final int timeLeft = finalTime - (int) (System.currentTimeMillis() - startTime);
                            timeTextView
                                    .setText("" + (timeLeft < 0 ? 0 : timeLeft));
                            if (timeLeft <= 0) {
                                showFinishCountdownTimer.cancel();
                                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad,
                                        item, CloseType.SHOW_TIMEOUT));
                                AdLogger.i("Fire show finish close event to " + adViewInnerId);
                            }
                        }
                    });
                }
            };
            // The first tick runs at once, then every 100 ms.
            showFinishCountdownTimer.schedule(timerTask, new Date(startTime), 100);
            // The countdown text is hidden as soon as the countdown starts, although its text
            // keeps updating.
            timeTextView.setVisibility(INVISIBLE);
        }
    }

    private void startDownloadCountDown(int maxDataloadingTimeMs) {
        // A limit of 0 or less disables the load timeout entirely.
        if (maxDataloadingTimeMs > 0) {
            loadTimeoutCountdownTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. closed is volatile so the UI thread sees it, and
                    // any show countdown that has not yet started is then blocked.
                    closed = true;
                    bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item,
                            CloseType.REQ_AD_TIMEOUT));
                    AdLogger.i("Fire time out close event to " + adViewInnerId);
                    // Nulling the field lets the load callback and release skip cancelling a timer
                    // that has already finished.
                    loadTimeoutCountdownTimer.cancel();
                    loadTimeoutCountdownTimer = null;
                }
            };
            // One-shot task scheduled for now plus the limit.
            loadTimeoutCountdownTimer.schedule(timerTask, new Date(System.currentTimeMillis() + maxDataloadingTimeMs));
        }
    }

    @Override
    protected boolean shouldFireDefaultClick() {
        // Returns false for this view; its clicks are raised from the caption strip through
        // fireClick.
        return false;
    }

    @Override
    public int getOriginWidth() {
        // 0 until the image has loaded.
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
