package cn.callalin.android.qichetoutiao.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道数据库，首次打开时写入默认频道。mine 为 1 的是“我的频道”，按 sort（从 1 开始）排列，其余频道 sort 为 0。
 */
public class ChannelDB extends SQLiteOpenHelper {
    /** The default channels, category ids 1, 2, ... in this order; the first MINE_COUNT are mine. */
    private static final String[] DEFAULT_CHANNELS = {"推荐", "热点", "新车", "导购", "用车", "评测", "行业", "科技", "改装"};
    /**
     * The first 6 channels start as mine with sort 1 to 6; the other 3 have sort 0.
     */
    private static final int MINE_COUNT = 6;

    private static ChannelDB instance;

    /**
     * One helper for the whole app; synchronized so two threads cannot create two.
     */
    public static synchronized ChannelDB getInstance() {
        if (instance == null) {
            instance = new ChannelDB();
        }
        return instance;
    }

    private ChannelDB() {
        // Version 1; onUpgrade is empty, so there is nothing to migrate.
        super(AppContext.getContext(), "toutiao_channel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY, category_id INTEGER, category_name TEXT,"
                + " mine INTEGER, sort INTEGER)");
        for (int i = 0; i < DEFAULT_CHANNELS.length; i++) {
            boolean mine = i < MINE_COUNT;
            // For example, i = 0 gives category 1, "推荐", mine 1, sort 1; i = 6 gives category 7,
            // mine 0, sort 0.
            db.execSQL("INSERT INTO channel (category_id, category_name, mine, sort) VALUES (?, ?, ?, ?)",
                    new Object[]{i + 1, DEFAULT_CHANNELS[i], mine ? 1 : 0, mine ? i + 1 : 0});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The channels whose mine flag is given, in sort order; never null.
     */
    public List<CategoryEntity> getChannels(int mine) {
        List<CategoryEntity> channels = new ArrayList<CategoryEntity>();
        // Ties in sort, such as every non-mine row at 0, fall back to row id, which is insertion
        // order.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, category_id, category_name FROM channel"
                + " WHERE mine = ? ORDER BY sort, _id", new String[]{String.valueOf(mine)});
        try {
            while (cursor.moveToNext()) {
                // sort is not read, so the entity's sort stays 0.
                channels.add(new CategoryEntity(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), mine));
            }
        } finally {
            cursor.close();
        }
        return channels;
    }

    /**
     * id is the row id (CategoryEntity.getId), not the category id.
     */
    public void updateChannel(long id, int mine, int sort) {
        SQLiteDatabase db = getWritableDatabase();
        // The shift runs first because its subquery reads the row's old sort. If the row is not
        // mine, the subquery gives NULL and no rows move.
        if (mine == 0) {
            // The mine rows after one that leaves move up, so mine stays numbered 1..n.
            db.execSQL("UPDATE channel SET sort = sort - 1 WHERE mine = 1 AND sort >"
                    + " (SELECT sort FROM channel WHERE _id = ? AND mine = 1)", new Object[]{id});
        }
        // No other row moves when mine is 1, so the caller must pass a free sort, such as the
        // count of mine channels + 1.
        db.execSQL("UPDATE channel SET mine = ?, sort = ? WHERE _id = ?", new Object[]{mine, sort, id});
    }
}
