/*
 * Reflection helpers that read DBColumn and DBTable annotations, get and set annotated field
 * values, and build table DDL and a paging clause as SQL text. Access errors are logged and
 * swallowed, so a failed get reads as null and a failed set leaves the field unchanged.
 */
package com.weldera.andfk.app.db;

import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.core.util.LogUtils;

import java.lang.reflect.Field;

public class DBUtils {

	public static DBColumn getColumnAnnotation(Field field) {
		return field.getAnnotation(DBColumn.class);
	}
	
	public static Object getFieldValue(Object obj, Field field) {
		try {
			return field.get(obj);
		} catch (IllegalAccessException e) {
			LogUtils.e(e);
		}
		return null;
	}
	
	public static DBTable getTableAnnotation(Class<?> clazz) {
		return clazz.getAnnotation(DBTable.class);
	}
	
	public static void setFieldValue(Object obj, Field field, Object value) {
		try {
			field.set(obj, value);
		} catch (IllegalAccessException e) {
			LogUtils.e(e);
		}
	}
	
	/**
	 * Columns follow the order getDeclaredFields returns. E.g. id (type integer, primarykey,
	 * autoincrement) and name (default type) on table t give "create table if not exists t (id
	 * integer primary key autoincrement, name varchar)".
	 */
	public static String toCreateTableSQL(Class<? extends PO> poClass) {
		StringBuffer sb = new StringBuffer();
		Field[] fields = poClass.getDeclaredFields();
		for (Field field : fields) {
			DBColumn column = getColumnAnnotation(field);
			if (column != null) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(column.name());
				sb.append(" ").append(column.type());
				if (column.primarykey()) {
					sb.append(" primary key");
				}
				if (column.autoincrement()) {
					sb.append(" autoincrement");
				}
			}
		}
		DBTable table = getTableAnnotation(poClass);
		return StringUtils.format("create table if not exists %s (%s)", table.name(), sb);
	}
	
	/**
	 * "if exists" lets an upgrade drop a table that was never created without failing.
	 */
	public static String toDropTableSQL(Class<? extends PO> poClass) {
		DBTable table = getTableAnnotation(poClass);
		return StringUtils.format("drop table if exists %s", table.name());
	}
	
	/**
	 * count is placed before offset in the text, e.g. toPageStatement(20, 10) gives "limit 10
	 * offset 20", to be appended after a where clause.
	 */
	public static String toPageStatement(int offset, int count) {
		return StringUtils.format("limit %d offset %d", count, offset);
	}
	
}
