/*
 * Holds the parsed reply of the activity list call: parseJson hands the "data" array to
 * JsonUtils.parseToList, which fills the data list with Data entries, and each Data parses its own
 * "list" array into List items. Parsing runs from the top down, so a List item is filled only
 * after its enclosing Data has been reached. Every level implements Serializable, which lets a
 * whole parsed reply be serialized as one object.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

//活动通用列表接口
public class QueryActListRes extends BaseRes implements Serializable{
	public static final long serialVersionUID = 1L;
	
	/**
	 * Never reassigned, so parseToList fills this same instance and callers never see null here.
	 */
	public ArrayList<Data> data = new ArrayList<QueryActListRes.Data>();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToList(json, "data", data, Data.class);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public int act_type;
		public String atype;
		public ArrayList<List> list = new ArrayList<List>();

		@Override
		public void parseJson(JSONObject json) throws Exception {
			act_type = JsonUtils.getInt(json, "act_type");
			atype = JsonUtils.getString(json, "atype");
			
			JsonUtils.parseToList(json, "list", list, List.class);
		}
		
		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public String id;
			public String xmimg;
			public String price;
			public String title;
			public String xtype;
			public int act_type;
			public Date stime;
			public Date etime;

			@Override
			public void parseJson(JSONObject json) throws Exception {
				id = JsonUtils.getString(json, "id");
				xmimg = JsonUtils.getString(json, "xmimg");
				price = JsonUtils.getString(json, "price");
				title = JsonUtils.getString(json, "title");
				xtype = JsonUtils.getString(json, "xtype");
				
				// 服务端返回秒级时间戳
				stime = new Date(JsonUtils.getLong(json, "stime") * 1000);
				// Multiplying in long arithmetic turns seconds into the milliseconds Date expects
				// without int overflow, e.g. 90 s becomes 90000 ms.
				etime = new Date(JsonUtils.getLong(json, "etime") * 1000);
				
				act_type = JsonUtils.getInt(json, "act_type");
			}
		}
	}
	
}
