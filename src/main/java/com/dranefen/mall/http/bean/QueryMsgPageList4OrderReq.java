/*
 * Builds the paged order-message request: the caller sets page and row, toBodyHttpData sends both
 * as body fields, and the reply is parsed as QueryMsgPageList4OrderRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryMsgPageList4OrderReq extends BaseReq<QueryMsgPageList4OrderRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public QueryMsgPageList4OrderReq(Context context) {
		super(context);
	}

	@Override
	public Class<QueryMsgPageList4OrderRes> getResType() {
		return QueryMsgPageList4OrderRes.class;
	}

	public int page;
	/**
	 * The second paging field is named row here, not limit as in QueryInvoicePageListReq; both
	 * ints are sent as 0 if never set.
	 */
	public int row;

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=message&a=getOrderMsg";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData httpData = new HttpData();
		HttpDataUtils.addData(httpData, "page", page);
		HttpDataUtils.addData(httpData, "row", row);
		return httpData;
	}
}
