/*
 * Builds a GET query for shipment progress. It sends the carrier and tracking number as the com
 * and num parameters and expects a QueryLogisticsProgressRes.
 */
package com.dranefen.mall.http.bean.ext;

import android.content.Context;

import lib.app.core.http.QueryReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryLogisticsProgressReq extends QueryReq<QueryLogisticsProgressRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * Sent under the key com, not company; the response reads that same key back into its own
	 * company field.
	 */
	public String company;
	public String num;

	public QueryLogisticsProgressReq(Context context) {
		super(context);
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	@Override
	public Class<QueryLogisticsProgressRes> getResType() {
		return QueryLogisticsProgressRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=map&a=index";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "com", company);
		HttpDataUtils.addData(data, "num", num);
		return data;
	}
}
