/*
 * Bottom-sheet dialog that lists five share channels in a grid and reports the user's choice
 * through DialogEventHandler. Picking a channel calls onTabEventReported with its key and then
 * dismisses. The cancel button or the back key cancels the dialog, which calls onClose. Dismissing
 * does not fire the cancel listener, so a pick never calls onClose. The Builder carries only the
 * context and the event handler into the dialog.
 */
package cn.callalin.android.core.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.ResourceIds;

/**
 * 浏览器底部设置框：分享渠道（share_module）和取消按钮。
 */
public class BrowserSettingDialog extends Dialog {
    /**
     * Parallel arrays: index i of CHANNELS, NAMES and ICONS describes one channel, and the grid
     * position equals that index, so the three arrays must keep the same length and order.
     */
    private static final String[] CHANNELS = {"weixin_friend", "weixin_moment", "qq", "q_zone", "sina"};
    private static final String[] NAMES = {"微信好友", "朋友圈", "QQ", "QQ空间", "新浪微博"};
    private static final int[] ICONS = {ResourceIds.DrawableIds.core__share_bottom_weixin_friend,
            ResourceIds.DrawableIds.core__share_bottom_weixin_moment, ResourceIds.DrawableIds.core__share_bottom_qq,
            ResourceIds.DrawableIds.core__share_bottom_q_zone, ResourceIds.DrawableIds.core__share_bottom_sina};

    private final DialogEventHandler eventHandler;

    /**
     * Needs a non-null eventHandler, because both the grid click and the cancel listener call it
     * directly.
     */
    BrowserSettingDialog(Context context, DialogEventHandler eventHandler) {
        super(context, ResourceIds.StyleIds.core__share_bottom_dialog);
        this.eventHandler = eventHandler;
        setContentView(ResourceIds.LayoutIds.core__share_bottom_layout);
        Window window = getWindow();
        // Anchored to the bottom at full width and content height, with the window animation taken
        // from the style.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(ResourceIds.StyleIds.core__share_bottom_dialog_window_anim);

        // The SimpleAdapter below binds each map's icon and name keys to the item's image view and
        // text view.
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < CHANNELS.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("icon", ICONS[i]);
            item.put("name", NAMES[i]);
            items.add(item);
        }
        GridView grid = (GridView) findViewById(ResourceIds.ViewIds.lv_share_channel);
        grid.setAdapter(new SimpleAdapter(context, items, ResourceIds.LayoutIds.core__share_bottom_share_channel_list_item,
                new String[]{"icon", "name"}, new int[]{ResourceIds.ViewIds.iv_share_channel, ResourceIds.ViewIds.tv_share_channel}));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrowserSettingDialog.this.eventHandler.onTabEventReported(CHANNELS[position]);
                dismiss();
            }
        });
        findViewById(ResourceIds.ViewIds.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so the OnCancelListener below reports onClose.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BrowserSettingDialog.this.eventHandler.onClose();
            }
        });
    }

    public interface DialogEventHandler {
        void onClose();

        void onTabEventReported(String url);
    }

    public static class Builder {
        private final Context context;
        private DialogEventHandler eventHandler;

        public Builder(Context context) {
            this.context = context;
        }

        /** 分享数据由调用方在选中渠道时发出，设置框只显示渠道 */
        public Builder setPackageName(String packageName) {
            return this;
        }

        /**
         * Like setPackageName, setPlaceChannel and setShareData, this keeps nothing and only
         * returns the builder for chaining.
         */
        public Builder setShareId(String shareId) {
            return this;
        }

        public Builder setPlaceChannel(String placeChannel) {
            return this;
        }

        public Builder setShareData(String shareData) {
            return this;
        }

        public Builder setEventHandler(DialogEventHandler eventHandler) {
            this.eventHandler = eventHandler;
            return this;
        }

        /**
         * Creates a new dialog on each call; if setEventHandler was never called, the dialog gets
         * a null handler.
         */
        public Dialog create() {
            return new BrowserSettingDialog(context, eventHandler);
        }
    }
}
