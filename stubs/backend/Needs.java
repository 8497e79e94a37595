// Part of the stand-in of the app's own HTTP backend (not part of this project): work orders
// (needs), bids and sign-ups (feeds), awarded work (deals), extra charges and deductions
// (tiaozheng), settlement and reviews.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.done;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

final class Needs {
    static final String[] NEED_FIELDS = {"need_name", "price", "contact", "advance_payment", "need_type", "need_type2",
            "need_type3", "detail", "province", "city", "area", "weidu", "jingdu", "contact_type", "peoples", "days",
            "unit_price", "add_type", "open_time", "over_time", "return_time", "address", "gcl", "dj", "zjyy", "ygsc",
            "need_tool", "is_need_material", "youxiaoqi", "job_province", "job_city", "job_area", "shop_id", "feed_uid",
            "feed_username", "need_status"};
    static final List<String> OPEN = Arrays.asList("2", "3");

    private Needs() {
    }

    static void register(Map<String, Route> m) {
        m.put("need_list/index", Needs::publicList);
        m.put("need_detail/index", Needs::detail);
        m.put("user_need/add_need_action", q -> addNeed(q, "1"));
        m.put("user_need/no_check_pay_add_need_action", q -> {
            if (!q.has("need_name") && q.has("total_amount")) {
                // the two-field "零钱支付" form: pays the amount from the balance
                Row paid = Store.book(q.me(), -positive(q.p("total_amount")), "pay_website", "", "", "");
                return ok("支付成功", paid.s("id"));
            }
            return addNeed(q, "-1");
        });
        m.put("user_need/set_need_action", Needs::editNeed);
        m.put("user_need/set_need_status", q -> {
            Row n = ownNeed(q, q.p("id"));
            if ("1".equals(n.s("need_status"))) n.set("need_status", "7");
            return done("工单修改中");
        });
        m.put("user_need/need_cancel", Needs::cancel);
        m.put("user_need/index", q -> {
            String me = q.uid();
            return ok(views(Store.page(Store.newest(Store.where("needs", n -> n.s("pub_uid").equals(me))), q, 10)));
        });
        m.put("user_need/need_to_seller", q -> {
            String me = q.uid();
            return ok(dispatched(Store.where("needs", n -> n.s("pub_uid").equals(me) && !n.s("shop_id").isEmpty()), q));
        });
        m.put("user_need/need_to_me", q -> {
            String me = q.uid();
            return ok(dispatched(Store.where("needs", n -> n.s("feed_uid").equals(me) && !n.s("shop_id").isEmpty()), q));
        });
        m.put("user_need/start_need", Needs::startNeed);
        m.put("index/end_need_list", q -> {
            List<Row> out = new ArrayList<>();
            for (Row d : Store.newest(Store.where("deals", d -> "4".equals(d.s("deal_status"))))) {
                if (out.size() == 10) break;
                Row v = dealView(d, "");
                out.add(Row.of("id", v.s("need_id"), "feed_uid", v.s("shop_uid"), "feed_username", v.s("feed_username"),
                        "shop_type", v.s("shop_type"), "shop_id", v.s("shop_id"), "need_name", v.s("need_name"),
                        "need_remove_time", d.s("done_unix"), "feed_pic", v.s("shop_pic"), "article_name", v.s("need_name")));
            }
            return ok(out);
        });
        // feeds
        m.put("user_feed/add_feed_action", q -> addFeed(q, false));
        m.put("user_feed/add_feed2day", q -> addFeed(q, true));
        m.put("need_detail/feed_list", q -> {
            List<Row> out = new ArrayList<>();
            for (Row f : Store.where("feeds", f -> f.s("need_id").equals(q.p("id")))) out.add(feedView(f));
            return ok(Store.page(out, q, 10));
        });
        m.put("user_feed/index", q -> {
            String me = q.uid();
            List<Row> out = new ArrayList<>();
            for (Row f : Store.newest(Store.where("feeds", f -> f.s("feed_uid").equals(me)))) {
                Row v = needView(need(f.s("need_id")));
                out.add(v.set("id", f.s("id")).set("need_id", f.s("need_id")).set("price", f.s("price")).set("feed_status", f.s("feed_status"))
                        .set("update_time", f.s("update_time")));
            }
            return ok(Store.page(out, q, 10));
        });
        m.put("need_detail/choose_feed", Needs::chooseFeed);
        m.put("need_detail/website_refund_to_user", q -> {
            // a quote below the prepayment: awarded as by choose_feed, the difference back to the balance
            Row n = ownNeed(q, q.p("need_id"));
            double refund = Math.min(n.d("advance_payment") - chooseFeed(q, n).d("price"), n.d("paid"));
            if (refund <= 0) return done("选标成功");
            n.set("paid", Store.money(n.d("paid") - refund));
            Store.book(q.me(), refund, "pay_user", "need_overtime", n.s("need_name"), n.s("id"));
            return done("差价已退回余额");
        });
        // deals
        m.put("need_detail/info", q -> {
            String me = q.uid();
            Row d = Store.get("deals", q.p("deal_id"));
            if (d == null) for (Row x : myDeals(me)) if (x.s("need_id").equals(q.p("need_id"))) d = x;
            if (d == null || !(d.s("need_uid").equals(me) || d.s("shop_uid").equals(me))) return fail("工单不存在");
            return ok(dealView(d, me));
        });
        m.put("user_deal/feed", q -> {
            String me = q.uid();
            List<String> st = Store.split(q.p("deal_status"), ",");
            List<Row> out = new ArrayList<>();
            for (Row d : Store.newest(myDeals(me))) if (st.isEmpty() || st.contains(d.s("deal_status"))) out.add(dealView(d, me));
            return ok(Store.page(out, q, 10));
        });
        m.put("user_deal/deal_count", q -> {
            String me = q.uid();
            List<Row> deals = myDeals(me);
            int ing = 0, end = 0, asNeed = 0;
            for (Row d : deals) {
                if (OPEN.contains(d.s("deal_status"))) ing++;
                if ("4".equals(d.s("deal_status"))) end++;
                if (d.s("need_uid").equals(me)) asNeed++;
            }
            return ok(Row.of("need_count", count(Store.where("needs", n -> n.s("pub_uid").equals(me))),
                    "feed_count", count(Store.where("feeds", f -> f.s("feed_uid").equals(me))), "ing_count", String.valueOf(ing),
                    "end_count", String.valueOf(end), "deal_need_count", String.valueOf(asNeed),
                    "deal_feed_count", String.valueOf(deals.size() - asNeed)));
        });
        m.put("user_deal/application_settlement", q -> finishWork(q, q.p("deal_id"), "已申请结算，请等待雇主确认"));
        m.put("deal_detail/feed_complete_action", q -> finishWork(q, q.p("id"), "已完成，请等待雇主确认"));
        m.put("user_deal/deal_delete", q -> {
            Row d = myDeal(q, q.p("deal_id"));
            if (OPEN.contains(d.s("deal_status"))) return fail("工单未完成，不能删除");
            d.list("hidden").add(q.uid());
            return done("删除成功");
        });
        m.put("deal_detail/need_confirm_action", q -> {
            Row d = myDeal(q, q.p("id"));
            if (!d.s("need_uid").equals(q.uid())) return fail("只有雇主可以确认");
            if (!OPEN.contains(d.s("deal_status"))) return fail("该工单不能确认");
            settle(d);
            return done("确认成功，工款已支付");
        });
        m.put("deal_detail/need_confirm2day", q -> {
            Row n = ownNeed(q, q.p("need_id"));
            List<String> uids = Store.split(q.p("pay_feed_uids"), ",");
            int paid = 0;
            for (Row d : dealsOf(n)) {
                if (uids.contains(d.s("shop_uid")) && OPEN.contains(d.s("deal_status"))) {
                    settle(d);
                    paid++;
                }
            }
            return paid == 0 ? fail("请选择要结算的人员") : done("结算成功");
        });
        m.put("deal_detail/need_again2day", q -> {
            Row n = ownNeed(q, q.p("need_id"));
            List<String> keep = Store.split(q.p("uids"), ","), pay = Store.split(q.p("pay_feed_uids"), ",");
            for (Row d : dealsOf(n)) {
                // one who continues is settled for the days done first (the client ticks both)
                if (pay.contains(d.s("shop_uid")) && OPEN.contains(d.s("deal_status"))) settle(d);
                if (keep.contains(d.s("shop_uid"))) {
                    d.set("deal_status", "2").set("update_time", Store.now());
                    Store.message(d.s("shop_uid"), "续单通知", "续单," + d.s("id") + "," + n.s("id") + "," + n.s("need_name"));
                }
            }
            if (!q.p("peoples").isEmpty()) n.set("peoples", q.p("peoples"));
            if (!keep.isEmpty()) n.set("need_status", "2");
            Store.add("renewals", Row.of("need_id", n.s("id"), "peoples", q.p("peoples"), "price", q.p("price"), "uids", q.p("uids"),
                    "update_time", Store.now()));
            return done("续单成功");
        });
        m.put("deal_detail/get_deal_feed", q -> {
            List<Row> out = new ArrayList<>();
            for (Row d : dealsOf(need(q.p("need_id")))) out.add(feedView(Store.get("feeds", d.s("feed_id"))));
            return ok(Store.page(out, q, 10));
        });
        // adjustments
        m.put("deal_detail/tiaozheng", Needs::addAdjustment);
        m.put("deal_detail/selectTiaozheng", q -> {
            List<Row> open = Store.newest(adjustments(q.p("deal_id"), q.p("type")));
            for (Row a : open) if ("1".equals(a.s("zt"))) return ok(a.copy("id", "liyou", "jine", "type"));
            return fail("暂无待处理的调整");
        });
        m.put("deal_detail/selectTiaozhengList", q -> ok(Store.page(Store.newest(adjustments(q.p("deal_id"), q.p("type"))), q, 20)));
        m.put("deal_detail/doTiaozheng", q -> {
            Row a = Store.get("adjustments", q.p("id"));
            if (a == null) return fail("调整记录不存在");
            Row d = myDeal(q, a.s("deal_id"));
            if (!"1".equals(a.s("zt"))) return fail("该调整已处理");
            if (!"2".equals(q.p("status")) && !"3".equals(q.p("status"))) return fail("参数错误");
            a.set("zt", q.p("status")).set("update_time", Store.now());
            Store.message(a.s("from_uid"), "调整回复", "扣除追加回复," + d.s("id") + "," + d.s("need_id") + "," + need(d.s("need_id")).s("need_name"));
            return done("2".equals(q.p("status")) ? "已接受" : "已拒绝");
        });
        m.put("deal_detail/selectTiaozhengAnalysis", q -> {
            Row d = myDeal(q, q.p("deal_id"));
            double add = accepted(d, "1"), kou = accepted(d, "2");
            return ok(Row.of("yuan", Store.money(d.d("price")), "zhui", Store.money(add), "kou", Store.money(kou),
                    "zhong", Store.money(d.d("price") + add - kou)));
        });
        m.put("user_commont/add_deal_commont_action", Needs::review);
    }

