/*
 * Parses the unread-count reply by passing the "data" object to the nested Data, which holds three
 * separate counts: order, notice and comment.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 统计未读消息的HTTP响应
 */
public class CountMsg4UnreadRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Created up front so parseToObject fills it in place, and callers never get a null Data.
     */
    public Data data = new Data();

    public static class Data implements IRes, Serializable {
        public static final long serialVersionUID = 1L;

        public int order;
        public int notice;
        public int comment;

        @Override
        public void parseJson(JSONObject jData) throws Exception {
            // Each key is read on its own, so each count is set independently of the others.
            this.order = JsonUtils.getInt(jData, "order");
            this.notice = JsonUtils.getInt(jData, "notice");
            this.comment = JsonUtils.getInt(jData, "comment");
        }

    }

    @Override
    public void parseJson(JSONObject jData) throws Exception {
        JsonUtils.parseToObject(jData, "data", data);
    }
}
