/*
 * Builds the advertisement list request: the caller sets seat and row before sending, and
 * toBodyHttpData puts them into the body with a fixed ordering string. getResType points decoding
 * at QueryAdvListRes, and the URL is getHost() plus a fixed api.php path.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

//广告列表接口
public class QueryAdvListReq extends BaseReq<QueryAdvListRes> implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public QueryAdvListReq(Context context) {
		super(context);
	}
	
	public String seat; //位置
	/**
	 * Sent as "row"; if unset it is 0, the int default.
	 */
	public int row;

	@Override
	public Class<QueryAdvListRes> getResType() {
		return QueryAdvListRes.class;
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}
	
	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=fxAdseat&a=index";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "seat", seat);
		HttpDataUtils.addData(data, "row", row);
		HttpDataUtils.addData(data, "order", "order by id desc");
		return data;
	}

	
}
