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

	public Data data = new Data();

	@Override
	public void parseJson(JSONObject js) throws Exception {
		JsonUtils.parseToObject(js, "data", data);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		public int count;
		public ArrayList<List> list = new ArrayList<>();

		@Override
		public void parseJson(JSONObject js) throws Exception {
			count = JsonUtils.getInt(js, "count");
			JsonUtils.parseToList(js, "list", list, List.class);
		}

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
			public void parseJson(JSONObject js) throws Exception {
				pid = JsonUtils.getString(js, "pid");
				money = JsonUtils.getDouble(js, "money");
				_class = JsonUtils.getInt(js, "class");
				adddate = JsonUtils.getString(js, "adddate");
				start = JsonUtils.getInt(js, "start");
				class_desc = JsonUtils.getString(js, "class_desc");
				sname = JsonUtils.getString(js, "sname");
				logo = JsonUtils.getString(js, "logo");
			}
		}
	}
}
