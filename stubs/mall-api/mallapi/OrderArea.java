/*
 * Keeps orders, stores, coupons, addresses and waybill traces in memory, seeded from JSON, and
 * registers handlers that turn the main area's cart lines into one order per store, take those
 * orders through payment and status changes, and answer order lists, details, reviews and waybill
 * traces. The orders made by one orderInsert share a pay code, which payList and pay use to find
 * them. An unpaid order turns cancelled only when a pay call looks it up after pay_minutes have
 * passed.
 */
package mallapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Orders, payment, logistics and reviews (seed/orders.json): order/beforehandSubmitOrder,
 * order/orderInsert, order/repeatOrder, orderPay/payList, orderPay/pay, userCenter/myOrder,
 * orderDetail, updateOrder, deleteOrder, service (refund), serviceCancel, evaluate (each goods
 * reviewed gains a comment of its product, BrowseArea's), the logistics query map/index (answered
 * outside the envelope, in its own shape), and Alipay's notice of a payment (notify.php).
 * <p>
 * Order status: 0 cancelled, 1 to pay, 2 paid (to ship), 3 shipped, 4 received (to review),
 * 5 done. service_status: 0 none, 6 refund/after-sale applied.
 * Pay types: 1 Alipay, 2 WeChat (both answer the channel's order string; the order stays unpaid
 * until the channel pays: Alipay posts the trade number to the notify_url its order string names),
 * 4 fund balance with the SMS code last texted to the user's mobile.
 */
public class OrderArea implements Area {
    /** A store's postage: free from free_over on, else postage plus the address's own. */
    public static class Store {
        public String id, logo;
        public double postage, free_over;
    }

    public static class Coupon {
        public String id, storeid, cname, rcondition, stime, etime;
        public double cvalue, minimum;
        public boolean used;
    }

    public static class Address {
        public String id, xname, mob, xclass_zh, address, number;
        public int user;
        public double postage;
        public boolean def;
    }

    public static class Goods {
        public String id, proid, title, xtype, xmimg;
        public double price;
        public int number;
        public int star;
        public String remark = "", img = "";
    }

    public static class Order {
        public String id, sn, payCode = "", storeid, payment = "", comment = "", codename = "", transportno = "";
        public int user, status, serviceStatus, refundStatus, billtop;
        public boolean orderBack, deleted;
        public String username, mob, useradress;
        public double goodsMoney, dmoney, dismoney;
        public long createtime, paytime;
        public int egoal, startnum, pgoal;
        public final List<Goods> goods = new ArrayList<>();

        public double actmoney() {
            return Math.max(0, goodsMoney + dmoney - dismoney);
        }
    }

    public static class Trace {
        public long age;
        public String context, status;
    }

    public final Map<String, Store> stores = new LinkedHashMap<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, List<Trace>> traces = new LinkedHashMap<>();
    public JsonArray payTypes;
    public int payMinutes;
    public int nextId = 8000;

    MallApiServer server;

