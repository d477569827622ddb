/*
 * Pays one or more orders. order_code may join several order numbers with commas, for example two
 * codes as A,B. pay_type picks the method, and pay_code and vcode carry the passwords it needs.
 * toBodyHttpData sends a fixed pay_from first, then the four fields, to the pay action of
 * orderPay, and PrepayOrderRes reads the signature.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class PrepayOrderReq extends BaseReq<PrepayOrderRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public int pay_type;//支付类型
	public String pay_code;//支付密码
	public String order_code;//订单号，多个用逗号分隔
	public String vcode;//微信/支付宝支付密码
	
	public PrepayOrderReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<PrepayOrderRes> getResType() {
		return PrepayOrderRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=orderPay&a=pay";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		// Always 3 and not settable; it is added before the caller's fields.
		HttpDataUtils.addData(data, "pay_from", 3);
		HttpDataUtils.addData(data, "pay_type", this.pay_type);
		HttpDataUtils.addData(data, "pay_code", this.pay_code);
		HttpDataUtils.addData(data, "order_code", this.order_code);
		HttpDataUtils.addData(data, "vcode", this.vcode);
		return data;
	}
}
