/*
 * Requests the after-sale goods list for one order: the caller sets orderid, getUrl targets the
 * userCenter apply endpoint on getHost(), toBodyHttpData sends orderid as the only body field, and
 * the reply is parsed as QueryProductList4AftersaleRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 商品列表(售后) request
 * 
 */
public class QueryProductList4AftersaleReq extends BaseReq<QueryProductList4AftersaleRes> implements Serializable{

	public static final long serialVersionUID = 1L;
	

	public String orderid;
	
	public QueryProductList4AftersaleReq(Context context){
		super(context);
	}
	
	@Override
	public Class<QueryProductList4AftersaleRes> getResType() {
		return QueryProductList4AftersaleRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=userCenter&a=apply";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "orderid", this.orderid);
		
		return data;
	}
	
}
