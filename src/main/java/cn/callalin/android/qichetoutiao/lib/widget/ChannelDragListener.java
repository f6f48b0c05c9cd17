package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * DragGridView 的 adapter 必须实现的接口
 */
public interface ChannelDragListener {
    /**
     * Moves the item at fromPosition to toPosition; the items between slide by one.
     */
    void swapItems(int fromPosition, int toPosition);

    /**
     * The item drawn invisible while it is dragged, AdapterView.INVALID_POSITION for none.
     */
    void setHidePosition(int position);

    /**
     * Set to true when a long press starts editing.
     */
    void setEditMode(boolean editMode);
}
