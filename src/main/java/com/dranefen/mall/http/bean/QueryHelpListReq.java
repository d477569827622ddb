/*
 * Fetches every help article in one category with a single GET call: type picks the category, row
 * asks for an unbounded count, and the reply is parsed into QueryHelpListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 帮助中心根据分类id获取帮助内容列表
 */
public class QueryHelpListReq extends BaseReq<QueryHelpListRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * Sent as a String; the class comment names it a category id, and nothing here checks it.
	 */
	public String type;
	
	public QueryHelpListReq(Context context) {
		super(context);
	}
	
	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData hdata = new HttpData();
		
		// Integer.MAX_VALUE as row means no paging, so the whole category comes back in one reply.
		HttpDataUtils.addData(hdata, "row", Integer.MAX_VALUE);
		HttpDataUtils.addData(hdata, "type", type);
		return hdata;
	}
	
	@Override
	public Class<QueryHelpListRes> getResType() {
		return QueryHelpListRes.class;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getHost())
		.append("/api.php?app=api&m=fxHelp&a=index");
		
		return url.toString();
	}
}
