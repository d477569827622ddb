/*
 * Builds the paged order-list request: the caller sets page, limit and index, toBodyHttpData sends
 * all three, and the reply is parsed as QueryOrderPageListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryOrderPageListReq extends BaseReq<QueryOrderPageListRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public QueryOrderPageListReq(Context context) {
		super(context);
	}

	@Override
	public Class<QueryOrderPageListRes> getResType() {
		return QueryOrderPageListRes.class;
	}

	public int page;
	public int limit;
	/**
	 * index is sent as a third int next to the paging pair, and like them it is sent as 0 when
	 * unset.
	 */
	public int index;

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=userCenter&a=myOrder";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData httpData = new HttpData();
		HttpDataUtils.addData(httpData, "page", page);
		HttpDataUtils.addData(httpData, "limit", limit);
		HttpDataUtils.addData(httpData, "index", index);
		return httpData;
	}
}
