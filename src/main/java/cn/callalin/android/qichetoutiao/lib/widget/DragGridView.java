/*
 * Lets a pressed grid item be dragged to a new slot. A down on a movable item snapshots the item
 * and posts delayed runnables on a shared Handler. During a drag, a translucent copy in its own
 * WindowManager window follows the finger. The adapter, which must implement ChannelDragListener,
 * swaps items as the finger crosses cells, and a pre-draw listener plus animators slide the
 * shifted cells into place. Special positions never start a drag or receive a swap. Up or cancel
 * clears the pending runnables, and stopDrag removes the copy and shows the hidden cell again.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import cn.callalin.android.core.utils.LogUtils;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * 可拖拽排序的 GridView
 */
public class DragGridView extends GridView {
    Handler handler = new Handler();
    private Runnable longPressRunnable = new LongPressRunnable(this);
    private Runnable startDragRunnable = new StartDragRunnable(this);
    Runnable scrollRunnable = new ScrollRunnable(this);
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /** 按下的位置 */
    int downX, downY, moveY, downPosition;
    /**
     * Only onTouchEvent writes this field. dispatchTouchEvent declares local variables with the
     * same names.
     */
    private int moveX;
    /**
     * Set on each down to one fifth and four fifths of the grid height, for example 100 and 400
     * for a 500 px grid.
     */
    int scrollUpBound, scrollDownBound;
    /**
     * The grid's screen offset, computed as the raw coordinate minus the local coordinate at down.
     */
    private int rawOffsetX;
    private int rawOffsetY;
    /**
     * The distance from the pressed cell's top-left corner to the finger. It keeps the floating
     * copy under the finger at the same spot.
     */
    private int offsetX;
    private int offsetY;
    private View downView = null;
    private int statusBarHeight;
    /**
     * The delay before the long-press runnable fires after a down. The default is 1000 ms;
     * setDragResponseMS changes it.
     */
    private long dragResponseMs = 1000;

    ChannelDragListener dragAdapter;
    Bitmap dragBitmap;
    private ImageView dragImageView;
    boolean dragging = false;
    private boolean numColumnsSet;
    private int columnWidth;
    private int horizontalSpacing;
    private int numColumns;
    Vibrator vibrator;
    boolean editMode;

