/*
 * Requests the payment channels for an order: the caller fills pay_code, order_code and type,
 * getUrl points at the orderPay payList endpoint on getHost(), toBodyHttpData sends those three
 * fields, and the reply is parsed as QueryPayChannelListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 支付渠道列表
 * 
 */
public class QueryPayChannelListReq extends BaseReq<QueryPayChannelListRes> implements Serializable{

	public static final long serialVersionUID = 1L;
	
	
	public String pay_code;
	public String order_code;
	public int type;
	
	public QueryPayChannelListReq(Context context){
		super(context);
	}
	
	@Override
	public Class<QueryPayChannelListRes> getResType() {
		return QueryPayChannelListRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=orderPay&a=payList";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "pay_code", this.pay_code);
		HttpDataUtils.addData(data, "order_code", this.order_code);
		// type is an int with default 0, so 0 is passed here if the caller never sets it.
		HttpDataUtils.addData(data, "type", this.type);
		
		return data;
	}
	
}
