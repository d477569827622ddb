/*
 * Builds the GET request for one page of comments. Callers set id, type, row and page;
 * toBodyHttpData sends them with a few fixed values, getUrl names the evaluatet action, and
 * getResType tells the base class to parse the reply into QueryCmtPageListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 评论列表
 */
public class QueryCmtPageListReq extends BaseReq<QueryCmtPageListRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * Copied into the body as they are, with no checks; row and page are plain ints, so unset ones
	 * go out as 0.
	 */
	public String id;
	public int type;
	public int row;
	public int page;
	
	public QueryCmtPageListReq(Context context) {
		super(context);
	}
	
	@Override
	public HttpMethod getMethod() {
		// Overrides the base class so this request is always sent as GET.
		return HttpMethod.GET;
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData hdata = new HttpData();
		
		HttpDataUtils.addData(hdata, "id", id);
		HttpDataUtils.addData(hdata, "type", type);
		HttpDataUtils.addData(hdata, "row", row);
		HttpDataUtils.addData(hdata, "page", page);
		// These three values are constants, so callers cannot change the px/sort pair or authlogin
		// without editing this method.
		HttpDataUtils.addData(hdata, "px", "desc");
		HttpDataUtils.addData(hdata, "sort", "sortTime");
		HttpDataUtils.addData(hdata, "authlogin", 1);
		
		return hdata;
	}
	
	@Override
	public Class<QueryCmtPageListRes> getResType() {
		return QueryCmtPageListRes.class;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getHost())
		.append("/api.php?app=api&m=fxProLopro&a=evaluatet");
		
		return url.toString();
	}
}