    // ---- needs ----

    static Row need(String id) {
        Row n = Store.get("needs", id);
        if (n == null) throw new Fail("工单不存在");
        return n;
    }

    static Row ownNeed(Req q, String id) {
        Row n = need(id);
        if (!n.s("pub_uid").equals(q.uid())) throw new Fail("这不是您发布的工单");
        return n;
    }

    static Row needView(Row n) {
        Row v = new Row();
        for (String f : NEED_FIELDS) v.put(f, "");
        v.putAll(n);
        v.remove("paid");
        v.set("need_uid", n.s("pub_uid")).set("need_type_name", Store.typeName("need_types", n.s("need_type")))
                .set("need_type_name2", Store.typeName("need_types", n.s("need_type2")))
                .set("need_type_name3", Store.typeName("need_types", n.s("need_type3")))
                .set("distance", "").set("geocoder", "");
        Row pub = Store.user(n.s("pub_uid"));
        v.set("pub_username", pub == null ? "" : pub.s("username"));
        if (v.s("phone").isEmpty()) v.set("phone", !n.s("contact").isEmpty() ? n.s("contact") : pub == null ? "" : pub.s("tel"));
        v.list("file");
        return Store.regionNames(v, "province", "city", "area");
    }

    private static List<Row> views(List<Row> needs) {
        List<Row> out = new ArrayList<>();
        for (Row n : needs) out.add(needView(n));
        return out;
    }