    /**
     * 根据point拖动过程中的位置交换item
     */
    boolean swapEnabled = true;
    /**
     * 不能交换位置的position
     */
    private int[] specialItemPositions;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * numColumnsSet, numColumns, columnWidth and horizontalSpacing have no initializers. Any
     * values the overridden setters wrote while the GridView constructor ran are therefore kept,
     * and AUTO_FIT is used only if setNumColumns never ran.
     */
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        // Requires an Activity context, because getStatusBarHeight casts the context to Activity.
        statusBarHeight = getStatusBarHeight(context);
        if (!numColumnsSet) {
            numColumns = AUTO_FIT;
        }
    }

    /**
     * 设置不能交换位置的position
     */
    public void setSpecialItemPosition(int[] specialItemPositions) {
        // A null array is logged and ignored, and the previous positions are kept.
        if (specialItemPositions == null) {
            LogUtils.d("DragGridView", "SpecialItemPosition is null. You must give correct value");
        } else {
            this.specialItemPositions = specialItemPositions;
        }
    }

    public int[] getSpecialItemPosition() {
        return specialItemPositions;
    }

    /**
     * adapter 必须实现 ChannelDragListener
     */
    @Override public void setAdapter(ListAdapter adapter) {
        // Every drag path calls dragAdapter, so the adapter must implement ChannelDragListener. If
        // it does not, the exception is thrown after super.setAdapter has already run.
        super.setAdapter(adapter);
        if (adapter instanceof ChannelDragListener) {
            this.dragAdapter = (ChannelDragListener) adapter;
        } else {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }
    }

    @Override public void setNumColumns(int numColumns) {
        // The count is mirrored here because animateReorder needs it. Any value other than
        // AUTO_FIT also stops onMeasure from recomputing it.
        super.setNumColumns(numColumns);
        numColumnsSet = true;
        this.numColumns = numColumns;
    }

    @Override public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    @Override public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: width 1000, no padding, column width 200 and spacing 20 give 5 columns.
        // 5*200+4*20=1080 is too wide, while 4*200+3*20=860 fits, so the result is 4. Without a
        // column width the count is 2. Once set, numColumns is no longer AUTO_FIT, so later
        // measures keep this first result.
        if (numColumns == AUTO_FIT) {
            if (columnWidth > 0) {
                int colWidth = Math.max(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), 0);
                int columns = colWidth / columnWidth;
                if (columns > 0) {
                    while (columns != 1) {
                        if ((columnWidth * columns) + ((columns - 1) * horizontalSpacing) <= colWidth) {
                            break;
                        }
                        columns--;
                    }
                } else {
                    columns = 1;
                }
                numColumns = columns;
            } else {
                numColumns = 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 判断是不是不能交换位置的item
     *
     * @return true表示是
     */
    private boolean isSpecialPosition(int position) {
        int[] itemPositions = getSpecialItemPosition();
        if (itemPositions != null) {
            for (int i = 0; i < getSpecialItemPosition().length; i++) {
                if (itemPositions[i] == position) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMs = dragResponseMS;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the children and onTouchEvent see the event, so the drag timers start and
        // stop here no matter who consumes the event. Every path ends in super.dispatchTouchEvent.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            downPosition = pointToPosition(downX, downY);
            // 不是特殊的position，则可以进行移动操作
            if (downPosition != AdapterView.INVALID_POSITION && !isSpecialPosition(downPosition)) {
                // 延时 dragResponseMs 后，开启移动
                handler.postDelayed(longPressRunnable, dragResponseMs);
                // Child views exist only for visible cells, so the adapter position is shifted by
                // the first visible position.
                downView = getChildAt(downPosition - getFirstVisiblePosition());
                offsetY = downY - downView.getTop();
                offsetX = downX - downView.getLeft();
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                scrollUpBound = getHeight() / 5;
                scrollDownBound = getHeight() * 4 / 5;
                downView.setDrawingCacheEnabled(true);
                dragBitmap = Bitmap.createBitmap(downView.getDrawingCache());
                downView.destroyDrawingCache();
                break;
            } else {
                // Nothing here may move, so a move cancels a drag start instead of using the last press.
                downView = null;
                return super.dispatchTouchEvent(ev);
            }
        case MotionEvent.ACTION_MOVE:
            int moveX = (int) ev.getX();
            int moveY = (int) ev.getY();
            // 编辑模式下，x或y轴滑动的距离超过 20 像素则开始拖动
            if (isEditMode() && dragImageView == null && (calcDistance(downX, moveX) > 20 || calcDistance(downY, moveY) > 20)) {
                handler.post(startDragRunnable);
            }
            // Leaving the pressed cell cancels both pending starts. When downView is null,
            // isPointInView returns false, so the starts are removed on every move.
            if (!isPointInView(downView, moveX, moveY)) {
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(startDragRunnable);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Clears all three posted runnables so that none of them runs after the gesture ends.
            handler.removeCallbacks(longPressRunnable);
            handler.removeCallbacks(scrollRunnable);
            handler.removeCallbacks(startDragRunnable);
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否编辑模式
     */
    private boolean isEditMode() {
        return editMode;
    }

    /**
     * 设置是否编辑模式，true表示可以对item进行拖拽操作
     */
    public void setEditModel(boolean mode) {
        this.editMode = mode;
    }

    /**
     * 计算点击的x或者y轴滑动的距离
     *
     * @return x或y轴移动的距离
     */
    private int calcDistance(int start, int now) {
        return Math.abs(now - start);
    }

    /**
     * 判断事件点是否在view内
     */
    private boolean isPointInView(View view, int moveX, int moveY) {
        if (view == null) {
            return false;
        }
        int left = view.getLeft();
        int top = view.getTop();
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        if (moveX >= left && moveX <= right && moveY >= top && moveY <= bottom) {
            return true;
        }
        return false;
    }

    /**
     * 拖拽中：手指移动时更新拖拽视图，手指抬起时停止拖拽
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        // The grid keeps the events for itself only while dragging with a visible copy. In that
        // case super.onTouchEvent is not called, so GridView scrolling and clicks are skipped.
        if (dragging && dragImageView != null) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                updateDragView(moveX, moveY);
                break;
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * 停止拖拽，恢复被拖拽的item
     */
    public void stopDrag() {
        resetDrag();
        dragging = false;
    }

    /**
     * show drag view
     */
    void showDragView(Bitmap bitmap, int x, int y) {
        // FLAG_NOT_TOUCHABLE lets touches fall through the copy to the grid, so move events keep
        // arriving here.
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Example: cell left at 100 and down at x 130 give offsetX 30. With the grid at screen x
        // 50, rawOffsetX is 50. A finger at x 200 then puts the window at 200-30+50=220.
        windowParams.x = x - offsetX + rawOffsetX;
        windowParams.y = y - offsetY + rawOffsetY - statusBarHeight;
        windowParams.alpha = 0.55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        windowManager.addView(dragImageView, windowParams);
    }

    /**
     * remove drag view
     */
    private void removeDragView() {
        // Clearing the field also lets a later move in dispatchTouchEvent start a new drag.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /**
     * 拖动时更新位置
     * @param x x
     * @param y y
     */
    private void updateDragView(int x, int y) {
        // Uses the same formula as showDragView, so the copy keeps its offset from the finger.
        // Each move then tries a swap and posts a scroll step.
        windowParams.x = x - offsetX + rawOffsetX;
        windowParams.y = y - offsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, windowParams);
        exchangePosition(x, y);
        handler.post(scrollRunnable);
    }

    /**
     * 手指按住的位置有改变的话，调用交换动画
     */
    private void exchangePosition(int x, int y) {
        // A finger over a special position returns before any swap, so fixed cells never receive
        // another item.
        int dragPosition = pointToPosition(x, y);
        if (specialItemPositions != null) {
            for (int i = 0; i < specialItemPositions.length; i++) {
                if (dragPosition == specialItemPositions[i]) {
                    return;
                }
            }
        }
        // After the adapter swap, the target slot is hidden. The pre-draw listener is registered
        // with the target position, so its work runs after the new order is laid out but before it
        // is drawn.
        if (downPosition != AdapterView.INVALID_POSITION && dragPosition != downPosition && dragPosition != AdapterView.INVALID_POSITION && swapEnabled) {
            dragAdapter.swapItems(downPosition, dragPosition);
            dragAdapter.setHidePosition(dragPosition);
            ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new ReorderPreDrawListener(this, observer, dragPosition));
        }
    }

    /**
     * 创建分别沿x和y轴的移动动画
     */
    private AnimatorSet createTranslateAnimator(View view, float startX, float endX, float startY, float endY) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animX, animY);
        return animSet;
    }

    /**
     * 交换动画
     */
    final void animateReorder(int draggedPos, int targetPos) {
        // Only cells between the two positions animate, sliding from an offset back to rest.
        // Moving forward, a cell in the last column starts numColumns-1 widths left and one row
        // down; the others start one width right. With 4 columns, dragging from 1 to 4 animates
        // cells 1 and 2 from the right and cell 3 from column 0 of the next row.
        boolean isForward = targetPos > draggedPos;
        List<Animator> resultList = new LinkedList<Animator>();
        if (isForward) {
            for (int pos = draggedPos; pos < targetPos; pos++) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                System.out.println(pos);
                if ((pos + 1) % numColumns == 0) {
                    resultList.add(createTranslateAnimator(view, 0 - view.getWidth() * (numColumns - 1), 0, view.getHeight(), 0));
                } else {
                    resultList.add(createTranslateAnimator(view, view.getWidth(), 0, 0, 0));
                }
            }
        } else {
            // Moving backward mirrors this: a cell in column 0 starts at the last column of the
            // row above, and the others start one width left.
            for (int pos = draggedPos; pos > targetPos; pos--) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                if ((pos + numColumns) % numColumns == 0) {
                    resultList.add(createTranslateAnimator(view, view.getWidth() * (numColumns - 1), 0, 0 - view.getHeight(), 0));
                } else {
                    resultList.add(createTranslateAnimator(view, 0 - view.getWidth(), 0, 0, 0));
                }
            }
        }
        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        resultSet.setDuration(300);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        resultSet.addListener(new ReorderAnimatorListener(this));
        resultSet.start();
    }

    private void resetDrag() {
        // The lookup uses downPosition, and a null child, meaning the cell is not visible, is
        // skipped.
        View view = getChildAt(downPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        dragAdapter.setHidePosition(AdapterView.INVALID_POSITION);
        removeDragView();
    }

    private static int getStatusBarHeight(Context context) {
        // The context must be an Activity or the cast fails. The top of the visible frame is taken
        // as the status bar height; when it reads 0, the fallback below is used.
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        if (statusBarHeight == 0) {
            // The fallback reads the platform's internal status_bar_height dimen id by reflection
            // and resolves it in pixels. Any failure is printed and 0 is returned.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                String x = field.get(o).toString();
                int sbar = Integer.parseInt(x);
                statusBarHeight = context.getResources().getDimensionPixelSize(sbar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
