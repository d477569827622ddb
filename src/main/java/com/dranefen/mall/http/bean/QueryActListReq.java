/*
 * Fetches the activity list for one activity type. The caller sets act_type to one of the listed
 * codes, and toBodyHttpData posts it as the single field. getUrl targets the indexActlist action
 * of fxActGoods on getHost(), and replies are read by QueryActListRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class QueryActListReq extends BaseReq<QueryActListRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * When never set, this is sent as 0, which is none of the listed codes.
	 */
	public int act_type;//活动类型：10=超级狂欢夜 20=会员狂欢节 旗舰店 30=会员狂欢节 体验店
	
	
	public QueryActListReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<QueryActListRes> getResType() {
		return QueryActListRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=fxActGoods&a=indexActlist";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "act_type", this.act_type);
		return data;
	}
}