    private static String publicList(Req q) {
        boolean home = "index".equals(q.p("site"));
        String kw = home ? "" : q.p("key_word"), list = q.p("list_type"), today = Store.now().substring(0, 10);
        List<Row> out = new ArrayList<>();
        for (Row n : Store.t("needs")) {
            String st = n.s("need_status");
            if (!n.s("shop_id").isEmpty() || !("1".equals(st) || "2".equals(st) && !"new".equals(list))) continue;
            if ("today".equals(list) && !n.s("update_time").startsWith(today)) continue;
            if (!kw.isEmpty() && !(n.s("need_name") + n.s("detail") + n.s("address")).contains(kw)) continue;
            boolean match = true;
            for (String f : new String[]{"need_type", "need_type2", "need_type3", "province", "city", "add_type"}) match &= Accounts.same(n, f, q.p(f));
            if (match) out.add(needView(n));
        }
        Store.newest(out);
        Store.sort(out, q.p("ses_need_sort"), q.p("ses_need_sc"));
        return ok(Store.page(out, q, 10));
    }

    private static String detail(Req q) {
        Row n = Store.get("needs", q.p("id"));
        if (n == null) return fail("工单不存在");
        Row v = needView(n), viewer = q.user();
        String me = viewer == null ? "" : viewer.s("uid");
        List<Row> feeds = new ArrayList<>();
        boolean fed = false;
        for (Row f : Store.where("feeds", f -> f.s("need_id").equals(n.s("id")))) {
            feeds.add(feedView(f));
            fed |= f.s("feed_uid").equals(me);
        }
        List<Object> ids = new ArrayList<>(), names = new ArrayList<>(), users = new ArrayList<>();
        for (Row d : dealsOf(n)) {
            Row dv = dealView(d, me);
            ids.add(d.s("id"));
            names.add(dv.s("feed_username"));
            users.add(dv.s("feed_username"));
            if (v.s("shop_id").isEmpty()) v.set("shop_id", d.s("shop_id")).set("feed_uid", d.s("shop_uid"));
        }
        boolean open = "1".equals(n.s("need_status")) && !me.equals(n.s("pub_uid"));
        return ok(v.set("feed_list", feeds).set("deal_id", ids).set("deal_name", names).set("deal_feed_username", users)
                .set("baojia_show", fed ? "0" : open ? "1" : "2"));
    }

