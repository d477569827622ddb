/*
 * Parses the start page reply by handing its "data" object to Data, which reads a single string,
 * img.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class QuerySplashRes extends BaseRes implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * Created at construction so data is non-null before parseJson runs; parseToObject receives
	 * this instance.
	 */
	public Data data = new Data();

	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}

	public static class Data implements IRes, Serializable {

		public static final long serialVersionUID = 1L;
		public String img;

		@Override
		public void parseJson(JSONObject json) throws Exception {
			img = JsonUtils.getString(json, "img");
		}

	}

}
