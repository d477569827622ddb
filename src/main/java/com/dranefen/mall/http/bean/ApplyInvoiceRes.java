/*
 * Response for the invoice application; parseJson reads nothing, so callers get only what BaseRes
 * handles.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 申请发票的HTTP响应
 */
public class ApplyInvoiceRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject jData) throws Exception {
    }

}
