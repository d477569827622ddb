/*
 * Reply type for the verification call; parseJson reads no fields, so an instance carries no data
 * of its own.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

public class VerifySmsRes extends BaseRes implements Serializable {

	public static final long serialVersionUID = 1L;

	@Override
	public void parseJson(JSONObject json) throws Exception {
	}
}