    private static String addNeed(Req q, String status) {
        Row u = q.me();
        if (q.p("need_name").isEmpty()) return fail("请填写工单标题");
        if (q.p("need_type").isEmpty()) return fail("请选择工单分类");
        Row n = new Row();
        for (String f : NEED_FIELDS) n.put(f, "");
        n.take(q, NEED_FIELDS);
        if (n.s("add_type").isEmpty()) n.set("add_type", "1");
        if (n.s("need_status").isEmpty()) n.set("need_status", status);
        for (String f : new String[]{"price", "advance_payment", "unit_price"}) if (!Store.isNum(n.s(f))) n.set(f, "0");
        List<Object> files = new ArrayList<>();
        for (int i = 0; q.has("file_" + i); i++) files.add(q.p("file_" + i));
        n.set("file", files).set("pub_uid", u.s("uid")).set("update_time", Store.now()).set("paid", "0");
        n = Store.add("needs", n);
        if (!n.s("feed_uid").isEmpty())
            Store.message(n.s("feed_uid"), "派单通知", "派单给TA," + n.s("id") + "," + n.s("need_name") + "," + u.s("username"));
        return ok("发布成功", n.s("id"));
    }

    private static String editNeed(Req q) {
        Row n = ownNeed(q, q.p("id"));
        if (!dealsOf(n).isEmpty()) return fail("工单已开始，不能修改");
        String before = n.s("need_status");
        n.take(q, NEED_FIELDS);
        List<Object> files = n.list("file");
        files.removeAll(Store.split(q.p("image_del"), ","));
        for (int i = 0; q.has("image_ins_" + i); i++) files.add(q.p("image_ins_" + i));
        if (!q.has("need_status") && "7".equals(before)) n.set("need_status", "1");
        n.set("update_time", Store.now());
        return done("修改成功");
    }

    private static String cancel(Req q) {
        Row n = ownNeed(q, q.p("need_id"));
        if ("4".equals(n.s("need_status")) || "9".equals(n.s("need_status"))) return fail("该工单不能退单");
        for (Row d : dealsOf(n)) {
            if (OPEN.contains(d.s("deal_status"))) {
                d.set("deal_status", "5").set("update_time", Store.now());
                Store.message(d.s("shop_uid"), "工单失效", "工单失效," + n.s("id") + "," + n.s("need_name"));
            }
        }
        n.set("need_status", "9");
        if (n.d("paid") > 0) Store.book(q.me(), n.d("paid"), "pay_user", "need_overtime", n.s("need_name"), n.s("id"));
        n.set("paid", "0");
        return done("退单成功，已付款项已退回余额");
    }

