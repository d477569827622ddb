/*
 * Maps the after-sale goods JSON reply: parseJson hands the "data" object to Data, which reads a
 * phone string, the "class" array of plain strings and the "goods" array. Each Goods reads its own
 * keys and a nested "combination" array. Goods and Combination each read their own isreturn flag,
 * so an item and its sub-items carry separate flags.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品列表(售后) response
 * 
 */
public class QueryProductList4AftersaleRes extends BaseRes implements Serializable{

	public static final long serialVersionUID = 1L;

	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		
		JsonUtils.parseToObject(json, "data", this.data);
		
	}
	
	public static class Data implements IRes, Serializable{
		
		public static final long serialVersionUID = 1L;
		

		public String phone;
		/**
		 * Named _class because class is a Java keyword; it is filled from the JSON key "class".
		 */
		public ArrayList<String> _class = new ArrayList<String>();
		public ArrayList<Goods> goods = new ArrayList<Goods>();
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			
			this.phone = JsonUtils.getString(json, "phone");
			
			// The class array holds plain strings, so parseToBaseTypeList is used here instead of
			// parseToList with an element class.
			JsonUtils.parseToBaseTypeList(json, "class", this._class);
			JsonUtils.parseToList(json, "goods", this.goods, Goods.class);
			
		}
		
		public static class Goods implements IRes, Serializable{
			
			public static final long serialVersionUID = 1L;
			
			
			public String id;
			public String lopro_id;
			public int number;
			public double price;
			/**
			 * Read from its own key, separately from price; nothing here derives one from the
			 * other.
			 */
			public double actualmoney;
			public String title;
			public String xtype;
			public String xmimg;
			public boolean isreturn;
			public int type;
			public ArrayList<Combination> combination = new ArrayList<Combination>();

			@Override
			public void parseJson(JSONObject json) throws Exception {
				
				this.id = JsonUtils.getString(json, "id");
				this.lopro_id = JsonUtils.getString(json, "lopro_id");
				this.number = JsonUtils.getInt(json, "number");
				this.price = JsonUtils.getDouble(json, "price");
				this.actualmoney = JsonUtils.getDouble(json, "actualmoney");
				this.title = JsonUtils.getString(json, "title");
				this.xtype = JsonUtils.getString(json, "xtype");
				this.xmimg = JsonUtils.getString(json, "xmimg");
				// true only when the server sends 1; any other value gives false.
				this.isreturn = JsonUtils.getInt(json, "isreturn") == 1;
				this.type = JsonUtils.getInt(json, "type");
				
				
				JsonUtils.parseToList(json, "combination", this.combination, Combination.class);
				
			}
			
			public static class Combination implements IRes, Serializable{

				public static final long serialVersionUID = 1L;
				

				public String proid;
				public int number;
				public String title;
				public String xmimg;
				public String xtype;
				/**
				 * Unlike Goods.price, a combination's price is kept as a string.
				 */
				public String price;
				public boolean isreturn;

				@Override
				public void parseJson(JSONObject json) throws Exception {
					
					this.proid = JsonUtils.getString(json, "proid");
					this.number = JsonUtils.getInt(json, "number");
					this.title = JsonUtils.getString(json, "title");
					this.xmimg = JsonUtils.getString(json, "xmimg");
					this.xtype = JsonUtils.getString(json, "xtype");
					this.price = JsonUtils.getString(json, "price");
					// Uses the same rule as the parent Goods, true only for 1, but is read from
					// this sub-item's own JSON, independently of the parent.
					this.isreturn = JsonUtils.getInt(json, "isreturn") == 1;
					
				}
				
			}
			
		}
		
	}
	
}
