/*
 * Reply for registration. Its parseJson is empty, so the body adds no fields to this class.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 注册-HTTP返回
 */
public class RegisterRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;


    @Override
    public void parseJson(JSONObject json) throws Exception {

    }
}
