// Replacement of the app's rental backend (a stand-in for a server that cannot be had): paying orders (billing answers unpaid), coupons, rent by credit card.
package rentalserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PayPingpp (type getTotalMoney: the amount due on an order and, with coupon_id, what is left after the
 * coupon; type getCharge: a Ping++ charge object for the channel, recorded, never paid), GetCouponList
 * (the caller's coupons with money left) and OrderPayByCreditCard (a "post" order, unpaid; guests give
 * the SMS code of type payByCreditCard). No call here makes an order paid.
 */
public final class PayApi {

    static final Set<String> CHANNELS = Set.of("alipay", "wx", "upacp", "yeepay_wap");

    /** money: face value; a coupon takes a quarter of it off an order, at most rest_money. starttime: unix seconds. */
    public static final class Coupon {
        public String uc_id, user_id, type = "2", title, endtime;
        public int money, all_money, rest_money;
        public long starttime;

        int use(int due) {
            return Math.max(0, Math.min(due, Math.min(rest_money, money / 4)));
        }
    }

    /** A charge made: amount in fen. */
    public static final class Charge {
        public String id, order_no, channel, coupon_id;
        public int amount;
    }

    /** The coupons (seed "coupons") and the charges made, oldest first. */
    public static final class Payments {
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Charge> charges = new ArrayList<>();

        public Payments(State s) {
            JsonElement seed = s.seed == null ? null : s.seed.get("coupons");
            if (seed != null) for (JsonElement e : seed.getAsJsonArray()) coupons.add(new Gson().fromJson(e, Coupon.class));
        }

        /** The user's coupons of the type with money left. */
        public List<Coupon> usable(String userId, String type) {
            List<Coupon> out = new ArrayList<>();
            for (Coupon c : coupons) if (c.user_id.equals(userId) && c.type.equals(type) && c.rest_money > 0) out.add(c);
            return out;
        }
    }

    private PayApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("PayPingpp", PayApi::pingpp);
        h.put("GetCouponList", PayApi::coupons);
        h.put("OrderPayByCreditCard", PayApi::creditCard);
    }

    /** An unpaid order: a contract order of the caller waiting for payment, or a "post" order (its id is enough, guests pay too). */
    static OrderApi.Order payable(Req r) {
        OrderApi.Order o = r.state.part(OrderApi.Orders.class).order(r.paramOr("order_no", ""));
        if (o == null) throw new ApiError("03", "订单不存在");
        if (!"post".equals(o.type) && !r.user().user_id.equals(o.slaver_id)) throw new ApiError("03", "无权支付该订单");
        if (!OrderApi.STATUS_WAIT_PAY.equals(o.status)) throw new ApiError("03", "订单当前不可支付");
        return o;
    }

    static Object pingpp(Req r) {
        OrderApi.Order o = payable(r);
        Coupon c = null;
        String id = r.param("coupon_id");
        if (id != null) {
            for (Coupon x : r.state.part(Payments.class).usable(r.user().user_id, "2")) if (x.uc_id.equals(id)) c = x;
            if (c == null) throw new ApiError("03", "优惠券不可用");
        }
        int due = o.total_price - o.paid_price, real = due - (c == null ? 0 : c.use(due));
        String type = r.paramOr("type", "");
        if ("getTotalMoney".equals(type)) return Req.map("total_money", String.valueOf(due), "real_money", String.valueOf(real));
        if (!"getCharge".equals(type)) throw new ApiError("03", "请求类型错误");
        Charge ch = new Charge();
        ch.channel = r.paramOr("channel", "");
        if (!CHANNELS.contains(ch.channel)) throw new ApiError("03", "不支持的支付渠道");
        ch.id = "ch_" + r.state.newId();
        ch.order_no = o.order_id;
        ch.coupon_id = c == null ? null : c.uc_id;
        ch.amount = real * 100;
        r.state.part(Payments.class).charges.add(ch);
        long now = System.currentTimeMillis() / 1000;
        return Req.map("id", ch.id, "object", "charge", "created", now, "livemode", false, "paid", false, "app", "app_rental",
                "channel", ch.channel, "order_no", ch.order_no, "client_ip", "127.0.0.1", "amount", ch.amount, "currency", "cny",
                "subject", "房租", "body", "订单" + o.order_id, "time_expire", now + 3600,
                "credential", Req.map("object", "credential", ch.channel, Req.map()), "extra", Req.map(), "description", "");
    }

    /** GetCouponListVo.GetCouponList rows; use: what the coupon takes off the order named (else its most). */
    static Object coupons(Req r) {
        State.User u = r.user();
        OrderApi.Order o = r.state.part(OrderApi.Orders.class).order(r.paramOr("order_no", ""));
        int due = o == null || !u.user_id.equals(o.slaver_id) ? Integer.MAX_VALUE : o.total_price - o.paid_price;
        List<Object> rows = new ArrayList<>();
        for (Coupon c : r.state.part(Payments.class).usable(u.user_id, r.paramOr("type", "2"))) {
            rows.add(Req.map("uc_id", c.uc_id, "use", String.valueOf(c.use(due)), "money", String.valueOf(c.money), "title", c.title,
                    "starttime", String.valueOf(c.starttime), "endtime", c.endtime, "all_money", String.valueOf(c.all_money),
                    "rest_money", String.valueOf(c.rest_money)));
        }
        return rows;
    }

    /** CreditCardPayResultData of a new unpaid "post" order: rent for the months paid plus the other fees. */
    static Object creditCard(Req r) {
        State.User u = r.caller;
        String mobile = r.paramOr("slaver_mobile", "");
        if (u == null) AccountApi.useCode(r.state, mobile, "payByCreditCard", r.param("code"));
        int rent = r.intParam(0, "rent"), lease = r.intParam(0, "lease"), others = r.intParam(0, "others");
        if (rent <= 0 || lease <= 0 || others < 0) throw new ApiError("03", "请填写正确的金额");
        OrderApi.Order o = new OrderApi.Order();
        o.type = "post";
        State.User tenant = u != null ? u : r.state.userByMobile(mobile);
        o.slaver_id = tenant == null ? null : tenant.user_id;
        o.rent = rent;
        o.lease = String.valueOf(lease);
        for (String k : new String[] { "address", "master_name", "master_mobile", "master_bank_name", "master_bank_number",
                "slaver_name", "slaver_mobile" }) {
            o.info.put(k, r.paramOr(k, ""));
        }
        OrderApi.setStatus(o, OrderApi.STATUS_WAIT_PAY);
        o.total_price = rent * lease + others;
        o.createtime = System.currentTimeMillis() / 1000;
        o.order_id = r.state.newId();
        r.state.part(OrderApi.Orders.class).orders.add(o);
        return Req.map("epost_id", o.order_id, "total_price", String.valueOf(o.total_price));
    }
}
