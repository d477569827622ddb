/*
 * Reply for the password reset. parseJson is empty, so the body contributes no fields here.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 重置密码接口-HTTP返回实体类
 */
public class ResetPwdRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject json) throws Exception {
    }

}
