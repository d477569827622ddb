/*
 * Reply type for the send-SMS request; parseJson reads nothing, so the class adds no fields beyond
 * SmsRes.
 */
package com.dranefen.mall.http.bean.ext;

import lib.app.core.http.SmsRes;

import java.io.Serializable;

import org.json.JSONObject;

public class SendSmsRes extends SmsRes implements Serializable {

	public static final long serialVersionUID = 1L;

	@Override
	public void parseJson(JSONObject json) throws Exception {
	}
}
