/*
 * Holds the parsed after-sale detail reply. The "data" object fills Data in place: Data parses its
 * Store object, several strings and integer codes, and a "goods" array of Goods. Each Goods can
 * carry its own "combination" array parsed into Combination items, giving a three-level tree. All
 * nested objects and lists are allocated at construction, so they are never null when read.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryAftersaleRes extends BaseRes implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public String no; //售后货号
		public String adddate;
		public Store store = new Store();
		public ArrayList<Goods> goods = new ArrayList<Goods>(); //售后商品
		public String class_desc;
		public String desc;
		public int type; //售后方式
		public int count; //退货数量
		public int status; //退款状态
		public int order_status; //售后订单状态
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			// store is parsed first, but each key is read separately from the same object, so the
			// order of these reads does not change the result.
			JsonUtils.parseToObject(json, "store", store);
			no = JsonUtils.getString(json, "no");
			adddate = JsonUtils.getString(json, "adddate");
			class_desc = JsonUtils.getString(json, "class_desc");
			desc = JsonUtils.getString(json, "desc");
			// These codes are stored as raw ints with no range check, so unknown values pass
			// through unchanged.
			type = JsonUtils.getInt(json, "type");
			count = JsonUtils.getInt(json, "count");
			status = JsonUtils.getInt(json, "status");
			order_status = JsonUtils.getInt(json, "order_status");
			JsonUtils.parseToList(json, "goods", goods, Goods.class);
		}
		
		public static class Goods implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public String title;
			public String xtype;			
			/**
			 * money is a double while Combination.price stays a string, so comparing the two needs
			 * a conversion.
			 */
			public double money;
			public int number;
			public String img;
			public String lopro_id;
			public int type;
			public boolean comb; //true:组合商品
			public ArrayList<Combination> combination = new ArrayList<Combination>();//组合商品列表
			
			@Override
			public void parseJson(JSONObject json) throws Exception {
				title = JsonUtils.getString(json, "title");
				xtype = JsonUtils.getString(json, "xtype");
				money = JsonUtils.getDouble(json, "money");
				number = JsonUtils.getInt(json, "number");
				img = JsonUtils.getString(json, "img");
				lopro_id = JsonUtils.getString(json, "lopro_id");
				type = JsonUtils.getInt(json, "type");
				// Only an integer 1 sets comb; 0 or any other value leaves it false.
				comb = JsonUtils.getInt(json, "comb") == 1;
				// combination is parsed whatever comb says; the code does not tie the flag and the
				// list together.
				JsonUtils.parseToList(json, "combination", combination, Combination.class);
			}
			
			public static class Combination implements IRes, Serializable {
				public static final long serialVersionUID = 1L;
				
				public String proid;				
				public int number;
				public String title;
				public String xmimg;
				public String xtype;			
				public String price;
				
				@Override
				public void parseJson(JSONObject json) throws Exception {
					proid = JsonUtils.getString(json, "proid");
					number = JsonUtils.getInt(json, "number");
					title = JsonUtils.getString(json, "title");
					xmimg = JsonUtils.getString(json, "xmimg");
					xtype = JsonUtils.getString(json, "xtype");
					price = JsonUtils.getString(json, "price");
				}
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
