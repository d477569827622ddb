/*
 * Holds the parsed after-sale progress reply. The top-level "data" object fills Data in place, and
 * Data reads two strings, parses the nested "store" object into its Store and the "detail" array
 * into a list of Detail steps. Store and the detail list are allocated up front, so both are
 * non-null for callers even before parsing.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryAftersaleProgressRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public String transportno; //物流单号
		public String back_id; //售后单号
		public Store store = new Store(); //收货地址
		
		public ArrayList<Detail> detail = new ArrayList<Detail>(); //售后列表
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			transportno = JsonUtils.getString(json, "transportno");
			back_id = JsonUtils.getString(json, "back_id");
			
			JsonUtils.parseToObject(json, "store", store);
			
			// Each element of the "detail" array is handed to a Detail created from Detail.class,
			// whose parseJson reads type, title, content and time.
			JsonUtils.parseToList(json, "detail", detail, Detail.class);
		}
		
		public static class Detail implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public int type;
			/**
			 * Kept as the raw server string, unlike the Date fields of the activity list reply.
			 */
			public String time;
			public String title;
			public String content;
			
			@Override
			public void parseJson(JSONObject json) throws Exception {
				type = JsonUtils.getInt(json, "type");
				title = JsonUtils.getString(json, "title");
				content = JsonUtils.getString(json, "content");
				time = JsonUtils.getString(json, "time");
			}
		}
		
		public static class Store implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public String reciver; //收货人
			public String phone; //手机号
			public String address; //收货地址
			
			@Override
			public void parseJson(JSONObject json) throws Exception {
				reciver = JsonUtils.getString(json, "reciver");
				phone = JsonUtils.getString(json, "phone");
				address = JsonUtils.getString(json, "address");
			}
		}
		
	}
}
