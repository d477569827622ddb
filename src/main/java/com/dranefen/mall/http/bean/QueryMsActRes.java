package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class QueryMsActRes extends BaseRes implements Serializable {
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

		public ArrayList<Actlist> actlist_now = new ArrayList<>();
		public ArrayList<Actlist> actlist_begin = new ArrayList<>();

		@Override
		public void parseJson(JSONObject js) throws Exception {
			JsonUtils.parseToList(js, "actlist_now", actlist_now, Actlist.class);
			JsonUtils.parseToList(js, "actlist_begin", actlist_begin, Actlist.class);
		}

		public static class Actlist implements IRes, Serializable {
			public static final long serialVersionUID = 1L;

			public String aname;
			public Date stime;
			public Date etime;
			public int isopen;
			public ArrayList<List> list = new ArrayList<>();

			@Override
			public void parseJson(JSONObject js) throws Exception {
				aname = JsonUtils.getString(js, "aname");
				stime = new Date(JsonUtils.getLong(js, "stime") * 1000);
				etime = new Date(JsonUtils.getLong(js, "etime") * 1000);
				isopen = JsonUtils.getInt(js, "isopen");
				JsonUtils.parseToList(js, "list", list, List.class);
			}

			public static class List implements IRes, Serializable {
				public static final long serialVersionUID = 1L;

				public String id;
				public String title;
				public String xmimg;
				public double xprice;
				public double actprice;
				public int rnum;
				public int actnum;
				public int buynum;
				public int isopen;

				@Override
				public void parseJson(JSONObject js) throws Exception {
					id = JsonUtils.getString(js, "id");
					title = JsonUtils.getString(js, "title");
					xmimg = JsonUtils.getString(js, "xmimg");
					xprice = JsonUtils.getDouble(js, "xprice");
					actprice = JsonUtils.getDouble(js, "actprice");
					rnum = JsonUtils.getInt(js, "rnum");
					actnum = JsonUtils.getInt(js, "actnum");
					buynum = JsonUtils.getInt(js, "buynum");
					isopen = JsonUtils.getInt(js, "isopen");
				}
			}
		}
	}
}