    private static List<Row> dispatched(List<Row> needs, Req q) {
        List<Row> out = new ArrayList<>();
        for (Row n : Store.page(Store.newest(needs), q, 10)) {
            Row shop = Store.get("shops", n.s("shop_id"));
            out.add(needView(n).set("shop_pic", shop == null ? "" : shop.s("pic")));
        }
        return out;
    }

    // ---- feeds ----

    static Row feedView(Row f) {
        Row shop = Store.get("shops", f.s("shop_id"));
        if (shop == null) shop = new Row();
        Row d = Store.find("deals", "feed_id", f.s("id"));
        Row v = f.copy("id", "need_id", "need_uid", "price", "detail", "update_time", "shop_id", "feed_uid", "feed_username", "feed_status");
        v.set("deal_status", d == null ? "" : d.s("deal_status")).set("shop_type", shop.s("type")).set("shop_phone", shop.s("tel"))
                .set("pub_uid", f.s("feed_uid")).set("pub_username", f.s("feed_username"))
                .set("province_name", Store.regionName(shop.s("province"))).set("city_name", Store.regionName(shop.s("city")));
        return v;
    }

    private static String addFeed(Req q, boolean signUp) {
        Row u = q.me(), shop = Store.get("shops", u.s("shop_id"));
        if (shop == null) return fail("请先入驻成为服务商");
        Row n = need(q.p("need_id"));
        if (n.s("pub_uid").equals(u.s("uid"))) return fail("不能对自己的工单报价");
        if (!"1".equals(n.s("need_status"))) return fail("该工单已停止报价");
        if (signUp != "2".equals(n.s("add_type"))) return fail(signUp ? "该工单不是天工工单" : "天工工单请报名");
        for (Row f : Store.where("feeds", f -> f.s("need_id").equals(n.s("id")))) {
            if (f.s("feed_uid").equals(u.s("uid"))) return fail(signUp ? "您已报名" : "您已报过价");
        }
        String price = signUp ? n.s("unit_price") : q.p("price");
        if (!Store.isNum(price) || Store.num(price) <= 0) return fail("请输入正确的报价");
        Row f = Store.add("feeds", Row.of("need_id", n.s("id"), "need_uid", n.s("pub_uid"), "feed_uid", u.s("uid"),
                "feed_username", shop.s("shop_name").isEmpty() ? u.s("username") : shop.s("shop_name"), "shop_id", shop.s("id"),
                "price", price, "detail", q.p("detail"), "feed_status", "1", "update_time", Store.now()));
        Store.message(n.s("pub_uid"), signUp ? "报名通知" : "投标通知",
                (signUp ? "有人参与了," : "有人投标了,") + n.s("id") + "," + n.s("need_name"));
        return ok(signUp ? "报名成功" : "报价成功", f.s("id"));
    }

    private static String chooseFeed(Req q) {
        chooseFeed(q, ownNeed(q, q.p("need_id")));
        return done("选标成功");
    }

    /** Awards the quote feed_id of the bidding need n; the quote. */
    private static Row chooseFeed(Req q, Row n) {
        if (!"1".equals(n.s("need_status"))) throw new Fail("该工单已选标");
        Row f = Store.get("feeds", q.p("feed_id"));
        if (f == null || !f.s("need_id").equals(n.s("id"))) throw new Fail("报价不存在");
        award(n, Arrays.asList(f));
        return f;
    }

    private static String startNeed(Req q) {
        Row n = ownNeed(q, q.p("need_id"));
        if (!"1".equals(n.s("need_status"))) return fail("该工单已开始");
        List<Row> chosen = new ArrayList<>();
        for (String id : Store.split(q.p("feed_list"), ",")) {
            Row f = Store.get("feeds", id);
            if (f == null || !f.s("need_id").equals(n.s("id"))) return fail("报名记录不存在");
            chosen.add(f);
        }
        if (chosen.isEmpty()) return fail("请选择开单人员");
        award(n, chosen);
        return done("开单成功，项目开始");
    }

