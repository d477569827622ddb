/*
 * Parses help categories from a reply whose count and data array sit at the top level. Each
 * element becomes a Data with id, title and remark, all read as strings.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取帮助中心帮助分类列表响应结果
 */
public class QueryHelpCategoryListRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public ArrayList<Data> data = new ArrayList<Data>();
	public int count;
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		// count is read before the list is filled; the two values are independent, and nothing
		// checks that they match.
		count = JsonUtils.getInt(json, "count");
		JsonUtils.parseToList(json, "data", data, Data.class);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public String id;// 帮助分类ID
		public String title;// 帮助分类标题
		public String remark;// 帮助分类说明
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			id = JsonUtils.getString(json, "id");
			title = JsonUtils.getString(json, "title");
			remark = JsonUtils.getString(json, "remark");
		}
		
	}
}
