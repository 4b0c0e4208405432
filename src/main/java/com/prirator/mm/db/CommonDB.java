/*
 * Describes the app's shared database: it is named after the runtime class, is at version 2, and
 * upgrading adds one column to User.
 */
package com.prirator.mm.db;

import android.database.sqlite.SQLiteDatabase;

import com.torlevio.db.info.DefaultDbinfo;

public class CommonDB  extends DefaultDbinfo{

    @Override
    public String dbName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        try {
            // This runs on every upgrade whatever the versions, and any failure is printed and
            // swallowed, so the upgrade still completes.
            db.execSQL("ALTER TABLE User ADD COLUMN isNJGoodMan boolean");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int version() {
        return 2;
    }

}
