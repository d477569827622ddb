/*
 * Holds the parsed category list: the "data" array is read in place into Data entries, each
 * holding the id and title strings. Unlike QueryCategoryChildListRes, Data here has no child list,
 * so the result is flat.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryCategoryListRes extends BaseRes implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public ArrayList<Data> data = new ArrayList<Data>();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToList(json, "data", data, Data.class);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public String id;
		public String title;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			id = JsonUtils.getString(json, "id");
			title = JsonUtils.getString(json, "title");
		}
	}
	
}
