/*
 * Maps the transfer goods JSON reply: parseJson hands the "data" object to Data, whose only
 * content is the "list" array, parsed into List entries that each read product, price and end-time
 * keys.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 转让商品列表 response
 * 
 */
public class QueryProductList4ExchangeRes extends BaseRes implements Serializable{

	public static final long serialVersionUID = 1L;

	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		
		JsonUtils.parseToObject(json, "data", this.data);
		
	}
	
	public static class Data implements IRes, Serializable{
		
		public static final long serialVersionUID = 1L;
		
		
		public ArrayList<List> list = new ArrayList<List>();
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			
			JsonUtils.parseToList(json, "list", this.list, List.class);
			
		}
		
		/**
		 * Named List, so here the name means this entry class and not java.util.List, which is not
		 * imported.
		 */
		public static class List implements IRes, Serializable{

			public static final long serialVersionUID = 1L;
			
			
			public String pro_id;
			public String title;
			public String xmimg;
			public String lopro;
			public double price;
			public double money;
			/**
			 * end_time and etime come from two different keys: end_time keeps the server's string,
			 * while etime turns a seconds value into a Date.
			 */
			public String end_time;
			public Date etime;

			@Override
			public void parseJson(JSONObject json) throws Exception {
				
				// Keys are read in a different order from the field declarations; each read is
				// independent, so the order has no effect.
				this.xmimg = JsonUtils.getString(json, "xmimg");
				this.money = JsonUtils.getDouble(json, "money");
				this.pro_id = JsonUtils.getString(json, "pro_id");
				this.lopro = JsonUtils.getString(json, "lopro");
				this.price = JsonUtils.getDouble(json, "price");
				this.title = JsonUtils.getString(json, "title");
				// Seconds times 1000 gives milliseconds; for example 90 becomes a Date 90,000 ms
				// after the epoch.
				this.etime = new Date(JsonUtils.getLong(json, "etime") * 1000);
				this.end_time = JsonUtils.getString(json, "end_time");
				
			}
			
		}
		
	}
	
}
