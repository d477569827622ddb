/*
 * Builds the request for the top-up option list. It sends an empty body, so there is nothing to
 * set before sending, and the reply is parsed as QueryOptList4IntoFundRes. Unlike the GET requests
 * in this package, it does not override getMethod.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 充值备选项列表获取Http请求类
 */
public class QueryOptList4IntoFundReq extends BaseReq<QueryOptList4IntoFundRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public QueryOptList4IntoFundReq(Context context) {
		super(context);
	}

	@Override
	public Class<QueryOptList4IntoFundRes> getResType() {
		return QueryOptList4IntoFundRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=recharge&a=rechargeList";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData httpData = new HttpData();
		return httpData;
	}
}
