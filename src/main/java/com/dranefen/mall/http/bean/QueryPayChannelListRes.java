/*
 * Maps the payment-channel JSON reply: parseJson hands the "data" object to Data, which reads the
 * amount due and pay_time and then fills pay_type with one PayType per element of the "pay_type"
 * array, each reading its id, image, title, type and user_money.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 支付渠道列表
 * 
 */
public class QueryPayChannelListRes extends BaseRes implements java.io.Serializable{

	public static final long serialVersionUID = 1L;

	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		
		JsonUtils.parseToObject(json, "data", this.data);
		
	}
	
	
	public static class Data implements IRes, Serializable{
		
		public static final long serialVersionUID = 1L;
		
		
		/**
		 * Kept as the server's string, so callers must parse it before any arithmetic.
		 */
		public String pay_money;
		/**
		 * Read as a plain int with no conversion, unlike the Date fields of the order replies.
		 */
		public int pay_time;
		public ArrayList<PayType> pay_type = new ArrayList<PayType>();

		@Override
		public void parseJson(JSONObject json) throws Exception {
			
			this.pay_money = JsonUtils.getString(json, "pay_money");
			this.pay_time = JsonUtils.getInt(json, "pay_time");
			
			JsonUtils.parseToList(json, "pay_type", this.pay_type, PayType.class);
			
		}
		
		/**
		 * One channel entry; type stays a raw int and is not mapped to a boolean here.
		 */
		public static class PayType implements IRes, Serializable{

			public static final long serialVersionUID = 1L;

			
			public String id;
			public String pimg;
			public String title;
			public int type;
			/**
			 * Kept as a string per channel, not as a number.
			 */
			public String user_money;

			@Override
			public void parseJson(JSONObject json) throws Exception {
				
				this.id = JsonUtils.getString(json, "id");
				this.pimg = JsonUtils.getString(json, "pimg");
				this.title = JsonUtils.getString(json, "title");
				this.type = JsonUtils.getInt(json, "type");
				this.user_money = JsonUtils.getString(json, "user_money");
				
			}
			
		}
	}
	
}
