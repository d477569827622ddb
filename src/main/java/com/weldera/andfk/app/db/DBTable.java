/*
 * Class annotation kept at runtime that names the table a PO class maps to; DBUtils and DBManager
 * read it.
 */
package com.weldera.andfk.app.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <h5>数据表注解</h5>
 * 标注此注解标识此实体类对应数据表中的一张表，值设置成对应数据表名<br>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DBTable {
	
	String name();
	
}
