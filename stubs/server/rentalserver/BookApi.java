// Replacement of the app's rental backend (a stand-in for a server that cannot be had): viewing requests and the comments after a viewing.
package rentalserver;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SetBookRequest, UpdateBookStatus, GetBookList and GetNoEvaluateList (the caller's side by current_role:
 * "1" the landlord's bookings, else the tenant's), addEvaluateListAndTimes (into {@link HouseState#comments}),
 * the people of a landlord's house (getBrowseList, getBookPeopleList, getLookPeopleList) and UserOthers.
 * A booking is "1" pending, "2" accepted, "0" refused; it counts as viewed once accepted and its time has
 * passed, and only then may each party comment once. The house keeps book_times (requests) and
 * look_times (accepted viewings) in step through {@link #requested} and {@link #answered}.
 */
public final class BookApi {

    public static final String PENDING = "1", ACCEPTED = "2", REFUSED = "0";
    static final DateTimeFormatter LOOK_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter ASKED = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm");

    /** One viewing: slaver_id the tenant, master_id the house's landlord; look_date yyyy-MM-dd HH:mm:ss (Beijing time). */
    public static final class Booking {
        public String book_id, house_id, slaver_id, master_id, look_date, status = PENDING, date_type = "9";
        public long createtime;
        public boolean slaver_evaluated, master_evaluated;

        public boolean viewed() {
            return ACCEPTED.equals(status)
                    && !LocalDateTime.parse(look_date, LOOK_DATE).atZone(State.ZONE).toInstant().isAfter(Instant.now());
        }
    }

    /** Run-time booking state. */
    public static final class Bookings {
        public final List<Booking> bookings = new ArrayList<>();
    }

    private BookApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("SetBookRequest", BookApi::request);
        h.put("UpdateBookStatus", BookApi::answer);
        h.put("GetBookList", BookApi::list);
        h.put("GetNoEvaluateList", BookApi::notEvaluated);
        h.put("addEvaluateListAndTimes", BookApi::evaluate);
        h.put("getBrowseList", BookApi::browsers);
        h.put("getBookPeopleList", BookApi::bookers);
        h.put("getLookPeopleList", BookApi::viewers);
        h.put("UserOthers", BookApi::userOthers);
    }

    static List<Booking> bookings(State s) {
        return s.part(Bookings.class).bookings;
    }

    /** A tenant asked to view a house (a new booking): it counts on the house, the landlord hears of it (push type 101). */
    static void requested(State s, Booking b) {
        s.house(b.house_id).book_times++;
        push(s, b, b.master_id, "101", s.user(b.slaver_id).nickname + "申请看房");
    }

    /** The landlord accepted or refused: an accepted viewing counts on the house, the tenant hears of it (push type 102). */
    static void answered(State s, Booking b) {
        if (ACCEPTED.equals(b.status)) s.house(b.house_id).look_times++;
        push(s, b, b.slaver_id, "102", ACCEPTED.equals(b.status) ? "房东已同意您的看房预约" : "房东拒绝了您的看房预约");
    }

    private static void push(State s, Booking b, String to, String type, String content) {
        s.pushLezu(to, type, "看房预约", content, "L1", s.communityName(s.house(b.house_id)), "L2", b.look_date.substring(0, 16),
                "book_id", b.book_id, "hid", b.house_id, "master_id", b.master_id, "slaver_id", b.slaver_id);
    }

    /** The latest booking of the house between the two users, or null. */
    public static Booking latest(State s, String a, String b, String houseId) {
        Booking found = null;
        for (Booking k : bookings(s)) {
            if (k.house_id.equals(houseId) && (k.slaver_id.equals(a) && k.master_id.equals(b) || k.slaver_id.equals(b) && k.master_id.equals(a))) found = k;
        }
        return found;
    }

    /** The chat's look_status: the app closes the answer buttons on "预约成功"/"预约失败" and shows the part before "（". */
    public static String lookStatus(Booking b) {
        if (b == null) return "";
        return ACCEPTED.equals(b.status) ? "预约成功" : REFUSED.equals(b.status) ? "预约失败" : "预约中（等待房东确认）";
    }

    static Booking booking(Req r) {
        String id = r.paramOr("book_id", "");
        for (Booking b : bookings(r.state)) if (b.book_id.equals(id)) return b;
        throw new ApiError("03", "预约不存在");
    }

    /** house_id, look_date "yyyy-MM-dd H:mm" (future), date_type. A pending request of the same tenant and house is moved to the new time. */
    static Object request(Req r) {
        State.User me = r.user();
        State.House h = HouseApi.house(r);
        if (h.master_id.equals(me.user_id)) throw new ApiError("03", "不能预约自己的房源");
        if (!"1".equals(h.status)) throw new ApiError("05", "该房源暂不可预约");
        LocalDateTime at;
        try {
            at = LocalDateTime.parse(r.paramOr("look_date", "").trim(), ASKED);
        } catch (DateTimeParseException e) {
            throw new ApiError("03", "请选择看房时间");
        }
        if (!at.atZone(State.ZONE).toInstant().isAfter(Instant.now())) throw new ApiError("03", "看房时间已过，请重新选择");
        Booking b = latest(r.state, me.user_id, h.master_id, h.house_id);
        boolean fresh = b == null || !PENDING.equals(b.status);
        if (fresh) {
            b = new Booking();
            b.book_id = r.state.newId();
            b.house_id = h.house_id;
            b.slaver_id = me.user_id;
            b.master_id = h.master_id;
            b.createtime = System.currentTimeMillis() / 1000;
            b.date_type = r.paramOr("date_type", "9");
            bookings(r.state).add(b);
        }
        b.look_date = at.format(LOOK_DATE);
        if (fresh) requested(r.state, b);
        r.message = "预约成功，请等待房东确认";
        return Req.map("book_id", b.book_id);
    }

    /** book_id, status "2" accept / "0" refuse, by the booking's landlord; the same answer again is accepted. */
    static Object answer(Req r) {
        State.User me = r.user();
        Booking b = booking(r);
        if (!b.master_id.equals(me.user_id)) throw new ApiError("04", "只有房东可以处理该预约");
        String status = r.paramOr("status", "");
        if (!ACCEPTED.equals(status) && !REFUSED.equals(status)) throw new ApiError("03", "参数错误");
        if (!PENDING.equals(b.status)) {
            if (b.status.equals(status)) return null;
            throw new ApiError("05", "该预约已处理");
        }
        b.status = status;
        answered(r.state, b);
        r.message = ACCEPTED.equals(status) ? "已同意看房" : "已拒绝看房";
        return null;
    }

    static boolean landlord(State.User u) {
        return "1".equals(u.current_role);
    }

    static List<Booking> mine(Req r, State.User me) {
        boolean landlord = landlord(me);
        List<Booking> out = new ArrayList<>();
        for (Booking b : bookings(r.state)) if ((landlord ? b.master_id : b.slaver_id).equals(me.user_id)) out.add(b);
        out.sort(Comparator.comparing((Booking b) -> b.look_date).thenComparingLong(b -> b.createtime).reversed());
        return out;
    }

    /** LookHouseListData day groups {date, detail}, latest look date first; num rows from page (1-based). Nothing: "02". */
    static Object list(Req r) {
        State.User me = r.user();
        List<Booking> mine = mine(r, me);
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Booking b : Req.page(r, mine, 20)) {
            days.computeIfAbsent(b.look_date.substring(0, 10), k -> new ArrayList<>()).add(row(r.state, b, landlord(me)));
        }
        if (days.isEmpty()) throw new ApiError("02", mine.isEmpty() ? "暂无看房记录" : "已是最后一页");
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) out.add(Req.map("date", e.getKey(), "detail", e.getValue()));
        return out;
    }

    /** NoCommentData rows: the caller's viewings that the caller has not commented on yet. Nothing: "02". */
    static Object notEvaluated(Req r) {
        State.User me = r.user();
        boolean landlord = landlord(me);
        List<Object> out = new ArrayList<>();
        for (Booking b : mine(r, me)) {
            if (b.viewed() && !(landlord ? b.master_evaluated : b.slaver_evaluated)) out.add(row(r.state, b, landlord));
        }
        if (out.isEmpty()) throw new ApiError("02", "暂无待评价的看房");
        return out;
    }

    /** A booking row as the viewer sees it: status is the house's status; the other party; the buttons the app acts on. */
    static Map<String, Object> row(State s, Booking b, boolean landlord) {
        State.House h = s.house(b.house_id);
        State.User other = s.user(landlord ? b.slaver_id : b.master_id);
        String name = PENDING.equals(b.status) ? (landlord ? "等待您确认" : "等待房东确认")
                : ACCEPTED.equals(b.status) ? "预约成功" : landlord ? "已拒绝" : "预约失败";
        List<Object> buttons = new ArrayList<>();
        if (PENDING.equals(b.status)) {
            if (landlord) {
                buttons.add(button("同意"));
                buttons.add(button("拒绝"));
            } else {
                buttons.add(button("催一下"));
            }
        } else if (ACCEPTED.equals(b.status)) {
            if (b.viewed()) buttons.add((landlord ? b.master_evaluated : b.slaver_evaluated) ? Req.map("content", "已评价", "type", "text") : button("去评价"));
            if (!landlord) buttons.add(button("申请签约"));
        } else if (!landlord) {
            buttons.add(button("预约看房"));
        }
        buttons.add(button(landlord ? "联系房客" : "联系房东"));
        return Req.map("book_id", b.book_id, "house_id", h.house_id, "status", h.status, "look_date", b.look_date,
                "date_type", b.date_type, "community_name", s.communityName(h), "bedroom_amount", String.valueOf(h.bedroom_amount),
                "parlor_amount", String.valueOf(h.parlor_amount), "build_size", h.build_size, "floor", h.floor,
                "floor_total", String.valueOf(h.floor_total), "rent", h.rent, "verified", String.valueOf(h.verified),
                "pic_url", HouseApi.photo(h), "tags", h.tags, "nickname", other.nickname, "icon_url", State.img(other.icon),
                "other_role_id", other.user_id, "status_name", name, "status_des", buttons);
    }

    static Map<String, Object> button(String text) {
        return Req.map("content", text, "type", "button");
    }

    /** book_id, point (1-5), content: one comment per party after the viewing. The tenant's (type "0") is on the house. */
    static Object evaluate(Req r) {
        State.User me = r.user();
        Booking b = booking(r);
        boolean landlord = b.master_id.equals(me.user_id);
        if (!landlord && !b.slaver_id.equals(me.user_id)) throw new ApiError("04", "不是您的预约");
        if (!b.viewed()) throw new ApiError("05", "看房之后才能评价");
        if (landlord ? b.master_evaluated : b.slaver_evaluated) throw new ApiError("05", "您已评价过了");
        double point = Req.num(r.raw("point"));
        String content = r.paramOr("content", "").trim();
        if (!(point >= 1 && point <= 5)) throw new ApiError("03", "请为对方打分");
        if (content.isEmpty()) throw new ApiError("03", "请填写评价内容");
        HouseState.Comment c = new HouseState.Comment();
        c.house_id = b.house_id;
        c.user_id = me.user_id;
        c.type = landlord ? "1" : "0";
        c.point = BigDecimal.valueOf(point).stripTrailingZeros().toPlainString();
        c.content = content;
        c.createtime = System.currentTimeMillis() / 1000;
        r.state.part(HouseState.class).comments.add(c);
        if (landlord) {
            b.master_evaluated = true;
        } else {
            b.slaver_evaluated = true;
            r.state.house(b.house_id).evaluate_times++;
        }
        r.message = "评价成功";
        return null;
    }

    /** {user_id, nickname, icon_url, time "yyyy-MM-dd HH:mm"} of a person of the caller's house. */
    static Map<String, Object> person(State s, String userId, String time) {
        State.User u = s.user(userId);
        return Req.map("user_id", u.user_id, "nickname", u.nickname, "icon_url", State.img(u.icon), "time", time);
    }

    static Object people(List<Object> out) {
        if (out.isEmpty()) throw new ApiError("02", "暂无记录");
        return out;
    }

    /** Who saw the house (logged in), latest first. */
    static Object browsers(Req r) {
        State.House h = LandlordApi.own(r);
        List<Object[]> seen = new ArrayList<>();
        for (Map.Entry<String, List<HouseState.Seen>> e : r.state.part(HouseState.class).history.entrySet()) {
            for (HouseState.Seen v : e.getValue()) if (v.house_id.equals(h.house_id)) seen.add(new Object[] {e.getKey(), v.time});
        }
        seen.sort(Comparator.comparingLong(v -> -(long) v[1]));
        List<Object> out = new ArrayList<>();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (Object[] v : seen) out.add(person(r.state, (String) v[0], Instant.ofEpochSecond((long) v[1]).atZone(State.ZONE).format(f)));
        return people(out);
    }

    static Object bookedBy(Req r, boolean acceptedOnly) {
        State.House h = LandlordApi.own(r);
        List<Object> out = new ArrayList<>();
        List<Booking> all = new ArrayList<>(bookings(r.state));
        all.sort(Comparator.comparingLong((Booking b) -> b.createtime).reversed());
        for (Booking b : all) {
            if (b.house_id.equals(h.house_id) && (!acceptedOnly || ACCEPTED.equals(b.status))) {
                out.add(person(r.state, b.slaver_id, b.look_date.substring(0, 16)));
            }
        }
        return people(out);
    }

    /** Who asked to view the house, any answer, latest request first. */
    static Object bookers(Req r) {
        return bookedBy(r, false);
    }

    /** Whose viewing of the house was accepted. */
    static Object viewers(Req r) {
        return bookedBy(r, true);
    }

    /** UserProfile of user_id as others may see it. */
    static Object userOthers(Req r) {
        r.user();
        State.User u = r.state.user(r.paramOr("user_id", ""));
        if (u == null) throw new ApiError("03", "用户不存在");
        return Req.map("user_id", u.user_id, "nickname", u.nickname, "icon_src", State.img(u.icon),
                "sex_msg", "1".equals(u.sex) ? "男" : "2".equals(u.sex) ? "女" : "",
                "point", Float.parseFloat(r.state.part(ProfileApi.Profiles.class).figure(u.user_id, "point", "0")),
                "is_name", "1".equals(u.name_auth) ? 1 : 0);
    }
}
