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

	public ArrayList<Data> data = new ArrayList<>();

	@Override
	public void parseJson(JSONObject js) throws Exception {
		JsonUtils.parseToList(js, "data", data, Data.class);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;

		public int b_class;
		public String b_name;
		public String b_number;
		public int n_class;
		public String pid;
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
		public void parseJson(JSONObject js) throws Exception {
			b_class = JsonUtils.getInt(js, "b_class");
			b_name = JsonUtils.getString(js, "b_name");
			b_number = JsonUtils.getString(js, "b_number");
			n_class = JsonUtils.getInt(js, "n_class");
			pid = JsonUtils.getString(js, "pid");
			money = JsonUtils.getString(js, "money");
			billimg = JsonUtils.getString(js, "billimg");
			_class = JsonUtils.getInt(js, "class");
			adddate = JsonUtils.getString(js, "adddate");
			invoice_time = JsonUtils.getString(js, "invoice_time");
			count = JsonUtils.getInt(js, "count");
			price_sum = JsonUtils.getString(js, "price_sum");
			ordertime = JsonUtils.getString(js, "ordertime");
			type_name = JsonUtils.getString(js, "type_name");
			sn = JsonUtils.getString(js, "sn");
			JsonUtils.parseToList(js, "goods", goods, Goods.class);
		}

		public static class Goods implements IRes, Serializable {
			public static final long serialVersionUID = 1L;

			public String proid;
			public int number;
			public String xmimg;
			public int type;

			@Override
			public void parseJson(JSONObject js) throws Exception {
				proid = JsonUtils.getString(js, "proid");
				number = JsonUtils.getInt(js, "number");
				xmimg = JsonUtils.getString(js, "xmimg");
				type = JsonUtils.getInt(js, "type");
			}
		}
	}
}
