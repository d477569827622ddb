/*
 * Describes the request for the user's address list: getResType has the reply decoded as
 * QueryAddrListRes, getMethod asks for GET, and getUrl appends a fixed api.php path to getHost().
 * toBodyHttpData returns an empty HttpData, so no parameters are set here.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

//获取用户地址列表接口
public class QueryAddrListReq extends BaseReq<QueryAddrListRes> implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public QueryAddrListReq(Context context) {
		super(context);
	}
	
	@Override
	public Class<QueryAddrListRes> getResType() {
		return QueryAddrListRes.class;
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}
	
	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&a=getLists&m=userAddress";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		return data;
	}

}
