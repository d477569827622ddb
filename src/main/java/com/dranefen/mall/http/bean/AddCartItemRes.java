/*
 * Parses the add-to-cart reply by handing the "data" object to the nested Data, which keeps the id
 * of the new cart entry in user_cart_id.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 添加购物车的HTTP响应
 */
public class AddCartItemRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Created up front so parseToObject fills it in place, and callers never get a null Data.
     */
    public Data data = new Data();

    public static class Data implements IRes, Serializable {
        public static final long serialVersionUID = 1L;

        public String user_cart_id;

        @Override
        public void parseJson(JSONObject jData) throws Exception {
            this.user_cart_id = JsonUtils.getString(jData, "user_cart_id");
        }

    }

    @Override
    public void parseJson(JSONObject jData) throws Exception {
        JsonUtils.parseToObject(jData, "data", data);
    }
}
