/*
 * Builds the navigation-list GET. It has no caller-set fields, so toBodyHttpData always sends the
 * same two values, and the reply is parsed as QueryNavListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryNavListReq extends BaseReq<QueryNavListRes> implements Serializable {
	/**
	 * 序列化ID
	 */
	public static final long serialVersionUID = 1L;

	public QueryNavListReq(Context context) {
		super(context);
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	@Override
	public Class<QueryNavListRes> getResType() {
		return QueryNavListRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=fxNavigation&a=index";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData httpData = new HttpData();
		// Sends the largest int, 2147483647, as row, where the paged requests send a value chosen
		// by the caller.
		HttpDataUtils.addData(httpData, "row", Integer.MAX_VALUE);
		// The order value is a fixed string sent unchanged, and callers have no field to alter it.
		HttpDataUtils.addData(httpData, "order", "order by corder asc, id asc");
		return httpData;
	}
}
