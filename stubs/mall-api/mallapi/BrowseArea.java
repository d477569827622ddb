/*
 * At registration, reads the "browse" seed and shares MainArea's product map, then builds one
 * store object per MainArea store name with that store's seed fields merged in. It registers
 * routes for product detail, comments filtered by star grade and sorted newest first, spec
 * families, packages, store info, promotion goods, search history and collections. Search history
 * and collections live only in memory, keyed by user id. The keyword-recording fxProLopro/index
 * route is added only when that route is already registered, and it hands each call on to the
 * earlier handler.
 */
package mallapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Browsing: product detail (fxProLopro/info), its comments by grade (fxProLopro/evaluatet),
 * the same product in other specs (fxSpecificationRelationListadd/indexLike), the packages it is in
 * (fxCombinationPromotion/index), the store (fxStore/info), the promotion goods (fxActGoods/index),
 * hot and each user's searches (fxProSearch index, fxProSearchDelete; a search through
 * fxProLopro/index with a keyword by a logged-in user is kept), and the collections
 * (userCenter judgeCollect, collect). Products and stores are MainArea's (the product list's),
 * with the detail fields of seed/browse.json. Listed after MainArea.
 */
public class BrowseArea implements Area {
    /** The products of the product list (MainArea), the same objects. */
    public Map<String, JsonObject> products;
    public final Map<String, JsonObject> stores = new LinkedHashMap<>();
    public JsonObject details;
    public JsonArray similar;
    public JsonArray taocans;
    public JsonArray comments;
    public JsonArray hotSearch;
    public JsonObject actGoods;

    /** Searches by user id, the latest first. */
    public final Map<Integer, LinkedList<String>> searches = new LinkedHashMap<>();
    /** Collections by user id: "type:id". */
    public final Map<Integer, List<String>> collections = new LinkedHashMap<>();

    @Override
    public void register(MallApiServer server) throws Exception {
        MainArea main = server.area(MainArea.class);
        JsonObject seed = server.seed("browse").getAsJsonObject();
        details = seed.getAsJsonObject("details");
        similar = seed.getAsJsonArray("similar");
        taocans = seed.getAsJsonArray("taocans");
        comments = seed.getAsJsonArray("comments");
        hotSearch = seed.getAsJsonArray("hot_search");
        actGoods = seed.getAsJsonObject("act_goods");
        products = main.products;
        for (Map.Entry<String, String> e : main.storeNames.entrySet()) {
            JsonObject store = new JsonObject();
            store.addProperty("id", e.getKey());
            store.addProperty("sname", e.getValue());
            JsonObject extra = seed.getAsJsonObject("stores").getAsJsonObject(e.getKey());
            if (extra != null) {
                for (Map.Entry<String, JsonElement> f : extra.entrySet()) {
                    store.add(f.getKey(), f.getValue());
                }
            }
            stores.put(e.getKey(), store);
        }

        server.route("fxProLopro", "info", call -> {
            JsonObject p = product(call.required("id", "缺少商品id"));
            JsonObject data = p.deepCopy();
            JsonObject detail = details.getAsJsonObject(str(p, "id"));
            if (detail != null) {
                for (Map.Entry<String, JsonElement> f : detail.entrySet()) {
                    data.add(f.getKey(), f.getValue());
                }
            }
            JsonObject store = stores.get(str(p, "storeid"));
            data.addProperty("sname", str(store, "sname"));
            data.addProperty("logo", str(store, "logo"));
            data.addProperty("ann", str(store, "ann"));
            return data;
        });

        // type 6 all, 1 good (4-5 stars), 2 medium (3), 3 bad (1-2), 4 with pictures; newest first
        server.route("fxProLopro", "evaluatet", call -> {
            String id = call.required("id", "缺少商品id");
            int type = call.intParam("type", 6);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                int star = c.get("star").getAsInt();
                if (!id.equals(str(c, "lopro"))
                        || type == 1 && star < 4
                        || type == 2 && star != 3
                        || type == 3 && star > 2
                        || type == 4 && str(c, "img").isEmpty()) {
                    continue;
                }
                list.add(c);
            }
            list.sort((a, b) -> Long.compare(b.get("adddate").getAsLong(), a.get("adddate").getAsLong()));
            JsonArray rows = page(list, call);
            for (JsonElement row : rows) {
                JsonObject c = row.getAsJsonObject();
                c.addProperty("pname", str(products.get(id), "title"));
                c.addProperty("xtype", str(details.getAsJsonObject(id), "xtype"));
            }
            JsonObject inner = new JsonObject();
            inner.addProperty("count", list.size());
            inner.add("data", rows);
            JsonObject data = new JsonObject();
            data.add("list", inner);
            return data;
        });

