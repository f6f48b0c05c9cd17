/*
 * Provides a row of four share buttons. Each click passes the stored share key and parameter map
 * to the ShareManager singleton with the matching target, then reports an analytics event chosen
 * by the button's index. Callers set the key, the parameters and the event names through the
 * setters before the user taps. setNightMode switches the text and divider colors between day and
 * night.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.utils.EventUtils;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;

import java.util.Map;

/**
 * 通用分享控件
 */
public class CommonShareView extends LinearLayout implements View.OnClickListener {
    private TextView tipsView;
    private Button weixinButton;
    private Button friendsButton;
    private Button qqButton;
    private Button sinaButton;
    private View contentView;
    /**
     * The order is weixin, friends, qq, sina, the same as indices 0 to 3 that onClick passes to
     * reportShare.
     */
    private Button[] shareButtons;
    /**
     * Event names are indexed like the buttons. The array may be null or shorter than four.
     */
    private String[] shareEvents;
    private String shareKey;
    private Map<String, String> shareParams;

    public CommonShareView(Context context) {
        super(context);
        initView();
    }

    public CommonShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override public boolean isInEditMode() {
        return true;
    }

    private void initView() {
        contentView = View.inflate(getContext(), R.layout.toutiao__common_share_layout, null);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipsView = (TextView) contentView.findViewById(R.id.share_tips);
        weixinButton = (Button) contentView.findViewById(R.id.share_weixin);
        friendsButton = (Button) contentView.findViewById(R.id.share_friends);
        qqButton = (Button) contentView.findViewById(R.id.share_qq);
        sinaButton = (Button) contentView.findViewById(R.id.share_sina);

        weixinButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        shareButtons = new Button[] { weixinButton, friendsButton, qqButton, sinaButton };
    }

    /**
     * Does nothing when no events were set or the index is past the end of the array. For example,
     * a two-name array reports weixin and friends but not qq or sina.
     */
    private void reportShare(int position) {
        if (shareEvents != null && position < shareEvents.length) {
            EventUtils.onEvent(shareEvents[position]);
        }
    }

    /**
     * One text color is applied to all four buttons and the tips, and one line color to the two
     * dividers, both chosen by the flag. The dividers are looked up by id on every call.
     */
    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            weixinButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            friendsButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            qqButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            sinaButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            tipsView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            findViewById(R.id.line_left).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_night));
            findViewById(R.id.line_right).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_night));
        } else {
            weixinButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            friendsButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            qqButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            sinaButton.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            tipsView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            findViewById(R.id.line_left).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_day));
            findViewById(R.id.line_right).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_day));
        }
    }

    /**
     * Dispatches on the view id. Sina uses its own shareSina call, while the other three pass a
     * ShareType. The share is started before the event is reported.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_weixin) {
            ShareManager.getInstance().share(shareKey, ShareType.WeiXin, shareParams, null);
            reportShare(0);
        } else if (id == R.id.share_friends) {
            ShareManager.getInstance().share(shareKey, ShareType.WeiXinMoment, shareParams, null);
            reportShare(1);
        } else if (id == R.id.share_qq) {
            ShareManager.getInstance().share(shareKey, ShareType.QQ, shareParams, null);
            reportShare(2);
        } else if (id == R.id.share_sina) {
            ShareManager.getInstance().shareSina(shareKey, shareParams, null);
            reportShare(3);
        }
    }

    public void setShareEvent(String[] events) {
        this.shareEvents = events;
    }

    /**
     * The key and params are passed unchanged on every click. If they were never set, null is
     * passed.
     */
    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public void setParams(Map<String, String> params) {
        this.shareParams = params;
    }
}
