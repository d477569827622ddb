/*
 * Reads the order payment reply. parseJson stores the data key as a single string and parses it no
 * further.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class PrepayOrderRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String data;//微信签名
	

	@Override
	public void parseJson(JSONObject json) throws Exception {
		this.data = JsonUtils.getString(json, "data");
	}
}
