/*
 * Holds the parsed user profile. parseJson passes the data object to JsonUtils, and Data reads
 * each field by its JSON key, turning numeric flags into Java types on the way.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户中心-查询用户信息
 * HTTP返回实体类
 */
public class QueryUserRes extends BaseRes implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Allocated eagerly and filled in place, so callers never see a null data reference.
     */
    public QueryUserRes.Data data = new QueryUserRes.Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json,"data",data);
    }

    public static class Data implements IRes, Serializable{
        public static final long serialVersionUID=1L;
        public String id;

        public String nick;
        public String mob;
        public String himg;
        public int sex;
        public String email;
        public int goal;
        public String over;
        public boolean bind_wechat;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            this.id = JsonUtils.getString(json,"id");
            this.nick=JsonUtils.getString(json,"nick");
            this.mob=JsonUtils.getString(json,"mob");
            this.himg=JsonUtils.getString(json,"himg");
            // sex and goal are read as ints; the other profile fields are read as strings.
            this.sex=JsonUtils.getInt(json,"sex");
            this.email=JsonUtils.getString(json,"email");
            this.goal=JsonUtils.getInt(json,"goal");
            this.over=JsonUtils.getString(json,"over");
            // bind_wechat is true only when the integer equals 1. For example, 1 gives true, while
            // 0, 2 or -1 all give false.
            this.bind_wechat=JsonUtils.getInt(json,"bind_wechat")==1;
        }
    }
}
