/*
 * Requests one page of fund detail records. page, limit and type are written to the body, getUrl
 * supplies only the host plus app=api, and getResType sends the reply into
 * QueryFundDetailPageListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 我的资金明细查询
 */
public class QueryFundDetailPageListReq extends BaseReq<QueryFundDetailPageListRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * All three go into the body unchecked; unset ints are sent as 0.
	 */
	public int page;
	public int limit;
	public int type;
	
	public QueryFundDetailPageListReq(Context context) {
		super(context);
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData hdata = new HttpData();
		
		HttpDataUtils.addData(hdata, "page", page);
		HttpDataUtils.addData(hdata, "limit", limit);
		HttpDataUtils.addData(hdata, "type", type);
		
		return hdata;
	}
	
	@Override
	public Class<QueryFundDetailPageListRes> getResType() {
		return QueryFundDetailPageListRes.class;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getHost());
		// The query string carries only app=api; every field of this request travels in the body.
		url.append("/api.php?app=api");
		
		return url.toString();
	}
}
