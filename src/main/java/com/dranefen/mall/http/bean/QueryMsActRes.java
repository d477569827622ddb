/*
 * Maps the activity timetable reply: the "data" object holds two arrays, actlist_now and
 * actlist_begin, both parsed into the same Actlist type. Each Actlist carries a name, start and
 * end times, an isopen flag and its own list of List items with prices and counts.
 */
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
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;

		/**
		 * Both lists are passed to parseToList rather than reassigned, so each stays the same
		 * non-null list created with Data.
		 */
		public ArrayList<Actlist> actlist_now = new ArrayList<>();
		public ArrayList<Actlist> actlist_begin = new ArrayList<>();

		@Override
		public void parseJson(JSONObject json) throws Exception {
			JsonUtils.parseToList(json, "actlist_now", actlist_now, Actlist.class);
			JsonUtils.parseToList(json, "actlist_begin", actlist_begin, Actlist.class);
		}

		public static class Actlist implements IRes, Serializable {
			public static final long serialVersionUID = 1L;

			public String aname;
			public Date stime;
			public Date etime;
			public int isopen;
			public ArrayList<List> list = new ArrayList<>();

			@Override
			public void parseJson(JSONObject json) throws Exception {
				aname = JsonUtils.getString(json, "aname");
				// The JSON holds seconds while Date takes milliseconds, hence the multiply by
				// 1000; for example, stime 1500 becomes a Date 1,500,000 ms after the epoch. etime
				// is converted the same way.
				stime = new Date(JsonUtils.getLong(json, "stime") * 1000);
				etime = new Date(JsonUtils.getLong(json, "etime") * 1000);
				isopen = JsonUtils.getInt(json, "isopen");
				JsonUtils.parseToList(json, "list", list, List.class);
			}

			/**
			 * Inside Actlist this nested List shadows java.util.List, so the list field holds
			 * these items.
			 */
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
				/**
				 * Each item has its own isopen, read separately from the activity's isopen.
				 */
				public int isopen;

				@Override
				public void parseJson(JSONObject json) throws Exception {
					id = JsonUtils.getString(json, "id");
					title = JsonUtils.getString(json, "title");
					xmimg = JsonUtils.getString(json, "xmimg");
					xprice = JsonUtils.getDouble(json, "xprice");
					actprice = JsonUtils.getDouble(json, "actprice");
					rnum = JsonUtils.getInt(json, "rnum");
					actnum = JsonUtils.getInt(json, "actnum");
					buynum = JsonUtils.getInt(json, "buynum");
					isopen = JsonUtils.getInt(json, "isopen");
				}
			}
		}
	}
}
