/*
 * Requests a preview of an order before it is submitted. ids joins cart record ids with commas and
 * address_id names the delivery address, and toBodyHttpData posts both to the
 * beforehandSubmitOrder action of the order module. The reply, with the total, the address and
 * per-store blocks, is parsed by PresubmitOrderRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class PresubmitOrderReq extends BaseReq<PresubmitOrderRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String ids;//购物车id多个用逗号分隔，不传table类型默认为0
	public String address_id;//收货地址id
	
	
	public PresubmitOrderReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<PresubmitOrderRes> getResType() {
		return PresubmitOrderRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=order&a=beforehandSubmitOrder";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "ids", this.ids);
		HttpDataUtils.addData(data, "address_id", this.address_id);
		return data;
	}
}
