/*
 * Builds a GET request for a single notice: the caller sets id, toBodyHttpData puts it in as the
 * only field, and the reply is parsed as QueryMsgRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryMsgReq extends BaseReq<QueryMsgRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public QueryMsgReq(Context context) {
		super(context);
	}

	/**
	 * Forces GET; requests that do not override getMethod keep BaseReq's default.
	 */
	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	@Override
	public Class<QueryMsgRes> getResType() {
		return QueryMsgRes.class;
	}

	/**
	 * Identifies the notice to fetch; as a String field it is null until set.
	 */
	public String id;

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=message&a=getNotice";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData httpData = new HttpData();
		HttpDataUtils.addData(httpData, "id", id);
		return httpData;
	}
}
