/*
 * Builds the invoice-detail request: the caller sets cid, toBodyHttpData sends it as the only body
 * field, and the reply from the URL that getUrl appends to getHost() is parsed as QueryInvoiceRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryInvoiceReq extends BaseReq<QueryInvoiceRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public QueryInvoiceReq(Context context) {
		super(context);
	}

	@Override
	public Class<QueryInvoiceRes> getResType() {
		return QueryInvoiceRes.class;
	}

	/**
	 * Sent as it stands, so set it before the body is built.
	 */
	public String cid;

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&a=invoiceLists&m=fxBill";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData httpData = new HttpData();
		HttpDataUtils.addData(httpData, "cid", cid);
		return httpData;
	}
}
