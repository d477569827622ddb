/*
 * Maps the similar-products reply: "data" is a JSON array, so parseJson fills the data list with
 * one Data entry per element, each reading id, rnum, price, xtype and image.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类似产品 response
 * 
 */
public class QueryProductList4SimilarRes extends BaseRes implements Serializable{

	public static final long serialVersionUID = 1L;

	/**
	 * Created with the field, so it is not null before parseJson runs and is filled in place.
	 */
	public ArrayList<Data> data = new ArrayList<Data>();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		
		JsonUtils.parseToList(json, "data", this.data, Data.class);
		
	}
	
	public static class Data implements IRes, Serializable{
		
		public static final long serialVersionUID = 1L;
		
		public String id;
		public int rnum;
		public double price;
		public String xtype;
		public String xmimg;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			
			this.id = JsonUtils.getString(json, "id");
			this.rnum = JsonUtils.getInt(json, "rnum");
			// price is parsed as a double here, not kept as a string.
			this.price = JsonUtils.getDouble(json, "price");
			this.xtype = JsonUtils.getString(json, "xtype");
			this.xmimg = JsonUtils.getString(json, "xmimg");
			
		}
		
	}

}
