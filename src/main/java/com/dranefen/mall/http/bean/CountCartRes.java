/*
 * Reads the top-level "data" value of the reply as an int count.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 统计购物车的HTTP响应
 */
public class CountCartRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    public int data;

    @Override
    public void parseJson(JSONObject jData) throws Exception {
        // The field starts at 0 and takes whatever JsonUtils.getInt returns for the "data" key.
        this.data = JsonUtils.getInt(jData, "data");
    }

}
