/*
 * Parses the store favourites reply in the same shape as the product version. A data object holds
 * a list array plus a count. Data.parseJson turns each array element into a List entry holding the
 * store id, name, tag and logo.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的店铺收藏列表响应结果
 */
public class QueryCollectionStorePageListRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		/**
		 * Here List is the nested store item class, not java.util.List.
		 */
		public ArrayList<List> list = new ArrayList<List>();
		public int count;// 数据总数
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			JsonUtils.parseToList(json, "list", list, List.class);
			count = JsonUtils.getInt(json, "count");
		}
		
		/**
		 * Every field is read as a String, storeid included, so ids keep whatever textual form the
		 * server sends.
		 */
		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public String storeid;// 店铺ID
			public String sname;// 店铺名称
			public String ann;// 店铺标签
			public String logo;// 店铺Logo
			
			@Override
			public void parseJson(JSONObject json) throws Exception {
				storeid = JsonUtils.getString(json, "storeid");
				sname = JsonUtils.getString(json, "sname");
				ann = JsonUtils.getString(json, "ann");
				logo = JsonUtils.getString(json, "logo");
			}
			
		}
		
	}
}
