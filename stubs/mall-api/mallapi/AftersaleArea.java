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
 * After-sales and invoices (seed/aftersale.json) of the orders OrderArea keeps:
 * userCenter/apply (the goods of an order open to after-sale), userCenter/service (with "class":
 * apply, with the goods and numbers chosen or, without goods, the whole order refunded; without:
 * the order's after-sale), processDetail, backDelivery (the return's tracking number),
 * serviceCancel, updateOrder (status 0 on a refused after-sale applies it again; else OrderArea's);
 * fxBill/submitInvoice, getBillList, invoiceLists.
 * <p>
 * After-sale status (order_status): 0 waiting for the store, 1 agreed (goods to send back),
 * 2 refused, 3 done, 4 cancelled. While one is open the order's service_status is 6; order_back
 * stays set once the order had one. The store's side is review() and issue() (a test calls them
 * as the store does). Invoice status (start): 1 applied, 2 issued.
 */
public class AftersaleArea implements Area {

    public static class Line {
        public OrderArea.Goods goods;
        public int number;
    }

    public static class Step {
        public int type;
        public long time;
        public String title, content;
    }

    public static class Aftersale {
        public String id, no, orderId, remark = "", mobile = "", transportno = "", reason = "";
        public int type, status;
        public long adddate;
        public final List<String> imgs = new ArrayList<>();
        public final List<Line> lines = new ArrayList<>();
        /** oldest first */
        public final List<Step> steps = new ArrayList<>();
    }

    public static class Invoice {
        public String orderId, b_name = "", b_number = "", address = "", mob = "", uname = "";
        public String enterprise_bank = "", enterprise_bank_code = "", enterprise_address = "", enterprise_phone = "";
        public int user, type, b_class, n_class, status;
        public double money;
        public long adddate, invoiceTime;
    }

    public final Map<String, JsonObject> returnAddresses = new LinkedHashMap<>();
    public final List<String> noReturn = new ArrayList<>();
    public final Map<Integer, String> aftersaleTypes = new LinkedHashMap<>();
    public final Map<Integer, String> invoiceTypes = new LinkedHashMap<>();
    /** the latest after-sale of each order, by order id */
    public final Map<String, Aftersale> aftersales = new LinkedHashMap<>();
    public final List<Invoice> invoices = new ArrayList<>();
    public int nextId = 900;

    MallApiServer server;

    @Override
    public void register(MallApiServer server) throws Exception {
        this.server = server;
        JsonObject seed = server.seed("aftersale").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("return_addresses").entrySet()) {
            returnAddresses.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("noreturn")) {
            noReturn.add(e.getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("aftersale_types").entrySet()) {
            aftersaleTypes.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("invoice_types").entrySet()) {
            invoiceTypes.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
        }

        server.route("userCenter", "apply", this::goods);
        server.route("userCenter", "service", call -> call.param("class") != null ? apply(call) : detail(call));
        server.route("userCenter", "processDetail", this::progress);
        server.route("userCenter", "backDelivery", this::backDelivery);
        server.route("userCenter", "serviceCancel", this::cancel);
        final Route updateOrder = server.routes.get("/api.php userCenter/updateOrder");
        server.route("userCenter", "updateOrder", call -> {
            OrderArea.Order o = orders().order(call, "orderid");
            Aftersale a = aftersales.get(o.id);
            if (call.intParam("status", -1) == 0 && a != null && a.status == 2) {
                return reapply(o, a);
            }
            return updateOrder.handle(call);
        });
        server.route("fxBill", "submitInvoice", this::submitInvoice);
        server.route("fxBill", "getBillList", this::billList);
        server.route("fxBill", "invoiceLists", this::invoiceLists);
    }

