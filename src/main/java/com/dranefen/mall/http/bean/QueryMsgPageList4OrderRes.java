package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryMsgPageList4OrderRes extends BaseRes implements Serializable {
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

		public ArrayList<List> list = new ArrayList<>();
		public int count;

		@Override
		public void parseJson(JSONObject js) throws Exception {
			JsonUtils.parseToList(js, "list", list, List.class);
			count = JsonUtils.getInt(js, "count");
		}

		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			public String id;
			public String title;
			public String desc;
			public String createtime_t;

			@Override
			public void parseJson(JSONObject js) throws Exception {
				id = JsonUtils.getString(js, "id");
				title = JsonUtils.getString(js, "title");
				desc = JsonUtils.getString(js, "desc");
				createtime_t = JsonUtils.getString(js, "createtime_t");
			}
		}
	}
}
