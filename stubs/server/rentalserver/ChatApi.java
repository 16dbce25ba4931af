// Replacement of the app's rental backend (a stand-in for a server that cannot be had): the house a chat is about, reports.
package rentalserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HuanXinChatViewHouse records which house two users talk about; HuanXinChatHouseInfo answers it
 * (snake_case: CozeRPCManager sets camel mapping) with the caller's canned phrases; AddReport stores a report.
 */
public final class ChatApi {

    /** Run-time chat state: {@link State#pair} of two user ids -> house id; reports {report_id, from_id, to_id, report_type, report_text, time}. */
    public static final class Chats {
        public final Map<String, String> houses = new HashMap<>();
        public final List<Map<String, Object>> reports = new ArrayList<>();
    }

    static final List<String> TENANT_PHRASES = Arrays.asList("您好，房子还在出租吗？", "请问什么时候方便看房？", "租金还可以商量吗？");
    static final List<String> LANDLORD_PHRASES = Arrays.asList("房子还在，欢迎来看。", "请问您什么时候方便看房？", "租金可以面谈。");

    private ChatApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("HuanXinChatViewHouse", ChatApi::viewHouse);
        h.put("HuanXinChatHouseInfo", ChatApi::houseInfo);
        h.put("AddReport", ChatApi::addReport);
    }

    /** house_id: a tenant with its master; with slaver_id: the house's master with that tenant. */
    static Object viewHouse(Req r) {
        State.User me = r.user();
        State.House h = r.state.house(r.paramOr("house_id", ""));
        if (h == null) throw new ApiError("03", "房源不存在");
        String other = r.paramOr("slaver_id", h.master_id);
        if (!other.equals(h.master_id) && !h.master_id.equals(me.user_id)) throw new ApiError("03", "不是您的房源");
        if (other.equals(me.user_id) || r.state.user(other) == null) throw new ApiError("03", "不能和该用户聊天");
        r.state.part(Chats.class).houses.put(State.pair(me.user_id, other), h.house_id);
        return null;
    }

    /** CozeInfoData for the house recorded between the caller and user_id, with their latest booking of it (BookApi). */
    static Object houseInfo(Req r) {
        State.User me = r.user();
        String houseId = r.state.part(Chats.class).houses.get(State.pair(me.user_id, r.paramOr("user_id", "")));
        State.House h = houseId == null ? null : r.state.house(houseId);
        if (h == null) throw new ApiError("03", "暂无相关房源");
        List<Object> msg = new ArrayList<>();
        for (String p : h.master_id.equals(me.user_id) ? LANDLORD_PHRASES : TENANT_PHRASES) msg.add(Req.map("content", p));
        BookApi.Booking b = BookApi.latest(r.state, me.user_id, r.paramOr("user_id", ""), h.house_id);
        return Req.map("house_id", h.house_id, "book_id", b == null ? "" : b.book_id, "look_status", BookApi.lookStatus(b),
                "look_date", b == null ? "" : b.look_date,
                "img", HouseApi.photo(h), "community_name", r.state.communityName(h),
                "rooms", h.bedroom_amount + "室" + h.parlor_amount + "厅", "rent", h.rent,
                "state", Integer.parseInt(h.status), "msg", msg);
    }

    static Object addReport(Req r) {
        State.User me = r.user();
        State.User to = r.state.user(r.paramOr("to_id", ""));
        if (to == null) throw new ApiError("03", "被举报的用户不存在");
        String type = r.param("report_type"), text = r.param("report_text");
        if (type == null || text == null) throw new ApiError("03", "请选择举报类型并填写说明");
        r.state.part(Chats.class).reports.add(Req.map("report_id", r.state.newId(), "from_id", me.user_id,
                "to_id", to.user_id, "report_type", type, "report_text", text, "time", System.currentTimeMillis() / 1000));
        r.message = "举报成功";
        return null;
    }
}
