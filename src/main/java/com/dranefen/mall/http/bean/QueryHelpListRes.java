/*
 * Parses a help list whose top-level data array becomes one Data per article. Each Data holds an
 * id, a title and the article content.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 帮助中心根据分类id获取帮助内容列表响应结果
 */
public class QueryHelpListRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * No count is read in this reply, unlike the category list; size() is the only length
	 * available.
	 */
	public ArrayList<Data> data = new ArrayList<Data>();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToList(json, "data", data, Data.class);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public String id;// 帮助id
		public String title;// 帮助标题
		/**
		 * Stored exactly as received, with no escaping or parsing here.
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
