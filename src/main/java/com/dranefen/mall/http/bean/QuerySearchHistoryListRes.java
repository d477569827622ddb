/*
 * Parses the search list reply, a "data" object with two separate arrays, "search" and
 * "hot_search". Data fills one list from each through parseToList, and both element types read the
 * same two string keys, id and title, from their JSON objects.
 */
package com.dranefen.mall.http.bean;

import mall.core.app.http.BaseRes;

import com.weldera.andfk.app.http.IRes;
import com.weldera.andfk.app.http.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/** 搜索查询列表 */
public class QuerySearchHistoryListRes extends BaseRes implements Serializable {

    public static final long serialVersionUID = 1L;

    public Data data = new Data();

    @Override
    public void parseJson(JSONObject json) throws Exception {
        JsonUtils.parseToObject(json, "data", data);
    }

    public static class Data implements IRes, Serializable {

        public static final long serialVersionUID = 1L;

        public ArrayList<Search> search = new ArrayList<Search>();
        public ArrayList<HotSearch> hot_search = new ArrayList<HotSearch>();

        @Override
        public void parseJson(JSONObject json) throws Exception {
            // The two arrays are parsed independently into distinct lists; an item appearing in
            // both arrays becomes two separate objects.
            JsonUtils.parseToList(json, "search", search, Search.class);
            JsonUtils.parseToList(json, "hot_search", hot_search, HotSearch.class);
        }

        public static class Search implements IRes, Serializable {

            public static final long serialVersionUID = 1L;
            public String id;
            public String title;

            @Override
            public void parseJson(JSONObject json) throws Exception {
                id = JsonUtils.getString(json, "id");
                title = JsonUtils.getString(json, "title");
            }
        }

        /**
         * Has the same fields and parseJson body as Search, but is a distinct type, so a Search
         * cannot be added to hot_search or the reverse.
         */
        public static class HotSearch implements IRes, Serializable {

            public static final long serialVersionUID = 1L;
            public String id;
            public String title;

            @Override
            public void parseJson(JSONObject json) throws Exception {
                id = JsonUtils.getString(json, "id");
                title = JsonUtils.getString(json, "title");
            }
        }

    }

}
