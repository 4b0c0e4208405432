/*
 * Contract for the database name and version, plus an upgrade hook.
 */
package com.torlevio.db.info;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库信息：库名、版本、升级
 */
public interface IDbinfo {

    String dbName();

    int version();

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
