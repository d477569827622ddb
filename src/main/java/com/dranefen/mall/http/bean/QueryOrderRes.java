/*
 * Maps the single-order detail JSON reply onto nested public fields. parseJson passes the "data"
 * object to Data, which reads order, buyer, payment and status keys and then the "order_goods"
 * array. Each OrderGoods reads its own keys and its "combination" array of Combination entries.
 * Unlike the paged list reply, the money fields here are parsed as doubles, and both createtime
 * and paytime are converted from seconds to Date.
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
 * 订单详情 response
 * 
 */
public class QueryOrderRes extends BaseRes implements Serializable{

	public static final long serialVersionUID = 1L;

	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		
		JsonUtils.parseToObject(json, "data", this.data);
		
	}
	
	/**
	 * Holds one order; it has the buyer, payment and discount fields that the paged list entries
	 * lack.
	 */
	public static class Data implements IRes, Serializable{
		
		public static final long serialVersionUID = 1L;
		
		
		public String id;
		public String sn;
		public String storeid;
		public String store_name;
		public String username;
		public String mob;
		public String useradress;
		public int status;
		public int service_status;
		public int refund_status;
		public boolean order_back;
		public int billtop;
		public String codename;
		public String transportno;
		/**
		 * Parsed with getDouble, so it is a number here while the paged list keeps actmoney as a
		 * string.
		 */
		public double actmoney;
		public Date createtime;
		public double dmoney;
		public Date paytime;
		public String payid;
		public double dismoney;
		public String payment;
		public int goods_count;
		public String type_desc;
		public boolean isjf;
		public String remark;
		public String bill_status_desc;
		public ArrayList<OrderGoods> order_goods = new ArrayList<OrderGoods>();
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			
			this.id = JsonUtils.getString(json, "id");
			this.sn = JsonUtils.getString(json, "sn");
			
			this.storeid = JsonUtils.getString(json, "storeid");
			this.store_name = JsonUtils.getString(json, "store_name");
			this.username = JsonUtils.getString(json, "username");
			this.mob = JsonUtils.getString(json, "mob");
			this.useradress = JsonUtils.getString(json, "useradress");
			
			this.status = JsonUtils.getInt(json, "status");
			this.service_status = JsonUtils.getInt(json, "service_status");
			this.refund_status = JsonUtils.getInt(json, "refund_status");
			// true only when the server sends 1; any other value gives false.
			this.order_back = JsonUtils.getInt(json, "order_back") == 1;
			this.billtop = JsonUtils.getInt(json, "billtop");
			this.codename = JsonUtils.getString(json, "codename");
			this.transportno = JsonUtils.getString(json, "transportno");
			this.actmoney = JsonUtils.getDouble(json, "actmoney");
			// Seconds times 1000 gives the milliseconds Date expects; for example 60 becomes a
			// Date 60,000 ms after the epoch.
			this.createtime = new Date(JsonUtils.getLong(json, "createtime") * 1000);
			this.dmoney = JsonUtils.getDouble(json, "dmoney");
			// Same seconds-to-milliseconds step; a paytime of 0 gives a Date at the epoch (0 ms),
			// not null.
			this.paytime = new Date(JsonUtils.getLong(json, "paytime") * 1000);
			this.payid = JsonUtils.getString(json, "payid");
			this.dismoney = JsonUtils.getDouble(json, "dismoney");
			this.payment = JsonUtils.getString(json, "payment");
			this.goods_count = JsonUtils.getInt(json, "goods_count");
			this.type_desc = JsonUtils.getString(json, "type_desc");
			// true only for 2, matching QueryOrderPageListRes, so 1 gives false.
			this.isjf = JsonUtils.getInt(json, "isjf") == 2;
			this.remark = JsonUtils.getString(json, "remark");
			this.bill_status_desc = JsonUtils.getString(json, "bill_status_desc");
			
			// Filled in place into the list created with the field.
			JsonUtils.parseToList(json, "order_goods", this.order_goods, OrderGoods.class);
			
		}
		
		/**
		 * Goods line of the detail reply; compared with the paged list's OrderGoods it adds id,
		 * xtype and comb and reads price as a double.
		 */
		public static class OrderGoods implements IRes, Serializable{

			public static final long serialVersionUID = 1L;
			
			
			public String id;
			public String proid;
			public int number;
			public double price;
			public String title;
			public String xtype;
			public String xmimg;
			public int type;
			public ArrayList<Combination> combination = new ArrayList<Combination>();
			public boolean comb;

			@Override
			public void parseJson(JSONObject json) throws Exception {
				
				this.id = JsonUtils.getString(json, "id");
				this.proid = JsonUtils.getString(json, "proid");
				this.number = JsonUtils.getInt(json, "number");
				this.price = JsonUtils.getDouble(json, "price");
				this.title = JsonUtils.getString(json, "title");
				this.xtype = JsonUtils.getString(json, "xtype");
				this.xmimg = JsonUtils.getString(json, "xmimg");
				this.type = JsonUtils.getInt(json, "type");
				
				// combination and comb are read independently, so comb need not agree with whether
				// this list is empty.
				JsonUtils.parseToList(json, "combination", this.combination, Combination.class);
				
				// true only when the server sends 1.
				this.comb = JsonUtils.getInt(json, "comb") == 1;
				
			}
			
			/**
			 * Sub-item of a goods line; it adds xtype compared with the paged list's Combination.
			 */
			public static class Combination implements IRes, Serializable{

				public static final long serialVersionUID = 1L;


				public String proid;
				public int number;
				public String title;
				public String xmimg;
				public String xtype;

				@Override
				public void parseJson(JSONObject json) throws Exception {
					
					this.proid = JsonUtils.getString(json, "proid");
					this.number = JsonUtils.getInt(json, "number");
					this.title = JsonUtils.getString(json, "title");
					this.xmimg = JsonUtils.getString(json, "xmimg");
					this.xtype = JsonUtils.getString(json, "xtype");
					
				}
				
			}
			
		}
		
	}

}
