package mallapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Promotions: claiming a platform coupon by id (coupon/receiveCoupon) and by exchange code
 * (coupon/exchangeCoupon) into the user's coupons (AssetsArea), the points products
 * (fxIntegral/shopIntegralList) and their exchange for points (fxIntegral/exchangeShop: the user's
 * points go down, a points detail row is added), the act lists (fxActGoods/indexActlist), the act
 * goods of its own act types (fxActGoods/index; the others are BrowseArea's), and the flash-sale sessions
 * (fxActGoods/actEtimeStime) whose times are offsets from the server's clock when it started.
 * State from seed/promo.json; products are the ones of seed/main.json. Register after MainArea,
 * BrowseArea and AssetsArea.
 */
public class PromoArea implements Area {
    public MallApiServer server;
    public final Map<String, JsonObject> products = new LinkedHashMap<>();
    public final Map<String, JsonObject> couponCodes = new LinkedHashMap<>();
    /** The exchange codes used. */
    public final Set<String> usedCodes = new LinkedHashSet<>();
    public final Map<String, JsonObject> ptsProducts = new LinkedHashMap<>();
    public JsonObject actGoods;
    public JsonArray actLists;
    public JsonArray sessions;
    /** The server's clock (seconds) the sessions' offsets count from. */
    public long base;

    @Override
    public void register(MallApiServer server) throws Exception {
        this.server = server;
        JsonObject seed = server.seed("promo").getAsJsonObject();
        for (JsonElement e : server.seed("main").getAsJsonObject().getAsJsonArray("products")) {
            products.put(MainArea.str(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("coupon_codes")) {
            couponCodes.put(MainArea.str(e, "code"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("pts_products")) {
            ptsProducts.put(MainArea.str(e, "kid"), e.getAsJsonObject().deepCopy());
        }
        actLists = seed.getAsJsonArray("act_lists");
        sessions = seed.getAsJsonArray("ms_sessions");
        base = System.currentTimeMillis() / 1000;

        // the act goods of seed/promo.json (act-only products, not in the product list), page by
        // page; other act types go on to BrowseArea's act goods
        for (JsonElement e : seed.getAsJsonArray("act_products")) {
            products.put(MainArea.str(e, "id"), e.getAsJsonObject());
        }
        actGoods = seed.getAsJsonObject("act_goods");
        Route browseActGoods = server.routes.get("/api.php fxActGoods/index");
        server.route("fxActGoods", "index", call -> {
            JsonArray ids = actGoods.getAsJsonArray(String.valueOf(call.intParam("act_type", 0)));
            if (ids == null) {
                return browseActGoods.handle(call);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject p = products.get(id.getAsString()).deepCopy();
                p.addProperty("zy", "1".equals(MainArea.str(p, "storeid")) ? "1" : "0");
                list.add(p);
            }
            return BrowseArea.listReply(list, BrowseArea.page(list, call));
        });

        // ------------------------------------------------------------ platform coupons
        server.route("coupon", "receiveCoupon", call -> {
            MallApiServer.User u = call.user();
            String id = call.required("id", "缺少优惠券id");
            JsonObject coupon = null;
            for (JsonElement e : server.area(MainArea.class).coupons) {
                if (id.equals(MainArea.str(e, "id"))) {
                    coupon = e.getAsJsonObject();
                }
            }
            if (coupon == null) {
                throw new ApiException("优惠券不存在");
            }
            for (JsonObject c : assets().coupons(u.id)) {
                if (id.equals(MainArea.str(c, "id"))) {
                    throw new ApiException("您已领取过该优惠券");
                }
            }
            JsonObject c = coupon.deepCopy();
            String sid = MainArea.str(coupon, "storeid");
            c.remove("ctype");
            c.remove("storeid");
            c.addProperty("sname", sid.isEmpty() ? "平台通用" : server.area(MainArea.class).storeNames.get(sid));
            c.addProperty("used", false);
            assets().coupons(u.id).add(c);
            return null;
        });

        server.route("coupon", "exchangeCoupon", call -> {
            MallApiServer.User u = call.user();
            String code = call.required("code", "请输入优惠券号");
            JsonObject entry = couponCodes.get(code);
            if (entry == null || !MainArea.str(entry, "passwd").equals(call.param("passwd"))) {
                throw new ApiException("优惠券号或密码错误");
            }
            if (usedCodes.contains(code)) {
                throw new ApiException("该优惠券已被兑换");
            }
            usedCodes.add(code);
            JsonObject c = entry.getAsJsonObject("coupon").deepCopy();
            c.addProperty("used", false);
            assets().coupons(u.id).add(c);
            return null;
        });

        // ------------------------------------------------------------ points mall
        server.route("fxIntegral", "shopIntegralList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : ptsProducts.values()) {
                list.add(ptsProduct(p));
            }
            return list;
        });

        server.route("fxIntegral", "exchangeShop", call -> {
            MallApiServer.User u = call.user();
            JsonObject p = ptsProducts.get(call.required("kid", "缺少积分商品id"));
            if (p == null) {
                throw new ApiException("积分商品不存在");
            }
            String addrId = call.required("address_id", "请选择收货地址");
            boolean found = false;
            for (AssetsArea.Addr a : assets().addresses(u.id)) {
                found |= addrId.equals(a.id);
            }
            if (!found) {
                throw new ApiException("收货地址不存在");
            }
            int need = p.get("interaral").getAsInt();
            if (p.get("number").getAsInt() < 1) {
                throw new ApiException("该商品已兑完");
            }
            if (u.goal < need) {
                throw new ApiException("积分不足");
            }
            u.goal -= need;
            p.addProperty("number", p.get("number").getAsInt() - 1);
            JsonObject row = new JsonObject();
            row.addProperty("remake", "积分兑换商品");
            row.addProperty("adddate", System.currentTimeMillis() / 1000);
            row.addProperty("num", need);
            row.addProperty("type", 2);
            assets().ptsDetails(u.id).add(row);
            return null;
        });

        // ------------------------------------------------------------ acts
        server.route("fxActGoods", "indexActlist", call -> {
            int type = call.intParam("act_type", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : actLists) {
                int t = e.getAsJsonObject().get("act_type").getAsInt();
                if (type != 0 && type != t) continue;
                JsonObject group = new JsonObject();
                group.addProperty("act_type", t);
                group.addProperty("atype", MainArea.str(e, "atype"));
                JsonArray items = new JsonArray();
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject p = products.get(id.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("id", MainArea.str(p, "id"));
                    item.addProperty("xmimg", MainArea.str(p, "xmimg"));
                    item.addProperty("price", MainArea.str(p, "xprice"));
                    item.addProperty("title", MainArea.str(p, "title"));
                    item.addProperty("xtype", "");
                    item.addProperty("act_type", t);
                    item.addProperty("stime", base);
                    item.addProperty("etime", base + 86400);
                    items.add(item);
                }
                group.add("list", items);
                list.add(group);
            }
            return list;
        });

        // the sessions begun (actlist_now) and to come (actlist_begin), by start time
        server.route("fxActGoods", "actEtimeStime", call -> {
            long now = System.currentTimeMillis() / 1000;
            JsonArray begun = new JsonArray();
            JsonArray coming = new JsonArray();
            for (JsonElement e : sessions) {
                JsonObject s = e.getAsJsonObject();
                JsonObject act = new JsonObject();
                long stime = base + s.get("start").getAsLong();
                act.addProperty("aname", MainArea.str(s, "aname"));
                act.addProperty("stime", stime);
                act.addProperty("etime", base + s.get("end").getAsLong());
                act.addProperty("isopen", s.get("isopen").getAsInt());
                JsonArray goods = new JsonArray();
                for (JsonElement g : s.getAsJsonArray("goods")) {
                    JsonObject p = products.get(MainArea.str(g, "id"));
                    JsonObject item = g.getAsJsonObject().deepCopy();
                    item.addProperty("title", MainArea.str(p, "title"));
                    item.addProperty("xmimg", MainArea.str(p, "xmimg"));
                    item.addProperty("xprice", p.get("xprice").getAsDouble());
                    item.addProperty("rnum", p.get("rnum").getAsInt());
                    item.addProperty("isopen", s.get("isopen").getAsInt());
                    goods.add(item);
                }
                act.add("list", goods);
                (stime <= now ? begun : coming).add(act);
            }
            JsonObject data = new JsonObject();
            data.add("actlist_now", begun);
            data.add("actlist_begin", coming);
            return data;
        });
    }

    public AssetsArea assets() {
        return server.area(AssetsArea.class);
    }

    JsonObject ptsProduct(JsonObject p) {
        JsonObject product = products.get(MainArea.str(p, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", MainArea.str(p, "id"));
        o.addProperty("kid", MainArea.str(p, "kid"));
        o.addProperty("title", MainArea.str(product, "title"));
        o.addProperty("xmimg", MainArea.str(product, "xmimg"));
        o.addProperty("interaral", p.get("interaral").getAsInt());
        o.addProperty("number", p.get("number").getAsInt());
        return o;
    }
}
