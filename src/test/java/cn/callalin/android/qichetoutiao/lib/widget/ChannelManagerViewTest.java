/*
 * Places ChannelManagerView in a plain activity over ChannelDB and works both of its grids: the
 * drag grid of my channels and the grid of the other channels. Each test clears ChannelDB's
 * singleton so that the database is opened again from its file, and the editing test clears it
 * once more part-way through to check what was saved. Helpers read the names a grid shows, tap
 * items with a pause past the 300 ms tap guard, and send touch events at a cell's centre. The
 * first two channels, 推荐 and 热点, stay fixed.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.db.ChannelDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel manager in an activity, over the channel database: adding, removing, the fixed first two, a long
 * press and drag, a gesture the parent cancels, and what a new start shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerViewTest {
    /**
     * A fresh bare Activity hosts the view in each test, and each call to show replaces its
     * content.
     */
    private Activity activity;

    @Before
    public void newDatabase() throws Exception {
        // The singleton is cleared after the activity is built, so the view created in show opens
        // the database again.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        restart();
    }

    /** A new process: the database is opened again from its file. */
    private static void restart() throws Exception {
        // instance is a private static field, so it is set to null by reflection.
        Field instance = ChannelDB.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private ChannelManagerView show() {
        ChannelManagerView view = new ChannelManagerView(activity);
        activity.setContentView(view);
        // Idling the main looper lets the view run its posted work before any names are read.
        shadowOf(getMainLooper()).idle();
        return view;
    }

    private static List<String> names(View view, int gridId) {
        AdapterView<?> grid = (AdapterView<?>) view.findViewById(gridId);
        List<String> names = new ArrayList<String>();
        // Only the grid's children are read, so the list holds the cells currently laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_item_channel_name)).getText().toString());
        }
        return names;
    }

    private static void tap(View view, int gridId, int position) throws InterruptedException {
        AdapterView<?> grid = (AdapterView<?>) view.findViewById(gridId);
        // performItemClick goes through the grid's item click listener, the same path a tap takes.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
        // Taps within 300 ms of the last one, by the wall clock, are ignored.
        Thread.sleep(300);
    }

    private static void touch(DragGridView grid, int action, int position) {
        View cell = grid.getChildAt(position);
        // The coordinates are the cell's centre in the grid's own coordinates, so the grid maps
        // them back to that position.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                cell.getLeft() + cell.getWidth() / 2, cell.getTop() + cell.getHeight() / 2, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void editsMyChannelsAndKeepsThemOnTheNextStart() throws Exception {
        ChannelManagerView view = show();
        // At first there are six channels of mine and three others.
        assertEquals(Arrays.asList("推荐", "热点", "新车", "导购", "用车", "评测"), names(view, R.id.channel_edit_drag_grid));
        assertEquals(Arrays.asList("行业", "科技", "改装"), names(view, R.id.channel_edit_grid_all));

        // Tapping position 0 takes 行业 out of the other grid; the later list shows it added at the
        // end of mine.
        tap(view, R.id.channel_edit_grid_all, 0);
        assertEquals(Arrays.asList("科技", "改装"), names(view, R.id.channel_edit_grid_all));

        // A long press on 导购 turns edit mode on and picks it up; dropped on 评测's cell, the cells between move up.
        DragGridView grid = (DragGridView) view.findViewById(R.id.channel_edit_drag_grid);
        // Position 3 is 导购. Holding for a second of looper time passes the long-press delay.
        touch(grid, MotionEvent.ACTION_DOWN, 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The delete mark showing on position 4 shows that edit mode is on for the other cells as
        // well.
        assertEquals(View.VISIBLE, grid.getChildAt(4).findViewById(R.id.grid_item_channel_del).getVisibility());
        touch(grid, MotionEvent.ACTION_MOVE, 5);
        shadowOf(getMainLooper()).idle();
        // The drop lands on cell 5, 评测. 导购 moves to index 5 and 用车 and 评测 shift up one, while 行业
        // stays at 6.
        touch(grid, MotionEvent.ACTION_UP, 5);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Arrays.asList("推荐", "热点", "新车", "用车", "评测", "导购", "行业"), names(view, R.id.channel_edit_drag_grid));

        // In edit mode a tap on a fixed channel does nothing, a tap on another one moves it back.
        tap(view, R.id.channel_edit_drag_grid, 1);
        // Position 1 is 热点, which is fixed, so nothing happens. Position 2 is 新车, which moves to
        // the end of the other grid.
        tap(view, R.id.channel_edit_drag_grid, 2);
        assertEquals(Arrays.asList("推荐", "热点", "用车", "评测", "导购", "行业"), names(view, R.id.channel_edit_drag_grid));
        assertEquals(Arrays.asList("科技", "改装", "新车"), names(view, R.id.channel_edit_grid_all));
        // Added again, it goes to the end, behind the channels that were after it.
        tap(view, R.id.channel_edit_grid_all, 2);
        List<String> mine = Arrays.asList("推荐", "热点", "用车", "评测", "导购", "行业", "新车");
        assertEquals(mine, names(view, R.id.channel_edit_drag_grid));

        // After a restart, a new view reads both lists back from the database.
        restart();
        view = show();
        assertEquals(mine, names(view, R.id.channel_edit_drag_grid));
        assertEquals(Arrays.asList("科技", "改装"), names(view, R.id.channel_edit_grid_all));
    }

    @Test
    public void fixedChannelsNeitherStartNorTakeADrag() {
        ChannelManagerView view = show();
        DragGridView grid = (DragGridView) view.findViewById(R.id.channel_edit_drag_grid);
        // Position 0 is 推荐, a fixed channel. A long press on it must not turn edit mode on.
        touch(grid, MotionEvent.ACTION_DOWN, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(grid, MotionEvent.ACTION_UP, 0);
        assertEquals(View.GONE, grid.getChildAt(4).findViewById(R.id.grid_item_channel_del).getVisibility());

        // 导购 is picked up and dragged onto 热点's cell at position 1. A fixed cell takes no drop, so
        // the order stays as it was.
        touch(grid, MotionEvent.ACTION_DOWN, 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(grid, MotionEvent.ACTION_MOVE, 1);
        shadowOf(getMainLooper()).idle();
        touch(grid, MotionEvent.ACTION_UP, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("推荐", "热点", "新车", "导购", "用车", "评测"), names(view, R.id.channel_edit_drag_grid));
    }

    @Test
    public void aGestureTheParentCancelsNeitherLongPressesNorKeepsTheDrag() {
        ChannelManagerView view = show();
        DragGridView grid = (DragGridView) view.findViewById(R.id.channel_edit_drag_grid);
        // DOWN followed by CANCEL before the long-press delay; the pending long press must not
        // fire afterwards.
        touch(grid, MotionEvent.ACTION_DOWN, 3);
        touch(grid, MotionEvent.ACTION_CANCEL, 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, grid.getChildAt(4).findViewById(R.id.grid_item_channel_del).getVisibility());

        // cancelled while 导购 is picked up, it shows in its cell again
        touch(grid, MotionEvent.ACTION_DOWN, 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // While 导购 is picked up, its own cell is INVISIBLE.
        assertEquals(View.INVISIBLE, grid.getChildAt(3).getVisibility());
        touch(grid, MotionEvent.ACTION_CANCEL, 3);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getChildAt(3).getVisibility());
    }
}
