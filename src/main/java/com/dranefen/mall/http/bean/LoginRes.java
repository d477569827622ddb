/*
 * Parses the login reply. parseJson passes the data key and the ready-made Data instance to
 * JsonUtils.parseToObject, and Data.parseJson copies userid, mob and token as strings.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class LoginRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * Created up front because parseToObject fills this instance and its return value is not used,
	 * so the field stays non-null after parsing.
	 */
	public Data data = new Data();
	
	@Override
	public void parseJson(JSONObject json) throws Exception {
		JsonUtils.parseToObject(json, "data", data);
	}
	
	/****************************************************用户信息********************************************************/
	public static class Data implements IRes, Serializable {
		public static final long serialVersionUID = 1L;
		public String userid;//用户id
		public String mob;//手机号
		public String token;//用户请求授权码
		
		@Override
		public void parseJson(JSONObject json) throws Exception {
			// Same three keys as LoginByWXRes.Data, but the two nested classes are separate types
			// and cannot be assigned to one another.
			this.userid = JsonUtils.getString(json, "userid");
			this.mob = JsonUtils.getString(json, "mob");
			this.token = JsonUtils.getString(json, "token");
		}
		
	}
}