    /** The chosen feeds become deals in progress; the other feeds of the need lose. */
    private static void award(Row n, List<Row> chosen) {
        String now = Store.now();
        for (Row f : Store.where("feeds", f -> f.s("need_id").equals(n.s("id")))) f.set("feed_status", chosen.contains(f) ? "2" : "3");
        for (Row f : chosen) {
            Row d = Store.add("deals", Row.of("need_id", n.s("id"), "feed_id", f.s("id"), "need_uid", n.s("pub_uid"),
                    "shop_uid", f.s("feed_uid"), "shop_id", f.s("shop_id"), "price", f.s("price"), "deal_status", "2",
                    "commont_by_need", "0", "update_time", now, "need_time", n.s("update_time"), "feed_time", f.s("update_time"),
                    "deal_time", now, "feed_remove_time", "", "need_remove_time", "", "done_unix", "", "hidden", new ArrayList<>()));
            Store.message(f.s("feed_uid"), "中标通知", "中标了," + n.s("id") + "," + d.s("id") + "," + n.s("need_name"));
        }
        n.set("need_status", "2");
    }

    // ---- deals ----

    private static List<Row> dealsOf(Row n) {
        return Store.where("deals", d -> d.s("need_id").equals(n.s("id")));
    }

    private static List<Row> myDeals(String me) {
        return Store.where("deals", d -> (d.s("need_uid").equals(me) || d.s("shop_uid").equals(me)) && !d.list("hidden").contains(me));
    }

    private static Row myDeal(Req q, String id) {
        Row d = Store.get("deals", id);
        String me = q.uid();
        if (d == null || !(d.s("need_uid").equals(me) || d.s("shop_uid").equals(me))) throw new Fail("工单不存在");
        return d;
    }

    /** A deal as the deal screens and lists read it; viewer decides type ("need" = I published it). */
    static Row dealView(Row d, String viewer) {
        Row v = needView(need(d.s("need_id")));
        Row shop = Store.get("shops", d.s("shop_id")), pub = Store.user(d.s("need_uid")), worker = Store.user(d.s("shop_uid"));
        Row feed = Store.get("feeds", d.s("feed_id"));
        if (shop == null) shop = new Row();
        String type = shop.s("type");
        v.set("id", d.s("id")).set("need_id", d.s("need_id")).set("feed_id", d.s("feed_id")).set("shop_id", d.s("shop_id"))
                .set("shop_uid", d.s("shop_uid")).set("feed_uid", d.s("shop_uid")).set("need_uid", d.s("need_uid")).set("price", d.s("price"))
                .set("need_status", d.s("deal_status")).set("deal_status", d.s("deal_status"))
                .set("commont_by_need", d.s("commont_by_need")).set("update_time", d.s("update_time"))
                .set("shop_type", type).set("shop_name", shop.s("shop_name")).set("shop_pic", shop.s("pic"))
                .set("shop_type_name", "1".equals(type) ? "公司" : "2".equals(type) ? "个人" : "企业")
                .set("realname", shop.s("realname")).set("feed_username", feed == null ? "" : feed.s("feed_username"))
                .set("need_tel", pub == null ? "" : pub.s("tel"))
                .set("shop_tel", !shop.s("tel").isEmpty() ? shop.s("tel") : worker == null ? "" : worker.s("tel"))
                .set("type", d.s("need_uid").equals(viewer) ? "need" : "feed")
                .set("need_type_name_all", String.join("/", Store.split(v.s("need_type_name") + "," + v.s("need_type_name2") + "," + v.s("need_type_name3"), ",")))
                .set("time", d.copy("need_time", "feed_time", "deal_time", "feed_remove_time", "need_remove_time"));
        return v;
    }

    private static String finishWork(Req q, String dealId, String info) {
        Row d = myDeal(q, dealId);
        if (!d.s("shop_uid").equals(q.uid())) return fail("只有服务商可以提交完成");
        if (!"2".equals(d.s("deal_status"))) return fail("该工单不在进行中");
        d.set("deal_status", "3").set("feed_remove_time", Store.now()).set("update_time", Store.now());
        Row n = need(d.s("need_id"));
        Store.message(d.s("need_uid"), "申请结算", "申请结算," + n.s("id") + "," + d.s("id") + "," + n.s("need_name"));
        return done(info);
    }

