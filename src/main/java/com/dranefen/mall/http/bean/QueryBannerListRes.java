/*
 * Holds the parsed banner reply: the "data" array is read in place into a list of Data entries,
 * each with the strings from "imgc" and "apk_clink".
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryBannerListRes extends BaseRes implements Serializable{
	public static final long serialVersionUID = 1L;
	
	/**
	 * Allocated up front and filled in place by parseToList, so it is never null.
	 */
	public ArrayList<Data> data = new ArrayList<QueryBannerListRes.Data>();
		
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToList(json, "data", data, Data.class);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public String imgc;
		public String apk_clink;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			imgc = JsonUtils.getString(json, "imgc");
			apk_clink = JsonUtils.getString(json, "apk_clink");
		}
	}
	
}
