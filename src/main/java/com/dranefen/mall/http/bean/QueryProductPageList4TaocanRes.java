/*
 * Parses the reply to the combination promotion query into a count and a list of Data entries,
 * each with its own nested list of List items. Parsing runs top-down: the outer parseJson reads
 * count and hands "data" to JsonUtils.parseToList, each Data then reads its scalars and hands its
 * "list" array down the same way, and each List item reads four string fields.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryProductPageList4TaocanRes extends BaseRes implements Serializable {

    public static final long serialVersionUID = 1L;

    public int count = 0;
    public ArrayList<Data> data = new ArrayList<Data>();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        count = JsonUtils.getInt(json, "count");
        JsonUtils.parseToList(json, "data", data, Data.class);
    }

    public static class Data implements IRes, Serializable {

        public static final long serialVersionUID = 1L;
        public String id;
        public String title;
        public double price;
        public boolean isrnum;
        public ArrayList<List> list = new ArrayList<List>();

        @Override
        public void parseJson(JSONObject json) throws Exception {
            id = JsonUtils.getString(json, "id");
            title = JsonUtils.getString(json, "title");
            price = JsonUtils.getDouble(json, "price");
            JsonUtils.parseToList(json, "list", list, List.class);
            // isrnum is true only when the JSON value is exactly 1; 0, 2 or any other int gives
            // false.
            isrnum = JsonUtils.getInt(json, "isrnum")==1;
        }
        
        /**
         * Nested type named List, unrelated to java.util.List, which is not imported here; inside
         * Data, List means this class.
         */
        public static class List implements IRes, Serializable {
            
            public static final long serialVersionUID = 1L;
            
            public String lopro;
            public String xmimg;
            public String lopro_title;
            public String xtype;
            
            @Override
            public void parseJson(JSONObject json) throws Exception {
                lopro = JsonUtils.getString(json, "lopro");
                xmimg = JsonUtils.getString(json, "xmimg");
                lopro_title = JsonUtils.getString(json, "lopro_title");
                xtype = JsonUtils.getString(json, "xtype");
            }
            
        }

    }

}