    /** Pays the provider the price with accepted extra charges, less deductions (which go back to the publisher). */
    private static void settle(Row d) {
        Row n = need(d.s("need_id"));
        double add = accepted(d, "1"), kou = Math.min(accepted(d, "2"), d.d("price") + add);
        Row worker = Store.user(d.s("shop_uid")), pub = Store.user(d.s("need_uid"));
        if (worker != null && d.d("price") + add - kou > 0)
            Store.book(worker, d.d("price") + add - kou, "pay_user", "", n.s("need_name"), n.s("id"));
        if (pub != null && kou > 0) Store.book(pub, kou, "kouchu_charge", "", n.s("need_name"), n.s("id"));
        n.set("paid", Store.money(Math.max(0, n.d("paid") - d.d("price") - add)));
        d.set("deal_status", "4").set("need_remove_time", Store.now()).set("done_unix", Store.unix()).set("update_time", Store.now());
        Store.message(d.s("shop_uid"), "工单完成", "确认工单完成," + d.s("id") + "," + n.s("id") + "," + n.s("need_name"));
        boolean allDone = true;
        for (Row x : dealsOf(n)) allDone &= !OPEN.contains(x.s("deal_status"));
        if (allDone) n.set("need_status", "4");
    }

    // ---- adjustments and reviews ----

    private static List<Row> adjustments(String dealId, String type) {
        return Store.where("adjustments", a -> a.s("deal_id").equals(dealId) && (type.isEmpty() || a.s("type").equals(type)));
    }

    private static double accepted(Row d, String type) {
        double sum = 0;
        for (Row a : adjustments(d.s("id"), type)) if ("2".equals(a.s("zt"))) sum += a.d("jine");
        return sum;
    }

    private static String addAdjustment(Req q) {
        Row d = myDeal(q, q.p("deal_id"));
        String type = q.p("type");
        if (!"1".equals(type) && !"2".equals(type)) return fail("参数错误");
        if (!OPEN.contains(d.s("deal_status"))) return fail("该工单不能调整");
        if (q.p("liyou").isEmpty()) return fail("请填写理由");
        positive(q.p("jine"));
        for (Row a : adjustments(d.s("id"), type)) if ("1".equals(a.s("zt"))) return fail("已有待处理的" + ("1".equals(type) ? "追加" : "扣除"));
        List<String> pics = new ArrayList<>();
        for (int i = 0; q.has("file_" + i); i++) pics.add(q.p("file_" + i));
        Row me = q.me();
        String to = d.s("need_uid").equals(me.s("uid")) ? d.s("shop_uid") : d.s("need_uid");
        Row a = Store.add("adjustments", Row.of("deal_id", d.s("id"), "type", type, "liyou", q.p("liyou"),
                "jine", Store.money(Store.num(q.p("jine"))), "from_uid", me.s("uid"), "to_uid", to, "from_name", me.s("username"),
                "pic", String.join(",", pics), "zt", "1", "update_time", Store.now()));
        Store.message(to, "调整请求", "扣除追加请求," + d.s("id") + "," + d.s("need_id") + "," + need(d.s("need_id")).s("need_name"));
        return done("已提交，等待对方确认");
    }

    private static String review(Req q) {
        Row d = myDeal(q, q.p("order_id")), me = q.me();
        if (!d.s("need_uid").equals(me.s("uid"))) return fail("只有雇主可以评价");
        if (!"4".equals(d.s("deal_status"))) return fail("工单完成后才能评价");
        if (!"0".equals(d.s("commont_by_need"))) return fail("您已评价过");
        String radio = q.p("commont_radio");
        Store.add("comments", Row.of("deal_id", d.s("id"), "shop_id", d.s("shop_id"), "shop_uid", d.s("shop_uid"),
                "buy_uid", me.s("uid"), "buy_username", me.s("username"), "pic", me.s("pic"),
                "commont_radio", radio.matches("[123]") ? radio : "1", "short_commont", q.p("common_input"),
                "quality", score(q.p("quality")), "service", score(q.p("service")), "speed", score(q.p("speed")), "update_time", Store.now()));
        d.set("commont_by_need", "1");
        return done("评价成功");
    }

    private static String score(String s) {
        return String.valueOf((int) Math.max(0, Math.min(5, Store.num(s))));
    }

    static double positive(String amount) {
        if (!Store.isNum(amount) || Store.num(amount) <= 0) throw new Fail("请输入正确的金额");
        return Store.num(amount);
    }

    private static String count(List<Row> rows) {
        return String.valueOf(rows.size());
    }
}
