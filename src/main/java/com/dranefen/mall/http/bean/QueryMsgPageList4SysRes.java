/*
 * Maps the system-message page: "data" holds a list and a count, and each List entry reads id,
 * title, desc, himg and adddate_t as strings. The shape matches QueryMsgPageList4OrderRes except
 * for the added himg field and the differently named time key.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryMsgPageList4SysRes extends BaseRes implements Serializable {
	/**
	 * 序列化ID
	 */
	public static final long serialVersionUID = 1L;

	public Data data = new Data();

	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;

		/**
		 * Created empty with Data and passed to parseToList, never reassigned here.
		 */
		public ArrayList<List> list = new ArrayList<>();
		public int count;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			JsonUtils.parseToList(json, "list", list, List.class);
			count = JsonUtils.getInt(json, "count");
		}

		/**
		 * Inside Data this name shadows java.util.List.
		 */
		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			public String id;
			public String title;
			public String desc;
			public String himg;
			public String adddate_t;

			@Override
			public void parseJson(JSONObject json) throws Exception {
				id = JsonUtils.getString(json, "id");
				title = JsonUtils.getString(json, "title");
				desc = JsonUtils.getString(json, "desc");
				himg = JsonUtils.getString(json, "himg");
				adddate_t = JsonUtils.getString(json, "adddate_t");
			}
		}
	}
}