        // the product's family (itself when it has none), each with its spec and stock
        server.route("fxSpecificationRelationListadd", "indexLike", call -> {
            String id = call.required("id", "缺少商品id");
            product(id);
            List<String> ids = new ArrayList<>();
            for (JsonElement group : similar) {
                for (JsonElement e : group.getAsJsonArray()) {
                    if (id.equals(e.getAsString())) {
                        for (JsonElement m : group.getAsJsonArray()) {
                            ids.add(m.getAsString());
                        }
                    }
                }
            }
            if (ids.isEmpty()) {
                ids.add(id);
            }
            JsonArray list = new JsonArray();
            for (String m : ids) {
                JsonObject p = products.get(m);
                JsonObject o = new JsonObject();
                o.addProperty("id", m);
                o.addProperty("rnum", p.get("rnum").getAsInt());
                o.addProperty("price", p.get("xprice").getAsDouble());
                o.addProperty("xtype", str(details.getAsJsonObject(m), "xtype"));
                o.addProperty("xmimg", str(p, "xmimg"));
                list.add(o);
            }
            return list;
        });

        // the packages holding any of the product ids; isrnum 1 when every product is in stock
        server.route("fxCombinationPromotion", "index", call -> {
            String ids = call.required("ids", "缺少商品id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : taocans) {
                JsonArray items = e.getAsJsonObject().getAsJsonArray("items");
                boolean holds = false;
                for (String id : ids.split(",")) {
                    holds |= items.contains(new com.google.gson.JsonPrimitive(id.trim()));
                }
                if (!holds) {
                    continue;
                }
                JsonObject t = new JsonObject();
                t.addProperty("id", str(e, "id"));
                t.addProperty("title", str(e, "title"));
                t.addProperty("price", e.getAsJsonObject().get("price").getAsDouble());
                JsonArray members = new JsonArray();
                boolean inStock = true;
                for (JsonElement item : items) {
                    JsonObject p = products.get(item.getAsString());
                    inStock &= p.get("rnum").getAsInt() > 0;
                    JsonObject m = new JsonObject();
                    m.addProperty("lopro", str(p, "id"));
                    m.addProperty("xmimg", str(p, "xmimg"));
                    m.addProperty("lopro_title", str(p, "title"));
                    m.addProperty("xtype", str(details.getAsJsonObject(str(p, "id")), "xtype"));
                    members.add(m);
                }
                t.add("list", members);
                t.addProperty("isrnum", inStock ? 1 : 0);
                list.add(t);
            }
            return listReply(list, page(list, call));
        });

        server.route("fxStore", "info", call -> {
            JsonObject store = stores.get(call.required("id", "缺少店铺id"));
            if (store == null) {
                throw new ApiException("店铺不存在");
            }
            return store;
        });

        server.route("fxActGoods", "index", call -> {
            JsonArray ids = actGoods.getAsJsonArray(String.valueOf(call.intParam("act_type", 0)));
            List<JsonObject> list = new ArrayList<>();
            if (ids != null) {
                for (JsonElement id : ids) {
                    JsonObject p = products.get(id.getAsString()).deepCopy();
                    p.addProperty("zy", "1".equals(str(p, "storeid")) ? "1" : "0");
                    list.add(p);
                }
            }
            return listReply(list, page(list, call));
        });

