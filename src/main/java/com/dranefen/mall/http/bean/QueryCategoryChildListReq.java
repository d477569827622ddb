/*
 * Requests the category tree under a given id: the caller sets id, which toBodyHttpData sends as
 * the only parameter, and the reply is decoded into QueryCategoryChildListRes. getMethod is not
 * overridden, so the HTTP method comes from BaseReq.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryCategoryChildListReq extends BaseReq<QueryCategoryChildListRes> implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public QueryCategoryChildListReq(Context context) {
		super(context);
	}
	
	public String id;
	
	@Override
	public Class<QueryCategoryChildListRes> getResType() {
		return QueryCategoryChildListRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=fxProClass&a=indexTree";
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "id", id);
		return data;
	}

}
