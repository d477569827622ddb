/*
 * Parses a points detail list reply: the "data" object holds a count and a "list" array, and each
 * list entry carries a text field, a timestamp, a number and a type. Parsing passes from the outer
 * parseJson to Data and then to each List item, where the timestamp becomes a java.util.Date.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class QueryPtsDetailPageListRes extends BaseRes implements Serializable {

    public static final long serialVersionUID = 1L;

    public Data data = new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json, "data", data);
    }

    public static class Data implements IRes, Serializable {

        public static final long serialVersionUID = 1L;

        public int count;
        public ArrayList<List> list = new ArrayList<List>();

        @Override
        public void parseJson(JSONObject json) throws Exception {
            count = JsonUtils.getInt(json, "count");
            JsonUtils.parseToList(json, "list", list, List.class);
        }

        public static class List implements IRes, Serializable {
            
            public static final long serialVersionUID = 1L;

            public String remake;
            public Date adddate;
            public int num;
            public int type;

            @Override
            public void parseJson(JSONObject json) throws Exception {
                remake = JsonUtils.getString(json, "remake");
       
                long serverAdddate = JsonUtils.getLong(json, "adddate");
                // The server value is taken as seconds and multiplied by 1000 for the milliseconds
                // Date expects; for example 90 becomes 90000 ms, 90 seconds after the epoch. The
                // product is computed in long.
                adddate = new Date(serverAdddate*1000);
                
                num = JsonUtils.getInt(json, "num");
                type = JsonUtils.getInt(json, "type");
            }

        }

    }

}
