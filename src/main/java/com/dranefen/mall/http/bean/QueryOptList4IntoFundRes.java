/*
 * Maps the top-up option reply: "data" holds a list of options and a user_money value, and each
 * List option reads id, num, send and type. Amounts are doubles here, not strings.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryOptList4IntoFundRes extends BaseRes implements Serializable {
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
		 * Created with Data and passed to parseToList, so it is empty, not null, before any parse.
		 */
		public ArrayList<List> list = new ArrayList<>();
		public double user_money;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			JsonUtils.parseToList(json, "list", list, List.class);
			user_money = JsonUtils.getDouble(json, "user_money");
		}

		/**
		 * Shadows java.util.List inside Data.
		 */
		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			public String id;
			public double num;
			public double send;
			public int type;

			@Override
			public void parseJson(JSONObject json) throws Exception {
				id = JsonUtils.getString(json, "id");
				// num and send are read as doubles, so decimal amounts are kept but are subject to
				// binary floating-point rounding.
				num = JsonUtils.getDouble(json, "num");
				send = JsonUtils.getDouble(json, "send");
				type = JsonUtils.getInt(json, "type");
			}
		}
	}
}
