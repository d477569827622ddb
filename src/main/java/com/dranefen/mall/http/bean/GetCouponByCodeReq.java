/*
 * Redeems a coupon by its code and password. The caller sets code and passwd, and toBodyHttpData
 * posts both strings as they are. getUrl points at the exchangeCoupon action of the coupon module
 * on getHost(), and the reply is read into GetCouponByCodeRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class GetCouponByCodeReq extends BaseReq<GetCouponByCodeRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String code;//优惠卷号
	public String passwd;//优惠卷密码
	
	
	public GetCouponByCodeReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<GetCouponByCodeRes> getResType() {
		return GetCouponByCodeRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&a=exchangeCoupon&m=coupon";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "code", this.code);
		HttpDataUtils.addData(data, "passwd", this.passwd);
		return data;
	}
}
