package mallapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen's tabs: banners (fxCarousel), navs (fxNavigation), home recommendations
 * (index/indexCat), categories (fxProClass index, indexTree), the product list (fxProLopro/index,
 * the goods rank), the platform coupons (coupon/couponList) and each user's cart (userCart:
 * number, userCartListV2, userCartAdd, userCartDel). State from seed/main.json.
 */
public class MainArea implements Area {
    public JsonArray banners;
    public JsonArray navs;
    public JsonArray categories;
    public JsonArray tuijian;
    public JsonArray coupons;
    public final Map<String, JsonObject> products = new LinkedHashMap<>();
    public final Map<String, String> storeNames = new LinkedHashMap<>();

    /** A line of a cart: a product and how many. */
    public static class CartItem {
        public int id;
        public String lopro_id;
        public int count;
    }

    /** Carts by user id. */
    public final Map<Integer, List<CartItem>> carts = new LinkedHashMap<>();
    public int lastCartId;

    @Override
    public void register(MallApiServer server) throws Exception {
        JsonObject seed = server.seed("main").getAsJsonObject();
        banners = seed.getAsJsonArray("banners");
        navs = seed.getAsJsonArray("navs");
        categories = seed.getAsJsonArray("categories");
        tuijian = seed.getAsJsonArray("tuijian");
        coupons = seed.getAsJsonArray("coupons");
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            storeNames.put(str(e, "id"), str(e, "sname"));
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            products.put(str(e, "id"), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("carts").entrySet()) {
            List<CartItem> cart = cart(Integer.parseInt(e.getKey()));
            for (JsonElement line : e.getValue().getAsJsonArray()) {
                add(cart, str(line, "lopro_id"), line.getAsJsonObject().get("count").getAsInt());
            }
        }

        server.route("fxCarousel", "index", call -> {
            String type = call.param("type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : banners) {
                if (type == null || type.equals(str(e, "type"))) {
                    list.add(e.getAsJsonObject());
                }
            }
            list.sort(Comparator.comparingInt((JsonObject o) -> o.get("xorder").getAsInt()).reversed());
            return limit(list, call.intParam("row", list.size()));
        });

        server.route("fxNavigation", "index", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : navs) {
                list.add(e.getAsJsonObject());
            }
            list.sort(Comparator.comparingInt((JsonObject o) -> o.get("corder").getAsInt())
                    .thenComparingInt(o -> o.get("id").getAsInt()));
            return limit(list, call.intParam("row", list.size()));
        });

        server.route("index", "indexCat", call -> {
            JsonArray goodcat = new JsonArray();
            for (JsonElement e : tuijian) {
                JsonObject cat = new JsonObject();
                cat.addProperty("id", str(e, "id"));
                cat.addProperty("name", str(e, "name"));
                cat.addProperty("banner", str(e, "banner"));
                JsonArray goods = new JsonArray();
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("goods")) {
                    goods.add(product(products.get(id.getAsString())));
                }
                JsonObject goodList = new JsonObject();
                goodList.add("data", goods);
                cat.add("goodList", goodList);
                goodcat.add(cat);
            }
            JsonObject data = new JsonObject();
            data.add("goodcat", goodcat);
            return data;
        });

        // the top categories (no children)
        server.route("fxProClass", "index", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : categories) {
                JsonObject c = new JsonObject();
                c.addProperty("id", str(e, "id"));
                c.addProperty("title", str(e, "title"));
                list.add(c);
            }
            return limit(list, call.intParam("row", list.size()));
        });

        // the children of the category id, with theirs
        server.route("fxProClass", "indexTree", call -> {
            JsonObject cat = findCategory(categories, call.required("id", "缺少分类id"));
            if (cat == null) {
                throw new ApiException("分类不存在");
            }
            return cat.getAsJsonArray("list");
        });

        server.route("fxProLopro", "index", call -> {
            String catId = call.param("cat_id");
            String keyword = call.param("keyword");
            String storeid = call.param("storeid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : products.values()) {
                if (catId != null && !catId.isEmpty() && !inCategory(p, catId)) continue;
                if (keyword != null && !keyword.isEmpty() && !str(p, "title").contains(keyword)) continue;
                if (storeid != null && !storeid.isEmpty() && !storeid.equals(str(p, "storeid"))) continue;
                list.add(p);
            }
            String order = call.param("order");
            if (order != null && !order.isEmpty()) {
                String[] w = order.replace("order by", "").trim().split("\\s+");
                Comparator<JsonObject> c = Comparator.comparingDouble(o -> o.get(w[0]).getAsDouble());
                list.sort(w.length > 1 && w[1].equalsIgnoreCase("desc") ? c.reversed() : c);
            }
            int row = call.intParam("row", list.size());
            int page = Math.max(1, call.intParam("page", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * row; i < list.size() && i < page * row; i++) {
                rows.add(product(list.get(i)));
            }
            // count travels beside data in the envelope, so the reply is written whole
            JsonObject body = new JsonObject();
            body.addProperty("code", MallApiServer.CODE_OK);
            body.addProperty("msg", "成功");
            body.addProperty("count", list.size());
            body.add("data", rows);
            return new MallApiServer.Raw(body);
        });

        server.route("coupon", "couponList", call -> {
            String ctype = call.param("ctype");
            String storeid = call.param("storeid");
            JsonArray list = new JsonArray();
            for (JsonElement e : coupons) {
                if (ctype != null && !ctype.isEmpty() && !ctype.equals(str(e, "ctype"))) continue;
                if (storeid != null && !storeid.isEmpty() && !storeid.equals(str(e, "storeid"))) continue;
                JsonObject c = e.getAsJsonObject().deepCopy();
                String sid = str(e, "storeid");
                c.addProperty("sname", sid.isEmpty() ? "平台通用" : storeNames.get(sid));
                list.add(c);
            }
            return list;
        });

        // the number of pieces in the user's cart
        server.route("userCart", "number", call -> {
            int n = 0;
            for (CartItem item : cart(call.user().id)) {
                n += item.count;
            }
            return n;
        });

        // the cart grouped by store
        server.route("userCart", "userCartListV2", call -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (CartItem item : cart(call.user().id)) {
                JsonObject p = products.get(item.lopro_id);
                String sid = str(p, "storeid");
                JsonObject group = groups.get(sid);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("store_id", sid);
                    group.addProperty("sname", storeNames.get(sid));
                    group.add("data", new JsonArray());
                    group.addProperty("has_giving_Activity", 0);
                    group.add("pro_giving_list", new JsonArray());
                    groups.put(sid, group);
                }
                int rnum = p.get("rnum").getAsInt();
                JsonObject line = new JsonObject();
                line.addProperty("id", String.valueOf(item.id));
                line.addProperty("lopro_id", item.lopro_id);
                line.addProperty("type", 0);
                line.addProperty("invalid_status", rnum < item.count ? 2 : 1);
                line.addProperty("invalid_msg", rnum < item.count ? (rnum == 0 ? "已售罄" : "库存不足") : "");
                line.addProperty("price", p.get("xprice").getAsDouble());
                line.addProperty("title", str(p, "title"));
                line.addProperty("xmimg", str(p, "xmimg"));
                line.addProperty("xtype", "");
                line.addProperty("count", item.count);
                line.addProperty("rnum", rnum);
                line.addProperty("sname", storeNames.get(sid));
                line.add("data", new JsonArray());
                group.getAsJsonArray("data").add(line);
            }
            JsonArray list = new JsonArray();
            groups.values().forEach(list::add);
            return list;
        });

        // type 0 adds num pieces of the product id, type 1 sets its count to num
        server.route("userCart", "userCartAdd", call -> {
            List<CartItem> cart = cart(call.user().id);
            String id = call.required("id", "缺少商品id");
            int num = call.intParam("num", 0);
            JsonObject p = products.get(id);
            if (p == null) {
                throw new ApiException("商品不存在");
            }
            if (num < 1) {
                throw new ApiException("数量不能小于1");
            }
            CartItem item = find(cart, id);
            int count = call.intParam("type", 0) == 1 || item == null ? num : item.count + num;
            if (count > p.get("rnum").getAsInt()) {
                throw new ApiException("库存不足");
            }
            item = add(cart, id, 0);
            item.count = count;
            JsonObject data = new JsonObject();
            data.addProperty("user_cart_id", String.valueOf(item.id));
            return data;
        });

        // type 1 empties the cart, else the lines ids (comma separated) or user_cart_id go
        server.route("userCart", "userCartDel", call -> {
            List<CartItem> cart = cart(call.user().id);
            if (call.intParam("type", 0) == 1) {
                cart.clear();
                return null;
            }
            String ids = call.param("ids");
            if (ids == null || ids.isEmpty()) {
                ids = call.param("user_cart_id");
            }
            if (ids == null || ids.isEmpty()) {
                throw new ApiException("请选择要删除的商品");
            }
            int before = cart.size();
            for (String id : ids.split(",")) {
                cart.removeIf(item -> String.valueOf(item.id).equals(id.trim()));
            }
            if (cart.size() == before) {
                throw new ApiException("购物车中没有该商品");
            }
            return null;
        });
    }

    public List<CartItem> cart(int userId) {
        return carts.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    static CartItem find(List<CartItem> cart, String loproId) {
        for (CartItem item : cart) {
            if (item.lopro_id.equals(loproId)) {
                return item;
            }
        }
        return null;
    }

    /** The product's line in the cart, a new one when none, num more pieces on it. */
    public CartItem add(List<CartItem> cart, String loproId, int num) {
        CartItem item = find(cart, loproId);
        if (item == null) {
            item = new CartItem();
            item.id = ++lastCartId;
            item.lopro_id = loproId;
            cart.add(item);
        }
        item.count += num;
        return item;
    }

    JsonObject product(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("sname", storeNames.get(str(p, "storeid")));
        return o;
    }

    boolean inCategory(JsonObject p, String catId) {
        JsonObject cat = findCategory(categories, catId);
        return cat != null && findCategory(singleton(cat), str(p, "cat_id")) != null;
    }

    static JsonArray singleton(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static JsonObject findCategory(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (id.equals(str(c, "id"))) {
                return c;
            }
            JsonObject found = findCategory(c.getAsJsonArray("list"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static JsonArray limit(List<JsonObject> list, int row) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < list.size() && i < row; i++) {
            a.add(list.get(i));
        }
        return a;
    }

    static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
