// Part of the stand-in of the app's own HTTP backend (not part of this project): seeded categories,
// regions, home page, articles and help, service contacts, app version, feedback and messages.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.done;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

final class Info {
    private Info() {
    }

    static void register(Map<String, Route> m) {
        m.put("need_list/NeedType", q -> ok(children("need_types", q.p("selected"))));
        m.put("goods_list/GoodsType", q -> ok(children("goods_types", q.p("selected"))));
        m.put("index/inde_ico", q -> ok(Store.t("icons")));
        m.put("goods_list/index_ico", q -> ok(Store.t("goods_icons")));
        m.put("ajax/getArea", q -> {
            String sel = q.p("selected");
            if (!sel.isEmpty() && !Store.isNum(sel)) return areaId(sel);
            List<Row> out = new ArrayList<>();
            for (Row r : Store.where("regions", r -> r.s("pid").equals(sel.isEmpty() ? "1" : sel))) out.add(r.copy("PkId", "RegionName"));
            return ok(out);
        });
        m.put("ajax/get_area_id", q -> areaId(q.p("area")));
        m.put("index/index_all", q -> {
            List<Row> news = new ArrayList<>();
            for (Row a : articles("news")) {
                news.add(Row.of("id", a.s("id"), "article_name", a.s("article_name"), "need_name", a.s("article_name"),
                        "feed_uid", "", "feed_username", "", "shop_type", "", "shop_id", "", "need_remove_time", "", "feed_pic", ""));
            }
            return ok(home().set("news", news));
        });
        m.put("index/kefu", q -> ok(Store.t("kefu")));
        m.put("index/version_update_android", q -> ok(Store.config.get("version")));
        m.put("index/logout_title", q -> ok("", Store.config.s("logout_title")));
        m.put("index/dosuggest", q -> {
            if (q.p("content").isEmpty()) return fail("请填写反馈内容");
            Row u = q.user();
            Store.add("feedback", Row.of("uid", u == null ? "" : u.s("uid"), "content", q.p("content"), "phone", q.p("phone"),
                    "update_time", Store.now()));
            return done("感谢您的反馈");
        });
        m.put("ajax/toLog", q -> {
            Store.add("logs", Row.of("content", q.p("content"), "update_time", Store.now()));
            return done("");
        });
        m.put("user_need/add_need_form", q -> ok("", Store.config.s("need_form")));
        // articles and help
        m.put("article_detail/index", q -> {
            Row a = Store.get("articles", q.p("id"));
            if (a == null) return ok(Row.of("id", q.p("id"), "article_name", "文章不存在", "pub_username", "", "update_time", "",
                    "detail", "", "saw_num", "0"));
            a.set("saw_num", String.valueOf((int) a.d("saw_num") + 1));
            return ok(a.copy("id", "article_name", "pub_username", "update_time", "detail", "saw_num"));
        });
        m.put("article_list/index", q -> {
            List<Row> out = new ArrayList<>();
            for (Row a : Store.page(articles(q.p("article_type")), q, 10)) {
                String text = a.s("detail").replaceAll("<[^>]*>", "");
                out.add(a.copy("id", "article_name").set("article_detail", text.length() > 40 ? text.substring(0, 40) + "…" : text));
            }
            return ok(out);
        });
        m.put("article_list/getArticleInfo", q -> {
            Row a = Store.get("articles", q.p("article_id"));
            if (a == null) return fail("文章不存在");
            return ok(a.copy("id", "article_name", "update_time", "pub_username").set("article_detail", a.s("detail")));
        });
        m.put("index/article_list", q -> {
            List<Row> out = new ArrayList<>();
            for (Row a : articles(q.p("type"))) out.add(a.copy("id", "article_name"));
            return ok(out);
        });
        // messages
        m.put("user_index/msgLogList", q -> {
            String me = q.uid();
            List<Row> out = new ArrayList<>();
            for (Row r : Store.page(Store.newest(messages(me)), q, 15)) out.add(r.copy("id", "title", "addtime", "status", "info"));
            return ok(out);
        });
        m.put("user_index/readMsgLog", q -> {
            Row r = Store.get("messages", q.p("id"));
            if (r == null || !r.s("uid").equals(q.uid())) return fail("消息不存在");
            r.set("status", "1");
            return done("");
        });
        m.put("user_index/readMsgLogAll", q -> {
            for (Row r : messages(q.uid())) r.set("status", "1");
            return done("全部已读");
        });
        m.put("user_index/msgLogCheckRead", q -> {
            int unread = 0;
            for (Row r : messages(q.uid())) if ("0".equals(r.s("status"))) unread++;
            return ok("", String.valueOf(unread));
        });
    }

    private static List<Row> children(String table, String parent) {
        List<Row> out = new ArrayList<>();
        for (Row r : Store.where(table, r -> r.s("pid").equals(parent.isEmpty() ? "0" : parent))) {
            out.add(r.copy("id", "type_name", "pic").set("child_list", new ArrayList<>()).set("isChecked", false).set("isOpen", true));
        }
        return out;
    }

    private static Row home() {
        Row h = new Row();
        h.putAll(Store.home);
        return h;
    }

    private static List<Row> articles(String type) {
        return Store.where("articles", a -> a.s("article_type").equals(type));
    }

    private static List<Row> messages(String uid) {
        return Store.where("messages", r -> r.s("uid").equals(uid));
    }

    private static String areaId(String name) {
        Row p = place(name);
        return p == null ? fail("地址系统未收录该地区") : ok(p);
    }

    /** The region ids for a district or city name (as a map service names them), or null. */
    static Row place(String name) {
        if (name.isEmpty()) return null;
        Row hit = null;
        for (int pass = 0; pass < 2 && hit == null; pass++) {
            for (Row r : Store.t("regions")) {
                String n = r.s("RegionName");
                boolean match = pass == 0 ? n.equals(name) : strip(n).equals(strip(name)) || name.contains(n);
                if (match && !r.s("pid").equals("0") && !r.s("pid").equals("1") && (hit == null || depth(r) > depth(hit))) hit = r;
            }
        }
        if (hit == null) return null;
        Row area = depth(hit) == 3 ? hit : null, city = area != null ? parent(hit) : hit, province = parent(city);
        return Row.of("province_id", province.s("PkId"), "province_name", province.s("RegionName"),
                "city_id", city.s("PkId"), "city_name", city.s("RegionName"),
                "area_id", area == null ? "" : area.s("PkId"), "area_name", area == null ? "" : area.s("RegionName"));
    }

    private static Row parent(Row r) {
        Row p = Store.find("regions", "PkId", r.s("pid"));
        return p == null ? new Row() : p;
    }

    /** 1 = province, 2 = city, 3 = district (the root country is 0). */
    private static int depth(Row r) {
        int d = 0;
        for (Row x = r; !x.s("pid").equals("0") && !x.isEmpty(); x = parent(x)) d++;
        return d;
    }

    private static String strip(String n) {
        return n.replaceAll("(省|市|区|县)$", "");
    }
}
