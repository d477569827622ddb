/*
 * Requests one page of products for a mall activity: the caller sets act_type, row and page,
 * getMethod makes it a GET, getUrl targets the fxActGoods index endpoint on getHost(),
 * toBodyHttpData supplies the three ints, and the reply is parsed as QueryProductPageList4ActRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.app.http.HttpMethod;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 商城活动商品分页列表 request
 * 
 */
public class QueryProductPageList4ActReq extends BaseReq<QueryProductPageList4ActRes> implements Serializable{

	public static final long serialVersionUID = 1L;
	

	

	/**
	 * 活动类型
	 */
	public int act_type;
	/**
	 * 当前页条数
	 */
	public int row;
	/**
	 * 当前页
	 */
	public int page;
	
	public QueryProductPageList4ActReq(Context context){
		super(context);
	}
	
	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}
	
	@Override
	public Class<QueryProductPageList4ActRes> getResType() {
		return QueryProductPageList4ActRes.class;
	}
	
	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=fxActGoods&a=index";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		
		HttpData data = new HttpData();
		// All three fields are ints defaulting to 0, so any left unset are passed as 0; for
		// example, setting only page=2 sends act_type=0, row=0, page=2.
		HttpDataUtils.addData(data, "act_type", this.act_type);
		HttpDataUtils.addData(data, "row", this.row);
		HttpDataUtils.addData(data, "page", this.page);
	
		return data;
	}
	
}
