// Part of the stand-in of the app's own HTTP backend (not part of this project): the mall's goods,
// cart, checkout (paid from the balance), goods orders and delivery addresses.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.done;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

final class Mall {
    static final String[] ADDRESS_FIELDS = {"receiver", "province", "city", "area", "detail", "tel"};

    private Mall() {
    }

    static void register(Map<String, Route> m) {
        m.put("goods_list/index", q -> {
            String kw = q.p("key_word");
            List<Row> out = new ArrayList<>();
            for (Row g : Store.t("goods")) {
                if (!kw.isEmpty() && !g.s("goods_name").contains(kw)) continue;
                if (Accounts.same(g, "goods_type", q.p("goods_type")) && Accounts.same(g, "goods_type2", q.p("goods_type2"))
                        && Accounts.same(g, "goods_type3", q.p("goods_type3"))) out.add(goodsView(g));
            }
            Store.newest(out);
            Store.sort(out, q.p("ses_sort"), q.p("ses_sc"));
            return ok(Store.page(out, q, 10));
        });
        m.put("goods_detail/index", q -> ok(goodsView(goods(q.p("id")))));
        m.put("goods_detail/pub_goods_list", q -> {
            Row g = goods(q.p("id"));
            List<Row> out = new ArrayList<>();
            for (Row x : Store.t("goods")) if (x != g && x.s("goods_uid").equals(g.s("goods_uid"))) out.add(goodsView(x));
            return ok(Store.page(out, q, 10));
        });
        // cart
        m.put("user_cart/index", q -> {
            List<Row> out = new ArrayList<>();
            for (Row c : Store.page(Store.newest(cart(q.uid())), q, 20)) out.add(lineView(c));
            return ok(out);
        });
        m.put("user_cart/add_cart_action", Mall::addToCart);
        m.put("user_cart/edit_cart_action", q -> {
            Row c = line(q, q.p("id"));
            if (Store.num(q.p("count")) < 1) return fail("数量至少为1");
            c.set("buy_num", String.valueOf((int) Store.num(q.p("count"))));
            return done("修改成功");
        });
        m.put("user_cart/del_cart_action", q -> {
            String me = q.uid();
            List<String> ids = Store.split(q.p("id"), "[,_]");
            Store.t("cart").removeIf(c -> c.s("uid").equals(me) && ids.contains(c.s("id")));
            return done("删除成功");
        });
        // checkout
        m.put("user_checkout/default_address", q -> {
            String me = q.uid();
            List<Row> all = addresses(me);
            for (Row a : all) if ("1".equals(a.s("is_default"))) return ok(addressView(a));
            if (!all.isEmpty()) return ok(addressView(all.get(0)));
            Row none = new Row();
            for (String f : new String[]{"id", "uid", "username", "receiver", "tel", "province", "city", "area", "province_name",
                    "city_name", "area_name", "detail", "is_default"}) none.put(f, "");
            return ok("暂无收货地址", none);
        });
        m.put("user_checkout/set_default_address", q -> {
            address(q, q.p("address_id"));
            double postage = 0;
            for (Row c : lines(q)) postage += goods(c.s("goods_id")).d("postage");
            return ok(Row.of("postage_total", Store.money(postage)));
        });
        m.put("user_checkout/check_pay_password", Mall::checkout);
        // addresses
        m.put("user_checkout/user_address", q -> {
            List<Row> out = new ArrayList<>();
            for (Row a : Store.page(addresses(q.uid()), q, 20)) out.add(addressView(a));
            return ok(out);
        });
        m.put("user_checkout/add_address_action", q -> {
            String me = q.uid();
            checkAddress(q);
            Row a = Row.of("uid", me, "is_default", addresses(me).isEmpty() ? "1" : "0").take(q, ADDRESS_FIELDS);
            return ok("添加成功", Store.add("addresses", a.set("username", q.p("receiver"))).s("id"));
        });
        m.put("user_checkout/edit_address_action", q -> {
            Row a = address(q, q.p("id"));
            checkAddress(q);
            a.take(q, ADDRESS_FIELDS).set("username", q.p("receiver"));
            return done("修改成功");
        });
        m.put("user_checkout/delete_address", q -> {
            Row a = address(q, q.p("id"));
            Store.t("addresses").remove(a);
            List<Row> rest = addresses(q.uid());
            if ("1".equals(a.s("is_default")) && !rest.isEmpty()) rest.get(0).set("is_default", "1");
            return done("删除成功");
        });
        m.put("user_checkout/edit_default_address", q -> {
            Row a = address(q, q.p("id"));
            for (Row x : addresses(q.uid())) x.set("is_default", x == a ? "1" : "0");
            return done("已设为默认地址");
        });
        // orders
        m.put("user_order/index", q -> {
            String me = q.uid(), st = q.p("order_status");
            return ok(Store.page(Store.newest(Store.where("orders", o -> o.s("uid").equals(me)
                    && (st.isEmpty() || "0".equals(st) || st.equals(o.s("order_status"))))), q, 10));
        });
        m.put("user_order/info", q -> ok(order(q, q.p("id"))));
        m.put("user_order/confirm_receipt", q -> {
            Row o = order(q, q.p("id"));
            if ("3".equals(o.s("order_status"))) return fail("已确认收货");
            if (!"2".equals(o.s("order_status"))) return fail("订单未发货");
            o.set("order_status", "3").set("update_time", Store.now());
            Row seller = Store.user(o.s("goods_uid"));
            if (seller != null) Store.book(seller, o.d("buy_price") * o.d("buy_num") + o.d("postage"), "pay_user", "goods", o.s("goods_name"), "");
            return done("确认收货成功");
        });
        m.put("user_order/all_status_count", q -> {
            String me = q.uid();
            int[] n = new int[4];
            for (Row o : Store.where("orders", o -> o.s("uid").equals(me))) {
                n[0]++;
                int s = (int) o.d("order_status");
                if (s >= 1 && s <= 3) n[s]++;
            }
            return ok(Row.of("order_0", String.valueOf(n[0]), "order_1", String.valueOf(n[1]), "order_2", String.valueOf(n[2]),
                    "order_3", String.valueOf(n[3]), "cart", String.valueOf(cart(me).size())));
        });
    }

