/*
 * Reads the collected-or-not answer. parseJson passes the data key and the ready-made Data
 * instance to JsonUtils.parseToObject. Data.parseJson then turns the integer under its own data
 * key into a boolean.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class IsCollectedRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * Created with the object so parseToObject has an instance to fill; parseJson never reassigns
	 * it.
	 */
	public Data data = new Data();
	

	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	
	public static class Data implements IRes, Serializable{
		public static final long serialVersionUID = 1L;
		public boolean data;
		@Override
		public void parseJson(JSONObject json) throws Exception {
			// Only exactly 1 gives true; 0, 2 or any other integer gives false.
			this.data = JsonUtils.getInt(json, "data") == 1;
		}
	}
}
