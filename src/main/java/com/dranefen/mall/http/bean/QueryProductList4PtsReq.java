/*
 * Requests the points exchange list: the request takes no parameters, so toBodyHttpData returns an
 * empty HttpData, getUrl targets the fxIntegral shopIntegralList endpoint on getHost(), and the
 * reply is parsed as QueryProductList4PtsRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 兑换列表 request
 * 
 */
public class QueryProductList4PtsReq extends BaseReq<QueryProductList4PtsRes> implements Serializable{

	public static final long serialVersionUID = 1L;
	
	
	public QueryProductList4PtsReq(Context context){
		super(context);
	}
	
	@Override
	public Class<QueryProductList4PtsRes> getResType() {
		return QueryProductList4PtsRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=fxIntegral&a=shopIntegralList";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		
		HttpData data = new HttpData();
		
		return data;
	}
	
}
