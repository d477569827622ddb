/*
 * Starts payment for a recharge record. id names the recharge and pay_type the payment method.
 * toBodyHttpData also adds a fixed pay_from value, and the rechargePay action of recharge returns
 * the payment signature string that PrepayIntoFundRes reads.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class PrepayIntoFundReq extends BaseReq<PrepayIntoFundRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String id;//充值ID
	public int pay_type;//支付类型
	
	public PrepayIntoFundReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<PrepayIntoFundRes> getResType() {
		return PrepayIntoFundRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=recharge&a=rechargePay";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "id", this.id);
		HttpDataUtils.addData(data, "pay_type", this.pay_type);
		// Hard-coded rather than a field, so every instance sends the same pay_from value of 3.
		HttpDataUtils.addData(data, "pay_from", 3);
		return data;
	}
}