    @Override
    public void register(MallApiServer server) throws Exception {
        this.server = server;
        JsonObject seed = server.seed("orders").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            Store s = server.gson.fromJson(e, Store.class);
            stores.put(s.id, s);
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            coupons.add(server.gson.fromJson(e, Coupon.class));
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            addresses.add(server.gson.fromJson(e, Address.class));
        }
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Address addr = address(o.get("user").getAsInt(), o.get("address").getAsString());
            List<Goods> goods = new ArrayList<>();
            for (JsonElement g : o.getAsJsonArray("goods")) {
                goods.add(goods(product(g.getAsJsonArray().get(0).getAsString()), g.getAsJsonArray().get(1).getAsInt()));
            }
            Order order = newOrder(o.get("user").getAsInt(), o.get("storeid").getAsString(), addr, goods, null);
            order.id = o.get("id").getAsString();
            order.sn = o.get("sn").getAsString();
            order.status = o.get("status").getAsInt();
            order.createtime = now - o.get("age").getAsLong();
            if (order.status >= 2) {
                order.paytime = order.createtime + 60;
                order.payment = "余额支付";
            }
            if (o.has("codename")) {
                order.codename = o.get("codename").getAsString();
                order.transportno = o.get("transportno").getAsString();
            }
        }
        payTypes = seed.getAsJsonArray("pay_types");
        payMinutes = seed.get("pay_minutes").getAsInt();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("traces").entrySet()) {
            List<Trace> list = new ArrayList<>();
            for (JsonElement t : e.getValue().getAsJsonArray()) {
                list.add(server.gson.fromJson(t, Trace.class));
            }
            traces.put(e.getKey(), list);
        }

        server.route("order", "beforehandSubmitOrder", this::presubmit);
        server.route("order", "orderInsert", this::insert);
        server.route("order", "repeatOrder", call -> {
            Order o = order(call, "order_id");
            for (Goods g : o.goods) {
                main().add(main().cart(o.user), g.proid, g.number);
            }
            return null;
        });
        server.route("orderPay", "payList", this::payList);
        server.route("orderPay", "pay", this::pay);
        server.route("userCenter", "myOrder", this::myOrder);
        server.route("userCenter", "orderDetail", call -> detail(order(call, "orderid")));
        server.route("userCenter", "updateOrder", call -> {
            Order o = order(call, "orderid");
            int to = call.intParam("status", -1);
            if (to == 0 && o.status == 1) {
                o.status = 0;
            } else if (to == 4 && o.status == 3) {
                o.status = 4;
            } else {
                throw new ApiException("订单状态已改变，请刷新");
            }
            return null;
        });
        server.route("userCenter", "deleteOrder", call -> {
            Order o = order(call, "orderid");
            if (o.status != 0 && o.status != 5) {
                throw new ApiException("该订单不能删除");
            }
            o.deleted = true;
            return null;
        });
        // a refund of a paid order not yet shipped (or an after-sale of its goods)
        server.route("userCenter", "service", call -> {
            Order o = order(call, "orderid");
            if (o.status < 2 || o.serviceStatus != 0) {
                throw new ApiException("该订单不能申请售后");
            }
            o.serviceStatus = 6;
            o.orderBack = true;
            return null;
        });
        server.route("userCenter", "evaluate", this::evaluate);
        server.route("map", "index", this::logistics);
        // Alipay tells a payment: the unpaid orders of the trade (out_trade_no, their numbers) are paid
        server.path("/notify.php", call -> {
            // No signature in the notice is checked here, and any listed unpaid order number is
            // accepted, unlike Alipay's asynchronous notices, which carry a sign and sign_type
            // that the merchant verifies before marking a trade paid.
            String no = "," + call.required("out_trade_no", "订单不存在") + ",";
            int paid = 0;
            for (Order o : orders) {
                if (o.status == 1 && no.contains("," + o.sn + ",")) {
                    o.status = 2;
                    o.paytime = now();
                    o.payment = "支付宝";
                    paid++;
                }
            }
            if (paid == 0) {
                throw new ApiException("订单不存在");
            }
            return null;
        });
    }

    // ------------------------------------------------------------------ state
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    Address address(int user, String id) {
        for (Address a : addresses) {
            if (a.user == user && a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    Address defaultAddress(int user) {
        Address first = null;
        for (Address a : addresses) {
            if (a.user == user) {
                if (a.def) {
                    return a;
                }
                if (first == null) {
                    first = a;
                }
            }
        }
        return first;
    }

    /** The products, store names and carts are the main area's (seed/main.json). */
    MainArea main() {
        return server.area(MainArea.class);
    }

    JsonObject product(String id) {
        return main().products.get(id);
    }

    static double price(JsonObject p) {
        return p.get("xprice").getAsDouble();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The user's cart lines of the comma-separated ids, grouped by store in cart order. */
    Map<String, List<MainArea.CartItem>> cartByStore(int user, String ids) throws ApiException {
        Map<String, List<MainArea.CartItem>> byStore = new LinkedHashMap<>();
        for (String id : ids.split(",")) {
            MainArea.CartItem line = null;
            for (MainArea.CartItem c : main().cart(user)) {
                if (String.valueOf(c.id).equals(id.trim())) {
                    line = c;
                }
            }
            if (line == null) {
                throw new ApiException("购物车商品已失效，请刷新");
            }
            byStore.computeIfAbsent(str(product(line.lopro_id), "storeid"), k -> new ArrayList<>()).add(line);
        }
        return byStore;
    }

    Goods goods(JsonObject p, int number) {
        Goods g = new Goods();
        g.id = String.valueOf(++nextId);
        g.proid = str(p, "id");
        g.title = str(p, "title");
        g.xtype = str(p, "dtitle");
        g.xmimg = str(p, "xmimg");
        g.price = price(p);
        g.number = number;
        return g;
    }

    double postage(Store store, double subtotal, Address addr) {
        return subtotal >= store.free_over ? 0 : store.postage + (addr == null ? 0 : addr.postage);
    }

    Order newOrder(int user, String storeid, Address addr, List<Goods> goods, Coupon coupon) {
        Order o = new Order();
        o.id = String.valueOf(++nextId);
        o.sn = "SN" + o.id + String.format("%04d", server.random.nextInt(10000));
        o.user = user;
        o.storeid = storeid;
        o.status = 1;
        o.username = addr.xname;
        o.mob = addr.mob;
        o.useradress = addr.address + " " + addr.number;
        o.goods.addAll(goods);
        for (Goods g : goods) {
            o.goodsMoney += g.price * g.number;
        }
        o.dmoney = postage(stores.get(storeid), o.goodsMoney, addr);
        o.dismoney = coupon == null ? 0 : coupon.cvalue;
        o.createtime = now();
        orders.add(o);
        return o;
    }

    Order order(Call call, String field) throws ApiException {
        MallApiServer.User u = call.user();
        String id = call.required(field, "订单不存在");
        for (Order o : orders) {
            if (o.user == u.id && !o.deleted && o.id.equals(id)) {
                return o;
            }
        }
        throw new ApiException("订单不存在");
    }

    /** The user's unpaid orders named by pay_code or order_code (comma-separated order numbers). */
    List<Order> toPay(Call call) throws ApiException {
        MallApiServer.User u = call.user();
        String payCode = call.param("pay_code");
        String orderCode = call.param("order_code");
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            boolean named = payCode != null && !payCode.isEmpty() ? payCode.equals(o.payCode)
                    : orderCode != null && ("," + orderCode + ",").contains("," + o.sn + ",");
            if (o.user == u.id && !o.deleted && named) {
                list.add(o);
            }
        }
        if (list.isEmpty()) {
            throw new ApiException("订单不存在");
        }
        for (Order o : list) {
            if (o.status != 1) {
                throw new ApiException(o.status == 0 ? "订单已取消" : "订单已支付");
            }
            if (now() > o.createtime + payMinutes * 60L) {
                o.status = 0;
                throw new ApiException("订单已超时取消");
            }
        }
        return list;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    // ------------------------------------------------------------------ routes
    Object presubmit(Call call) throws ApiException {
        MallApiServer.User u = call.user();
        Map<String, List<MainArea.CartItem>> byStore = cartByStore(u.id, call.required("ids", "请选择商品"));
        String addressId = call.param("address_id");
        Address addr = addressId == null || addressId.isEmpty() ? defaultAddress(u.id) : address(u.id, addressId);
        if (addressId != null && !addressId.isEmpty() && addr == null) {
            throw new ApiException("收货地址不存在");
        }
        JsonObject data = new JsonObject();
        JsonObject ua = new JsonObject();
        if (addr != null) {
            ua.addProperty("id", addr.id);
            ua.addProperty("address", addr.address);
            ua.addProperty("xclass_zh", addr.xclass_zh);
            ua.addProperty("xname", addr.xname);
            ua.addProperty("mob", addr.mob);
            ua.addProperty("number", addr.number);
        }
        data.add("userAddress", ua);
        JsonArray list = new JsonArray();
        double total = 0;
        for (Map.Entry<String, List<MainArea.CartItem>> e : byStore.entrySet()) {
            Store store = stores.get(e.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("store_id", store.id);
            item.addProperty("sname", main().storeNames.get(store.id));
            item.addProperty("logo", store.logo);
            item.add("data_pro_giving", new JsonArray());
            JsonArray goods = new JsonArray();
            JsonArray useIds = new JsonArray();
            double subtotal = 0;
            int number = 0;
            for (MainArea.CartItem c : e.getValue()) {
                JsonObject p = product(c.lopro_id);
                JsonObject g = new JsonObject();
                g.addProperty("id", c.lopro_id);
                g.addProperty("lopro_id", String.valueOf(c.id));
                g.addProperty("count", c.count);
                g.addProperty("price", price(p));
                g.addProperty("title", str(p, "title"));
                g.addProperty("xmimg", str(p, "xmimg"));
                g.addProperty("xtype", str(p, "dtitle"));
                g.addProperty("type", 1);
                g.add("data", new JsonArray());
                goods.add(g);
                useIds.add(String.valueOf(c.id));
                subtotal += price(p) * c.count;
                number += c.count;
            }
            item.add("data", goods);
            item.add("use_yhj_lopro_id", useIds);
            JsonArray cl = new JsonArray();
            for (Coupon c : coupons) {
                if (c.storeid.equals(store.id) && !c.used && subtotal >= c.minimum) {
                    JsonObject co = new JsonObject();
                    co.addProperty("id", c.id);
                    co.addProperty("cname", c.cname);
                    co.addProperty("cvalue", c.cvalue);
                    co.addProperty("rcondition", c.rcondition);
                    co.addProperty("stime", c.stime);
                    co.addProperty("etime", c.etime);
                    co.addProperty("sname", main().storeNames.get(store.id));
                    co.addProperty("ctype", "3");
                    cl.add(co);
                }
            }
            item.add("coupo_list", cl);
            item.addProperty("coupo_count", cl.size());
            double postage = postage(store, subtotal, addr);
            item.addProperty("subtotal_money", subtotal);
            item.addProperty("postage", postage);
            item.addProperty("lopro_number", number);
            list.add(item);
            total += subtotal + postage;
        }
        data.add("list", list);
        data.addProperty("total_money", money(total));
        return data;
    }

    Object insert(Call call) throws ApiException {
        MallApiServer.User u = call.user();
        JsonObject body;
        try {
            body = JsonParser.parseString(call.required("data", "请选择商品")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException("订单数据错误");
        }
        String addressId = body.has("address_id") && !body.get("address_id").isJsonNull() ? body.get("address_id").getAsString() : null;
        Address addr = addressId == null ? null : address(u.id, addressId);
        if (addr == null) {
            throw new ApiException("请选择收货地址");
        }
        JsonArray stores = body.has("data") ? body.getAsJsonArray("data") : new JsonArray();
        if (stores.size() == 0) {
            throw new ApiException("请选择商品");
        }
        // checked whole before anything changes
        List<Object[]> plan = new ArrayList<>();
        for (JsonElement e : stores) {
            JsonObject s = e.getAsJsonObject();
            String storeid = s.get("storeid").getAsString();
            Map<String, List<MainArea.CartItem>> byStore = cartByStore(u.id, s.get("user_cart_ids").getAsString());
            if (byStore.size() != 1 || !byStore.containsKey(storeid)) {
                throw new ApiException("订单数据错误");
            }
            List<MainArea.CartItem> lines = byStore.get(storeid);
            double subtotal = 0;
            for (MainArea.CartItem c : lines) {
                JsonObject p = product(c.lopro_id);
                if (c.count > p.get("rnum").getAsInt()) {
                    throw new ApiException(str(p, "title") + " 库存不足");
                }
                subtotal += price(p) * c.count;
            }
            String couponId = s.has("coupon_id") ? s.get("coupon_id").getAsString() : "";
            Coupon coupon = null;
            if (!couponId.isEmpty()) {
                for (Coupon c : coupons) {
                    if (c.id.equals(couponId)) {
                        coupon = c;
                    }
                }
                if (coupon == null || coupon.used || !coupon.storeid.equals(storeid) || subtotal < coupon.minimum) {
                    throw new ApiException("优惠券不可用");
                }
            }
            plan.add(new Object[]{storeid, lines, coupon, s.has("comment") ? s.get("comment").getAsString() : ""});
        }
        String payCode = "P" + (++nextId) + String.format("%04d", server.random.nextInt(10000));
        for (Object[] p : plan) {
            @SuppressWarnings("unchecked")
            List<MainArea.CartItem> lines = (List<MainArea.CartItem>) p[1];
            List<Goods> goods = new ArrayList<>();
            for (MainArea.CartItem c : lines) {
                JsonObject product = product(c.lopro_id);
                product.addProperty("rnum", product.get("rnum").getAsInt() - c.count);
                goods.add(goods(product, c.count));
            }
            Coupon coupon = (Coupon) p[2];
            Order o = newOrder(u.id, (String) p[0], addr, goods, coupon);
            o.payCode = payCode;
            o.comment = (String) p[3];
            if (coupon != null) {
                coupon.used = true;
            }
            main().cart(u.id).removeAll(lines);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pay_code", payCode);
        return data;
    }

    Object payList(Call call) throws ApiException {
        MallApiServer.User u = call.user();
        List<Order> list = toPay(call);
        double money = 0;
        long deadline = Long.MAX_VALUE;
        for (Order o : list) {
            money += o.actmoney();
            deadline = Math.min(deadline, o.createtime + payMinutes * 60L);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pay_money", money(money));
        data.addProperty("pay_time", Math.max(0, deadline - now()));
        JsonArray types = new JsonArray();
        for (JsonElement e : payTypes) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (t.get("type").getAsInt() == 4) {
                t.addProperty("user_money", u.over);
            }
            types.add(t);
        }
        data.add("pay_type", types);
        return data;
    }

    Object pay(Call call) throws ApiException {
        MallApiServer.User u = call.user();
        List<Order> list = toPay(call);
        double money = 0;
        StringBuilder sns = new StringBuilder();
        for (Order o : list) {
            money += o.actmoney();
            sns.append(sns.length() == 0 ? "" : ",").append(o.sn);
        }
        int type = call.intParam("pay_type", 0);
        switch (type) {
            // Here the trade fields go in as plain pairs, and the string has no biz_content,
            // sign_type or sign, unlike Alipay's app pay order string, which puts the trade fields
            // in biz_content and is signed with the merchant's key.
            case 1:
                // the order string the Alipay SDK is handed; the order is paid when Alipay says so
                return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&notify_url="
                        + server.baseUrl() + "/notify.php&out_trade_no=" + sns + "&total_amount=" + money(money) + "&subject=" + list.get(0).goods.get(0).title;
            case 2: {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "YOUR_WX_APP_ID");
                wx.addProperty("mch_id", "1900000109");
                wx.addProperty("prepay_id", "wx" + list.get(0).sn);
                wx.addProperty("nonce_str", Long.toHexString(server.random.nextLong()));
                wx.addProperty("timestamp", String.valueOf(now()));
                // The sign is random hex in this stub, unlike WeChat Pay, whose app payment sign
                // is computed from the other fields and the merchant key.
                wx.addProperty("sign", Long.toHexString(server.random.nextLong()).toUpperCase());
                return wx.toString();
            }
            case 4: {
                server.checkSms(u.mob, call.required("vcode", "请输入验证码"));
                double over = Double.parseDouble(u.over);
                if (over + 1e-6 < money) {
                    throw new ApiException("余额不足");
                }
                u.over = money(over - money);
                for (Order o : list) {
                    o.status = 2;
                    o.paytime = now();
                    o.payment = "余额支付";
                }
                return null;
            }
            default:
                throw new ApiException("请选择支付方式");
        }
    }

    static String typeDesc(Order o) {
        if (o.serviceStatus == 6) {
            return "售后处理中";
        }
        switch (o.status) {
            case 0:
                return "已取消";
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "待评价";
            default:
                return "已完成";
        }
    }

    JsonObject summary(Order o) {
        Store store = stores.get(o.storeid);
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("sn", o.sn);
        j.addProperty("storeid", o.storeid);
        j.addProperty("store_name", main().storeNames.get(store.id));
        j.addProperty("status", o.status);
        j.addProperty("service_status", o.serviceStatus);
        j.addProperty("refund_status", o.refundStatus);
        j.addProperty("order_back", o.orderBack ? 1 : 0);
        j.addProperty("billtop", o.billtop);
        j.addProperty("codename", o.codename);
        j.addProperty("transportno", o.transportno);
        j.addProperty("actmoney", money(o.actmoney()));
        j.addProperty("createtime", o.createtime);
        j.addProperty("type_desc", typeDesc(o));
        j.addProperty("isjf", 1);
        int count = 0;
        JsonArray goods = new JsonArray();
        for (Goods g : o.goods) {
            JsonObject gj = new JsonObject();
            gj.addProperty("id", g.id);
            gj.addProperty("proid", g.proid);
            gj.addProperty("number", g.number);
            gj.addProperty("price", money(g.price));
            gj.addProperty("title", g.title);
            gj.addProperty("xtype", g.xtype);
            gj.addProperty("xmimg", g.xmimg);
            gj.addProperty("type", 1);
            gj.add("combination", new JsonArray());
            goods.add(gj);
            count += g.number;
        }
        j.addProperty("goods_count", count);
        j.add("order_goods", goods);
        return j;
    }

    Object myOrder(Call call) throws ApiException {
        MallApiServer.User u = call.user();
        int index = call.intParam("index", 0);
        int page = Math.max(1, call.intParam("page", 1));
        int limit = Math.max(1, call.intParam("limit", 10));
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) {
            if (o.user == u.id && !o.deleted && (index == 0 || o.status == index)) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> Long.compare(b.createtime, a.createtime));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            list.add(summary(mine.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", mine.size());
        data.add("list", list);
        return data;
    }

    JsonObject detail(Order o) {
        JsonObject j = summary(o);
        j.addProperty("actmoney", Math.round(o.actmoney() * 100) / 100.0);
        j.addProperty("username", o.username);
        j.addProperty("mob", o.mob);
        j.addProperty("useradress", o.useradress);
        j.addProperty("dmoney", o.dmoney);
        j.addProperty("dismoney", o.dismoney);
        j.addProperty("paytime", o.paytime);
        j.addProperty("payment", o.payment);
        j.addProperty("remark", o.comment);
        String bill = "未开票";
        for (AftersaleArea.Invoice inv : server.area(AftersaleArea.class).invoices) {
            if (inv.orderId.equals(o.id)) {
                bill = inv.status == 2 ? "已开票" : "开票中";
            }
        }
        j.addProperty("bill_status_desc", bill);
        for (JsonElement g : j.getAsJsonArray("order_goods")) {
            JsonObject gj = g.getAsJsonObject();
            gj.addProperty("price", Double.parseDouble(gj.get("price").getAsString()));
        }
        return j;
    }

    /** type 0: the goods of a received order still to review; type 1: the review. */
    Object evaluate(Call call) throws ApiException {
        Order o = order(call, "orderid");
        if (o.status != 4) {
            throw new ApiException("该订单不能评价");
        }
        JsonArray list = new JsonArray();
        if (call.intParam("type", 0) == 0) {
            for (Goods g : o.goods) {
                JsonObject gj = new JsonObject();
                gj.addProperty("id", g.id);
                gj.addProperty("title", g.title);
                gj.addProperty("xtype", g.xtype);
                gj.addProperty("xmimg", g.xmimg);
                list.add(gj);
            }
            return list;
        }
        Map<Integer, String> ids = indexed(call, "goods_id");
        Map<Integer, String> stars = indexed(call, "goods_star");
        Map<Integer, String> remarks = indexed(call, "remark");
        if (ids.size() != o.goods.size()) {
            throw new ApiException("请对商品评分");
        }
        String[] imgs = call.param("img") == null ? new String[0] : call.param("img").split("\\|", -1);
        int egoal = call.intParam("egoal", 0), startnum = call.intParam("startnum", 0), pgoal = call.intParam("pgoal", 0);
        if (!star(egoal) || !star(startnum) || !star(pgoal)) {
            throw new ApiException("请对店铺评分");
        }
        List<Object[]> plan = new ArrayList<>();
        for (Map.Entry<Integer, String> e : ids.entrySet()) {
            Goods goods = null;
            for (Goods g : o.goods) {
                if (g.id.equals(e.getValue())) {
                    goods = g;
                }
            }
            int star = parse(stars.get(e.getKey()));
            if (goods == null || !star(star)) {
                throw new ApiException("请对商品评分");
            }
            plan.add(new Object[]{goods, star, remarks.getOrDefault(e.getKey(), ""), e.getKey() < imgs.length ? imgs[e.getKey()] : ""});
        }
        MallApiServer.User u = call.user();
        for (Object[] p : plan) {
            Goods g = (Goods) p[0];
            g.star = (Integer) p[1];
            g.remark = (String) p[2];
            g.img = (String) p[3];
            JsonObject c = new JsonObject();
            c.addProperty("lopro", g.proid);
            c.addProperty("star", g.star);
            c.addProperty("desc", g.remark);
            c.addProperty("img", g.img);
            c.addProperty("nick", u.nick);
            c.addProperty("himg", u.himg);
            c.addProperty("adddate", now());
            server.area(BrowseArea.class).comments.add(c);
        }
        o.egoal = egoal;
        o.startnum = startnum;
        o.pgoal = pgoal;
        o.status = 5;
        return list;
    }

    static boolean star(int n) {
        return n >= 1 && n <= 5;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The fields key[0], key[1]... of a PHP array, by index. */
    static Map<Integer, String> indexed(Call call, String key) {
        Map<Integer, String> map = new TreeMap<>();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            if (e.getKey().startsWith(key + "[") && e.getKey().endsWith("]")) {
                map.put(parse(e.getKey().substring(key.length() + 1, e.getKey().length() - 1)), e.getValue());
            }
        }
        return map;
    }

    /** The courier's trace of a waybill, newest first, in the logistics service's own shape. */
    Object logistics(Call call) {
        String num = call.param("num");
        String com = call.param("com");
        JsonObject body = new JsonObject();
        Order order = null;
        for (Order o : orders) {
            if (num != null && num.equals(o.transportno) && o.codename.equals(com)) {
                order = o;
            }
        }
        List<Trace> list = order == null ? null : traces.get(num);
        if (list == null) {
            body.addProperty("status", "201");
            body.addProperty("message", "快递公司参数异常：单号不存在或者已经过期");
            return new MallApiServer.Raw(body);
        }
        List<Trace> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(a.age, b.age));
        JsonArray data = new JsonArray();
        long now = now();
        for (Trace t : sorted) {
            JsonObject tj = new JsonObject();
            tj.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date((now - t.age) * 1000)));
            tj.addProperty("context", t.context);
            tj.addProperty("status", t.status);
            data.add(tj);
        }
        body.addProperty("message", "ok");
        body.addProperty("status", "200");
        body.addProperty("nu", num);
        body.addProperty("com", com);
        body.addProperty("state", "签收".equals(sorted.get(0).status) ? 3 : 0);
        body.add("data", data);
        return new MallApiServer.Raw(body);
    }
}
