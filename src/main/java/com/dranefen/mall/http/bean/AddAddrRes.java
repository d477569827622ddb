/*
 * Response for the address insert; parseJson reads nothing, so callers get only what BaseRes
 * itself handles.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 添加地址的HTTP响应
 */
public class AddAddrRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject jObj) throws Exception {
    }

}
