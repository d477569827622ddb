/*
 * Builds a parameterless GET for the activity timetable. getMethod forces GET, toBodyHttpData
 * returns an empty HttpData, and the reply is parsed as QueryMsActRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryMsActReq extends BaseReq<QueryMsActRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public QueryMsActReq(Context context) {
		super(context);
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	@Override
	public Class<QueryMsActRes> getResType() {
		return QueryMsActRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=fxActGoods&a=actEtimeStime";
	}

	/**
	 * The class has no fields of its own, so the body carries nothing.
	 */
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData httpData = new HttpData();
		return httpData;
	}
}
