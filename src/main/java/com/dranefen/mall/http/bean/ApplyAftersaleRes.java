/*
 * Response for the after-sales application; parseJson reads nothing, so callers get only what
 * BaseRes handles.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 申请售后的HTTP响应
 */
public class ApplyAftersaleRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject jData) throws Exception {
    }

}
