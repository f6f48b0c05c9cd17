/*
 * Turns a list of channels into grid cells that each show the channel name, and is the base that
 * ChannelEditAdapter extends for editing.
 */
package cn.callalin.android.qichetoutiao.lib.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;

import java.util.List;

/**
 * 频道格子：显示频道名。The list is the caller's own, changed in place before notifyDataSetChanged.
 */
public class ChannelGridAdapter extends BaseAdapter {
    final Context context;
    final List<CategoryEntity> channels;

    public ChannelGridAdapter(Context context, List<CategoryEntity> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The database row id, not the category id.
        return channels.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only a fresh one is inflated, without a parent.
        // The name is set on every call, so a reused cell never keeps an old name.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.toutiao__grid_item_channel, null);
        ((TextView) view.findViewById(R.id.grid_item_channel_name)).setText(channels.get(position).getCategoryName());
        return view;
    }
}
