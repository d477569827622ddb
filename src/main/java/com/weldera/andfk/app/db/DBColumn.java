package com.weldera.andfk.app.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <h5>数据表列注解</h5>
 * 标注属性对应数据表中的列，包含列名、数据类型、是否为主键、是否自增<br>
 * 属性必须声明为public，防止非法访问变量错误<br>
 * 数据类型以SQLite的为基准，可使用任意类型，比如varchar(32)<br>
 * SQLite数据类型包括NULL、INTEGER、REAL、TEXT、BLOB<br>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DBColumn {
	
	/**
	 * 列名
	 */
	String name();
	
	/**
	 * 列数据类型
	 */
	String type() default "varchar";
	
	/**
	 * 是否为主键
	 */
	boolean primarykey() default false;
	
	/**
	 * 是否自增
	 */
	boolean autoincrement() default false;
	
}
