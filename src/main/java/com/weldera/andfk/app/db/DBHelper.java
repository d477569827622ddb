/*
 * Opens an SQLite database by name and version, and forwards the create and upgrade callbacks to
 * each registered PO class in the order they were added. Each callback builds a fresh throwaway
 * instance with ReflectUtils.newInstance, so every class must be instantiable that way. Classes
 * must be added before the database is first opened, or their tables are not created.
 */
package com.weldera.andfk.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldera.andfk.app.util.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <h5>PO数据库帮助类</h5>
 * 集成SQLiteOpenHelper系统帮助类，管理PO类<br>
 * 待添加的PO类，会在数据库创建或更新时，创建或更新相应的数据表<br>
 * 继承自SQLiteOpenHelper，可通过getReadableDatabase, getWritableDatabase打开数据库<br>
 * 
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Registration list; a class added twice gets its callbacks twice.
	 */
	public List<Class<? extends PO>> poClasses;
	
	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
		poClasses = new ArrayList<Class<? extends PO>>();
	}
	
	public DBHelper addPO(Class<? extends PO> poClass) {
		poClasses.add(poClass);
		return this;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<? extends PO> poClass : poClasses) {
			PO po = ReflectUtils.newInstance(poClass);
			po.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<? extends PO> poClass : poClasses) {
			PO po = ReflectUtils.newInstance(poClass);
			po.onUpgrade(db, oldVersion, newVersion);
		}
	}

}
