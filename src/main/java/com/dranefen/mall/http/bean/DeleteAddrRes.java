/*
 * Response for the address delete; parseJson reads nothing, so callers get only what BaseRes
 * handles.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 删除地址的HTTP响应
 */
public class DeleteAddrRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject jData) throws Exception {
    }

}
