package com.weldera.andfk.app.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库持久化对象（表由 @DBTable、列由 @DBColumn 描述）
 */
public interface PO {
    /**
     * 建表
     */
    void onCreate(SQLiteDatabase db);

    /**
     * 数据库版本升级
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
