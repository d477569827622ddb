/*
 * Runs SQL on one SQLiteDatabase through a shared manager and maps PO classes annotated with
 * DBTable and DBColumn to table rows by reflection. The order is init, then addPO for each class,
 * then openReadable or openWritable before any statement, and close afterward. A query leaves its
 * rows in the shared cursor field, which the typed column getters read. count, queryOne, queryList
 * and getAutoIncrementRowid close that cursor themselves; after a raw execQuery the caller must
 * call closeCursor. Every argument passes through toSqlArgument before binding.
 */
package com.weldera.andfk.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.weldera.andfk.app.util.ReflectUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.core.util.LogUtils;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * <h5>PO数据库管理器</h5>
 */
public class DBManager {
	
	/**
	 * Created by init; null until then, so addPO and the open methods fail before init.
	 */
	public DBHelper helper;
	
	/**
	 * Set by openReadable or openWritable and cleared by close; every statement and query runs on
	 * it.
	 */
	public SQLiteDatabase database;
	
	/**
	 * Result of the latest execQuery. Only one cursor is tracked at a time; closeCursor or close
	 * releases it.
	 */
	public Cursor cursor;
	
	public DBManager() {
	}
	
	public static DBManager instance;
	
	/**
	 * Creates the shared instance lazily under a class lock.
	 */
	public static DBManager getInstance() {
		synchronized (DBManager.class) {
			if (instance == null) {
				instance = new DBManager();
			}
		}
		return instance;
	}

	/**
	 * SQLite数据库的TRUE值
	 */
	public static final String TRUE_STRING = "1";

	/**
	 * SQLite数据库的FALSE值
	 */
	public static final String FALSE_STRING = "0";
	
	/**
	 * Converts a Java value into something SQLite can bind. Strings, numbers and byte arrays pass
	 * through, booleans become "1" or "0", and a Date becomes its epoch milliseconds as text, e.g.
	 * new Date(1500) gives "1500". Null or any other type gives null.
	 */
	private Object toSqlArgument(Object o) {
		if (o instanceof String || o instanceof Number) {
			return o;
		}
		if (o instanceof Boolean) {
			return ((Boolean) o) ? TRUE_STRING : FALSE_STRING;
		}
		if (o instanceof Date) {
			return String.valueOf(((Date) o).getTime());
		}
		if (o instanceof byte[]) {
			return o;
		}
		return null;
	}
	
	/**
	 * Reads the named column of the current row with the getter that matches the field's declared
	 * type. Wrapper fields such as Integer get the primitive default (0 or false) for a NULL or
	 * empty column, not null. Dates were written as millisecond text and are read back with
	 * getLong, so they come back as the same Date. Any other field type is set to null.
	 */
	private void setColumnValue(Object obj, Field field, String columnName) {
		Object value = null;
		Class<?> type = field.getType();
		if (type == String.class) {
			value = getStringColumn(columnName);
		} else if (type == int.class || type == Integer.class) {
			value = getIntColumn(columnName, 0);
		} else if (type == long.class || type == Long.class) {
			value = getLongColumn(columnName, 0);
		} else if (type == short.class || type == Short.class) {
			value = getShortColumn(columnName, (short) 0);
		} else if (type == float.class || type == Float.class) {
			value = getFloatColumn(columnName, 0);
		} else if (type == double.class || type == Double.class) {
			value = getDoubleColumn(columnName, 0);
		} else if (type == boolean.class || type == Boolean.class) {
			value = getBooleanColumn(columnName, false);
		} else if (type == Date.class) {
			value = getDateColumn(columnName);
		} else if (type == byte[].class) {
			value = getBlobColumn(columnName);
		}
		DBUtils.setFieldValue(obj, field, value);
	}
	
