/*
 * Requests the transfer goods list for one store: the caller sets store_id, getUrl targets the
 * proGiving proGivingList endpoint on getHost(), toBodyHttpData sends store_id as the only body
 * field, and the reply is parsed as QueryProductList4ExchangeRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 转让商品列表 request
 * 
 */
public class QueryProductList4ExchangeReq extends BaseReq<QueryProductList4ExchangeRes> implements Serializable{

	public static final long serialVersionUID = 1L;
	
	
	public String store_id;
	
	public QueryProductList4ExchangeReq(Context context){
		super(context);
	}
	
	@Override
	public Class<QueryProductList4ExchangeRes> getResType() {
		return QueryProductList4ExchangeRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=proGiving&a=proGivingList";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "store_id", this.store_id);
		
		return data;
	}
	
}
