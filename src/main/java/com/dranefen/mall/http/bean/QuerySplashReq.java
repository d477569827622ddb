/*
 * Describes a request to the login getStartPage endpoint with no parameters, parsed as
 * QuerySplashRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QuerySplashReq extends BaseReq<QuerySplashRes> implements Serializable {

	public static final long serialVersionUID = 1L;

	public QuerySplashReq(Context context) {
		super(context);
	}

	@Override
	public Class<QuerySplashRes> getResType() {
		return QuerySplashRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&a=getStartPage&m=login";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		// The body is always an empty HttpData, and the HTTP method is the one BaseReq supplies,
		// since getMethod is not overridden.
		HttpData httpData = new HttpData();

		return httpData;
	}

}
