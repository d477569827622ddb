/*
 * Holds the recharge payment reply. parseJson keeps the data key as one raw string; the JSON text
 * inside it is not parsed here, so callers must decode it themselves.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class PrepayIntoFundRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String data;//微信支付签名(如果是直接调起微信的话，用就用这个参数请求微信) JSON格式
	

	@Override
	public void parseJson(JSONObject json) throws Exception {
		this.data = JsonUtils.getString(json, "data");
	}
}
