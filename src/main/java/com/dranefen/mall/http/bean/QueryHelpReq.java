/*
 * Fetches a single help article by id with GET: toBodyHttpData sends only id, getUrl targets
 * fxHelp info, and the reply is parsed into QueryHelpRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 根据关联文件id获取帮助中心帮助内容
 */
public class QueryHelpReq extends BaseReq<QueryHelpRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * The only parameter; it is sent unchecked, so a null id is passed to addData as it is.
	 */
	public String id;
	
	public QueryHelpReq(Context context) {
		super(context);
	}
	
	@Override
	public HttpMethod getMethod() {
		// Forces GET for this lookup.
		return HttpMethod.GET;
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData hdata = new HttpData();
		
		HttpDataUtils.addData(hdata, "id", id);
		return hdata;
	}
	
	@Override
	public Class<QueryHelpRes> getResType() {
		return QueryHelpRes.class;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getHost())
		.append("/api.php?app=api&m=fxHelp&a=info");
		
		return url.toString();
	}
}