	/**
	 * Joins the values with ", " for the debug log, e.g. [abc, 1].
	 */
	private void logArguments(Object[] args) {
		StringBuffer sb = new StringBuffer();
		for (Object arg : args) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(arg);
		}
		LogUtils.d("args: [" + sb.toString() + "]");
	}
	
	/**
	 * Must come after init and before the first open, or the class's table is not created.
	 */
	public DBManager addPO(Class<? extends PO> poClass) {
		helper.addPO(poClass);
		return this;
	}
	
	/**
	 * The cursor is closed before the database, and both fields are nulled, so close can be called
	 * more than once.
	 */
	public void close() {
		closeCursor();
		if (database != null) {
			database.close();
			database = null;
		}
	}
	
	public void closeCursor() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}
	
	/**
	 * 查询表中记录数
	 * @param poClass PO类
	 * @param where where语句：例如 "where f1=? and f2=?"
	 * @param args 变量参数数组：与where中的“?”的个数相同
	 */
	public int count(Class<? extends PO> poClass, String where, Object[] args) {
		// A null where counts the whole table. Otherwise where is appended as written, so it must
		// start with "where"; e.g. where "where age>?" with args [18] on table t runs "select
		// count(*) from t where age>?".
		DBTable table = DBUtils.getTableAnnotation(poClass);
		String tableName = table.name();
		String sql;
		if (where == null) {
			sql = StringUtils.format("select count(*) from %s", tableName);
		} else {
			sql = StringUtils.format("select count(*) from %s %s", tableName, where);
		}
		execQuery(sql, args);
		int count = 0;
		if (moveCursorToNext()) {
			count = cursor.getInt(0);
		}
		closeCursor();
		return count;
	}
	
	/**
	 * 删除表中数据
	 * @param poClass PO类
	 * @param where where语句：例如 "where f1=? and f2=?"
	 * @param args 变量参数数组：与where中的“?”的个数相同
	 */
	public void delete(Class<? extends PO> poClass, String where, Object[] args) {
		// A null where deletes every row; otherwise where is appended as written, like in count.
		DBTable table = DBUtils.getTableAnnotation(poClass);
		String tableName = table.name();
		String sql;
		if (where == null) {
			sql = StringUtils.format("delete from %s", tableName);
		} else {
			sql = StringUtils.format("delete from %s %s", tableName, where);
		}
		execSQL(sql, args);
	}
	
	/**
	 * 执行查询语句
	 * 客户端必须的调用closeCursor()关闭游标
	 */
	public void execQuery(String sql, Object[] args) {
		// rawQuery binds only strings, so each converted argument is passed as its toString text,
		// and a null stays null.
		LogUtils.d("sql: " + sql);
		if (args == null) {
			cursor = database.rawQuery(sql, null);
		} else {
			String[] stringArgs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				Object obj = toSqlArgument(args[i]);
				stringArgs[i] = obj == null ? null : obj.toString();
			}
			logArguments(stringArgs);
			cursor = database.rawQuery(sql, stringArgs);
		}
	}
	
	/**
	 * 执行语句
	 * @param sql
	 * @param args
	 */
	public void execSQL(String sql, Object[] args) {
		// Unlike execQuery, the converted values are bound as objects, so numbers and byte arrays
		// keep their SQLite types.
		LogUtils.d("sql: " + sql);
		if (args == null) {
			database.execSQL(sql);
		} else {
			Object[] bindArgs = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				bindArgs[i] = toSqlArgument(args[i]);
			}
			logArguments(bindArgs);
			database.execSQL(sql, bindArgs);
		}
	}
	
	/**
	 * 查询自增ID
	 * @param poClass PO类
	 * @return 自增ID
	 */
	public int getAutoIncrementRowid(Class<? extends PO> poClass) {
		// last_insert_rowid() belongs to the connection, so call this right after insert on the
		// same open database. Selecting it from the table gives one identical row per table row,
		// and only the first is read; an empty table leaves -1. The value is read with getInt.
		DBTable table = DBUtils.getTableAnnotation(poClass);
		String sql = StringUtils.format("select last_insert_rowid() from %s", table.name());
		execQuery(sql, null);
		int rowid = -1;
		if (moveCursorToNext()) {
			rowid = cursor.getInt(0);
		}
		closeCursor();
		return rowid;
	}
	
	/**
	 * 获取列二进制数据
	 * @param column 列号，从0开始
	 * @return
	 */
	public byte[] getBlobColumn(int column) {
		return cursor.getBlob(column);
	}
	
	/**
	 * 获取指定列名的二进制数据
	 * @param name 列名
	 * @return
	 */
	public byte[] getBlobColumn(String name) {
		// getColumnIndex gives -1 for a name that is not in the result, so this and every other
		// by-name getter returns its default or null instead of throwing.
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return getBlobColumn(column);
		}
		return null;
	}
	
	/**
	 * 获取列布尔值
	 * @param column 列号，从0开始
	 * @param defValue 默认值
	 * @return
	 */
	public boolean getBooleanColumn(int column, boolean defValue) {
		// Only the text "1" reads as true; any other non-empty text, such as "true" or "0", gives
		// false, and a NULL or empty column gives defValue.
		if (!isEmptyColumn(column)) {
			String value = cursor.getString(column);
			return TRUE_STRING.equals(value);
		}
		return defValue;
	}
	
	/**
	 * 获取指定列名的布尔值
	 * @param name 列名
	 * @param defValue 默认值
	 * @return
	 */
	public boolean getBooleanColumn(String name, boolean defValue) {
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return getBooleanColumn(column, defValue);
		}
		return defValue;
	}
	
	/**
	 * 获取数据库帮助类
	 */
	public DBHelper getDBHelper() {
		return helper;
	}
	
	/**
	 * 获取列日期
	 * @param column 列号，从0开始
	 * @return
	 */
	public Date getDateColumn(int column) {
		// The column holds epoch milliseconds, e.g. 1500 gives new Date(1500); NULL or empty text
		// gives null.
		if (!isEmptyColumn(column)) {
			long time = cursor.getLong(column);
			return new Date(time);
		}
		return null;
	}
	
	/**
	 * 获取指定列名的日期
	 * @param name 列名
	 * @return
	 */
	public Date getDateColumn(String name) {
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return getDateColumn(column);
		}
		return null;
	}
	
	/**
	 * 获取列双精度浮点数
	 * @param column 列号，从0开始
	 * @param defValue 默认值
	 * @return
	 */
	public double getDoubleColumn(int column, double defValue) {
		if (!isEmptyColumn(column)) {
			return cursor.getDouble(column);
		}
		return defValue;
	}
	
	/**
	 * 获取指定列名的双精度浮点数
	 * @param name 列名
	 * @param defValue 默认值
	 * @return
	 */
	public double getDoubleColumn(String name, double defValue) {
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return getDoubleColumn(column, defValue);
		}
		return defValue;
	}
	
	/**
	 * 获取列浮点数
	 * @param column 列号，从0开始
	 * @param defValue 默认值
	 * @return
	 */
	public float getFloatColumn(int column, float defValue) {
		if (!isEmptyColumn(column)) {
			return cursor.getFloat(column);
		}
		return defValue;
	}
	
	/**
	 * 获取指定列名的浮点数
	 * @param name 列名
	 * @param defValue 默认值
	 * @return
	 */
	public float getFloatColumn(String name, float defValue) {
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return getFloatColumn(column, defValue);
		}
		return defValue;
	}
	
	/**
	 * 获取列整数
	 * @param column 列号，从0开始
	 * @param defValue 默认值
	 * @return
	 */
	public int getIntColumn(int column, int defValue) {
		// The numeric getters here share one rule: NULL or empty text gives defValue, and anything
		// else is converted by the cursor.
		if (!isEmptyColumn(column)) {
			return cursor.getInt(column);
		}
		return defValue;
	}
	
	/**
	 * 获取指定列名的整数
	 * @param name 列名
	 * @param defValue 默认值
	 * @return
	 */
	public int getIntColumn(String name, int defValue) {
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return getIntColumn(column, defValue);
		}
		return defValue;
	}
	
	/**
	 * 获取列长整数
	 * @param column 列号，从0开始
	 * @param defValue 默认值
	 * @return
	 */
	public long getLongColumn(int column, long defValue) {
		if (!isEmptyColumn(column)) {
			return cursor.getLong(column);
		}
		return defValue;
	}
	
	/**
	 * 获取指定列名的长整数
	 * @param name 列名
	 * @param defValue 默认值
	 * @return
	 */
	public long getLongColumn(String name, long defValue) {
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return getLongColumn(column, defValue);
		}
		return defValue;
	}
	
	/**
	 * 获取列短整数
	 * @param column 列号，从0开始
	 * @param defValue 默认值
	 * @return
	 */
	public short getShortColumn(int column, short defValue) {
		if (!isEmptyColumn(column)) {
			return cursor.getShort(column);
		}
		return defValue;
	}
	
	/**
	 * 根据列名获取短整数
	 * @param name 列名
	 * @param defValue 默认值
	 * @return
	 */
	public short getShortColumn(String name, short defValue) {
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return getShortColumn(column, defValue);
		}
		return defValue;
	}
	
	/**
	 * 获取列字符串
	 * @param column 列号，从0开始
	 * @return
	 */
	public String getStringColumn(int column) {
		// No emptiness check here, unlike the other getters: empty text comes back as "" rather
		// than a default.
		return cursor.getString(column);
	}
	
	/**
	 * 获取指定列名的字符串
	 * @param name 列名
	 * @return 
	 */
	public String getStringColumn(String name) {
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return getStringColumn(column);
		}
		return null;
	}
	
	/**
	 * 初始化数据库
	 */
	public void init(Context context, String name, int version) {
		// Only builds the helper; the file is opened later by openReadable or openWritable.
		// Calling init again replaces the helper and drops every PO class added before.
		helper = new DBHelper(context, name, version);
	}
	
	/**
	 * 插入PO
	 */
	public void insert(PO po) {
		// Autoincrement columns are left out so SQLite assigns them. Names, placeholders and
		// values are built in the same field order; e.g. id (autoincrement), name and age on table
		// t give "insert into t (name, age) values (?, ?)" with the two field values.
		Class<? extends PO> poClass = po.getClass();
		Field[] fields = poClass.getDeclaredFields();
		StringBuffer sbf = new StringBuffer();
		StringBuffer sbv = new StringBuffer();
		List<Object> values = new LinkedList<Object>();
		for (Field field : fields) {
			DBColumn column = DBUtils.getColumnAnnotation(field);
			if (column != null && !column.autoincrement()) {
				if (sbf.length() > 0) {
					sbf.append(", ");
				}
				sbf.append(column.name());
				if (sbv.length() > 0) {
					sbv.append(", ");
				}
				sbv.append("?");
				values.add(DBUtils.getFieldValue(po, field));
			}
		}
		DBTable table = DBUtils.getTableAnnotation(poClass);
		String sql = StringUtils.format("insert into %s (%s) values (%s)", table.name(), sbf, sbv);
		execSQL(sql, values.toArray());
	}
	
	/**
	 * 判断列是否为空
	 * @param column 列号，从0开始
	 */
	public boolean isEmptyColumn(int column) {
		// Empty text counts as empty just like NULL, so a stored "" reads back through the typed
		// getters as their default.
		if (cursor.isNull(column)) {
			return true;
		}
		String value = cursor.getString(column);
		return TextUtils.isEmpty(value);
	}
	
	/**
	 * 根据列名判断列是否为空
	 * @param name 列名
	 * @return
	 */
	public boolean isEmptyColumn(String name) {
		int column = cursor.getColumnIndex(name);
		if (column > -1) {
			return isEmptyColumn(column); 
		}
		// A name that is not in the result counts as not empty.
		return false;
	}
	
	/**
	 * 移动游标到下一个记录
	 * @return 存在下一条记录，返回true，否则返回false
	 */
	public boolean moveCursorToNext() {
		// Null before any query or after closeCursor; in that case no rows are reported.
		if (cursor == null) {
			return false;
		}
		return cursor.moveToNext();
	}
	
	/**
	 * 打开可读数据库
	 * 当使用此方法获取打开数据库后，必须调用close()关闭数据库
	 */
	public void openReadable() {
		// Opening through the helper runs DBHelper's onCreate for a new database or onUpgrade when
		// the version has risen.
		database = helper.getReadableDatabase();
	}
	
	/**
	 * 打开可写数据库
	 * 当使用此方法获取打开数据库后，必须调用close()关闭数据库
	 */
	public void openWritable() {
		database = helper.getWritableDatabase();
	}
	
	/**
	 * 查询表中数据列表
	 * @param poClass PO类
	 * @param where where语句：例如 "where f1=? and f2=?"
	 * @param args 变量参数数组：与where中的“?”的个数相同
	 */
	public <T extends PO> List<T> queryList(Class<T> poClass, String where, Object[] args) {
		// Selects only the annotated columns, with where appended as written. Each row becomes a
		// new instance from ReflectUtils.newInstance whose annotated fields are filled by
		// setColumnValue. No rows gives an empty list, not null.
		List<T> poList = new LinkedList<T>();
		Field[] fields = poClass.getDeclaredFields();
		StringBuffer sbf = new StringBuffer();
		for (Field field : fields) {
			DBColumn column = DBUtils.getColumnAnnotation(field);
			if (column != null) {
				if (sbf.length() > 0) {
					sbf.append(", ");
				}
				sbf.append(column.name());
			}
		}
		DBTable table = DBUtils.getTableAnnotation(poClass);
		String tableName = table.name();
		String sql;
		if (where == null) {
			sql = StringUtils.format("select %s from %s", sbf.toString(), tableName);
		} else {
			sql = StringUtils.format("select %s from %s %s", sbf.toString(), tableName, where);
		}
		execQuery(sql, args);
		while (moveCursorToNext()) {
			T po = ReflectUtils.newInstance(poClass);
			for (Field field : fields) {
				DBColumn column = DBUtils.getColumnAnnotation(field);
				if (column != null) {
					setColumnValue(po, field, column.name());
				}
			}
			poList.add(po);
		}
		closeCursor();
		return poList;
	}
	
	/**
	 * 查询表中第一行数据
	 * @param poClass PO类
	 * @param where where语句：例如 "where f1=? and f2=?"
	 * @param args 变量参数数组：与where中的“?”的个数相同
	 */
	public <T extends PO> T queryOne(Class<T> poClass, String where, Object[] args) {
		// Builds the same select as queryList but maps only the first row; any later rows are
		// skipped, and an empty result gives null.
		Field[] fields = poClass.getDeclaredFields();
		StringBuffer sbf = new StringBuffer();
		for (Field field : fields) {
			DBColumn column = DBUtils.getColumnAnnotation(field);
			if (column != null) {
				if (sbf.length() > 0) {
					sbf.append(", ");
				}
				sbf.append(column.name());
			}
		}
		DBTable table = DBUtils.getTableAnnotation(poClass);
		String tableName = table.name();
		String sql;
		if (where == null) {
			sql = StringUtils.format("select %s from %s", sbf.toString(), tableName);
		} else {
			sql = StringUtils.format("select %s from %s %s", sbf.toString(), tableName, where);
		}
		execQuery(sql, args);
		T po = null;
		if (moveCursorToNext()) {
			po = ReflectUtils.newInstance(poClass);
			for (Field field : fields) {
				DBColumn column = DBUtils.getColumnAnnotation(field);
				if (column != null) {
					setColumnValue(po, field, column.name());
				}
			}
		}
		closeCursor();
		return po;
	}
	
	/**
	 * 修改表中数据
	 * @param po PO模型
	 */
	public void update(PO po) {
		// Primary-key columns make up the where clause, even if they are also autoincrement; all
		// other non-autoincrement columns make up the set clause. E.g. id (primary key), name and
		// age on table t give "update t set name=?, age=? where id=?" with args [name, age, id].
		// The where clause is always emitted, so the class needs at least one primarykey column.
		Class<? extends PO> poClass = po.getClass();
		Field[] fields = poClass.getDeclaredFields();
		
		StringBuffer sbf = new StringBuffer();
		List<Object> setValues = new LinkedList<Object>();
		StringBuffer sbw = new StringBuffer();
		List<Object> whereValues = new LinkedList<Object>();
		for (Field field : fields) {
			DBColumn column = DBUtils.getColumnAnnotation(field);
			if (column == null) {
				continue;
			}
			if (column.primarykey()) {
				if (sbw.length() > 0) {
					sbw.append(" and ");
				}
				sbw.append(column.name());
				sbw.append("=?");
				whereValues.add(DBUtils.getFieldValue(po, field));
			} else if (!column.autoincrement()) {
				if (sbf.length() > 0) {
					sbf.append(", ");
				}
				sbf.append(column.name());
				sbf.append("=?");
				setValues.add(DBUtils.getFieldValue(po, field));
			}
		}
		// Set values are copied ahead of where values so that each value lines up with its
		// placeholder.
		Object[] args = new Object[setValues.size() + whereValues.size()];
		int index = 0;
		Object[] values = setValues.toArray();
		System.arraycopy(values, 0, args, index, values.length);
		index += values.length;
		values = whereValues.toArray();
		System.arraycopy(values, 0, args, index, values.length);
		DBTable table = DBUtils.getTableAnnotation(poClass);
		String sql = StringUtils.format("update %s set %s where %s", table.name(), sbf, sbw);
		execSQL(sql, args);
	}
	
}
