// Replacement of the app's rental backend (a stand-in for a server that cannot be had): the orders of a user, their changes, details and contracts.
package rentalserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OrderList (the caller's orders as tenant or as landlord, by current_role), OrderEdit (the status
 * changes in {@link #EDITS}, each by its party), OrderDetail, OrderTotalPrice and GetMyPact (the
 * signed orders of the caller on either side). What happened to each order is kept in {@link Logs}.
 */
public final class OrderListApi {

    /** type -> {status before, status after, party ("1" landlord, "0" tenant), log text}. */
    static final Map<String, String[]> EDITS = Map.of(
            "0", new String[] { OrderApi.STATUS_WAIT_LANDLORD, OrderApi.STATUS_REFUSED, "1", "房东拒绝签约" },
            "2", new String[] { OrderApi.STATUS_WAIT_LANDLORD, OrderApi.STATUS_WAIT_SIGN, "1", "房东同意签约" },
            "3", new String[] { OrderApi.STATUS_WAIT_SIGN, OrderApi.STATUS_WAIT_PAY, "0", "房客签署合同" },
            "9", new String[] { OrderApi.STATUS_WAIT_PAY, OrderApi.STATUS_OFFLINE_ASKED, "0", "房客申请线下支付" },
            "10", new String[] { OrderApi.STATUS_OFFLINE_ASKED, OrderApi.STATUS_OFFLINE, "1", "房东同意线下支付" },
            "12", new String[] { OrderApi.STATUS_OFFLINE_ASKED, OrderApi.STATUS_WAIT_PAY, "1", "房东拒绝线下支付" });

    /** The rows of each order's log ({time, content}, oldest first) and when its contract was signed. */
    public static final class Logs {
        public final Map<String, List<Map<String, Object>>> rows = new HashMap<>();
        public final Map<String, Long> signed = new HashMap<>();

        public void add(OrderApi.Order o, String content, long time) {
            rows(o).add(Req.map("time", date(time), "content", content));
        }

        List<Map<String, Object>> rows(OrderApi.Order o) {
            return rows.computeIfAbsent(o.order_id,
                    k -> new ArrayList<>(List.of(Req.map("time", date(o.createtime), "content", "房客提交签约申请"))));
        }
    }

    private OrderListApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("OrderList", OrderListApi::list);
        h.put("OrderEdit", OrderListApi::edit);
        h.put("OrderDetail", OrderListApi::detail);
        h.put("OrderTotalPrice", OrderListApi::totalPrice);
        h.put("GetMyPact", OrderListApi::pacts);
    }

    static String date(long unixSeconds) {
        return Instant.ofEpochSecond(unixSeconds).atZone(State.ZONE).toLocalDate().toString();
    }

    /** The last day of the lease, or null when the start is no date. */
    static String end(OrderApi.Order o) {
        try {
            return LocalDate.parse(o.start_time).plusMonths(Integer.parseInt(o.lease)).minusDays(1).toString();
        } catch (DateTimeParseException | NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** The order, when the caller is one of its parties. */
    static OrderApi.Order mine(Req r) {
        State.User u = r.user();
        OrderApi.Order o = r.state.part(OrderApi.Orders.class).order(r.paramOr("order_id", ""));
        if (o == null) throw new ApiError("03", "订单不存在");
        if (!u.user_id.equals(o.slaver_id) && !u.user_id.equals(o.master_id)) throw new ApiError("03", "无权查看该订单");
        return o;
    }

    /**
     * The house of an order as its row ("house") and details ("house_info") show it: the listed house, else for an
     * easy-sign order the one the parties typed (community or address, size, rooms and floor where given, the agreed rent); else null.
     */
    static Map<String, Object> house(State s, OrderApi.Order o) {
        State.House h = o.house_id == null ? null : s.house(o.house_id);
        if (h != null) {
            return Req.map("house_id", h.house_id, "img", HouseApi.photo(h), "community_name", s.communityName(h),
                    "rent", h.rent, "verified", String.valueOf(h.verified), "bedroom_amount", String.valueOf(h.bedroom_amount),
                    "parlor_amount", String.valueOf(h.parlor_amount), "build_size", h.build_size, "floor", h.floor,
                    "floor_total", String.valueOf(h.floor_total), "orientation", h.orientation, "tags", h.tags,
                    "modify_time", State.modifyText(h.modify_time));
        }
        if (o.easily_trade_id == null) return null;
        Map<String, String> i = o.info;
        String name = i.getOrDefault("community_name", "");
        return Req.map("house_id", "", "img", "", "community_name", name.isEmpty() ? i.getOrDefault("house_address", "") : name,
                "rent", o.rent, "verified", "0", "bedroom_amount", i.getOrDefault("bedroom_amount", ""),
                "parlor_amount", i.getOrDefault("parlor_amount", ""), "build_size", Req.toInt(i.get("build_size"), 0),
                "floor", i.getOrDefault("floor", ""), "floor_total", i.getOrDefault("floor_total", ""), "orientation", "", "tags", "",
                "modify_time", State.modifyText(o.createtime));
    }

    /** One order as MyContractData / OrderListData, with the other party as user. */
    static Map<String, Object> row(State s, OrderApi.Order o, String me) {
        State.House h = o.house_id == null ? null : s.house(o.house_id);
        Map<String, Object> house = house(s, o);
        State.User other = s.user(me.equals(o.master_id) ? o.slaver_id : o.master_id);
        boolean dated = end(o) != null;
        Long signed = s.part(Logs.class).signed.get(o.order_id);
        Map<String, Object> row = Req.map("order_id", o.order_id, "type", o.type, "payment", o.payment,
                "status", o.status_text, "start_time", dated ? o.start_time : date(o.createtime), "end_time", end(o),
                "rent", String.valueOf(o.rent), "address", o.info.getOrDefault("address", h == null ? "" : s.communityName(h)),
                "security", o.deposit_type == 1 ? 1 : 0, "easily_trade", o.easily_trade_id == null ? 0 : 1,
                "epost_id", o.order_id, "total_price", String.valueOf(o.total_price),
                "pact_id", signed == null ? "" : "HT" + o.order_id, "pactTime", signed == null ? "" : date(signed));
        if (house != null) row.put("house", house);
        if (other != null) {
            row.put("user", Req.map("user_id", other.user_id, "nickname", other.nickname, "icon", State.img(other.icon),
                    "mobile", other.mobile, "name_auth", other.name_auth, "sex", other.sex));
        }
        return row;
    }

    /** The caller's orders on the side shown now (current_role "1": as landlord), newest first. */
    static Object list(Req r) {
        State.User u = r.user();
        boolean landlord = "1".equals(u.current_role);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (OrderApi.Order o : r.state.part(OrderApi.Orders.class).orders) {
            if (u.user_id.equals(landlord ? o.master_id : o.slaver_id)) rows.add(0, row(r.state, o, u.user_id));
        }
        return Req.page(r, rows, 10);
    }

    static Object edit(Req r) {
        String[] e = EDITS.get(r.paramOr("type", ""));
        if (e == null) throw new ApiError("03", "操作类型错误");
        OrderApi.Order o = mine(r);
        if (!r.caller.user_id.equals("1".equals(e[2]) ? o.master_id : o.slaver_id)) throw new ApiError("03", "无权操作该订单");
        if (!e[0].equals(o.status)) throw new ApiError("03", "订单状态已变更，请刷新后再试");
        OrderApi.setStatus(o, e[1]);
        long now = System.currentTimeMillis() / 1000;
        Logs logs = r.state.part(Logs.class);
        logs.add(o, e[3], now);
        if (OrderApi.STATUS_WAIT_PAY.equals(e[1])) logs.signed.putIfAbsent(o.order_id, now);
        if (OrderApi.STATUS_OFFLINE.equals(e[1])) o.payment = OrderApi.STATUS_TEXTS.get(OrderApi.STATUS_OFFLINE);
        // the landlord hears of an offline payment asked (type 9, he answers there), the tenant of each answer (type 2)
        if (OrderApi.STATUS_OFFLINE_ASKED.equals(e[1])) r.state.pushLezu(o.master_id, "9", "线下支付", e[3], "oid", o.order_id,
                "L1", o.info.getOrDefault("address", o.house_id == null ? "" : r.state.communityName(r.state.house(o.house_id))));
        else if ("1".equals(e[2])) OrderApi.push(r.state, o, o.slaver_id, "2", "订单消息", e[3]);
        r.message = "操作已成功";
        return null;
    }

    /** OrderDetailDataVo.OrderData; amounts as text, deal_price the agreed monthly rent. */
    static Object detail(Req r) {
        OrderApi.Order o = mine(r);
        State s = r.state;
        State.User master = s.user(o.master_id), slaver = s.user(o.slaver_id);
        boolean dated = end(o) != null;
        Map<String, Object> house = house(s, o);
        int due = o.total_price - o.paid_price;
        Object order = Req.map("status", o.status_text, "lease", o.lease + "个月",
                "start_time", dated ? o.start_time : date(o.createtime), "end_time", dated ? end(o) : "",
                "total_price", String.valueOf(o.total_price), "deal_price", String.valueOf(o.rent),
                "paid_price", String.valueOf(o.paid_price), "late_price", String.valueOf(o.paid_price),
                "next_price", String.valueOf(due), "next_time", due > 0 && dated ? o.start_time : "");
        return Req.map("house_info", house == null ? Req.map() : house, "order_info", order,
                "user_info", Req.map("master", party(master), "slaver", party(slaver)),
                "order_log", s.part(Logs.class).rows(o));
    }

    static Object party(State.User u) {
        return u == null ? Req.map("nickname", "", "icon", "") : Req.map("nickname", u.nickname, "icon", State.img(u.icon));
    }

    /** OrderTotalPriceData: the parts of the order's total (rent for the lease plus the deposit). */
    static Object totalPrice(Req r) {
        OrderApi.Order o = mine(r);
        return Req.map("rent", String.valueOf(o.rent), "lease", o.lease, "deposit_price", String.valueOf(o.deposit_price),
                "total_price", String.valueOf(o.total_price));
    }

    /** MyContractData rows: the caller's signed orders as tenant or landlord, newest first. */
    static Object pacts(Req r) {
        State.User u = r.user();
        Map<String, Long> signed = r.state.part(Logs.class).signed;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (OrderApi.Order o : r.state.part(OrderApi.Orders.class).orders) {
            if (signed.containsKey(o.order_id) && (u.user_id.equals(o.slaver_id) || u.user_id.equals(o.master_id))) {
                rows.add(0, row(r.state, o, u.user_id));
            }
        }
        return Req.page(r, rows, 10);
    }
}
