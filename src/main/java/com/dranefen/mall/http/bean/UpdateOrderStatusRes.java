/*
 * Reply for an order status change. parseJson is empty, so no body fields are read into this
 * class.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户中心-订单列表-列表操作-更新订单状态HTTP返回实体类
 */
public class UpdateOrderStatusRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    @Override
    public void parseJson(JSONObject json) throws Exception {
    }
}
