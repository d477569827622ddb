/*
 * Holds the order-submission reply. parseJson fills the pre-allocated Data, which keeps only
 * pay_code.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 结算-下单-HTTP返回实体类
 */
public class SubmitOrderRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    public Data data=new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json,"data",data);
    }
    public static class Data implements IRes, Serializable {
        public static final long serialVersionUID = 1L;
        public String pay_code;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            // pay_code is read as a string and is the only value this reply exposes.
            this.pay_code=JsonUtils.getString(json,"pay_code");
        }
    }
}
