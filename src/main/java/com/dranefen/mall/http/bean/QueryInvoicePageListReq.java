/*
 * Builds the paged invoice-list request: getUrl appends a fixed query path to getHost(), and
 * toBodyHttpData copies the three public int fields into a new HttpData. Callers set start, page
 * and limit before the request is sent, and the reply is parsed as QueryInvoicePageListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryInvoicePageListReq extends BaseReq<QueryInvoicePageListRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public QueryInvoicePageListReq(Context context) {
		super(context);
	}

	@Override
	public Class<QueryInvoicePageListRes> getResType() {
		return QueryInvoicePageListRes.class;
	}

	/**
	 * Any of these fields left unset is sent as 0, Java's default for int.
	 */
	public int start;
	public int page;
	public int limit;

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&a=getBillList&m=fxBill";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData httpData = new HttpData();
		HttpDataUtils.addData(httpData, "start", start);
		HttpDataUtils.addData(httpData, "page", page);
		HttpDataUtils.addData(httpData, "limit", limit);
		return httpData;
	}
}