    // ---- goods and cart ----

    private static Row goods(String id) {
        Row g = Store.get("goods", id);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    /** Seed pictures are bare file names under static/uploads/; lists and details give the path. */
    private static Row goodsView(Row g) {
        List<Object> pics = new ArrayList<>();
        for (Object p : g.list("arr_pic")) pics.add("static/uploads/" + p);
        Row v = g.copy("id", "goods_name", "price", "saled_num", "detail", "freight_id", "goods_uid");
        return v.set("goods_type3_name", Store.typeName("goods_types", g.s("goods_type3"))).set("arr_pic", pics)
                .set("pic", pics.isEmpty() ? "" : pics.get(0)).set("arr_color", g.list("arr_color")).set("arr_model", g.list("arr_model"));
    }

    private static List<Row> cart(String uid) {
        return Store.where("cart", c -> c.s("uid").equals(uid) && "1".equals(c.s("kind")));
    }

    private static Row line(Req q, String id) {
        Row c = Store.get("cart", id);
        if (c == null || !c.s("uid").equals(q.uid())) throw new Fail("购物车商品不存在");
        return c;
    }

    /** The lines named by checkout_ids ("1,2" from the cart or "1_2" from buy-now). */
    private static List<Row> lines(Req q) {
        List<Row> out = new ArrayList<>();
        for (String id : Store.split(q.p("checkout_ids"), "[,_]")) out.add(line(q, id));
        if (out.isEmpty()) throw new Fail("请选择商品");
        return out;
    }

    private static Row lineView(Row c) {
        Row g = goods(c.s("goods_id"));
        return c.copy("id", "goods_id", "buy_price", "buy_num", "buy_color", "buy_model", "freight_id")
                .set("goods_name", g.s("goods_name")).set("arr_pic", g.list("arr_pic")).set("isChecked", true);
    }

    private static String addToCart(Req q) {
        String me = q.uid();
        Row g = goods(q.p("goods_id"));
        int num = (int) Store.num(q.p("buy_num"));
        if (num < 1) return fail("请选择购买数量");
        String kind = "1".equals(q.p("buy_or_cart")) ? "1" : "2";
        for (Row c : cart(me)) {
            if ("1".equals(kind) && c.s("goods_id").equals(g.s("id")) && c.s("buy_color").equals(q.p("buy_color"))
                    && c.s("buy_model").equals(q.p("buy_model"))) {
                c.set("buy_num", String.valueOf((int) c.d("buy_num") + num));
                return ok("已加入购物车", Row.of("checkout_ids", c.s("id")));
            }
        }
        Row c = Store.add("cart", Row.of("uid", me, "goods_id", g.s("id"), "buy_num", String.valueOf(num), "buy_price", g.s("price"),
                "buy_color", q.p("buy_color"), "buy_model", q.p("buy_model"), "freight_id", g.s("freight_id"), "kind", kind));
        return ok("1".equals(kind) ? "已加入购物车" : "", Row.of("checkout_ids", c.s("id")));
    }

    private static String checkout(Req q) {
        Row u = q.me(), a = address(q, q.p("address_id"));
        List<Row> lines = lines(q);
        double total = 0;
        for (Row c : lines) total += c.d("buy_price") * c.d("buy_num") + goods(c.s("goods_id")).d("postage");
        Store.checkPayPassword(u, q.p("pay_password"));
        Store.book(u, -total, "pay_website", "goods", "商城订单", "");
        Row addr = addressView(a);
        for (Row c : lines) {
            Row g = goods(c.s("goods_id")), v = goodsView(g);
            g.set("saled_num", String.valueOf((int) g.d("saled_num") + (int) c.d("buy_num")));
            Row o = Store.add("orders", c.copy("uid", "goods_id", "buy_color", "buy_model", "buy_price", "buy_num")
                    .set("goods_name", g.s("goods_name")).set("goods_type3_name", v.s("goods_type3_name")).set("pic", v.s("pic"))
                    .set("postage", Store.money(g.d("postage"))).set("order_status", "1").set("goods_uid", g.s("goods_uid"))
                    .set("receiver", addr.s("receiver")).set("tel", addr.s("tel")).set("province_name", addr.s("province_name"))
                    .set("city_name", addr.s("city_name")).set("area_name", addr.s("area_name")).set("detail", addr.s("detail"))
                    .set("awb_company", "").set("awb", "").set("update_time", Store.now()));
            o.set("order_id", "SO" + System.currentTimeMillis() + o.s("id"));
            Store.t("cart").remove(c);
        }
        return done("支付成功");
    }

    // ---- addresses and orders ----

    private static List<Row> addresses(String uid) {
        return Store.where("addresses", a -> a.s("uid").equals(uid));
    }

    private static Row address(Req q, String id) {
        Row a = Store.get("addresses", id);
        if (a == null || !a.s("uid").equals(q.uid())) throw new Fail("请选择收货地址");
        return a;
    }

    private static Row addressView(Row a) {
        return Store.regionNames(a.copy("id", "uid", "username", "receiver", "tel", "province", "city", "area", "detail", "is_default"),
                "province", "city", "area");
    }

    private static void checkAddress(Req q) {
        for (String f : ADDRESS_FIELDS) if (q.p(f).isEmpty()) throw new Fail("请填写完整的收货信息");
    }

    private static Row order(Req q, String id) {
        Row o = Store.get("orders", id);
        if (o == null || !o.s("uid").equals(q.uid())) throw new Fail("订单不存在");
        return o;
    }
}
