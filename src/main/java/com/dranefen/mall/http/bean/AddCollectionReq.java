/*
 * Sends a type code, a target id and an action code to the collect endpoint of the userCenter
 * module, and parses the reply as AddCollectionRes. The same endpoint and fields serve whatever
 * action value the caller sets.
 */
package com.dranefen.mall.http.bean;

import android.content.Context;

import mall.core.app.http.BaseReq;

import com.weldera.andfk.app.http.HttpDataUtils;
import com.weldera.andfk.core.net.http.HttpData;

import java.io.Serializable;

/**
 * 添加收藏的HTTP请求
 */
public class AddCollectionReq extends BaseReq<AddCollectionRes> implements Serializable {
    public static final long serialVersionUID = 1L;

    public int type;
    public String id;
    /**
     * Sent as given; if it is left unset it goes out as 0.
     */
    public int action;

    public AddCollectionReq(Context context) {
        super(context);
    }

    @Override
    public Class<AddCollectionRes> getResType() {
        return AddCollectionRes.class;
    }

    @Override
    public String getUrl() {
        return getHost() + "/api.php?app=api&m=userCenter&a=collect";
    }

    @Override
    public HttpData toBodyHttpData() throws Exception {
        HttpData data = new HttpData();

        HttpDataUtils.addData(data, "type", type);
        HttpDataUtils.addData(data, "id", id);
        HttpDataUtils.addData(data, "action", action);

        return data;
    }

}
