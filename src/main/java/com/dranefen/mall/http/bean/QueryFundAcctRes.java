/*
 * Parses the fund account reply: the data object is handed to Data.parseJson, which reads one
 * balance string.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 资金账户查询响应结果
 */
public class QueryFundAcctRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		
		/**
		 * Kept as the server's string, not a number, so any arithmetic needs a parse first.
		 */
		public String balance;// 账户余额
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			balance = JsonUtils.getString(json, "balance");
		}
		
	}
}
