/*
 * Builds the request that removes cart items. The caller sets ids, user_cart_id and type on a new
 * instance. getUrl appends the userCartDel action of userCart to getHost(), toBodyHttpData sends
 * the three fields, and the reply is read as DeleteCartItemRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

public class DeleteCartItemReq extends BaseReq<DeleteCartItemRes> implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String ids; // 购物车记录ID
	public String user_cart_id; //购物车商品id
	/**
	 * When never set, this int stays at Java's default of 0 and is sent as 0.
	 */
	public int type; // 编辑状态0删除购物车  1清空购物车
	
	
	public DeleteCartItemReq(Context cxt) {
		super(cxt);
	}

	@Override
	public Class<DeleteCartItemRes> getResType() {
		return DeleteCartItemRes.class;
	}

	@Override
	public String getUrl() {
		return this.getHost() + "/api.php?app=api&m=userCart&a=userCartDel";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		HttpDataUtils.addData(data, "ids", this.ids);
		HttpDataUtils.addData(data, "user_cart_id", this.user_cart_id);
		HttpDataUtils.addData(data, "type", this.type);
		return data;
	}
}
