/*
 * Backs a list view from the items list: getCount and getItem read that list directly, and
 * getItemId is just the position. getView splits view building into createView, called only when
 * no recycled view is passed in, and bindView, called on every request.
 */
package cn.callalin.android.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 *
 * @param <T> 列表的实体类
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<T>();
    protected Context context;

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 此处将getView方法分隔为createView & bindView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView skips createView, so bindView must set every field it uses, or
        // stale data from an earlier row stays visible.
        View view = convertView;
        if (null == convertView) {
            view = createView(position, parent);
        }
        bindView(position, items.get(position), view);
        return view;
    }

    protected abstract View createView(int position, ViewGroup parent);

    protected abstract void bindView(int position, T item, View view);
}
