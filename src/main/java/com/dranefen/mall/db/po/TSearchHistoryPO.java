/*
 * Maps one stored search keyword per row to the t_search_history table, with an auto-increment
 * integer id, the owning user id, the keyword and the time it was last searched. The table comes
 * from the annotated fields, and a schema version change rebuilds it empty.
 */
package com.dranefen.mall.db.po;

import android.database.sqlite.SQLiteDatabase;

import com.weldera.andfk.app.db.DBColumn;
import com.weldera.andfk.app.db.DBTable;
import com.weldera.andfk.app.db.DBUtils;
import com.weldera.andfk.app.db.PO;

import java.io.Serializable;
import java.util.Date;

/**
 * 搜索历史的数据库Bean
 */
@DBTable(name = "t_search_history")
public class TSearchHistoryPO implements PO, Serializable {
    public static final long serialVersionUID = 1L;

    @DBColumn(type = "integer", name = "id", autoincrement = true, primarykey = true)
    public int id;
    @DBColumn(name = "userid")
    public String userid;
    @DBColumn(name = "keyword")
    public String keyword;
    @DBColumn(name = "last_search_date")
    public Date last_search_date;

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBUtils.toCreateTableSQL(TSearchHistoryPO.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and then recreating the table discards every saved row on any version change,
        // whatever oldVersion and newVersion are.
        db.execSQL(DBUtils.toDropTableSQL(TSearchHistoryPO.class));
        onCreate(db);
    }

}
