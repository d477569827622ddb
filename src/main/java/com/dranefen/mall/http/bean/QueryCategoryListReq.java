/*
 * Requests the flat category list for a store: the caller sets type and storeid, and
 * toBodyHttpData sends both plus a row count. The reply is decoded into QueryCategoryListRes,
 * whose entries carry only id and title.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/** "获取所有分销商品分类接口"*/ 
public class QueryCategoryListReq extends BaseReq<QueryCategoryListRes> implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public QueryCategoryListReq(Context context) {
		super(context);
	}
	
	public int type; //分类类型
	public String storeid; //商户id
	
	@Override
	public Class<QueryCategoryListRes> getResType() {
		return QueryCategoryListRes.class;
	}

	@Override
	public String getUrl() {
		return getHost() + "/api.php?app=api&m=fxProClass&a=index";
	}
	
	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		// The largest int, 2147483647, is sent as row, so the request puts no practical cap on the
		// count.
		HttpDataUtils.addData(data, "row", Integer.MAX_VALUE);
		HttpDataUtils.addData(data, "type", type);
		HttpDataUtils.addData(data, "storeid", storeid);
		return data;
	}

}
