/*
 * Holds the parsed result of a product list query: a total count plus one Data entry per element
 * of the JSON "data" array. parseJson reads count first, then hands the array to
 * JsonUtils.parseToList, which builds each Data item through its own parseJson.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class QueryProductPageList4ActRes extends BaseRes implements Serializable {

    public static final long serialVersionUID = 1L;

    public int count = 0;
    /**
     * Created empty so callers can iterate it even before parseJson runs; parseToList receives
     * this same instance.
     */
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
        public String xmimg;
        public double price;
        public double xprice;
        public String zy;
        public int rnum;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            id = JsonUtils.getString(json, "id");
            title = JsonUtils.getString(json, "title");
            xmimg = JsonUtils.getString(json, "xmimg");
            // price and xprice are read as doubles, so a fractional amount in the JSON keeps its
            // decimals.
            price = JsonUtils.getDouble(json, "price");
            xprice = JsonUtils.getDouble(json, "xprice");
            zy = JsonUtils.getString(json, "zy");
            rnum = JsonUtils.getInt(json, "rnum");
        }

    }

}
