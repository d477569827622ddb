/*
 * Requests products similar to one product: the caller sets id, getMethod switches this request to
 * GET, getUrl targets the indexLike endpoint on getHost(), toBodyHttpData supplies id as the only
 * parameter, and the reply is parsed as QueryProductList4SimilarRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 类似产品 request
 * 
 */
public class QueryProductList4SimilarReq extends BaseReq<QueryProductList4SimilarRes> implements Serializable{

	public static final long serialVersionUID = 1L;
	

	/**
	 * 商品id
	 */
	public String id;
	
	public QueryProductList4SimilarReq(Context context){
		super(context);
	}
	
	/**
	 * Overrides the method inherited from BaseReq so this request goes out as GET.
	 */
	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}
	
	@Override
	public Class<QueryProductList4SimilarRes> getResType() {
		return QueryProductList4SimilarRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=fxSpecificationRelationListadd&a=indexLike";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "id", this.id);
		
		return data;
	}
	
}
