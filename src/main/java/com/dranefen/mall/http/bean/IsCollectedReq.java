/*
 * Asks whether a given product, store or brand is collected. type picks the kind of target and id
 * names it, and toBodyHttpData sends both to the judgeCollect action of userCenter. The answer is
 * read by IsCollectedRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class IsCollectedReq extends BaseReq<IsCollectedRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	/**
	 * When never set, this int is sent as 0, which is none of the listed kinds.
	 */
	public int type;//1=收藏产品 2=门店 3=品牌
	public String id;//各自对应的ID
	
	public IsCollectedReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<IsCollectedRes> getResType() {
		return IsCollectedRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=userCenter&a=judgeCollect";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "type", this.type);
		HttpDataUtils.addData(data, "id", this.id);
		return data;
	}
}
