/*
 * Request for the order review endpoint. type 0 fetches the goods still waiting for a review, and
 * type 1 submits reviews. All fields are posted as form data, and the reply is parsed as
 * AddCmtRes.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 订单评价：type 0 查询待评价商品，type 1 提交评价
 */
public class AddCmtReq extends BaseReq<AddCmtRes> implements Serializable {
	public static final long serialVersionUID = 1L;

	public int type;
	public String orderid;
	/**
	 * These three arrays are added with addDatas in SERVER_PHP mode, unlike the single-value
	 * fields.
	 */
	public String[] goods_id;
	public String[] remark;
	public String[] goods_star;
	public int egoal;//商品与描述相符
	public int startnum;//卖家的服务态度
	public int pgoal;//物流服务的质量
	public String img;

	public AddCmtReq(Context context) {
		super(context);
	}

	@Override
	public Class<AddCmtRes> getResType() {
		return AddCmtRes.class;
	}

	@Override
	public String getUrl() {
		// The host comes from BaseReq; the query string selects the evaluate action.
		return getHost() + "/api.php?app=api&m=userCenter&a=evaluate";
	}

	@Override
	public HttpData toBodyHttpData() throws Exception {
		HttpData data = new HttpData();
		// Every field is added whatever the type, so a type 0 query also sends the review fields
		// at their defaults, such as 0 for the int scores.
		HttpDataUtils.addData(data, "type", type);
		HttpDataUtils.addData(data, "orderid", orderid);
		HttpDataUtils.addDatas(data, "goods_id", goods_id, HttpDataUtils.SERVER_PHP);
		HttpDataUtils.addDatas(data, "remark", remark, HttpDataUtils.SERVER_PHP);
		HttpDataUtils.addDatas(data, "goods_star", goods_star, HttpDataUtils.SERVER_PHP);
		HttpDataUtils.addData(data, "egoal", egoal);
		HttpDataUtils.addData(data, "startnum", startnum);
		HttpDataUtils.addData(data, "pgoal", pgoal);
		HttpDataUtils.addData(data, "img", img);
		return data;
	}
}
