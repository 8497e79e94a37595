// Part of the stand-in of the app's own HTTP backend (not part of this project): accounts, session,
// SMS codes, third-party login binding, invitations and providers' (shops') profiles.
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

final class Accounts {
    static final String[] USER_FIELDS = {"uid", "username", "tel", "pic", "sex", "uname", "realname", "money", "has_time",
            "shop_id", "intro", "email", "location", "tag", "userxyf", "message", "error", "oauth_token", "oauth_token_secret", "open_id"};
    static final String[] SHOP_FIELDS = {"need_type", "need_type2", "need_type3", "shop_name", "province", "city", "area",
            "address", "jingdu", "weidu", "tel", "type", "intro", "native_province_id", "native_province", "native_city_id",
            "native_city", "native_area_id", "native_area", "age", "sex", "is_certificates", "work_years", "minzu", "realname",
            "identity", "company_type", "shop_type", "need_type_two", "need_type_three", "need_type_two2", "need_type_three2",
            "need_type_two3", "need_type_three3"};

    private Accounts() {
    }

    static void register(Map<String, Route> m) {
        m.put("login/user_login", Accounts::login);
        m.put("login/logout", q -> {
            if (q.sid != null) Store.SESSIONS.remove(q.sid);
            return done("已退出登录");
        });
        m.put("user_index/index", q -> ok(view(q.me())));
        m.put("register/send_tel_sms", q -> sms(q.p("value"), false));
        m.put("login/send_tel_password", q -> sms(q.p("tel"), true));
        m.put("login/send_tel_paypassword", q -> sms(q.p("tel"), true));
        m.put("register/add_user", Accounts::addUser);
        m.put("login/edit_password", q -> reset(q, "password", q.p("password")));
        m.put("login/edit_paypassword", q -> reset(q, "pay_password", q.p("pay_password")));
        m.put("user_index/edit_password_action", q -> change(q, "password"));
        m.put("user_index/edit_pay_password_action", q -> change(q, "pay_password"));
        m.put("user_index/edit_tel_action", q -> {
            if (Store.find("users", "tel", q.p("tel")) != null) return fail("该手机号已注册");
            checkCode(q.p("tel"), q.p("code"));
            q.me().set("tel", q.p("tel"));
            return done("修改成功");
        });
        m.put("user_index/edit_user_action", q -> {
            // uid -1: a picture uploaded for no account (the share picture): kept, its path answered
            if ("-1".equals(q.p("uid"))) return ok("上传成功", q.p("pic"));
            Row u = q.me();
            if (!q.p("pic").isEmpty()) u.set("pic", q.p("pic"));
            u.take(q, "realname", "industry");
            return done("修改成功");
        });
        m.put("login_other/checkOtherLogin", q -> {
            Row u = Store.find("users", "open_id", q.p("key"));
            if (u == null) return fail("该账号未绑定");
            q.login(u);
            return ok("登录成功", view(u));
        });
        m.put("login_other/otherLoginBind", q -> {
            if (q.p("key").isEmpty()) return fail("绑定信息为空");
            Row owner = Store.find("users", "open_id", q.p("key"));
            if (owner != null && owner != q.me()) return fail("该第三方账号已绑定其他用户");
            q.me().set("open_id", q.p("key"));
            return done("绑定成功");
        });
        m.put("login_other/otherLoginTest", q -> ok("", "0"));
        m.put("user_index/tui_dount_and_sum", q -> {
            Row u = q.me();
            double sum = 0;
            for (Row r : Store.where("money", r -> r.s("uid").equals(u.s("uid")) && r.s("source_type").equals("tuijian"))) sum += r.d("total");
            return ok(Row.of("tui_count", String.valueOf(invitees(u).size()), "tui_sum", Store.money(sum),
                    "tui_link", Store.config.s("invite_url") + "?tel=" + u.s("tel")));
        });
        m.put("user_index/tui_list", q -> {
            List<Row> out = new ArrayList<>();
            for (Row u : Store.page(invitees(q.me()), q, 10)) {
                String tel = u.s("tel");
                out.add(Row.of("uid", (int) u.d("uid"), "p_id", (int) Store.num(u.s("p_uid")), "username", u.s("username"),
                        "tel", tel.length() > 7 ? tel.substring(0, 3) + "****" + tel.substring(7) : tel, "pic", u.s("pic"),
                        "money", u.s("money"), "money_in", 0.0, "score", 0, "login_time", 0, "tel_pin", 0,
                        "register_time", u.s("register_time"), "update_time", u.s("register_time")));
            }
            return ok(out);
        });
        // providers
        m.put("shop_list/index", Accounts::shopList);
        m.put("shop_detail/index", q -> {
            Row s = Store.get("shops", q.p("id"));
            return s == null ? fail("服务商不存在") : ok(shopView(s));
        });
        m.put("shop_detail/commont_list", Accounts::comments);
        m.put("user_shop/add_shop_action", Accounts::addShop);
        m.put("user_shop/edit_shop_action", q -> {
            Row s = ownShop(q);
            s.take(q, SHOP_FIELDS);
            files(q, s);
            return done("修改成功");
        });
        m.put("user_shop/edit_shop_address", q -> {
            Row s = ownShop(q);
            Row place = Info.place(q.p("area"));
            if (place != null) s.set("province", place.s("province_id")).set("city", place.s("city_id")).set("area", place.s("area_id"));
            s.take(q, "address", "jingdu", "weidu");
            return done("地址已更新");
        });
        m.put("user_shop/edit_shop_pic", q -> {
            Row s = ownShop(q);
            files(q, s);
            return done("修改成功");
        });
        m.put("user_shop/edit_has_time", q -> {
            Row s = ownShop(q);
            String v = "1".equals(q.p("has_time")) ? "1" : "0";
            q.me().set("has_time", v);
            s.set("has_time", v);
            return done("1".equals(v) ? "已设为空闲" : "已设为忙碌");
        });
        m.put("user_checkout/tel_is_show", q -> {
            String me = q.uid(), shopUid = q.p("shop_uid");
            boolean shown = me.equals(shopUid) || Store.find("tel_unlocks", "key", me + ":" + shopUid) != null;
            return ok(Row.of("is_show", shown));
        });
        m.put("user_checkout/get_user_tel", q -> {
            Row u = q.me();
            Row owner = Store.user(q.p("shop_uid"));
            if (owner == null) return fail("服务商不存在");
            String key = u.s("uid") + ":" + owner.s("uid");
            if (Store.find("tel_unlocks", "key", key) != null) return done("已获取过该电话");
            Store.checkPayPassword(u, q.p("pay_password"));
            Store.book(u, -Store.num(Store.config.s("tel_fee")), "pay_website", q.p("source_type"), "服务商电话", "");
            Store.add("tel_unlocks", Row.of("key", key));
            return done("支付成功");
        });
    }

