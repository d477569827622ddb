/*
 * Parses the store detail reply: parseJson hands the "data" object to the pre-created Data, which
 * copies four string fields, id, sname, logo and ann.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class QueryStoreRes extends BaseRes implements Serializable {

    public static final long serialVersionUID = 1L;

    public Data data = new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json, "data", data);
    }

    /**
     * Holds a subset of the fields that QueryProductRes.Data also carries, namely sname, logo and
     * ann, read under the same JSON keys.
     */
    public static class Data implements IRes, Serializable {

        public static final long serialVersionUID = 1L;
        public String id;
        public String sname;
        public String logo;
        public String ann;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            id = JsonUtils.getString(json, "id");
            sname = JsonUtils.getString(json, "sname");
            logo = JsonUtils.getString(json, "logo");
            ann = JsonUtils.getString(json, "ann");
        }

    }

}
