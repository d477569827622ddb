/*
 * Holds the parsed version info. parseJson fills the pre-allocated Data, which reads the download
 * url, text fields, a numeric id and a force flag.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 查询APP最新版本信息-HTTP返回
 */
public class QueryVersionRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Filled in place rather than replaced, so the reference stays non-null.
     */
    public Data data = new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json,"data",data);
    }
    public static class Data implements IRes,Serializable{

        public static final long serialVersionUID=1L;
        public String url;
        public String title;
        public String remark;
        public String edition;
        public int newid;
        public boolean force2;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            this.url = JsonUtils.getString(json,"url");
            this.title=JsonUtils.getString(json,"title");
            this.remark=JsonUtils.getString(json,"remark");
            this.edition= JsonUtils.getString(json,"edition");
            // newid is read as an int, while edition stays a string exactly as received.
            this.newid=JsonUtils.getInt(json,"newid");
            // force2 is true only for the integer 1. For example, 1 gives true, while 0 or 2 give
            // false.
            this.force2=JsonUtils.getInt(json,"force2")==1;
        }
    }
}
