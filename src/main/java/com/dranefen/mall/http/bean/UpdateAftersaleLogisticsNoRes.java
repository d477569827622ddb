/*
 * Reply for changing the tracking number. parseJson is empty, so nothing is read from the body
 * here.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户中心-维权详情-修改退货物流单号-HTTP返回实体类
 */
public class UpdateAftersaleLogisticsNoRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject json) throws Exception {
    }
}
