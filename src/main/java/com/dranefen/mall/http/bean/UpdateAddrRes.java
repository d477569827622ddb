/*
 * Reply for editing an address. parseJson is empty, so the body adds no fields to this class.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户中心-编辑收货地址
 * HTTP返回实体类
 */
public class UpdateAddrRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;


    @Override
    public void parseJson(JSONObject json) throws Exception {

    }
}
