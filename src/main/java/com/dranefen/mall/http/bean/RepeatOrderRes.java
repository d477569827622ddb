/*
 * Reply for the repeat-order call. parseJson is empty, so no body fields are read into this class.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单-再来一单-HTTP返回实体类
 */
public class RepeatOrderRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject json) throws Exception {
    }
}
