/*
 * Requests the user's cart list: getResType names QueryCartRes for decoding, getUrl joins
 * getHost() with a fixed api.php path, and toBodyHttpData returns an empty HttpData, so no
 * parameters are set here.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

//获取购物车列表接口
public class QueryCartReq extends BaseReq<QueryCartRes> implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public QueryCartReq(Context context) {
		super(context);
	}
	
	@Override
	public Class<QueryCartRes> getResType() {
		return QueryCartRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=userCart&a=userCartListV2";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		return data;
	}

}
