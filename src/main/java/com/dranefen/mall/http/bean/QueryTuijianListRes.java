/*
 * Parses the nested recommendation-list reply. The top-level data object holds a goodcat list.
 * Each Goodcat carries id, name, banner and a GoodList, and each GoodList holds a list of Data2
 * goods items. Parsing runs top-down: each level's parseJson hands its sub-object, or its list
 * plus the element class, to JsonUtils, which fills the containers allocated in the field
 * initializers.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 推荐列表
 * HTTP返回实体类
 */
public class QueryTuijianListRes extends BaseRes implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Created eagerly and only filled in place by parseJson, since the reference is passed to
     * JsonUtils, so this field is never null after construction.
     */
    public QueryTuijianListRes.Data data = new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json, "data", data);
    }

    public static class Data implements IRes, Serializable {
        public static final long serialVersionUID = 1L;
        /**
         * The element class is passed alongside the list at parse time because the generic type
         * argument is erased at runtime and cannot be read from the list itself.
         */
        public ArrayList<QueryTuijianListRes.Data.Goodcat> goodcat = new ArrayList<>();

        @Override
        public void parseJson(JSONObject json) throws Exception {
            JsonUtils.parseToList(json, "goodcat", goodcat, QueryTuijianListRes.Data.Goodcat.class);
        }

        public static class Goodcat implements IRes, Serializable {
            public static final long serialVersionUID = 1L;
            public String id;
            public String name;
            public String banner;
            /**
             * Allocated up front like the outer data field, so goodList is a non-null object
             * whether or not the goodList key fills it.
             */
            public GoodList goodList = new GoodList();

            @Override
            public void parseJson(JSONObject json) throws Exception {
                this.id = JsonUtils.getString(json, "id");
                this.name = JsonUtils.getString(json, "name");
                this.banner = JsonUtils.getString(json,"banner");
                JsonUtils.parseToObject(json, "goodList", goodList);
            }

            public static class GoodList implements IRes, Serializable {
                public static final long serialVersionUID = 1L;
                public ArrayList<Data2> data = new ArrayList<>();
                @Override
                public void parseJson(JSONObject json) throws Exception {
                    // Same pattern one level down: the target list starts empty and Data2.class
                    // tells JsonUtils which type to build for each element.
                    JsonUtils.parseToList(json, "data", data,Data2.class);
                }

                public static class Data2 implements IRes, Serializable {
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
                        // id, title, xmimg and zy are read as strings, while price and xprice go
                        // through getDouble and rnum through getInt.
                        this.id =JsonUtils.getString(json,"id");
                        this.title =JsonUtils.getString(json,"title");
                        this.xmimg=JsonUtils.getString(json,"xmimg");
                        this.price =JsonUtils.getDouble(json,"price");
                        this.xprice =JsonUtils.getDouble(json,"xprice");
                        this.zy =JsonUtils.getString(json,"zy");
                        this.rnum=JsonUtils.getInt(json,"rnum");
                    }
                }
            }

        }
    }
}
