/*
 * Parses the product favourites reply. The top-level data object holds a list array and a count.
 * Reply.parseJson passes data to Data.parseJson, and that method builds one List entry per array
 * element through parseToList.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的商品收藏列表响应结果
 */
public class QueryCollectionProductPageListRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		/**
		 * Here List is the nested item class below, not java.util.List; the field is an ArrayList
		 * of those items.
		 */
		public ArrayList<List> list = new ArrayList<List>();
		public int count;// 数据总条数
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			JsonUtils.parseToList(json, "list", list, List.class);
			// Read after the list is filled; it is the server's total, not the number of items on
			// this page.
			count = JsonUtils.getInt(json, "count");
		}
	
		public static class List implements IRes, Serializable {
			public static final long serialVersionUID = 1L;
			
			public String id;// 商品Id
			/**
			 * Both prices are parsed as doubles and kept side by side; this class does not choose
			 * between them.
			 */
			public double actprice;// 活动(秒杀)价格
			public double price;// 商品价格
			public String title;// 商品标题
			public String img;// 商品图片
			
			@Override
			public void parseJson(JSONObject json) throws Exception {
				id = JsonUtils.getString(json, "id");
				actprice = JsonUtils.getDouble(json, "actprice");
				price = JsonUtils.getDouble(json, "price");
				title = JsonUtils.getString(json, "title");
				img = JsonUtils.getString(json, "img");
			}
			
		}
		
	}
}
