/*
 * Shows the channel editor: the user's own channels in a drag-sortable grid and the remaining
 * channels in a plain grid. Both lists are loaded from ChannelDB before the adapters are built. A
 * click moves one CategoryEntity from one in-memory list to the other, refreshes both adapters,
 * writes the new mine flag and sort value to ChannelDB, and informs the optional
 * ChannelOperateListener. The adapters hold the same list objects this view edits, so every list
 * change must be followed by notifyDataSetChanged.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.channel.ChannelEditAdapter;
import cn.callalin.android.qichetoutiao.lib.channel.ChannelGridAdapter;
import cn.callalin.android.qichetoutiao.lib.db.ChannelDB;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.utils.FixedChannelPositions;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理界面
 */
public class ChannelManagerView extends LinearLayout {
    private TextView tipsView;
    private DragGridView mineGrid;
    private GridView allGrid;
    private ChannelEditAdapter mineAdapter;
    private ChannelGridAdapter allAdapter;

    /**
     * These lists are shared by reference with the adapters created in initView. They start empty
     * and are filled by loadChannels.
     */
    private List<CategoryEntity> mineChannels = new ArrayList<>();
    private List<CategoryEntity> allChannels = new ArrayList<>();

    /**
     * 默认设置的特殊频道的位置(固定)
     */
    private int[] specialItemPositions = {0, 1};

    private ChannelOperateListener operateListener;

    public void setChannelOperateListener(ChannelOperateListener operateListener) {
        this.operateListener = operateListener;
    }


    public ChannelManagerView(Context context) {
        super(context);
        initView(context);
    }

    public ChannelManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private View rootView;

    private void initView(Context context) {
        // This must run before the adapters are created so that they see the loaded channels. The
        // click handlers write 1 into the mine flag for the user's list and 0 for the other,
        // matching getChannels(1) and getChannels(0).
        loadChannels();

        rootView = View.inflate(context, R.layout.toutiao__view_channel_manager, null);
        tipsView = (TextView) rootView.findViewById(R.id.channel_edit_tips);
        mineGrid = (DragGridView) rootView.findViewById(R.id.channel_edit_drag_grid);
        allGrid = (GridView) rootView.findViewById(R.id.channel_edit_grid_all);

        mineAdapter = new ChannelEditAdapter(context, mineChannels);
        allAdapter = new ChannelGridAdapter(context, allChannels);
        mineGrid.setAdapter(mineAdapter);
        allGrid.setAdapter(allAdapter);

        mineGrid.setOnItemClickListener(new MyChannelClickListener());
        allGrid.setOnItemClickListener(new AllChannelClickListener());

        // The drag grid will not start a drag on positions 0 and 1, and will not swap another item
        // into them.
        mineGrid.setSpecialItemPosition(specialItemPositions);

        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void loadChannels() {
        mineChannels.addAll(ChannelDB.getInstance().getChannels(1));
        allChannels.addAll(ChannelDB.getInstance().getChannels(0));
    }

    /**
     * The listener may stay null, and every call site checks for that. Removal and click report
     * the category id, while addition passes the whole entity.
     */
    public interface ChannelOperateListener {
        void onChannelRemoved(long channelId);
        void onChannelAdded(CategoryEntity source);
        void onChannelClicked(long channelId);
    }

    /**
     * 点击我的频道
     */
    class MyChannelClickListener implements AdapterView.OnItemClickListener {
        long lastClickTime;

        /**
         * Returns true when the last accepted click was less than 300 ms ago. lastClickTime starts
         * at 0, so the first click always passes.
         */
        boolean isRecentClick(long lastClickTime) {
            return System.currentTimeMillis() - lastClickTime < 300;
        }

        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 如果在短时间内(连续点击)，就直接返回而不执行点击操作
            if (isRecentClick(lastClickTime)) {
                return;
            }
            // Only accepted clicks update the timestamp. With taps at 0, 200 and 400 ms, the taps
            // at 0 and 400 are accepted.
            lastClickTime = System.currentTimeMillis();

            if (mineAdapter.isEditMode()) {
                if (!FixedChannelPositions.isFixed(position)) {
                    // 从mine到all
                    CategoryEntity source = mineChannels.remove(position);
                    source.setMine(0);
                    source.setSort(0);
                    mineAdapter.notifyDataSetChanged();
                    allChannels.add(source);
                    allAdapter.notifyDataSetChanged();
                    // The database row is addressed by getId, while the listener receives
                    // getCategoryId. A removed channel gets sort 0 both in memory and in the
                    // database.
                    ChannelDB.getInstance().updateChannel(source.getId(), 0, 0);
                    if (operateListener != null) {
                        operateListener.onChannelRemoved(source.getCategoryId());
                    }
                }
            } else {
                if (operateListener != null) {
                    operateListener.onChannelClicked(mineChannels.get(position).getCategoryId());
                }
            }
        }
    }

    /**
     * 点击全部频道
     */
    class AllChannelClickListener implements AdapterView.OnItemClickListener {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 点击添加到mine
            CategoryEntity source = allChannels.remove(position);
            source.setMine(1);
            // This is computed before the add, so it is the 1-based slot the channel lands in.
            // With 5 mine channels it is 6, which is its new last position.
            int nextSort = mineChannels.size() + 1;
            allAdapter.notifyDataSetChanged();

            mineChannels.add(source);
            mineAdapter.notifyDataSetChanged();

            if (operateListener != null) {
                operateListener.onChannelAdded(source);
            }

            ChannelDB.getInstance().updateChannel(source.getId(), 1, nextSort);
        }
    }
}
