/*
 * Requests the coupons the user holds, filtered by a single status value. toBodyHttpData sends
 * only status, getUrl targets the usableCouponList action of the coupon module, and getResType
 * routes the reply into QueryCouponList4UserRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 获取用户已拥有的优惠券的列表
 */
public class QueryCouponList4UserReq extends BaseReq<QueryCouponList4UserRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * Sent as an int with no range check; an unset field goes out as 0.
	 */
	public int status;
	
	public QueryCouponList4UserReq(Context context) {
		super(context);
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData hdata = new HttpData();
		
		HttpDataUtils.addData(hdata, "status", status);
		
		return hdata;
	}
	
	@Override
	public Class<QueryCouponList4UserRes> getResType() {
		return QueryCouponList4UserRes.class;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getHost());
		url.append("/api.php?app=api&a=usableCouponList&m=coupon");
		
		return url.toString();
	}
}
