/*
 * Parses fund detail records. Here count and the data array sit at the top level of the reply, not
 * under a data object. Each array element becomes one Data holding a title, a Date converted from
 * seconds, and an amount.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 我的资金明细查询响应结果
 */
public class QueryFundDetailPageListRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public ArrayList<Data> data = new ArrayList<Data>();
	/**
	 * Read first from the top-level count key; it is separate from data.size().
	 */
	public int count;
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		count = JsonUtils.getInt(json, "count");
		JsonUtils.parseToList(json, "data", data, Data.class);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		public double amount;// 交易金额
		public Date date;// 交易时间
		public String title;// 交易主题
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			title = JsonUtils.getString(json, "title");
			
			// 服务器返回秒级时间戳
			long serverDate = JsonUtils.getLong(json, "date");
			// Seconds times 1000 gives milliseconds, so 1,700,000,000 becomes 1,700,000,000,000.
			// The long arithmetic does not overflow at this size.
			date = new Date(serverDate * 1000);
			
			amount = JsonUtils.getDouble(json, "amount");
		}
		
	}
}
