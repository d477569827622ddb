/*
 * Maps the points exchange list reply: here "data" is a JSON array rather than an object, so
 * parseJson fills the data list directly, with one Data entry per element, each reading id, kid,
 * title, image, interaral and number.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 兑换列表 response
 * 
 */
public class QueryProductList4PtsRes extends BaseRes implements Serializable{

	public static final long serialVersionUID = 1L;

	
	/**
	 * A list rather than a single Data holder, to match the array under the "data" key.
	 */
	public ArrayList<Data> data = new ArrayList<Data>();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		
		JsonUtils.parseToList(json, "data", this.data, Data.class);
		
	}
	
	public static class Data implements IRes, Serializable{
		
		public static final long serialVersionUID = 1L;
		

		public String id;
		public String kid;
		public String title;
		public String xmimg;
		public int interaral;
		public int number;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			
			this.id = JsonUtils.getString(json, "id");
			this.kid = JsonUtils.getString(json, "kid");
			this.title = JsonUtils.getString(json, "title");
			this.xmimg = JsonUtils.getString(json, "xmimg");
			// Read from the key with the same spelling, so the field name and the key must change
			// together.
			this.interaral = JsonUtils.getInt(json, "interaral");
			this.number = JsonUtils.getInt(json, "number");
			
		}
		
	}
	
}
