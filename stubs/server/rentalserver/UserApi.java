// Replacement of the app's rental backend (a stand-in for a server that cannot be had): the user's own profile.
package rentalserver;

import java.math.BigDecimal;
import java.util.Map;

/** UserIndex: the caller's UserProfile (Gson default naming, as network/model/UserProfile.java). */
public final class UserApi {

    private UserApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("UserIndex", UserApi::userIndex);
    }

    static Object userIndex(Req r) {
        return profile(r.state, r.user());
    }

    /** sex "1" 女, "2" 男; is_name 1 when the real name is verified. Counters not kept here are "0". */
    public static Map<String, Object> profile(State s, State.User u) {
        long pacts = s.part(OrderApi.Orders.class).orders.stream()
                .filter(o -> u.user_id.equals(o.slaver_id) || u.user_id.equals(o.master_id)).count();
        BigDecimal advance = new BigDecimal(u.advance), frozen = new BigDecimal(u.freez_advance);
        return Req.map("user_id", u.user_id, "nickname", u.nickname, "mobile", u.mobile, "email", u.email,
                "real_name", u.real_name, "company_email", "", "icon_src", State.img(u.icon),
                "sex_msg", "1".equals(u.sex) ? "女" : "2".equals(u.sex) ? "男" : "", "point", 0,
                "advance", u.advance, "advance_msg", advance.signum() > 0 ? "" : "暂无可提现金额",
                "all_advance", advance.add(frozen).toPlainString(), "frozen_advance", u.freez_advance,
                "integral", "0", "coupon", "0", "level", "0", "pact_num", String.valueOf(pacts), "rss", "0",
                "rav_num", "0", "service_center", "", "is_name", "1".equals(u.name_auth) ? 1 : 0);
    }
}