    // ---- users ----

    static Row view(Row u) {
        Row v = u.copy(USER_FIELDS);
        return v.set("is_shop", u.s("shop_id").isEmpty() ? "0" : "1")
                .set("is_pay_password", u.s("pay_password").isEmpty() ? "0" : "1").set("pwd", "");
    }

    private static String login(Req q) {
        Row u = Store.userByAccount(q.p("account"));
        if (u == null || q.p("password").isEmpty() || !u.s("password").equals(q.p("password"))) return fail("账号或密码错误");
        u.set("login_time", Store.now());
        q.login(u);
        return ok("登录成功", view(u));
    }

    /** A registration code goes to a new number, a reset code to a registered one. */
    private static String sms(String tel, boolean registered) {
        if (!tel.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if ((Store.find("users", "tel", tel) != null) != registered) return fail(registered ? "该手机号未注册" : "该手机号已注册");
        Store.SMS.put(tel, Store.code());
        return done("验证码已发送");
    }

    private static void checkCode(String tel, String code) {
        if (code.isEmpty() || !code.equals(Store.SMS.get(tel))) throw new Fail("验证码错误");
        Store.SMS.remove(tel);
    }

    private static String addUser(Req q) {
        String tel = q.p("tel"), name = q.p("username").isEmpty() ? tel : q.p("username");
        if (!tel.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (Store.find("users", "tel", tel) != null) return fail("该手机号已注册");
        if (Store.userByAccount(name) != null) return fail("该用户名已被使用");
        if (q.p("password").isEmpty()) return fail("请输入密码");
        if (!q.p("password").equals(q.p("passwordConfirm"))) return fail("两次输入的密码不一致");
        checkCode(tel, q.p("code"));
        Row referrer = q.p("p_tel").isEmpty() ? null : Store.find("users", "tel", q.p("p_tel"));
        Row u = new Row();
        for (String f : USER_FIELDS) u.put(f, "");
        u.set("username", name).set("tel", tel).set("password", q.p("password")).set("pay_password", q.p("pay_passward"))
                .set("money", "0.00").set("has_time", "1").set("sex", "1").set("register_time", Store.now())
                .set("p_uid", referrer == null ? "" : referrer.s("uid")).set("realname", q.p("realname")).set("age", q.p("age"));
        u = Store.add("users", u);
        u.set("uid", u.s("id"));
        return done("注册成功");
    }

    private static String reset(Req q, String field, String value) {
        Row u = Store.find("users", "tel", q.p("tel"));
        if (u == null) return fail("该手机号未注册");
        if (value.isEmpty()) return fail("请输入新密码");
        checkCode(q.p("tel"), q.p("code"));
        u.set(field, value);
        return done("修改成功");
    }

    private static String change(Req q, String field) {
        Row u = q.me();
        if (!u.s(field).equals(q.p("old_password"))) return fail("原密码错误");
        if (q.p("new_password1").isEmpty() || !q.p("new_password1").equals(q.p("new_password2"))) return fail("两次输入的新密码不一致");
        u.set(field, q.p("new_password1"));
        return done("修改成功");
    }

    private static List<Row> invitees(Row u) {
        return Store.newest(Store.where("users", x -> x.s("p_uid").equals(u.s("uid"))));
    }

    // ---- shops ----

    static Row shopView(Row s) {
        Row v = new Row();
        for (String f : SHOP_FIELDS) v.put(f, "");
        v.putAll(s);
        Row owner = Store.user(s.s("shop_uid"));
        v.set("has_time", owner == null ? "1" : owner.s("has_time"));
        v.set("pai_show", "1".equals(v.s("has_time")) ? "1" : "0");
        v.list("certificates");
        List<String> names = new ArrayList<>();
        List<String> t1 = Store.split(s.s("need_type"), ","), t2 = Store.split(s.s("need_type2"), ","), t3 = Store.split(s.s("need_type3"), ",");
        for (int i = 0; i < t1.size(); i++) {
            String id = i < t3.size() ? t3.get(i) : i < t2.size() ? t2.get(i) : t1.get(i);
            String n = Store.typeName("need_types", id);
            if (!n.isEmpty() && !names.contains(n)) names.add(n);
        }
        v.set("need_type_name", names).set("need_type_all", String.join(",", names));
        double sum = 0;
        List<Row> cs = Store.where("comments", c -> c.s("shop_id").equals(s.s("id")));
        for (Row c : cs) sum += (c.d("quality") + c.d("service") + c.d("speed")) / 3;
        v.set("deal_avg_total", String.format(java.util.Locale.US, "%.1f", cs.isEmpty() ? 0 : sum / cs.size()));
        v.set("distance", "");
        return Store.regionNames(v, "province", "city", "area");
    }

    private static String shopList(Req q) {
        String kw = q.p("key_word"), age = q.p("age");
        List<Row> out = new ArrayList<>();
        for (Row s : Store.t("shops")) {
            Row v = shopView(s);
            if (!kw.isEmpty() && !(v.s("shop_name") + v.s("intro") + v.s("need_type_all")).contains(kw)) continue;
            if (!inList(v, "need_type", q.p("need_type")) || !inList(v, "need_type2", q.p("need_type2"))
                    || !inList(v, "need_type3", q.p("need_type3"))) continue;
            if (!same(v, "province", q.p("province")) || !same(v, "city", q.p("city")) || !same(v, "sex", q.p("sex"))) continue;
            if (!q.p("native_province").isEmpty() && !q.p("native_province").equals(v.s("native_province_id"))
                    && !q.p("native_province").equals(v.s("native_province"))) continue;
            if (!q.p("native_city").isEmpty() && !q.p("native_city").equals(v.s("native_city_id"))
                    && !q.p("native_city").equals(v.s("native_city"))) continue;
            if (!q.p("minzu").isEmpty() && !v.s("minzu").replace("族", "").equals(q.p("minzu").replace("族", ""))) continue;
            if (age.matches("\\d+,\\d+")) {
                double a = v.d("age");
                String[] r = age.split(",");
                if (a < Store.num(r[0]) || a > Store.num(r[1])) continue;
            }
            out.add(v);
        }
        Store.newest(out);
        Store.sort(out, q.p("ses_need_sort"), q.p("ses_need_sc"));
        return ok(Store.page(out, q, 10));
    }

    /** An empty or "0" filter (the clients' "全部") matches every row. */
    private static boolean inList(Row v, String key, String id) {
        return id.isEmpty() || "0".equals(id) || Store.split(v.s(key), ",").contains(id);
    }

    static boolean same(Row v, String key, String value) {
        return value.isEmpty() || "0".equals(value) || value.equals(v.s(key));
    }

    private static String comments(Req q) {
        String radio = q.p("commont_radio");
        List<Row> all = Store.newest(Store.where("comments", c -> c.s("shop_id").equals(q.p("id"))));
        int[] n = new int[4];
        double quality = 0, service = 0, speed = 0;
        for (Row c : all) {
            n[(int) Math.max(1, Math.min(3, c.d("commont_radio")))]++;
            quality += c.d("quality");
            service += c.d("service");
            speed += c.d("speed");
        }
        int size = Math.max(1, all.size());
        List<Row> shown = new ArrayList<>();
        for (Row c : all) if (radio.isEmpty() || radio.equals(c.s("commont_radio"))) shown.add(c);
        return ok(Row.of("deal_all_commont_num", String.valueOf(all.size()), "deal_good_commont_num", String.valueOf(n[1]),
                "deal_normal_commont_num", String.valueOf(n[2]), "deal_bad_commont_num", String.valueOf(n[3]),
                "deal_avg_quality", String.format(java.util.Locale.US, "%.1f", quality / size),
                "deal_avg_service", String.format(java.util.Locale.US, "%.1f", service / size),
                "deal_avg_speed", String.format(java.util.Locale.US, "%.1f", speed / size),
                "commont_list", Store.page(shown, q, 5)));
    }

    private static String addShop(Req q) {
        Row u = q.me();
        if (!u.s("shop_id").isEmpty()) return fail("您已入驻，无需重复申请");
        if (q.p("shop_name").isEmpty() && q.p("realname").isEmpty()) return fail("请填写名称");
        Row s = new Row();
        for (String f : SHOP_FIELDS) s.put(f, "");
        s.take(q, SHOP_FIELDS);
        if (s.s("shop_name").isEmpty()) s.set("shop_name", q.p("realname"));
        s.set("shop_uid", u.s("uid")).set("pic", "").set("update_time", Store.now()).set("has_time", u.s("has_time"));
        s = Store.add("shops", s);
        files(q, s);
        u.set("shop_id", s.s("id"));
        if (!q.p("realname").isEmpty()) u.set("realname", q.p("realname"));
        return done("提交成功");
    }

    private static Row ownShop(Req q) {
        Row u = q.me();
        Row s = Store.get("shops", q.p("id").isEmpty() ? u.s("shop_id") : q.p("id"));
        if (s == null || !s.s("shop_uid").equals(u.s("uid"))) throw new Fail("店铺不存在");
        s.set("update_time", Store.now());
        return s;
    }

    /** pic_0 is the logo; certificates_0.. the ID or licence pictures. */
    private static void files(Req q, Row s) {
        if (!q.p("pic_0").isEmpty()) s.set("pic", q.p("pic_0"));
        List<Object> certs = new ArrayList<>();
        for (int i = 0; q.has("certificates_" + i); i++) certs.add(q.p("certificates_" + i));
        if (!certs.isEmpty()) s.set("certificates", certs);
    }
}
