/*
 * Maps the single-notice reply: the "data" object fills one Data record with id, title, content,
 * himg and adddate, all read as strings.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class QueryMsgRes extends BaseRes implements Serializable {
	/**
	 * 序列化ID
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Exists from construction, so fields read before parsing are simply null.
	 */
	public Data data = new Data();

	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;

		public String id;
		public String title;
		public String content;
		public String himg;
		public String adddate;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			id = JsonUtils.getString(json, "id");
			title = JsonUtils.getString(json, "title");
			// Holds the full notice text under content, where the list entries in
			// QueryMsgPageList4SysRes carry only desc.
			content = JsonUtils.getString(json, "content");
			himg = JsonUtils.getString(json, "himg");
			adddate = JsonUtils.getString(json, "adddate");
		}
	}
}
