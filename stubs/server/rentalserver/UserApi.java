// Replacement of the app's rental backend (a stand-in for a server that cannot be had): the caller's own profile.
package rentalserver;

import java.math.BigDecimal;
import java.util.Map;

/** UserIndex: the UserProfile of the caller (Gson default naming, as network/model/UserProfile.java). */
public final class UserApi {

    private UserApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("UserIndex", UserApi::userIndex);
    }

    static Object userIndex(Req r) {
        State.User u = r.user();
        ProfileApi.Profiles p = r.state.part(ProfileApi.Profiles.class);
        boolean named = "1".equals(u.name_auth);
        long pacts = r.state.part(OrderApi.Orders.class).orders.stream()
                .filter(o -> u.user_id.equals(o.slaver_id) || u.user_id.equals(o.master_id)).count();
        BigDecimal all = new BigDecimal(u.advance).add(new BigDecimal(u.freez_advance));
        return Req.map("user_id", u.user_id, "nickname", u.nickname, "mobile", u.mobile, "email", u.email,
                "real_name", named ? u.real_name : "", "company_email", p.companyEmails.getOrDefault(u.user_id, ""),
                "icon_src", State.img(u.icon), "sex_msg", "1".equals(u.sex) ? "男" : "2".equals(u.sex) ? "女" : "",
                "point", Float.parseFloat(p.figure(u.user_id, "point", "0")), "advance", u.advance,
                "advance_msg", "0".equals(u.advance) ? "暂无可提现金额" : "", "all_advance", all.stripTrailingZeros().toPlainString(),
                "frozen_advance", u.freez_advance, "integral", p.figure(u.user_id, "integral", "0"), "coupon", String.valueOf(r.state.part(PayApi.Payments.class).usable(u.user_id, "2").size()),
                "level", p.figure(u.user_id, "level", "0"), "pact_num", pacts + "份", "rss", r.state.part(Subscriptions.class).of(u.user_id).size() + "条",
                "rav_num", r.state.part(HouseState.class).favouritesOf(u.user_id).size() + "套",
                "service_center", "客服 010 5555 0100", "is_name", named ? 1 : 0);
    }
}
