/*
 * Holds a parsed shipment-progress reply: tracking number, carrier, an integer state and a list of
 * Data entries. The list is built by handing each element's JSON to Data.parseJson.
 */
package com.dranefen.mall.http.bean.ext;

import lib.app.core.http.QueryRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryLogisticsProgressRes extends QueryRes implements Serializable {
	public static final long serialVersionUID = 1L;

	public String nu, company;
	public int state;
	/**
	 * Initialised here so the field is non-null before parseJson runs and parseToList has a list
	 * to fill.
	 */
	public ArrayList<Data> data = new ArrayList<>();

	@Override
	public void parseJson(JSONObject json) throws Exception {
		nu = JsonUtils.getString(json, "nu");
		company = JsonUtils.getString(json, "com");
		state = JsonUtils.getInt(json, "state");
		JsonUtils.parseToList(json, "data", data, Data.class);
	}

	/**
	 * One progress step, with time, context and status kept as the strings read from the element.
	 */
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;

		public String time, context, status;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			time = JsonUtils.getString(json, "time");
			context = JsonUtils.getString(json, "context");
			status = JsonUtils.getString(json, "status");
		}
	}
}
