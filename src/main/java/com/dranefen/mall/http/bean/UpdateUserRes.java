/*
 * Reply for the profile update. parseJson is empty, so the body contributes no fields here.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户中心更新用户资料接口HTTP返回
 */
public class UpdateUserRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject json) throws Exception {
    }
}
