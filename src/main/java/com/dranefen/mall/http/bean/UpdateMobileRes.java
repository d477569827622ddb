/*
 * Holds the reply to a phone-number change. parseJson fills the pre-allocated Data with the
 * userid, mob and token strings returned by the server.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 更换手机号接口-HTTP返回
 */
public class UpdateMobileRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Filled in place, so the reference is never null after construction.
     */
    public Data data=new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json,"data",data);
    }


    public static class Data implements IRes, Serializable {
        public static final long serialVersionUID = 1L;

        public String userid;

        public String mob;

        public String token;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            // All three values are read as strings; token is taken as returned, with no further
            // processing here.
            this.userid=JsonUtils.getString(json,"userid");
            this.mob=JsonUtils.getString(json,"mob");
            this.token=JsonUtils.getString(json,"token");
        }
    }
}
