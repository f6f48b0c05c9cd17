/*
 * Gives the advert SDK one shared database, built from a bundled asset file, and upgrades it by
 * running per-version SQL scripts from the app assets. getInstance creates the single instance
 * lazily under the class lock. The constructor registers the object as its own upgrade listener,
 * so each upgrade goes through onUpgrade, doUpgrade, readSqls and execute in that order.
 */
package cn.callalin.android.sdk.advert.db;

import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.core.config.AppContext;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AdvertDB implements Db.OnUpgradeListener {

    private static final String DB_NAME = "callalin_advert.db";
    private static final String DB_ASSET_NAME = "db/advert_db.db";
	/**
	 * Each version added here makes doUpgrade open a script named adver_v<n>.sql for that version.
	 */
	private static final int DB_VERSION = 2;
    private Db db;
    private static AdvertDB INSTANCE;

	public static synchronized AdvertDB getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new AdvertDB();
		}

        return INSTANCE;
	}

    private AdvertDB() {
          db = new DbBuilder().setAssetsFile(DB_ASSET_NAME).setDbName(DB_NAME).setVersion(DB_VERSION).setUpgradeListener(this).build();
	}

	public final Db getDB() {
        return db;
	}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            doUpgrade(db, oldVersion, newVersion);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void doUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) throws IOException {
        if (db == null) {
            return;
        }

        // Steps one version at a time. From 1 to 2 it reads only adver_v2.sql; from 0 to 2 it runs
        // adver_v1.sql, then adver_v2.sql.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            String fName = "adver_v" + i + ".sql";
            List<String> sqls = readSqls(fName);
            execute(db, sqls);
            AdLogger.i("adverDb:doUpgrade version " + i + ", with:" + fName + " success.");
        }
    }

    private void execute(SQLiteDatabase db, List<String> sqls) {
        // Each script runs in its own transaction. A failing statement rolls back that script
        // only, and the rethrow ends the loop in doUpgrade before any later version.
        db.beginTransaction();
        try {
            for (String sql : sqls) {
                if (CheckUtils.isNotEmpty(sql)) {
                    // Each line goes whole to execSQL, so a statement cannot span several lines of
                    // the script.
                    db.execSQL(sql);
                }
		    }

            db.setTransactionSuccessful();
		} catch(Exception e) {
            AdLogger.i("adverDb:doUpgrade execute " + sqls.toString() + " fail.");
            throw e;
		} finally {
            db.endTransaction();
		}
	}

    private List<String> readSqls(String fName) throws IOException {
        List<String> sqls = new ArrayList<String>();

        BufferedReader r = null;
        try {
            // Opens the script from the app assets through the global context. A missing asset
            // throws IOException up through doUpgrade.
            r = new BufferedReader(new InputStreamReader(AppContext.getContext().getAssets().open(fName)));
            String l = null;
            // Reading stops at the first empty line; lines starting with '#' are comments
            while (CheckUtils.isNotEmpty(l = r.readLine())) {
                if (!l.startsWith("#")) {
                    sqls.add(l);
                }
            }

        } catch (IOException e) {
            throw e;

        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sqls;
    }
}
