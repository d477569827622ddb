/*
 * Requests one page of product favourites. page and limit go into the body, getUrl targets the
 * goodsCollect action of userCenter, and getResType routes the reply into
 * QueryCollectionProductPageListRes. There is no getMethod override, so the base class's method
 * applies.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 我的商品收藏列表
 */
public class QueryCollectionProductPageListReq extends BaseReq<QueryCollectionProductPageListRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * Both are sent without validation; set them before the request body is built.
	 */
	public int page;
	public int limit;
	
	public QueryCollectionProductPageListReq(Context context) {
		super(context);
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData hdata = new HttpData();
		
		HttpDataUtils.addData(hdata, "page", page);
		HttpDataUtils.addData(hdata, "limit", limit);
		
		return hdata;
	}
	
	@Override
	public Class<QueryCollectionProductPageListRes> getResType() {
		return QueryCollectionProductPageListRes.class;
	}
	
	@Override
	public String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(getHost());
		url.append("/api.php?app=api&m=userCenter&a=goodsCollect");
		return url.toString();
	}
}
