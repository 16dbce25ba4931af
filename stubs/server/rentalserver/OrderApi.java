// Replacement of the app's rental backend (a stand-in for a server that cannot be had): applying to rent (orders).
package rentalserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * OrderMobileCheck (type get: the landlord's phone without its middle four digits; type check: the
 * full number typed against it), OrderUserAuthInfo (the caller's phone for the contract) and OrderApply (a new order in status
 * {@link #STATUS_WAIT_LANDLORD}; with easily_trade_id the easy-sign variant: no listed house, the parties of the trade). The orders are kept in {@link Orders}.
 */
public final class OrderApi {

    /** Status code of a new order: the landlord has to agree. */
    public static final String STATUS_WAIT_LANDLORD = "1";

    /** The later status codes (OrderEdit moves an order between them; paying it is "11"). */
    public static final String STATUS_REFUSED = "0", STATUS_WAIT_SIGN = "2", STATUS_WAIT_PAY = "3",
            STATUS_OFFLINE_ASKED = "9", STATUS_OFFLINE = "10", STATUS_PAID = "11";

    /** The text the app shows (and branches on) for each status code. */
    public static final Map<String, String> STATUS_TEXTS = Map.of(STATUS_REFUSED, "房东拒绝签约",
            STATUS_WAIT_LANDLORD, "等待房东同意", STATUS_WAIT_SIGN, "等待房客签署合同",
            STATUS_WAIT_PAY, "等待房客支付", STATUS_OFFLINE_ASKED, "房客申请线下支付", STATUS_OFFLINE, "自行线下支付",
            STATUS_PAID, "本次已支付");

    public static void setStatus(Order o, String status) {
        o.status = status;
        o.status_text = STATUS_TEXTS.get(status);
    }

    /** One order, with the terms and the parties' info as the app sent them. */
    public static final class Order {
        /** type "contract" (apply to rent) or "post" (rent paid by credit card). */
        public String order_id, type = "contract", house_id, slaver_id, master_id;
        public String lease, pay_type, start_time, room_time, otherRentA, otherRentB, otherRentC, easily_trade_id;
        public int rent, pact_type, deposit_price, deposit_type, is_blank;
        /** slaver_mobile, slaver_name, slaver_idcard, master_*, house_belong, house_number, house_address, ... */
        public Map<String, String> info = new LinkedHashMap<>();
        public String status, status_text, payment = "未支付";
        /** Yuan: rent for the lease plus the deposit; paid so far. */
        public int total_price, paid_price;
        /** Unix seconds. */
        public long createtime;
    }

    /** The orders of this run, oldest first. */
    public static final class Orders {
        public final List<Order> orders = new ArrayList<>();

        public Order order(String id) {
            for (Order o : orders) if (o.order_id.equals(id)) return o;
            return null;
        }
    }

    private OrderApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("OrderMobileCheck", OrderApi::mobileCheck);
        h.put("OrderUserAuthInfo", OrderApi::userAuthInfo);
        h.put("OrderApply", OrderApi::apply);
    }

    static Object mobileCheck(Req r) {
        r.user();
        State.User master = r.state.user(r.paramOr("master_id", ""));
        if (master == null) throw new ApiError("03", "房东不存在");
        if ("get".equals(r.param("type"))) {
            return Req.map("pre", master.mobile.substring(0, 3), "last", master.mobile.substring(master.mobile.length() - 4));
        }
        if (!master.mobile.equals(r.param("mobile"))) throw new ApiError("03", "手机号码不正确，请重新输入");
        return null;
    }

    /** ClientAuthInfo of the caller. */
    static Object userAuthInfo(Req r) {
        return Req.map("mobile", r.user().mobile);
    }

    static Object apply(Req r) {
        State.User u = r.user();
        Order o = new Order();
        o.easily_trade_id = r.param("easily_trade_id");
        TradeEasilyApi.Trade trade = o.easily_trade_id == null ? null : TradeEasilyApi.toSign(r, u, o);
        if (trade == null) {
            State.House h = r.state.house(r.paramOr("house_id", ""));
            if (h == null) throw new ApiError("03", "房源不存在");
            if (h.master_id.equals(u.user_id)) throw new ApiError("03", "不能和自己签约");
            o.house_id = h.house_id;
            o.slaver_id = u.user_id;
            o.master_id = h.master_id;
        }
        o.lease = r.paramOr("lease", "12");
        o.pay_type = r.param("pay_type");
        o.start_time = r.param("start_time");
        o.room_time = r.param("room_time");
        o.rent = r.intParam(0, "rent");
        if (o.rent <= 0) throw new ApiError("03", "请填写租金");
        o.pact_type = r.intParam(2, "pact_type");
        o.deposit_price = r.intParam(0, "deposit_price");
        o.deposit_type = r.intParam(1, "deposit_type");
        o.is_blank = r.intParam(1, "is_blank");
        o.otherRentA = r.paramOr("otherRentA", "");
        o.otherRentB = r.paramOr("otherRentB", "");
        o.otherRentC = r.paramOr("otherRentC", "");
        JsonObject info = r.obj("info");
        if (info != null) {
            for (Map.Entry<String, JsonElement> e : info.entrySet()) o.info.put(e.getKey(), Req.text(e.getValue()));
        }
        setStatus(o, STATUS_WAIT_LANDLORD);
        o.total_price = o.rent * r.intParam(12, "lease") + o.deposit_price;
        o.createtime = System.currentTimeMillis() / 1000;
        o.order_id = r.state.newId();
        r.state.part(Orders.class).orders.add(o);
        if (trade != null) {
            trade.state = TradeEasilyApi.SIGNED;
            trade.order_id = o.order_id;
        }
        if (!u.user_id.equals(o.master_id)) push(r.state, o, o.master_id, "11", "签约申请", u.nickname + "申请签约");
        r.message = "签约申请成功";
        return null;
    }

    /** A push about the order in CustonActivity: L1 the house's rent (the order's without a house), L2 the order's. */
    static void push(State s, Order o, String to, String type, String title, String content) {
        State.House h = o.house_id == null ? null : s.house(o.house_id);
        s.pushLezu(to, type, title, content, "L1", h == null ? o.rent : h.rent, "L2", o.rent, "oid", o.order_id,
                "uid", to.equals(o.master_id) ? o.slaver_id : o.master_id, "hid", h == null ? "" : h.house_id);
    }
}
