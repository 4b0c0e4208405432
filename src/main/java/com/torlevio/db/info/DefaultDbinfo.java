/*
 * Fallback database settings: a fixed database name, schema version 1, and an upgrade hook that
 * does nothing when the version changes.
 */
package com.torlevio.db.info;

import android.database.sqlite.SQLiteDatabase;

/**
 * 缺省数据库信息
 */
public class DefaultDbinfo implements IDbinfo {

    @Override
    public String dbName() {
        return "torlevio";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
