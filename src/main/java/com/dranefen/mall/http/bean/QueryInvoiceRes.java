/*
 * Maps the invoice-detail reply, whose "data" key is read as an array rather than an object. Each
 * element becomes a Data record, and each record's "goods" array becomes a list of Goods lines.
 * Amounts and dates are kept as the strings the server sends, and only counters and type codes are
 * read as ints.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryInvoiceRes extends BaseRes implements Serializable {
	/**
	 * 序列化ID
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Filled by JsonUtils.parseToList from the "data" array; it exists from construction, so it is
	 * empty rather than null before any parse.
	 */
	public ArrayList<Data> data = new ArrayList<>();

	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToList(json, "data", data, Data.class);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;

		public int b_class;
		public String b_name;
		public String b_number;
		public int n_class;
		public String pid;
		/**
		 * Unlike money in QueryInvoicePageListRes, this is a String, so any arithmetic needs the
		 * caller to parse it first.
		 */
		public String money;
		public String billimg;
		public int _class;
		public String adddate;
		public String invoice_time;
		public int count;
		public String price_sum;
		public String ordertime;
		public ArrayList<Goods> goods = new ArrayList<>();
		public String type_name;
		public String sn;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			b_class = JsonUtils.getInt(json, "b_class");
			b_name = JsonUtils.getString(json, "b_name");
			b_number = JsonUtils.getString(json, "b_number");
			n_class = JsonUtils.getInt(json, "n_class");
			pid = JsonUtils.getString(json, "pid");
			money = JsonUtils.getString(json, "money");
			billimg = JsonUtils.getString(json, "billimg");
			// The key "class" lands in _class because class is reserved in Java.
			_class = JsonUtils.getInt(json, "class");
			adddate = JsonUtils.getString(json, "adddate");
			invoice_time = JsonUtils.getString(json, "invoice_time");
			count = JsonUtils.getInt(json, "count");
			price_sum = JsonUtils.getString(json, "price_sum");
			ordertime = JsonUtils.getString(json, "ordertime");
			type_name = JsonUtils.getString(json, "type_name");
			sn = JsonUtils.getString(json, "sn");
			// Goods are parsed last, after every scalar field, into the list created with the
			// record.
			JsonUtils.parseToList(json, "goods", goods, Goods.class);
		}

		public static class Goods implements IRes, Serializable {
			public static final long serialVersionUID = 1L;

			public String proid;
			public int number;
			public String xmimg;
			public int type;

			@Override
			public void parseJson(JSONObject json) throws Exception {
				proid = JsonUtils.getString(json, "proid");
				number = JsonUtils.getInt(json, "number");
				xmimg = JsonUtils.getString(json, "xmimg");
				type = JsonUtils.getInt(json, "type");
			}
		}
	}
}
