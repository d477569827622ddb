/*
 * Reply type for redeeming a coupon by code; parseJson reads no fields, so this type holds no data
 * of its own.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

public class GetCouponByCodeRes extends BaseRes implements Serializable {
	public static final long serialVersionUID = 1L;
	

	@Override
	public void parseJson(JSONObject json) throws Exception {
	}
}
