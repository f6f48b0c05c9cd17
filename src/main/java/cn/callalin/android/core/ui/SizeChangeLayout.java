/*
 * A LinearLayout that tells its listener, with the new width and height, whenever its height
 * changes. A listener must be set before the first layout, because it is called without a null
 * check.
 */
package cn.callalin.android.core.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 高度变化（键盘弹出、横竖屏切换）时通知监听者的布局。
 */
public class SizeChangeLayout extends LinearLayout {
    private OnSizeChangeListener onSizeChangeListener;

    public SizeChangeLayout(Context context) {
        super(context);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.onSizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width-only changes are ignored. The first layout also fires, because oldh is 0 then. For
        // example, 1080x1920 to 1080x1100 reports (1080, 1100).
        if (h != oldh) {
            onSizeChangeListener.onHeightChanged(w, h);
        }
    }

    public interface OnSizeChangeListener {
        void onHeightChanged(int w, int h);
    }
}
