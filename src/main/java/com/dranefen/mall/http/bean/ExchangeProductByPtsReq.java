/*
 * Asks for a points-priced product to be exchanged and delivered to a chosen address. The caller
 * fills kid and address_id, and toBodyHttpData sends both as body fields. getUrl targets the
 * exchangeShop action of fxIntegral on getHost(), and the reply is parsed as
 * ExchangeProductByPtsRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class ExchangeProductByPtsReq extends BaseReq<ExchangeProductByPtsRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String kid;//积分商品ID
	public String address_id;//收货地址id
	
	
	public ExchangeProductByPtsReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<ExchangeProductByPtsRes> getResType() {
		return ExchangeProductByPtsRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=fxIntegral&a=exchangeShop";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "kid", this.kid);
		HttpDataUtils.addData(data, "address_id", this.address_id);
		return data;
	}
}
