// Part of the stand-in of the app's own HTTP backend (not part of this project): balance payments,
// WeChat/Alipay order signing (orders stay unpaid until a test calls BackendServer.markPaid),
// transfers, money records, bank cards and withdrawals.
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Route;

import java.util.Map;

import static backend.BackendServer.done;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

final class Wallet {
    private Wallet() {
    }

    static void register(Map<String, Route> m) {
        m.put("ajax/check_pay_password", q -> {
            Store.checkPayPassword(q.me(), q.p("pay_password"));
            return done("验证成功");
        });
        m.put("ajax/check_and_pay_to_website", q -> {
            Row u = q.me();
            Store.checkPayPassword(u, q.p("pay_password"));
            return ok("支付成功", Store.book(u, -Needs.positive(q.p("id")), "pay_website", "", "", "").s("id"));
        });
        m.put("ajax/user_pay_need", q -> {
            Row r = Store.get("money", q.p("money_id"));
            if (r == null || !r.s("uid").equals(q.uid())) return fail("支付记录不存在");
            if (!r.s("need_id").isEmpty()) return done("已关联");
            Row n = Needs.need(q.p("need_id"));
            r.set("need_id", n.s("id")).set("need_name", n.s("need_name")).set("source_type", q.p("source_type"));
            paidForNeed(n, r.d("total"), q.p("source_type"));
            return done("关联成功");
        });
        m.put("ajax/no_check_and_pay_to_website", q -> {
            // "I paid outside": the money must already be on the balance (a WeChat/Alipay order marked paid)
            Row u = q.me(), n = Needs.need(q.p("need_id"));
            double amount = Needs.positive(q.p("id"));
            if (u.d("money") + 0.001 < amount) return fail("未查询到支付结果");
            Store.book(u, -amount, "pay_website", q.p("source_type"), n.s("need_name"), n.s("id"));
            paidForNeed(n, amount, q.p("source_type"));
            return done("支付成功");
        });
        m.put("user_charge/add_charge_action_pre", Wallet::charge);
        m.put("user_charge/wxpay_app_select", q -> {
            Row c = Store.find("charges", "prepayid", q.p("transaction_id"));
            if (c == null) return fail("订单不存在");
            return "1".equals(c.s("paid")) ? done("支付成功") : fail("订单未支付");
        });
        m.put("user_money/pay_change", q -> {
            Row from = q.me(), to = Store.user(q.p("to_uid"));
            if (to == null) return fail("收款用户不存在");
            if (to == from) return fail("不能转账给自己");
            double amount = Needs.positive(q.p("to_money"));
            Store.checkPayPassword(from, q.p("pay_password"));
            Store.book(from, -amount, "pay_change", "pay_change", to.s("username"), "");
            Store.book(to, amount, "pay_user", "pay_change", from.s("username"), "");
            return done("转账成功");
        });
        m.put("user_money/index", q -> {
            String me = q.uid(), source = q.p("source_type");
            return ok(Store.page(Store.newest(Store.where("money", r -> r.s("uid").equals(me)
                    && (source.isEmpty() || source.equals(r.s("source_type")) || source.equals(r.s("active_type"))))), q, 15));
        });
        m.put("ajax/get_service_fee", q -> ok("", Store.money(Needs.positive(q.p("total")) * Store.num(Store.config.s("fee_rate")))));
        m.put("ajax/get_order_withdraw", q -> {
            double total = Needs.positive(q.p("total"));
            return q.me().d("money") + 0.001 < total ? fail("余额不足") : ok("可以提现", Store.money(total));
        });
        // bank cards and withdrawals
        m.put("user_withdraw/withdraw_method_index", q -> {
            String me = q.uid();
            return ok(Store.page(Store.where("cards", c -> c.s("uid").equals(me)), q, 10));
        });
        m.put("user_withdraw/withdraw_method_info", q -> ok(card(q, q.p("id"))));
        m.put("user_withdraw/add_withdraw_method_action", q -> {
            String me = q.uid();
            check(q);
            if (!Store.where("cards", c -> c.s("uid").equals(me) && c.s("account_num").equals(q.p("account_num"))).isEmpty())
                return fail("该银行卡已添加");
            Store.add("cards", Row.of("uid", me, "method_type", "3").take(q, "account_name", "account_num", "open_bank", "bank_name"));
            return done("添加成功");
        });
        m.put("user_withdraw/edit_withdraw_method_action", q -> {
            Row c = card(q, q.p("id"));
            check(q);
            c.take(q, "account_name", "account_num", "open_bank", "bank_name");
            return done("修改成功");
        });
        m.put("user_withdraw/del_withdraw_method_action", q -> {
            String me = q.uid();
            boolean removed = Store.t("cards").removeIf(c -> c.s("uid").equals(me) && c.s("account_num").equals(q.p("account_num")));
            return removed ? done("删除成功") : fail("银行卡不存在");
        });
        m.put("user_withdraw/add_withdraw_action", q -> {
            Row u = q.me(), c = card(q, q.p("withdraw_method"));
            double amount = Needs.positive(q.p("total"));
            Store.checkPayPassword(u, q.p("pay_password"));
            Store.book(u, -amount, "withdraw", "withdraw", "", "");
            Store.add("withdrawals", Row.of("uid", u.s("uid"), "card_id", c.s("id"), "total", Store.money(amount),
                    "status", "1", "update_time", Store.now()));
            return done("提现申请已提交");
        });
    }

