/*
 * Parses the review endpoint's reply. Each element of the data array becomes a Data item holding
 * the order goods id, title, spec text and image path.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 订单评价-HTTP返回：待评价的商品
 */
public class AddCmtRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so callers can iterate over it even when parsing adds nothing.
	 */
	public ArrayList<Data> data = new ArrayList<Data>();

	@Override
	public void parseJson(JSONObject json) throws Exception {
		// parseToList adds to this existing list, using Data.parseJson for each element.
		JsonUtils.parseToList(json, "data", data, Data.class);
	}

	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;

		public String id;//订单商品id
		public String title;
		public String xtype;//规格
		public String xmimg;//商品图片

		@Override
		public void parseJson(JSONObject json) throws Exception {
			this.id = JsonUtils.getString(json, "id");
			this.title = JsonUtils.getString(json, "title");
			this.xtype = JsonUtils.getString(json, "xtype");
			this.xmimg = JsonUtils.getString(json, "xmimg");
		}
	}
}
