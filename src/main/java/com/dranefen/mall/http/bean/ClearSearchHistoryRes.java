/*
 * Response for clearing search history; parseJson reads nothing, so callers get only what BaseRes
 * handles.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 清除搜索历史的HTTP响应
 */
public class ClearSearchHistoryRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject jData) throws Exception {
    }

}
