/*
 * Parses the single-product detail reply, whose fields sit under a "data" object rather than a
 * list. parseJson passes the pre-created Data instance to JsonUtils.parseToObject, and
 * Data.parseJson then reads seventeen fields one key at a time: ints for rnum and pl, doubles for
 * price, xprice and freeprice, and strings for the rest.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class QueryProductRes extends BaseRes implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Non-null from construction, even if parseJson is never called; parseToObject receives this
     * same object.
     */
    public Data data = new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json, "data", data);
    }

    public static class Data implements IRes, Serializable {

        public static final long serialVersionUID = 1L;

        public String id;
        public String storeid;
        public int rnum;
        public int pl;
        public String title;
        public String dtitle;
        public double price;
        public double xprice;
        public double freeprice;
        public String xtype;
        public String xmimg;
        public String img;
        public String xvideo;
        public String xdes;
        public String sname;
        public String ann;
        public String logo;

        @Override
        public void parseJson(JSONObject json) throws Exception {
            // Each key is read independently, so the order of these assignments has no effect on
            // the result.
            id = JsonUtils.getString(json, "id");
            storeid = JsonUtils.getString(json, "storeid");
            rnum = JsonUtils.getInt(json, "rnum");
            pl = JsonUtils.getInt(json, "pl");
            title = JsonUtils.getString(json, "title");
            dtitle = JsonUtils.getString(json, "dtitle");
            price = JsonUtils.getDouble(json, "price");
            xprice = JsonUtils.getDouble(json, "xprice");
            freeprice = JsonUtils.getDouble(json, "freeprice");
            xtype = JsonUtils.getString(json, "xtype");
            xmimg = JsonUtils.getString(json, "xmimg");
            img = JsonUtils.getString(json, "img");
            xvideo = JsonUtils.getString(json, "xvideo");
            xdes = JsonUtils.getString(json, "xdes");
            sname = JsonUtils.getString(json, "sname");
            ann = JsonUtils.getString(json, "ann");
            logo = JsonUtils.getString(json, "logo");
        }

    }

}
