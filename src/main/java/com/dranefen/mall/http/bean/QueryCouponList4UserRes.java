/*
 * Parses the user's coupon list from a top-level data array. parseJson turns each element into one
 * Data. Each Data reads display fields plus the jump_ fields, reading each key once and in a fixed
 * order.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取用户已拥有的优惠券的列表响应结果
 */
public class QueryCouponList4UserRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * Stays an empty list until parseJson fills it in server order.
	 */
	public ArrayList<Data> data = new ArrayList<Data>();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToList(json, "data", data, Data.class);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public String id;
		public String cname;// 优惠券名称
		public double cvalue;// 优惠券金额
		public String stime;// 优惠券开始时间
		public String etime;// 优惠券结束时间
		/**
		 * Read from start_time and end_time, separate keys from stime and etime, and stored as
		 * strings without date parsing.
		 */
		public String start_time;
		public String end_time;
		/**
		 * Read as an int through getInt, unlike sname and minmoney, which stay strings.
		 */
		public int xtype;
		public String minmoney;
		public String description;// 优惠券使用说明
		public String sname;
		/**
		 * Despite the name, this is parsed as an int, not text; description holds the text.
		 */
		public int cdescription;
		/**
		 * The three jump_ values are read as plain strings and stored without interpretation.
		 */
		public String jump_storeid;
		public String jump_class;
		public String jump_gname;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			id = JsonUtils.getString(json, "id");
			cname = JsonUtils.getString(json, "cname");
			cvalue = JsonUtils.getDouble(json, "cvalue");
			stime = JsonUtils.getString(json, "stime");
			etime = JsonUtils.getString(json, "etime");
			start_time = JsonUtils.getString(json, "start_time");
			end_time = JsonUtils.getString(json, "end_time");
			xtype = JsonUtils.getInt(json, "xtype");
			minmoney = JsonUtils.getString(json, "minmoney");
			description = JsonUtils.getString(json, "description");
			sname = JsonUtils.getString(json, "sname");
			cdescription = JsonUtils.getInt(json, "cdescription");
			jump_storeid = JsonUtils.getString(json, "jump_storeid");
			jump_class = JsonUtils.getString(json, "jump_class");
			jump_gname = JsonUtils.getString(json, "jump_gname");
		}
		
	}
}
