/*
 * Parses a single help article: the data object, not an array, is handed to Data.parseJson, which
 * reads id, title and content as strings.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 根据关联文件id获取帮助中心帮助内容响应结果
 */
public class QueryHelpRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public String id;// 帮助ID
		public String title;// 帮助标题
		/**
		 * The raw string from the server, stored without any transformation.
		 */
		public String content;// 帮助文章html源码
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			id = JsonUtils.getString(json, "id");
			title = JsonUtils.getString(json, "title");
			content = JsonUtils.getString(json, "content");
		}
		
	}
}
