// Replacement of the app's rental backend (a stand-in for a server that cannot be had): easy-sign invitations (随意签).
package rentalserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * AddTradeEasily (invite the other party by phone), GetTradeEasilyStatus (the caller's open trade),
 * UpdateTradeEasilyStatus (move it on) and GetTmpCityList (the cities of easy-sign); the status and
 * update replies are JSON objects, as the app reads them raw. OrderApply with easily_trade_id signs an
 * accepted trade ({@link #toSign}). The trades are kept in {@link Trades}.
 * <p>
 * The other party hears of each change by push; its custom content holds the extras DialogActivity
 * reads: CODE_SHOW_DIALOG_TYPE 2, id, msgType ("invite", "agree" or "deny"), myRole (the receiver's
 * side: 0 tenant, 1 landlord), title and msg.
 */
public final class TradeEasilyApi {

    /** Trade states: the values UpdateTradeEasilyStatus sends, plus pending and signed. */
    public static final String REFUSED = "0", PENDING = "1", CANCELLED = "2", ACCEPTED = "3", ABANDONED = "4", SIGNED = "5";
    /** Invitations one user may send in a day. */
    public static final int DAILY_QUOTA = 3;

    public static final class Trade {
        /** request_role "0": the inviter is the tenant, "1": the landlord; mobile: the invitee's phone. */
        public String id, inviter_id, request_role, mobile, state = PENDING, order_id;
        public LocalDate day;
    }

    /** The trades of this run, oldest first. */
    public static final class Trades {
        public final List<Trade> trades = new ArrayList<>();

        public Trade trade(String id) {
            for (Trade t : trades) if (t.id.equals(id)) return t;
            return null;
        }
    }

    private TradeEasilyApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("AddTradeEasily", TradeEasilyApi::add);
        h.put("GetTradeEasilyStatus", TradeEasilyApi::status);
        h.put("UpdateTradeEasilyStatus", TradeEasilyApi::update);
        h.put("GetTmpCityList", TradeEasilyApi::cities);
    }

    /** OverOther: other "1" when the invitee has the app (pushed), "0" when not (texted the download link). */
    static Object add(Req r) {
        State.User u = r.user();
        String mobile = r.paramOr("mobile", "").trim(), role = r.param("request_role");
        if (!"0".equals(role) && !"1".equals(role)) throw new ApiError("03", "请选择您的身份");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("03", "请输入正确的手机号");
        if (mobile.equals(u.mobile)) throw new ApiError("03", "不能邀请自己");
        Trades ts = r.state.part(Trades.class);
        if (open(ts, u) != null) throw new ApiError("03", "您还有未处理的邀约");
        if (sentToday(ts, u) >= DAILY_QUOTA) throw new ApiError("03", "当天邀约次数已使用完");
        Trade t = new Trade();
        t.id = r.state.newId();
        t.inviter_id = u.user_id;
        t.request_role = role;
        t.mobile = mobile;
        t.day = LocalDate.now(State.ZONE);
        ts.trades.add(t);
        State.User invitee = r.state.userByMobile(mobile);
        if (invitee != null) {
            push(r.state, t, invitee, "invite", who(u) + "邀请您作为" + ("0".equals(role) ? "房东" : "房客") + "签约");
        }
        return Req.map("other", invitee == null ? "0" : "1");
    }

    /** type 103 (accepted: go sign, with id), 102 (my invitation waits: id, mobile, status_des), 104 (quota used up), 101. */
    static Object status(Req r) {
        State.User u = r.user();
        Trades ts = r.state.part(Trades.class);
        Trade t = open(ts, u);
        if (t != null && ACCEPTED.equals(t.state)) return Req.map("type", "103", "id", t.id);
        if (t != null) {
            return Req.map("type", "102", "id", t.id, "mobile", t.mobile,
                    "status_des", Arrays.asList("等待对方处理", Arrays.asList(Req.map("content", "取消邀请", "type", CANCELLED))));
        }
        return Req.map("type", sentToday(ts, u) >= DAILY_QUOTA ? "104" : "101");
    }

    /**
     * state 0: refuse a pending invitation (or acknowledge a closed one), 2: the inviter cancels it,
     * 3: the invitee accepts it, 4: a party gives up an accepted one.
     */
    static Object update(Req r) {
        State.User u = r.user();
        Trade t = r.state.part(Trades.class).trade(r.paramOr("id", ""));
        if (t == null || !isParty(t, u)) throw new ApiError("03", "邀约不存在");
        boolean inviter = u.user_id.equals(t.inviter_id);
        String to = r.paramOr("state", ""), was = t.state;
        if (REFUSED.equals(to) && (REFUSED.equals(was) || CANCELLED.equals(was) || ABANDONED.equals(was))) return null;
        boolean ok = PENDING.equals(was) ? REFUSED.equals(to) || CANCELLED.equals(to) && inviter || ACCEPTED.equals(to) && !inviter
                : ACCEPTED.equals(was) && ABANDONED.equals(to);
        if (!ok) throw new ApiError("03", "邀约状态已变更");
        t.state = to;
        State.User other = inviter ? r.state.userByMobile(t.mobile) : r.state.user(t.inviter_id);
        if (other != null) {
            String what = ACCEPTED.equals(to) ? "同意了您的签约邀请" : ABANDONED.equals(to) ? "放弃了签约"
                    : CANCELLED.equals(to) ? "取消了签约邀请" : "拒绝了签约邀请";
            push(r.state, t, other, ACCEPTED.equals(to) ? "agree" : "deny", who(u) + what);
        }
        return null;
    }

    /** List of TmpCity: city_id, city_name. */
    static Object cities(Req r) {
        List<Object> out = new ArrayList<>();
        for (State.City c : r.state.cities) out.add(Req.map("city_id", c.city_id, "city_name", c.city_name));
        return out;
    }

    /** The accepted trade that OrderApply(easily_trade_id) signs; the order's tenant and landlord are its parties. */
    static Trade toSign(Req r, State.User u, OrderApi.Order o) {
        Trade t = r.state.part(Trades.class).trade(o.easily_trade_id);
        if (t == null || !isParty(t, u)) throw new ApiError("03", "邀约不存在");
        if (!ACCEPTED.equals(t.state)) throw new ApiError("03", "对方还未同意签约");
        String invitee = r.state.userByMobile(t.mobile).user_id;
        o.slaver_id = "0".equals(t.request_role) ? t.inviter_id : invitee;
        o.master_id = "0".equals(t.request_role) ? invitee : t.inviter_id;
        return t;
    }

    /** The caller's open trade: his own pending invitation, or an accepted one of either side. */
    private static Trade open(Trades ts, State.User u) {
        for (Trade t : ts.trades) {
            if (PENDING.equals(t.state) && u.user_id.equals(t.inviter_id) || ACCEPTED.equals(t.state) && isParty(t, u)) return t;
        }
        return null;
    }

    private static boolean isParty(Trade t, State.User u) {
        return u.user_id.equals(t.inviter_id) || u.mobile.equals(t.mobile);
    }

    private static long sentToday(Trades ts, State.User u) {
        LocalDate today = LocalDate.now(State.ZONE);
        return ts.trades.stream().filter(t -> u.user_id.equals(t.inviter_id) && today.equals(t.day)).count();
    }

    private static String who(State.User u) {
        return u.nickname + "(" + u.mobile + ")";
    }

    private static void push(State s, Trade t, State.User to, String msgType, String msg) {
        int inviterSide = Integer.parseInt(t.request_role);
        JsonObject c = new JsonObject();
        c.addProperty("CODE_SHOW_DIALOG_TYPE", 2);
        c.addProperty("id", t.id);
        c.addProperty("msgType", msgType);
        c.addProperty("myRole", to.user_id.equals(t.inviter_id) ? inviterSide : 1 - inviterSide);
        c.addProperty("title", "随意签");
        c.addProperty("msg", msg);
        s.queuePush(to.user_id, "随意签", msg, c);
    }
}
