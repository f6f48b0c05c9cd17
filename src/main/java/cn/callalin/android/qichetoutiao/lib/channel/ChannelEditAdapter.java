/*
 * Shows the user's own channels as editable grid cells on top of the name-only cells of its
 * superclass. During a drag, setHidePosition makes the dragged cell invisible. swapItems reorders
 * the shared list and rewrites every channel's sort in ChannelDB. setEditMode switches the delete
 * markers.
 */
package cn.callalin.android.qichetoutiao.lib.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.db.ChannelDB;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.utils.FixedChannelPositions;
import cn.callalin.android.qichetoutiao.lib.widget.ChannelDragListener;

import java.util.List;

/**
 * “我的频道”的格子：固定的频道另有底色；编辑模式下其余频道显示删除标记；拖动中的频道不显示。
 */
public class ChannelEditAdapter extends ChannelGridAdapter implements ChannelDragListener {
    private boolean editMode;
    /**
     * INVALID_POSITION matches no cell, so nothing is hidden until a drag sets a position.
     */
    private int hidePosition = AdapterView.INVALID_POSITION;

    public ChannelEditAdapter(Context context, List<CategoryEntity> channels) {
        super(context, channels);
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Moves the channel and stores the new order of all mine channels, sort 1, 2, ...
     */
    @Override
    public void swapItems(int fromPosition, int toPosition) {
        // Remove, then insert at the target index; e.g. [A,B,C,D,E] moving 2 to 4 gives
        // [A,B,D,E,C].
        channels.add(toPosition, channels.remove(fromPosition));
        for (int i = 0; i < channels.size(); i++) {
            // With mine 1, updateChannel skips its shifting step, so each row simply gets its
            // index plus one.
            ChannelDB.getInstance().updateChannel(channels.get(i).getId(), 1, i + 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setHidePosition(int position) {
        hidePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        boolean fixed = FixedChannelPositions.isFixed(position);
        view.findViewById(R.id.grid_item_channel_name).setBackgroundResource(fixed
                ? R.drawable.toutiao__bg_item_channel_default : R.drawable.toutiao__bg_item_channel_day);
        view.findViewById(R.id.grid_item_channel_del).setVisibility(editMode && !fixed ? View.VISIBLE : View.GONE);
        // Visibility is set on every call because a recycled view keeps the state of the cell it
        // last showed.
        view.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
