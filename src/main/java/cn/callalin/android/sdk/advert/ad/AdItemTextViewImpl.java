/*
 * Builds a text ad row in code inside the RelativeLayout given by AdItemView: a label at the left,
 * the ad text just right of it and, for closeable ads, a close icon at the right, all centred
 * vertically. Colours come from the ad's style strings through parseColor, falling back to a white
 * background and dark grey text. The close icon fires a close request on the event bus, and
 * onEventAdItemViewImpl hands view events to the base class.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.resources.ResourceIds;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest.CloseType;
import cn.callalin.android.sdk.advert.event.target.EventAdItemView;

/**
 * Text ad item: a "广告" label and one line of text in the ad's style colours, plus the close
 * button when the ad can be closed. A tap fires the default click.
 */
class AdItemTextViewImpl extends AdItemView {

    public AdItemTextViewImpl(Context context, final int adViewInnerId, final Ad ad, final AdItem item, final EventBus bus, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, bus, adOptions);
        setBackgroundColor(parseColor(ad.getStyle().getBackground(), Color.WHITE));

        TextView label = new TextView(context);
        // Any id will do: it only names the label in the text's layout rule.
        label.setId(1);
        label.setText("广告");
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setTextColor(getResources().getColor(ResourceIds.ColorIds.adsdk__label_color));
        label.setBackgroundResource(ResourceIds.DrawableIds.adsdk__round_rect_red_bg);
        // Margins are plain pixels, 20 left and 10 right of the label, not scaled by screen
        // density.
        LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLayoutParams.addRule(ALIGN_PARENT_LEFT);
        labelLayoutParams.addRule(CENTER_VERTICAL);
        labelLayoutParams.setMargins(20, 0, 10, 0);
        addView(label, labelLayoutParams);

        TextView textView = new TextView(context);
        // The content text is used when present; a null content or empty text falls back to the
        // item's title.
        boolean hasContent = item.getContent() != null && CheckUtils.isNotEmpty(item.getContent().getText());
        textView.setText(hasContent ? item.getContent().getText() : item.getTitle());
        textView.setTextColor(parseColor(ad.getStyle().getColor(), Color.DKGRAY));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Placing the text RIGHT_OF the label needs the label's id, which is why setId was called
        // above.
        textLayoutParams.addRule(RIGHT_OF, label.getId());
        textLayoutParams.addRule(CENTER_VERTICAL);
        addView(textView, textLayoutParams);

        // Ads that are not closeable get no close control in this row.
        if (ad.isCloseable()) {
            ImageView ivClose = new ImageView(context);
            ivClose.setImageResource(ResourceIds.DrawableIds.adsdk__dialog_close);
            LayoutParams closeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
            closeLayoutParams.addRule(CENTER_VERTICAL);
            closeLayoutParams.setMargins(0, 0, 20, 0);
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event carries this view's inner id, ad and item, so a listener can tell
                    // which item asked to close, with CLICK_CLOSE as the cause.
                    bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, CloseType.CLICK_CLOSE));
                }
            });
            addView(ivClose, closeLayoutParams);
        }
    }

    private static int parseColor(String color, int defaultColor) {
        // Null or empty strings give the default; any other text goes to Color.parseColor, which
        // throws IllegalArgumentException for a string it cannot read.
        return CheckUtils.isEmpty(color) ? defaultColor : Color.parseColor(color);
    }

    @Override
    public void onEventAdItemViewImpl(EventAdItemView e) {
        // Forwards to the base handler, which marks this item viewed only when the event's inner
        // id and item match this view's.
        super.onEventAdItemView(e);
    }
}
