// Replacement of the app's rental backend (a stand-in for a server that cannot be had): the viewing requests of a user.
package rentalserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GetBookList: the caller's viewing requests as tenant or as landlord (by current_role), grouped by
 * the day of the viewing, latest first. The requests are kept in {@link Bookings}.
 */
public final class BookApi {

    /** One viewing request; status "1" waiting for the landlord, "2" accepted, "0" refused. */
    public static final class Booking {
        public String book_id, house_id, slaver_id, master_id, look_date, status = "1", date_type = "9";
    }

    public static final class Bookings {
        public final List<Booking> bookings = new ArrayList<>();
    }

    private BookApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("GetBookList", BookApi::bookList);
    }

    static Object bookList(Req r) {
        State.User u = r.user();
        boolean landlord = "1".equals(u.current_role);
        List<Booking> mine = new ArrayList<>();
        for (Booking b : r.state.part(Bookings.class).bookings) {
            if (u.user_id.equals(landlord ? b.master_id : b.slaver_id)) mine.add(b);
        }
        mine.sort((a, b) -> b.look_date.compareTo(a.look_date));
        int num = Math.max(1, r.intParam(20, "num")), from = (Math.max(1, r.intParam(1, "page")) - 1) * num;
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (int i = from; i < mine.size() && i < from + num; i++) {
            Booking b = mine.get(i);
            days.computeIfAbsent(b.look_date.substring(0, 10), k -> new ArrayList<>()).add(detail(r.state, b, landlord));
        }
        if (days.isEmpty()) throw new ApiError("02", mine.isEmpty() ? "暂无看房记录" : "已是最后一页");
        List<Object> out = new ArrayList<>();
        days.forEach((day, rows) -> out.add(Req.map("date", day, "detail", rows)));
        return out;
    }

    static Map<String, Object> detail(State s, Booking b, boolean landlord) {
        State.House h = s.house(b.house_id);
        State.User other = s.user(landlord ? b.slaver_id : b.master_id);
        String name = "2".equals(b.status) ? "预约成功" : "0".equals(b.status) ? "预约失败" : landlord ? "等待您确认" : "等待房东确认";
        String[] buttons = "1".equals(b.status) ? (landlord ? new String[] { "同意", "拒绝" } : new String[] { "催一下", "联系房东" })
                : "2".equals(b.status) ? (landlord ? new String[] { "联系房客", "去评价" } : new String[] { "联系房东", "去评价", "申请签约" })
                : (landlord ? new String[] { "联系房客" } : new String[] { "预约看房" });
        List<Object> des = new ArrayList<>();
        for (String t : buttons) des.add(Req.map("content", t, "type", "button"));
        return Req.map("book_id", b.book_id, "house_id", h.house_id, "status", h.status, "date_type", b.date_type,
                "community_name", s.communityName(h), "bedroom_amount", String.valueOf(h.bedroom_amount),
                "parlor_amount", String.valueOf(h.parlor_amount), "build_size", h.build_size, "floor", h.floor,
                "floor_total", String.valueOf(h.floor_total), "rent", h.rent, "verified", String.valueOf(h.verified),
                "pic_url", HouseApi.photo(h), "tags", h.tags, "nickname", other == null ? "" : other.nickname,
                "icon_url", other == null ? "" : State.img(other.icon), "other_role_id", other == null ? "" : other.user_id,
                "look_date", b.look_date, "status_name", name, "status_des", des);
    }
}
