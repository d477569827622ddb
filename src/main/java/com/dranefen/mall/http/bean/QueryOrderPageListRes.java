/*
 * Maps the paged order-list JSON reply onto nested public fields. Parsing starts in
 * QueryOrderPageListRes.parseJson, which hands the "data" object to Data. Data reads the order
 * count and the "list" array of orders, each order reads its "order_goods" array, and each goods
 * entry reads its "combination" array. Every level passes its array and element class to
 * JsonUtils.parseToList, so each nested type reads only its own keys.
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
 * 查询订单分页列表 response
 * 
 */
public class QueryOrderPageListRes extends BaseRes implements java.io.Serializable{

	public static final long serialVersionUID = 1L;

	
	/**
	 * Created with the field, so data is never null before parseJson runs, and
	 * JsonUtils.parseToObject is given this existing instance to fill.
	 */
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		
		JsonUtils.parseToObject(json, "data", this.data);
		
	}
	
	public static class Data implements IRes, Serializable{
		
		public static final long serialVersionUID = 1L;
		
		/**
		 * Read separately from list, so nothing here makes count agree with list.size().
		 */
		public int count;
		public ArrayList<List> list = new ArrayList<List>();
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			
			this.count = JsonUtils.getInt(json, "count");
			JsonUtils.parseToList(json, "list", this.list, List.class);
			
		}
		
		/**
		 * Named List, so inside this file the name means this order entry and not java.util.List,
		 * which is not imported here.
		 */
		public static class List implements IRes, Serializable{

			public static final long serialVersionUID = 1L;
			
			
			public String id;
			public String sn;
			public String storeid;
			public String store_name;
			public int status;
			public int service_status;
			public int refund_status;
			public boolean order_back;
			public int billtop;
			public String codename;
			public String transportno;
			/**
			 * Kept as the server's string, while QueryOrderRes parses its actmoney as a double.
			 */
			public String actmoney;
			public Date createtime;
			public String type_desc;
			public boolean isjf;
			public int integral;
			public int goods_count;
			public ArrayList<OrderGoods> order_goods = new ArrayList<OrderGoods>();

			@Override
			public void parseJson(JSONObject json) throws Exception {
				
				this.id = JsonUtils.getString(json, "id");
				this.sn = JsonUtils.getString(json, "sn");
				this.storeid = JsonUtils.getString(json, "storeid");
				this.store_name = JsonUtils.getString(json, "store_name");
				
				this.status = JsonUtils.getInt(json, "status");
				this.service_status = JsonUtils.getInt(json, "service_status");
				this.refund_status = JsonUtils.getInt(json, "refund_status");
				// true only when the server sends 1; 0, 2 or any other number gives false.
				this.order_back = JsonUtils.getInt(json, "order_back") == 1;
				this.billtop = JsonUtils.getInt(json, "billtop");
				this.codename = JsonUtils.getString(json, "codename");
				this.transportno = JsonUtils.getString(json, "transportno");
				this.actmoney = JsonUtils.getString(json, "actmoney");
				// createtime arrives in seconds and Date takes milliseconds, so it is multiplied
				// by 1000; for example 1500 becomes a Date 1,500,000 ms after the epoch.
				this.createtime = new Date(JsonUtils.getLong(json, "createtime") * 1000);
				this.type_desc = JsonUtils.getString(json, "type_desc");
				// true only for the value 2, so 1 or 0 both give false; QueryOrderRes uses the
				// same rule.
				this.isjf = JsonUtils.getInt(json, "isjf") == 2;
				this.integral = JsonUtils.getInt(json, "integral");
				this.goods_count = JsonUtils.getInt(json, "goods_count");
				
				// The list already exists from the field initializer and is filled in place with
				// OrderGoods entries.
				JsonUtils.parseToList(json, "order_goods", this.order_goods, OrderGoods.class);
				
			}
			
			public static class OrderGoods implements IRes, Serializable{
				
				public static final long serialVersionUID = 1L;
				
				public String proid;
				public int number;
				public String price;
				public String title;
				public String xmimg;
				public int type;
				public ArrayList<Combination> combination = new ArrayList<Combination>();

				@Override
				public void parseJson(JSONObject json) throws Exception {
					
					this.proid = JsonUtils.getString(json, "proid");
					this.number = JsonUtils.getInt(json, "number");
					this.price = JsonUtils.getString(json, "price");
					this.title = JsonUtils.getString(json, "title");
					this.xmimg = JsonUtils.getString(json, "xmimg");
					this.type = JsonUtils.getInt(json, "type");
					
					// Each goods entry carries its own combination list, parsed with the same call
					// pattern as the levels above.
					JsonUtils.parseToList(json, "combination", this.combination, Combination.class);
					
				}
				
				
				/**
				 * Sub-item of one goods entry; it reads only proid, number, title and xmimg, with
				 * no price.
				 */
				public static class Combination implements IRes, Serializable{

					public static final long serialVersionUID = 1L;
					
					
					public String proid;
					public int number;
					public String title;
					public String xmimg;

					@Override
					public void parseJson(JSONObject json) throws Exception {
						
						this.proid = JsonUtils.getString(json, "proid");
						this.number = JsonUtils.getInt(json, "number");
						this.title = JsonUtils.getString(json, "title");
						this.xmimg = JsonUtils.getString(json, "xmimg");
						
					}
					
				}
				
			}
			
		}
		
	}
	
}