    OrderArea orders() {
        return server.area(OrderArea.class);
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    void step(Aftersale a, int type, String title, String content) {
        Step s = new Step();
        s.type = type;
        s.time = OrderArea.now();
        s.title = title;
        s.content = content;
        a.steps.add(s);
    }

    Aftersale aftersale(OrderArea.Order o) throws ApiException {
        Aftersale a = aftersales.get(o.id);
        if (a == null) {
            throw new ApiException("该订单没有售后");
        }
        return a;
    }

    JsonObject returnAddress(OrderArea.Order o) {
        return returnAddresses.get(o.storeid);
    }

    // ------------------------------------------------------------------ after-sale
    /** The goods of a received order that has no after-sale open. */
    Object goods(Call call) throws ApiException {
        MallApiServer.User u = call.user();
        OrderArea.Order o = orders().order(call, "orderid");
        if (o.status < 4 || o.serviceStatus != 0) {
            throw new ApiException("该订单不能申请售后");
        }
        JsonObject data = new JsonObject();
        data.addProperty("phone", u.mob);
        JsonArray types = new JsonArray();
        for (String name : aftersaleTypes.values()) {
            types.add(name);
        }
        data.add("class", types);
        JsonArray list = new JsonArray();
        for (OrderArea.Goods g : o.goods) {
            JsonObject j = new JsonObject();
            j.addProperty("id", g.id);
            j.addProperty("lopro_id", g.proid);
            j.addProperty("number", g.number);
            j.addProperty("price", g.price);
            j.addProperty("actualmoney", g.price);
            j.addProperty("title", g.title);
            j.addProperty("xtype", g.xtype);
            j.addProperty("xmimg", g.xmimg);
            j.addProperty("isreturn", noReturn.contains(g.proid) ? 0 : 1);
            j.addProperty("type", 1);
            j.add("combination", new JsonArray());
            list.add(j);
        }
        data.add("goods", list);
        return data;
    }

    /**
     * A new after-sale of the goods and numbers given (order_goods[i], number[i]); with no goods,
     * the refund of the whole paid order.
     */
    Object apply(Call call) throws ApiException {
        OrderArea.Order o = orders().order(call, "orderid");
        int type = call.intParam("class", 0);
        if (!aftersaleTypes.containsKey(type)) {
            throw new ApiException("请选择售后类型");
        }
        if (o.status < 2 || o.serviceStatus != 0) {
            throw new ApiException("该订单不能申请售后");
        }
        Map<Integer, String> ids = OrderArea.indexed(call, "order_goods");
        Map<Integer, String> numbers = OrderArea.indexed(call, "number");
        Aftersale a = new Aftersale();
        if (ids.isEmpty()) {
            for (OrderArea.Goods g : o.goods) {
                Line line = new Line();
                line.goods = g;
                line.number = g.number;
                a.lines.add(line);
            }
        } else {
            if (o.status < 4) {
                throw new ApiException("确认收货后才能申请商品售后");
            }
            for (Map.Entry<Integer, String> e : ids.entrySet()) {
                OrderArea.Goods goods = null;
                for (OrderArea.Goods g : o.goods) {
                    if (g.id.equals(e.getValue())) {
                        goods = g;
                    }
                }
                if (goods == null || noReturn.contains(goods.proid)) {
                    throw new ApiException("该商品不支持售后");
                }
                int number = OrderArea.parse(numbers.getOrDefault(e.getKey(), ""));
                if (number < 1 || number > goods.number) {
                    throw new ApiException("售后数量不正确");
                }
                Line line = new Line();
                line.goods = goods;
                line.number = number;
                a.lines.add(line);
            }
        }
        a.id = String.valueOf(++nextId);
        a.no = "AS" + o.sn.substring(2) + a.id;
        a.orderId = o.id;
        a.type = type;
        a.remark = call.param("remark") == null ? "" : call.param("remark");
        a.mobile = call.param("mobile") == null ? "" : call.param("mobile");
        a.imgs.addAll(OrderArea.indexed(call, "img").values());
        a.adddate = OrderArea.now();
        step(a, 1, "售后申请已提交", aftersaleTypes.get(type) + (a.remark.isEmpty() ? "" : "：" + a.remark));
        aftersales.put(o.id, a);
        o.serviceStatus = 6;
        o.orderBack = true;
        return null;
    }

    static String desc(Aftersale a) {
        switch (a.status) {
            case 0:
                return "售后申请已提交，等待商家审核";
            case 1:
                return a.transportno.isEmpty() ? "商家已同意，请将商品寄回" : "商品已寄回，等待商家收货";
            case 2:
                return "商家未通过申请：" + a.reason;
            case 3:
                return "售后已完成";
            default:
                return "售后已取消";
        }
    }

    Object detail(Call call) throws ApiException {
        OrderArea.Order o = orders().order(call, "orderid");
        Aftersale a = aftersale(o);
        JsonObject data = new JsonObject();
        data.addProperty("no", a.no);
        data.addProperty("adddate", date(a.adddate));
        JsonObject store = returnAddress(o).deepCopy();
        if (a.status != 1 || a.type == 1) {
            store.addProperty("address", "");
        }
        data.add("store", store);
        JsonArray goods = new JsonArray();
        int count = 0;
        for (Line line : a.lines) {
            JsonObject j = new JsonObject();
            j.addProperty("title", line.goods.title);
            j.addProperty("xtype", line.goods.xtype);
            j.addProperty("money", line.goods.price);
            j.addProperty("number", line.number);
            j.addProperty("img", line.goods.xmimg);
            j.addProperty("lopro_id", line.goods.proid);
            j.addProperty("type", 1);
            j.addProperty("comb", 0);
            j.add("combination", new JsonArray());
            goods.add(j);
            count += line.number;
        }
        data.add("goods", goods);
        data.addProperty("class_desc", aftersaleTypes.get(a.type));
        data.addProperty("desc", desc(a));
        data.addProperty("type", a.type);
        data.addProperty("count", count);
        data.addProperty("status", a.status == 3 ? 1 : 0);
        data.addProperty("order_status", a.status);
        return data;
    }

    Object progress(Call call) throws ApiException {
        OrderArea.Order o = orders().order(call, "orderid");
        Aftersale a = aftersale(o);
        JsonObject data = new JsonObject();
        data.addProperty("transportno", a.transportno);
        data.addProperty("back_id", a.id);
        data.add("store", returnAddress(o).deepCopy());
        JsonArray detail = new JsonArray();
        for (int i = a.steps.size() - 1; i >= 0; i--) {
            Step s = a.steps.get(i);
            JsonObject j = new JsonObject();
            j.addProperty("type", s.type);
            j.addProperty("time", date(s.time));
            j.addProperty("title", s.title);
            j.addProperty("content", s.content);
            detail.add(j);
        }
        data.add("detail", detail);
        return data;
    }

    Object backDelivery(Call call) throws ApiException {
        OrderArea.Order o = orders().order(call, "orderid");
        Aftersale a = aftersale(o);
        if (!a.id.equals(call.param("back_id"))) {
            throw new ApiException("售后单不存在");
        }
        if (a.status != 1 || a.type == 1) {
            throw new ApiException("当前售后不需要寄回商品");
        }
        String no = call.required("tracking_no", "请输入快递单号");
        step(a, 4, a.transportno.isEmpty() ? "商品已寄回" : "快递单号已修改", "快递单号：" + no);
        a.transportno = no;
        return null;
    }

    Object cancel(Call call) throws ApiException {
        OrderArea.Order o = orders().order(call, "orderid");
        Aftersale a = aftersales.get(o.id);
        if (o.serviceStatus != 6 || a == null || (a.status != 0 && a.status != 1)) {
            throw new ApiException("没有可取消的售后");
        }
        a.status = 4;
        step(a, 6, "售后已取消", "您已取消本次售后申请");
        o.serviceStatus = 0;
        return null;
    }

    Object reapply(OrderArea.Order o, Aftersale a) {
        a.status = 0;
        a.reason = "";
        step(a, 1, "售后申请已重新提交", "等待商家审核");
        o.serviceStatus = 6;
        return null;
    }

    /**
     * The store reviews the order's after-sale waiting for it: agreed, a refund only is done at
     * once and goods to return wait for them; refused, with the reason, the order may apply again.
     */
    public void review(String orderId, boolean agree, String reason) {
        Aftersale a = aftersales.get(orderId);
        OrderArea.Order o = null;
        for (OrderArea.Order x : orders().orders) {
            if (x.id.equals(orderId)) {
                o = x;
            }
        }
        if (a == null || a.status != 0) {
            throw new IllegalStateException("no after-sale waiting for review");
        }
        if (!agree) {
            a.status = 2;
            a.reason = reason;
            step(a, 3, "商家未通过申请", reason);
            o.serviceStatus = 0;
        } else if (a.type == 1) {
            a.status = 3;
            step(a, 5, "退款已完成", "款项已退回至您的付款账户");
            o.serviceStatus = 8;
            o.refundStatus = 1;
        } else {
            a.status = 1;
            JsonObject addr = returnAddress(o);
            step(a, 2, "商家已同意，请寄回商品", addr.get("reciver").getAsString() + " " + addr.get("phone").getAsString()
                    + " " + addr.get("address").getAsString());
        }
    }

    // ------------------------------------------------------------------ invoices
    Object submitInvoice(Call call) throws ApiException {
        MallApiServer.User u = call.user();
        OrderArea.Order o = orders().order(call, "orderid");
        if (o.status < 4) {
            throw new ApiException("确认收货后才能申请发票");
        }
        if (o.billtop > 0) {
            throw new ApiException("该订单已申请发票");
        }
        Invoice inv = new Invoice();
        inv.type = call.intParam("class", 0);
        if (!invoiceTypes.containsKey(inv.type)) {
            throw new ApiException("请选择发票类型");
        }
        inv.b_class = call.intParam("b_class", -1);
        if (inv.b_class != 0 && inv.b_class != 1) {
            throw new ApiException("请选择抬头类型");
        }
        if (inv.type == 3 && inv.b_class != 1) {
            throw new ApiException("增值税专用发票的抬头须为单位");
        }
        inv.b_name = call.required("b_name", "请填写发票抬头");
        if (inv.b_class == 1) {
            inv.b_number = call.required("b_number", "请填写纳税人识别号");
            inv.enterprise_bank = value(call, "enterprise_bank");
            inv.enterprise_bank_code = value(call, "enterprise_bank_code");
            inv.enterprise_address = value(call, "enterprise_address");
            inv.enterprise_phone = value(call, "enterprise_phone");
        }
        inv.n_class = call.intParam("n_class", 1);
        if (inv.type == 1) {
            inv.address = call.required("address", "请填写接收发票的邮箱");
            if (!inv.address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiException("邮箱格式不正确");
            }
        } else {
            inv.address = call.required("address", "请选择邮寄地址");
            inv.uname = call.required("uname", "请填写收件人");
            inv.mob = call.required("mob", "请填写手机号");
            if (!MallApiServer.isMobile(inv.mob)) {
                throw new ApiException("手机号格式不正确");
            }
        }
        inv.orderId = o.id;
        inv.user = u.id;
        inv.money = o.actmoney();
        inv.status = 1;
        inv.adddate = OrderArea.now();
        invoices.add(inv);
        o.billtop = 1;
        return null;
    }

    static String value(Call call, String key) {
        return call.param(key) == null ? "" : call.param(key).trim();
    }

    /** The store issues the order's invoice. */
    public void issue(String orderId) {
        for (Invoice inv : invoices) {
            if (inv.orderId.equals(orderId)) {
                inv.status = 2;
                inv.invoiceTime = OrderArea.now();
            }
        }
    }

    OrderArea.Order orderOf(Invoice inv) {
        for (OrderArea.Order o : orders().orders) {
            if (o.id.equals(inv.orderId)) {
                return o;
            }
        }
        return null;
    }

    Object billList(Call call) throws ApiException {
        MallApiServer.User u = call.user();
        int start = call.intParam("start", 0);
        int page = Math.max(1, call.intParam("page", 1));
        int limit = Math.max(1, call.intParam("limit", 10));
        List<Invoice> mine = new ArrayList<>();
        for (Invoice inv : invoices) {
            if (inv.user == u.id && (start == 0 || inv.status == start)) {
                mine.add(0, inv);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
            Invoice inv = mine.get(i);
            OrderArea.Order o = orderOf(inv);
            JsonObject j = new JsonObject();
            j.addProperty("pid", inv.orderId);
            j.addProperty("money", inv.money);
            j.addProperty("class", inv.type);
            j.addProperty("adddate", date(inv.adddate));
            j.addProperty("start", inv.status);
            j.addProperty("class_desc", invoiceTypes.get(inv.type));
            j.addProperty("sname", orders().main().storeNames.get(o.storeid));
            j.addProperty("logo", orders().stores.get(o.storeid).logo);
            list.add(j);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", mine.size());
        data.add("list", list);
        return data;
    }

    /** The invoices of the order (cid), with the order's summary. */
    Object invoiceLists(Call call) throws ApiException {
        OrderArea.Order o = orders().order(call, "cid");
        JsonArray list = new JsonArray();
        for (Invoice inv : invoices) {
            if (!inv.orderId.equals(o.id)) {
                continue;
            }
            JsonObject j = new JsonObject();
            j.addProperty("b_class", inv.b_class);
            j.addProperty("b_name", inv.b_name);
            j.addProperty("b_number", inv.b_number);
            j.addProperty("n_class", inv.n_class);
            j.addProperty("pid", o.id);
            j.addProperty("money", OrderArea.money(inv.money));
            j.addProperty("billimg", "");
            j.addProperty("class", inv.type);
            j.addProperty("adddate", date(inv.adddate));
            j.addProperty("invoice_time", inv.invoiceTime == 0 ? "" : date(inv.invoiceTime));
            int count = 0;
            JsonArray goods = new JsonArray();
            for (OrderArea.Goods g : o.goods) {
                JsonObject gj = new JsonObject();
                gj.addProperty("proid", g.proid);
                gj.addProperty("number", g.number);
                gj.addProperty("xmimg", g.xmimg);
                gj.addProperty("type", 1);
                goods.add(gj);
                count += g.number;
            }
            j.addProperty("count", count);
            j.addProperty("price_sum", OrderArea.money(o.actmoney()));
            j.addProperty("ordertime", date(o.createtime));
            j.add("goods", goods);
            j.addProperty("type_name", OrderArea.typeDesc(o));
            j.addProperty("sn", o.sn);
            list.add(j);
        }
        return list;
    }
}
