/*
 * Maps the invoice-list reply: parseJson hands the top-level "data" object to the nested Data,
 * which reads a total count and an array "list" of List entries, each filling its fields from keys
 * of the same name.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryInvoicePageListRes extends BaseRes implements Serializable {
	/**
	 * 序列化ID
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Created with the response, so data is non-null even if parseJson never runs or throws
	 * partway.
	 */
	public Data data = new Data();

	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		public int count;
		public ArrayList<List> list = new ArrayList<>();

		@Override
		public void parseJson(JSONObject json) throws Exception {
			count = JsonUtils.getInt(json, "count");
			JsonUtils.parseToList(json, "list", list, List.class);
		}

		/**
		 * Inside Data this nested List shadows java.util.List, so ArrayList<List> in Data holds
		 * these entries.
		 */
		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;

			public String pid;
			public double money;
			public int _class;
			public String adddate;
			public int start;
			public String class_desc;
			public String sname;
			public String logo;

			@Override
			public void parseJson(JSONObject json) throws Exception {
				pid = JsonUtils.getString(json, "pid");
				money = JsonUtils.getDouble(json, "money");
				// The JSON key "class" is stored in _class because class is a reserved word in
				// Java.
				_class = JsonUtils.getInt(json, "class");
				adddate = JsonUtils.getString(json, "adddate");
				start = JsonUtils.getInt(json, "start");
				class_desc = JsonUtils.getString(json, "class_desc");
				sname = JsonUtils.getString(json, "sname");
				logo = JsonUtils.getString(json, "logo");
			}
		}
	}
}