    /** Money linked to a need: kept as the need's paid amount; an unpaid new need (-1) is published, an expired one (9) reopened. */
    private static void paidForNeed(Row n, double amount, String source) {
        n.set("paid", Store.money(n.d("paid") + amount));
        if ("add_need".equals(source) && ("-1".equals(n.s("need_status")) || "9".equals(n.s("need_status")))) n.set("need_status", "1");
    }

    private static String charge(Req q) {
        Row u = q.me();
        double amount = Needs.positive(q.p("total_amount"));
        String type = "alipay".equals(q.p("total_type")) ? "alipay" : "wxpay";
        String nonce = Long.toHexString(Store.RANDOM.nextLong());
        Row c = Store.add("charges", Row.of("uid", u.s("uid"), "type", type, "subject", q.p("subject"),
                "pay_total", Store.money(amount), "paid", "0", "update_time", Store.now()));
        String no = "CZ" + System.currentTimeMillis() + c.s("id");
        c.set("pay_order_no", no).set("prepayid", "wx" + no);
        Row data = Row.of("type", type, "pay_order_no", no, "sn", no, "pay_total", c.s("pay_total"), "subject", q.p("subject"),
                "appid", Store.config.s("wx_appid"), "partnerid", Store.config.s("wx_partnerid"), "mch_id", Store.config.s("wx_partnerid"),
                "prepayid", c.s("prepayid"), "prepay_id", c.s("prepayid"), "noncestr", nonce, "nonce_str", nonce,
                "timestamp", Store.unix(), "sign", Long.toHexString(no.hashCode() & 0xffffffffL), "trade_type", "APP",
                "order_string", "app_id=" + Store.config.s("alipay_appid") + "&out_trade_no=" + no + "&total_amount=" + c.s("pay_total"));
        return ok("下单成功", data);
    }

    static void markPaid(String no) {
        for (Row c : Store.t("charges")) {
            if (!(no.equals(c.s("id")) || no.equals(c.s("pay_order_no")) || no.equals(c.s("prepayid")))) continue;
            if ("1".equals(c.s("paid"))) return;
            c.set("paid", "1");
            Row u = Store.user(c.s("uid"));
            Store.book(u, c.d("pay_total"), c.s("type") + "_charge", "", "", "");
            return;
        }
        throw new IllegalArgumentException("no such payment order: " + no);
    }

    private static Row card(Req q, String id) {
        Row c = Store.get("cards", id);
        if (c == null || !c.s("uid").equals(q.uid())) throw new BackendServer.Fail("银行卡不存在");
        return c;
    }

    private static void check(Req q) {
        if (q.p("account_name").isEmpty()) throw new BackendServer.Fail("请输入持卡人姓名");
        if (!q.p("account_num").matches("\\d{4,}")) throw new BackendServer.Fail("请输入正确的卡号");
    }
}
