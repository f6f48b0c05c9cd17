/*
 * The setters store the settings and return the builder; build does the work. It resolves the file
 * under the app's database directory and copies the asset only when that file is missing. It then
 * opens the file and compares SQLite's stored version with the requested one.
 */
package cn.callalin.android.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.core.config.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database of the app: on first use the file is copied from the bundled asset, then the
 * upgrade listener brings it from the file's version up to the one asked for.
 */
public class DbBuilder {
    private String assetsFile;
    private String dbName;
    private int version;
    private Db.OnUpgradeListener upgradeListener;

    public DbBuilder setAssetsFile(String assetsFile) {
        this.assetsFile = assetsFile;
        return this;
    }

    public DbBuilder setDbName(String dbName) {
        this.dbName = dbName;
        return this;
    }

    public DbBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public DbBuilder setUpgradeListener(Db.OnUpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
        return this;
    }

    public Db build() {
        Context context = AppContext.getContext();
        File file = context.getDatabasePath(dbName);
        if (!file.exists()) {
            copyAsset(context, file);
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        int oldVersion = db.getVersion();
        // Example: a file at version 1 built with setVersion(3) calls onUpgrade(db, 1, 3) and then
        // stores 3. The version is raised even without a listener, and with the default version 0
        // no upgrade ever runs.
        if (oldVersion < version) {
            if (upgradeListener != null) {
                upgradeListener.onUpgrade(db, oldVersion, version);
            }
            db.setVersion(version);
        }
        return new Db(db);
    }

    private void copyAsset(Context context, File file) {
        // Creates the database directory, which may not exist yet before the app's first database.
        file.getParentFile().mkdirs();
        byte[] buffer = new byte[8192];
        try (InputStream in = context.getAssets().open(assetsFile);
             OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Removes the partly written file so the next build copies again instead of opening a
            // truncated database.
            file.delete();
            throw new IllegalStateException("Can not copy database asset " + assetsFile, e);
        }
    }
}
