/*
 * Describes the call that deletes one order by its order number. getUrl joins getHost() with the
 * deleteOrder action of userCenter. toBodyHttpData sends orderid as the only body field, and
 * getResType names DeleteOrderRes as the reply type.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class DeleteOrderReq extends BaseReq<DeleteOrderRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String orderid;//订单编号
	
	
	public DeleteOrderReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<DeleteOrderRes> getResType() {
		return DeleteOrderRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=userCenter&a=deleteOrder";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "orderid", this.orderid);
		return data;
	}
}
