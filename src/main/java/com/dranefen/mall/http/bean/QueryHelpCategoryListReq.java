/*
 * Fetches every help category in one GET call: toBodyHttpData asks for an unlimited row count,
 * getUrl targets fxHelpClass index, and the reply is parsed into QueryHelpCategoryListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 获取帮助中心帮助分类列表
 */
public class QueryHelpCategoryListReq extends BaseReq<QueryHelpCategoryListRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public QueryHelpCategoryListReq(Context context) {
		super(context);
	}
	
	@Override
	public HttpMethod getMethod() {
		// Forces GET for this request.
		return HttpMethod.GET;
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData hdata = new HttpData();
		
		// Integer.MAX_VALUE is sent as row, so one call asks for all categories with no page
		// parameter.
		HttpDataUtils.addData(hdata, "row", Integer.MAX_VALUE);
		return hdata;
	}
	
	@Override
	public Class<QueryHelpCategoryListRes> getResType() {
		return QueryHelpCategoryListRes.class;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getHost())
		.append("/api.php?app=api&m=fxHelpClass&a=index");
		
		return url.toString();
	}
}
