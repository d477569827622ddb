/*
 * Parses a product page list reply into a total count and one Data entry per element of the "data"
 * array. Each Data copies nine fields straight from its JSON object: strings for ids and text,
 * doubles for price and xprice, and an int for rnum.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryProductPageListRes extends BaseRes implements Serializable {

    public static final long serialVersionUID = 1L;

    public int count = 0;
    public ArrayList<Data> data = new ArrayList<Data>();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        count = JsonUtils.getInt(json, "count");
        // count is read from its own JSON key, not taken from data.size(), so it may differ from
        // the number of items parsed.
        JsonUtils.parseToList(json, "data", data, Data.class);
    }

    /**
     * Each element of "data" becomes one Data through this class's parseJson.
     */
    public static class Data implements IRes, Serializable {

        public static final long serialVersionUID = 1L;
        public String id;
        public String storeid;
        public String title;
        public String dtitle;
        public double price;
        public double xprice;
        public String xmimg;
        public String sname;
        public int rnum;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            id = JsonUtils.getString(json, "id");
            storeid = JsonUtils.getString(json, "storeid");
            title = JsonUtils.getString(json, "title");
            dtitle = JsonUtils.getString(json, "dtitle");
            price = JsonUtils.getDouble(json, "price");
            xprice = JsonUtils.getDouble(json, "xprice");
            xmimg = JsonUtils.getString(json, "xmimg");
            sname = JsonUtils.getString(json, "sname");
            rnum = JsonUtils.getInt(json, "rnum");
        }

    }

}
