package mallapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's assets: addresses (userAddress getLists, insertAddress, updateAddress,
 * delAddress: OrderArea's addresses, which the orders are sent to; register after OrderArea), the collection lists (userCenter goodsCollect, storeCollect: the collections kept by
 * BrowseArea), the user's coupons by status (coupon/usableCouponList), the balance and recharge
 * (recharge rechargeList, rechargePay; orderPay/payList with type 2, the rest handed to OrderArea,
 * which registers before), the fund details (api.php with no m/a, as
 * QueryFundDetailPageListReq sends it) and the points details (fxIntegral/integralList). State per
 * user, seeded from seed/assets.json; lists page by page (page from 1, limit rows).
 * <p>
 * A recharge is prepared, then credited with its bonus to the balance when Alipay tells the mall it
 * is paid (notify.php; a notice of orders is handed to OrderArea's).
 */
public class AssetsArea implements Area {
    /** An address of a user. */
    public static class Addr {
        public String id;
        public String address;
        public String number;
        public String xname;
        public String mob;
        public int sex;
        public int xclass;
        public int mr;
        public double latitude;
        public double longitude;
    }

    /** A recharge prepared and waiting for its payment. */
    public static class Recharge {
        public String no;
        public int userId;
        public double num;
        public double send;
        public int payType;
        public boolean paid;
    }

    public List<String> addrTypes = new ArrayList<>();
    public final Map<Integer, List<Addr>> addresses = new LinkedHashMap<>();
    public int lastAddrId;
    public final Map<Integer, List<JsonObject>> coupons = new LinkedHashMap<>();
    public JsonArray rechargeOptions;
    public final List<Recharge> recharges = new ArrayList<>();
    public final Map<Integer, List<JsonObject>> fundDetails = new LinkedHashMap<>();
    public final Map<Integer, List<JsonObject>> ptsDetails = new LinkedHashMap<>();

    @Override
    public void register(MallApiServer server) throws Exception {
        JsonObject seed = server.seed("assets").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("addr_types")) {
            addrTypes.add(e.getAsString());
        }
        // the addresses are OrderArea's (the orders are sent to them): read from it, changes written back
        for (OrderArea.Address a : server.area(OrderArea.class).addresses) {
            Addr addr = new Addr();
            addr.id = a.id;
            addr.xname = a.xname;
            addr.mob = a.mob;
            addr.address = a.address;
            addr.number = a.number;
            addr.sex = 1;
            addr.xclass = Math.max(0, addrTypes.indexOf(a.xclass_zh));
            addr.mr = a.def ? 1 : 0;
            addresses(a.user).add(addr);
            lastAddrId = Math.max(lastAddrId, Integer.parseInt(a.id));
        }
        perUser(seed.getAsJsonObject("coupons"), coupons);
        perUser(seed.getAsJsonObject("fund_details"), fundDetails);
        perUser(seed.getAsJsonObject("pts_details"), ptsDetails);
        rechargeOptions = seed.getAsJsonArray("recharge_options");

        // ------------------------------------------------------------ addresses
        server.route("userAddress", "getLists", call -> {
            JsonObject data = new JsonObject();
            data.add("list", server.gson.toJsonTree(addresses(call.user().id)));
            data.add("address", server.gson.toJsonTree(addrTypes));
            return data;
        });

        server.route("userAddress", "insertAddress", call -> {
            List<Addr> list = addresses(call.user().id);
            Addr addr = new Addr();
            fill(call, addr);
            addr.id = String.valueOf(++lastAddrId);
            list.add(addr);
            keepOneDefault(list, addr);
            mirror(server, call.user().id, list);
            return null;
        });

        server.route("userAddress", "updateAddress", call -> {
            List<Addr> list = addresses(call.user().id);
            Addr addr = find(list, call.param("id"));
            fill(call, addr);
            keepOneDefault(list, addr);
            mirror(server, call.user().id, list);
            return null;
        });

        server.route("userAddress", "delAddress", call -> {
            List<Addr> list = addresses(call.user().id);
            Addr addr = find(list, call.param("id"));
            list.remove(addr);
            server.area(OrderArea.class).addresses.removeIf(a -> a.id.equals(addr.id));
            return null;
        });

        // ------------------------------------------------------------ collections (BrowseArea's)
        server.route("userCenter", "goodsCollect", call -> {
            MallApiServer.User u = call.user();
            BrowseArea browse = server.area(BrowseArea.class);
            List<JsonObject> rows = new ArrayList<>();
            for (String key : browse.collections(u)) {
                JsonObject p = key.startsWith("1:") ? browse.products.get(key.substring(2)) : null;
                if (p == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", p.get("id").getAsString());
                row.addProperty("title", p.get("title").getAsString());
                row.addProperty("price", p.get("price").getAsDouble());
                row.addProperty("actprice", p.has("actprice") ? p.get("actprice").getAsDouble() : 0);
                row.addProperty("img", p.get("xmimg").getAsString());
                rows.add(row);
            }
            return page(call, rows);
        });

        server.route("userCenter", "storeCollect", call -> {
            MallApiServer.User u = call.user();
            BrowseArea browse = server.area(BrowseArea.class);
            List<JsonObject> rows = new ArrayList<>();
            for (String key : browse.collections(u)) {
                JsonObject s = key.startsWith("2:") ? browse.stores.get(key.substring(2)) : null;
                if (s == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("storeid", s.get("id").getAsString());
                row.addProperty("sname", s.get("sname").getAsString());
                row.add("ann", s.get("ann"));
                row.add("logo", s.get("logo"));
                rows.add(row);
            }
            return page(call, rows);
        });

        // ------------------------------------------------------------ coupons
        // status 0 unused and not expired, 1 used, 2 expired and not used
        server.route("coupon", "usableCouponList", call -> {
            int status = call.intParam("status", 0);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonArray list = new JsonArray();
            for (JsonObject c : coupons(call.user().id)) {
                boolean used = c.get("used").getAsBoolean();
                boolean expired = c.get("etime").getAsString().compareTo(today) < 0;
                int s = used ? 1 : expired ? 2 : 0;
                if (s == status) {
                    JsonObject row = c.deepCopy();
                    row.remove("used");
                    list.add(row);
                }
            }
            return list;
        });

        // ------------------------------------------------------------ balance and recharge
        server.route("recharge", "rechargeList", call -> {
            JsonObject data = new JsonObject();
            data.add("list", rechargeOptions);
            data.addProperty("user_money", Double.parseDouble(call.user().over));
            return data;
        });

        // type 2: the channels of a recharge (OrderArea's pay types but paying with the balance);
        // any other: the order's, as OrderArea answers it
        Route orderPayList = server.routes.get("/api.php orderPay/payList");
        server.route("orderPay", "payList", call -> {
            if (call.intParam("type", 0) != 2) {
                return orderPayList.handle(call);
            }
            call.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : server.area(OrderArea.class).payTypes) {
                if (e.getAsJsonObject().get("type").getAsInt() != 4) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("pay_type", list);
            return data;
        });

        server.route("recharge", "rechargePay", call -> {
            MallApiServer.User u = call.user();
            JsonObject opt = null;
            for (JsonElement e : rechargeOptions) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) {
                    opt = e.getAsJsonObject();
                }
            }
            if (opt == null) {
                throw new ApiException("请选择充值金额");
            }
            int payType = call.intParam("pay_type", 0);
            if (payType != 1 && payType != 2) {
                throw new ApiException("不支持的充值方式");
            }
            Recharge r = new Recharge();
            r.no = String.format("R%d%04d", System.currentTimeMillis() / 1000, recharges.size() + 1);
            r.userId = u.id;
            r.num = opt.get("num").getAsDouble();
            r.send = opt.get("send").getAsDouble();
            r.payType = payType;
            recharges.add(r);
            String amount = String.format("%.2f", r.num);
            if (payType == 1) {
                // Alipay's order string for alipay.trade.app.pay carries out_trade_no,
                // total_amount and subject inside a JSON biz_content parameter, and is signed with
                // sign and sign_type. This stub puts them as plain top-level parameters and adds
                // no signature.
                return "app_id=mall-stub&method=alipay.trade.app.pay&notify_url=" + server.baseUrl()
                        + "/notify.php&out_trade_no=" + r.no
                        + "&total_amount=" + amount + "&subject=余额充值";
            }
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-mall-stub");
            wx.addProperty("mch_id", "mall-stub");
            wx.addProperty("prepay_id", r.no);
            wx.addProperty("nonce_str", Long.toHexString(server.random.nextLong()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay signs the sorted payment parameters with the merchant key, using MD5 or
            // HMAC-SHA256. This sign is only the upper-case hex of String.hashCode over the
            // recharge number and amount.
            wx.addProperty("sign", Integer.toHexString((r.no + amount).hashCode()).toUpperCase());
            return wx.toString();
        });

        // Alipay tells a payment: a recharge's money and bonus go to the balance; an order's, OrderArea's
        Route orderNotify = server.routes.get("/notify.php");
        server.path("/notify.php", call -> {
            for (Recharge r : recharges) {
                if (r.no.equals(call.param("out_trade_no")) && !r.paid) {
                    r.paid = true;
                    for (MallApiServer.User u : server.users) {
                        if (u.id == r.userId) {
                            u.over = String.format("%.2f", Double.parseDouble(u.over) + r.num + r.send);
                        }
                    }
                    return null;
                }
            }
            return orderNotify.handle(call);
        });

        // ------------------------------------------------------------ fund and points details
        // type 0 all, 1 income, 2 spending; the count beside data, outside it
        server.route(null, null, call -> {
            int type = call.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : fundDetails(call.user().id)) {
                double amount = d.get("amount").getAsDouble();
                if (type == 0 || (type == 1 && amount > 0) || (type == 2 && amount < 0)) {
                    rows.add(d);
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            JsonObject body = new JsonObject();
            body.addProperty("code", MallApiServer.CODE_OK);
            body.addProperty("msg", "成功");
            body.addProperty("count", rows.size());
            body.add("data", server.gson.toJsonTree(pageRows(call, rows)));
            return new MallApiServer.Raw(body);
        });

        // type 0 all, 1 earned, 2 used
        server.route("fxIntegral", "integralList", call -> {
            int type = call.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : ptsDetails(call.user().id)) {
                if (type == 0 || type == d.get("type").getAsInt()) {
                    rows.add(d);
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("adddate").getAsLong(), a.get("adddate").getAsLong()));
            return page(call, rows);
        });
    }

    public List<Addr> addresses(int userId) {
        return addresses.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public List<JsonObject> coupons(int userId) {
        return coupons.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public List<JsonObject> fundDetails(int userId) {
        return fundDetails.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public List<JsonObject> ptsDetails(int userId) {
        return ptsDetails.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    static void perUser(JsonObject seed, Map<Integer, List<JsonObject>> into) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> list = into.computeIfAbsent(Integer.parseInt(e.getKey()), k -> new ArrayList<>());
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                list.add(x.getAsJsonObject());
            }
        }
    }

    /** Writes the user's addresses back to OrderArea's (a new one with no postage of its own). */
    void mirror(MallApiServer server, int userId, List<Addr> list) {
        List<OrderArea.Address> kept = server.area(OrderArea.class).addresses;
        for (Addr addr : list) {
            OrderArea.Address a = null;
            for (OrderArea.Address o : kept) {
                if (o.id.equals(addr.id)) {
                    a = o;
                }
            }
            if (a == null) {
                a = new OrderArea.Address();
                a.id = addr.id;
                a.user = userId;
                kept.add(a);
            }
            a.xname = addr.xname;
            a.mob = addr.mob;
            a.address = addr.address;
            a.number = addr.number;
            a.xclass_zh = addrTypes.get(addr.xclass);
            a.def = addr.mr == 1;
        }
    }

    static Addr find(List<Addr> list, String id) throws ApiException {
        for (Addr a : list) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new ApiException("地址不存在");
    }

    /** The fields of an add or update, checked as the mall checks them. */
    void fill(Call call, Addr addr) throws ApiException {
        String xname = call.required("xname", "请输入收货人姓名");
        String mob = call.param("mob");
        if (!MallApiServer.isMobile(mob)) {
            throw new ApiException("请输入正确的手机号");
        }
        String address = call.required("address", "请选择收货地址");
        int xclass = call.intParam("xclass", -1);
        if (xclass < 0 || xclass >= addrTypes.size()) {
            throw new ApiException("请选择地址类型");
        }
        addr.xname = xname;
        addr.mob = mob;
        addr.address = address;
        addr.number = call.param("number") == null ? "" : call.param("number");
        addr.sex = call.intParam("sex", 1);
        addr.xclass = xclass;
        addr.mr = call.intParam("mr", 0) == 1 ? 1 : 0;
        addr.latitude = Double.parseDouble(call.param("latitude") == null ? "0" : call.param("latitude"));
        addr.longitude = Double.parseDouble(call.param("longitude") == null ? "0" : call.param("longitude"));
    }

    /** A new default address takes the mark from the others. */
    static void keepOneDefault(List<Addr> list, Addr addr) {
        if (addr.mr == 1) {
            for (Addr a : list) {
                if (a != addr) {
                    a.mr = 0;
                }
            }
        }
    }

    /** The rows of the page asked for (page from 1, limit rows; no limit: all). */
    static List<JsonObject> pageRows(Call call, List<JsonObject> rows) {
        int limit = call.intParam("limit", 0);
        if (limit <= 0) {
            return rows;
        }
        int page = Math.max(1, call.intParam("page", 1));
        int from = Math.min(rows.size(), (page - 1) * limit);
        return rows.subList(from, Math.min(rows.size(), from + limit));
    }

    /** {"count": all rows, "list": the page's rows} */
    static JsonObject page(Call call, List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        JsonArray list = new JsonArray();
        for (JsonObject r : pageRows(call, rows)) {
            list.add(r);
        }
        data.add("list", list);
        return data;
    }
}
