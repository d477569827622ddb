/*
 * Parses the platform coupon reply. Here data is a top-level array, not an object, so parseJson
 * fills the list directly with one Data per coupon. It skips the Data and List wrapping used in
 * the favourites replies.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取平台优惠券列表响应结果
 */
public class QueryCouponList4PlatformRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * Filled in array order by parseToList; it stays an empty list until parseJson runs.
	 */
	public ArrayList<Data> data = new ArrayList<Data>();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToList(json, "data", data, Data.class);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public String id;// 优惠券ID
		public String cname;// 优惠券名称
		public double cvalue;// 优惠券金额
		/**
		 * stime and etime stay raw strings; no timestamp conversion happens here, unlike the
		 * adddate and date fields elsewhere.
		 */
		public String stime;// 优惠券开始时间
		public String etime;// 优惠券结束时间
		/**
		 * Parsed as a String while cvalue is a double, so convert it before any comparison with
		 * the coupon value.
		 */
		public String minmoney;
		public String description;// 优惠券使用限制说明
		public String sname;
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			id = JsonUtils.getString(json, "id");
			cname = JsonUtils.getString(json, "cname");
			cvalue = JsonUtils.getDouble(json, "cvalue");
			stime = JsonUtils.getString(json, "stime");
			etime = JsonUtils.getString(json, "etime");
			minmoney = JsonUtils.getString(json, "minmoney");
			description = JsonUtils.getString(json, "description");
			sname = JsonUtils.getString(json, "sname");
			
		}
		
	}
	
}
