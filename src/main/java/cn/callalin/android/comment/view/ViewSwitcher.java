package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * Shows one of its children (content, empty, no network, loading), as tall as the one shown.
 */
public class ViewSwitcher extends ViewAnimator {

    public ViewSwitcher(Context context) {
        super(context);
        // Only the shown child is measured, so a short empty view does not take the list's height.
        setMeasureAllChildren(false);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMeasureAllChildren(false);
    }
}