        server.route("fxProSearch", "index", call -> {
            MallApiServer.User u = call.userOrNull();
            JsonArray search = new JsonArray();
            if (u != null) {
                int i = 0;
                for (String title : history(u)) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", String.valueOf(++i));
                    s.addProperty("title", title);
                    search.add(s);
                }
            }
            JsonArray hot = new JsonArray();
            int i = 0;
            for (JsonElement e : hotSearch) {
                JsonObject s = new JsonObject();
                s.addProperty("id", String.valueOf(++i));
                s.addProperty("title", e.getAsString());
                hot.add(s);
            }
            JsonObject data = new JsonObject();
            data.add("search", search);
            data.add("hot_search", hot);
            return data;
        });

        // the title given, or the whole history
        server.route("fxProSearch", "fxProSearchDelete", call -> {
            LinkedList<String> history = history(call.user());
            String title = call.param("title");
            if (title == null || title.isEmpty()) {
                history.clear();
            } else {
                history.remove(title);
            }
            return null;
        });

        Route listRoute = server.routes.get("/api.php fxProLopro/index");
        if (listRoute != null) {
            server.route("fxProLopro", "index", call -> {
                String keyword = call.param("keyword");
                MallApiServer.User u = call.userOrNull();
                if (u != null && keyword != null && !keyword.trim().isEmpty()) {
                    LinkedList<String> history = history(u);
                    history.remove(keyword);
                    history.addFirst(keyword);
                }
                return listRoute.handle(call);
            });
        }

        // type 1 product, 2 store
        server.route("userCenter", "judgeCollect", call -> {
            MallApiServer.User u = call.user();
            JsonObject data = new JsonObject();
            data.addProperty("data", collections(u).contains(key(call)) ? 1 : 0);
            return data;
        });

        // action 1 collects, 0 takes it off
        server.route("userCenter", "collect", call -> {
            MallApiServer.User u = call.user();
            String key = key(call);
            int type = call.intParam("type", 0);
            String id = call.param("id");
            if (type == 1) {
                product(id);
            } else if (type == 2) {
                if (!stores.containsKey(id)) {
                    throw new ApiException("店铺不存在");
                }
            } else {
                throw new ApiException("收藏类型错误");
            }
            List<String> list = collections(u);
            if (call.intParam("action", 0) == 1) {
                if (!list.contains(key)) {
                    list.add(key);
                }
            } else {
                list.remove(key);
            }
            return null;
        });
    }

    public LinkedList<String> history(MallApiServer.User u) {
        return searches.computeIfAbsent(u.id, k -> new LinkedList<>());
    }

    public List<String> collections(MallApiServer.User u) {
        return collections.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    static String key(Call call) throws ApiException {
        return call.intParam("type", 0) + ":" + call.required("id", "缺少id");
    }

    public JsonObject product(String id) throws ApiException {
        JsonObject p = id == null ? null : products.get(id);
        if (p == null) {
            throw new ApiException("商品不存在");
        }
        return p;
    }

    /** The rows of the page asked (row, page from 1); all when row is not given. */
    static JsonArray page(List<JsonObject> list, Call call) {
        int row = Math.max(1, call.intParam("row", Math.max(1, list.size())));
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray rows = new JsonArray();
        for (long i = (long) (page - 1) * row; i < list.size() && i < (long) page * row; i++) {
            rows.add(list.get((int) i).deepCopy());
        }
        return rows;
    }

    /** count travels beside data in the envelope, so the reply is written whole. */
    static MallApiServer.Raw listReply(List<JsonObject> list, JsonArray rows) {
        JsonObject body = new JsonObject();
        body.addProperty("code", MallApiServer.CODE_OK);
        body.addProperty("msg", "成功");
        body.addProperty("count", list.size());
        body.add("data", rows);
        return new MallApiServer.Raw(body);
    }

    static String str(JsonElement e, String key) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
