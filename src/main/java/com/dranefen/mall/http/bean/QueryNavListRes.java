/*
 * Maps the navigation reply, whose "data" key is an array: each element becomes a Data entry
 * holding ntitle, logo and apk_clink, all read as strings.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryNavListRes extends BaseRes implements Serializable {

	/**
	 * 序列化ID
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Non-null from construction and passed to parseToList, so it is empty before any parse.
	 */
	public ArrayList<Data> data = new ArrayList<>();

	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToList(json, "data", data, Data.class);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;

		public String ntitle;
		public String logo;
		public String apk_clink;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			this.ntitle = JsonUtils.getString(json, "ntitle");
			this.logo = JsonUtils.getString(json, "logo");
			this.apk_clink = JsonUtils.getString(json, "apk_clink");
		}
	}

}
