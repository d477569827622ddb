/*
 * Reply for the phone-number check. parseJson is empty, so this class reads no body fields.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 手机验证接口-HTTP返回
 */
public class VerifyMobileRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;


    @Override
    public void parseJson(JSONObject json) throws Exception {

    }

}
