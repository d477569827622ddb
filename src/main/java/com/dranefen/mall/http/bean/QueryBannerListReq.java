/*
 * Requests the carousel banner list: the caller sets type, and toBodyHttpData sends it with a
 * fixed row count of 8 and a fixed ordering string. The reply is decoded into QueryBannerListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryBannerListReq extends BaseReq<QueryBannerListRes> implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public QueryBannerListReq(Context context) {
		super(context);
	}
	
	public int type;
	
	@Override
	public Class<QueryBannerListRes> getResType() {
		return QueryBannerListRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=fxCarousel&a=index";
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		// Fixed at 8 here, unlike the ad request, whose row is set by the caller.
		HttpDataUtils.addData(data, "row", 8);
		HttpDataUtils.addData(data, "type", type);
		HttpDataUtils.addData(data, "order", "order by xorder desc");
		return data;
	}

}
