/*
 * Builds the request for platform coupons, filtered by coupon type and store. toBodyHttpData sends
 * ctype and storeid with a fixed authlogin flag. getUrl targets the couponList action of the
 * coupon module, and the reply is parsed into QueryCouponList4PlatformRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 获取平台优惠券列表
 */
public class QueryCouponList4PlatformReq extends BaseReq<QueryCouponList4PlatformRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/** 优惠券类型 */
	public String ctype;
	/** 商铺ID */
	public String storeid;
	
	public QueryCouponList4PlatformReq(Context context) {
		super(context);
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData hdata = new HttpData();
		
		// Both values are passed to addData even when unset; what happens to null values depends
		// on HttpDataUtils.
		HttpDataUtils.addData(hdata, "ctype", ctype);
		HttpDataUtils.addData(hdata, "storeid", storeid);
		// A constant of 1 is sent on every call, independent of any field.
		HttpDataUtils.addData(hdata, "authlogin", 1);
		
		return hdata;
	}
	
	@Override
	public Class<QueryCouponList4PlatformRes> getResType() {
		return QueryCouponList4PlatformRes.class;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getHost());
		url.append("/api.php?app=api&a=couponList&m=coupon");
		
		return url.toString();
	}
}
