/*
 * Parses the recent contacts reply, a "data" object holding a "list" array of contact entries.
 * parseJson hands the pre-created Data to parseToObject, Data hands its "list" array to
 * parseToList, and each List item copies five string fields from its JSON object.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/** 最近联系人 */
public class QueryRecentContactListRes extends BaseRes implements Serializable {

    public static final long serialVersionUID = 1L;

    public Data data = new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json, "data", data);
    }

    public static class Data implements IRes, Serializable {

        public static final long serialVersionUID = 1L;

        /**
         * Non-null from construction, so callers can iterate it even before parsing.
         */
        public ArrayList<List> list = new ArrayList<List>();

        @Override
        public void parseJson(JSONObject json) throws Exception {
            JsonUtils.parseToList(json, "list", list, List.class);
        }

        /** 最近联系人详情 */
        public static class List implements IRes, Serializable {

            public static final long serialVersionUID = 1L;

            public String storeid;
            public String connect;
            /**
             * Unlike adddate in the points list, this is kept as the raw string the server sends,
             * with no conversion to a Date.
             */
            public String adddate;
            public String sname;
            public String logo;

            @Override
            public void parseJson(JSONObject json) throws Exception {
                storeid = JsonUtils.getString(json, "storeid");
                connect = JsonUtils.getString(json, "connect");
                adddate = JsonUtils.getString(json, "adddate");
                sname = JsonUtils.getString(json, "sname");
                logo = JsonUtils.getString(json, "logo");
            }

        }

    }

}
