/*
 * Builds the paged system-message request. Like the order-message request it sends page and row,
 * but getUrl points at a different action and the reply is parsed as QueryMsgPageList4SysRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryMsgPageList4SysReq extends BaseReq<QueryMsgPageList4SysRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public QueryMsgPageList4SysReq(Context context) {
		super(context);
	}

	@Override
	public Class<QueryMsgPageList4SysRes> getResType() {
		return QueryMsgPageList4SysRes.class;
	}

	/**
	 * Both ints are sent as set; if left unset they are sent as 0.
	 */
	public int page;
	public int row;

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=message&a=getMsg";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData httpData = new HttpData();
		HttpDataUtils.addData(httpData, "page", page);
		HttpDataUtils.addData(httpData, "row", row);
		return httpData;
	}
}
