/*
 * Claims a coupon by its primary key. id is the only body field, and getUrl targets the
 * receiveCoupon action of the coupon module on getHost(). The reply is parsed into
 * GetCouponByIdRes, which reads no fields.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class GetCouponByIdReq extends BaseReq<GetCouponByIdRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String id;//优惠卷主键ID
	
	
	public GetCouponByIdReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<GetCouponByIdRes> getResType() {
		return GetCouponByIdRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&a=receiveCoupon&m=coupon";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "id", this.id);
		return data;
	}
}
