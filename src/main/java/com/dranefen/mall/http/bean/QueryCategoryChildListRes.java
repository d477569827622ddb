/*
 * Holds a category tree: the top-level "data" array becomes Data nodes, and each node parses its
 * own "list" array into child Data nodes with the same parseJson, so nesting goes as deep as the
 * JSON does.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryCategoryChildListRes extends BaseRes implements Serializable{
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
		/**
		 * Uses Data itself as the element type, which is what makes the parsing recursive.
		 */
		public ArrayList<Data> list = new ArrayList<Data>();

		@Override
		public void parseJson(JSONObject json) throws Exception {
			id = JsonUtils.getString(json, "id");
			title = JsonUtils.getString(json, "title");
			JsonUtils.parseToList(json, "list", list, Data.class);
		}
	}
	
}
