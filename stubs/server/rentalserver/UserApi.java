// Replacement of the app's rental backend (a stand-in for a server that cannot be had): the caller's own profile.
package rentalserver;

import java.math.BigDecimal;
import java.util.Map;

/** UserIndex: the keys UserProfile and the wallet's UserIndex.UserData read, from the caller's record. */
final class UserApi {

    private UserApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("UserIndex", UserApi::userIndex);
    }

    static Object userIndex(Req r) {
        State.User u = r.user();
        BigDecimal advance = new BigDecimal(u.advance), frozen = new BigDecimal(u.freez_advance);
        Map<String, Object> m = Req.map("user_id", u.user_id, "nickname", u.nickname, "mobile", u.mobile,
                "email", u.email, "real_name", u.real_name, "company_email", "", "icon_src", State.img(u.icon),
                "sex_msg", "1".equals(u.sex) ? "女" : "2".equals(u.sex) ? "男" : "", "point", 0,
                "advance", WalletApi.plain(advance), "advance_msg", "暂无可提现金额",
                "all_advance", WalletApi.plain(advance.add(frozen)), "frozen_advance", WalletApi.plain(frozen),
                "integral", "0", "coupon", "0", "level", "0", "pact_num", "0");
        m.put("rss", String.valueOf(r.state.part(Subscriptions.class).of(u.user_id).size()));
        m.put("rav_num", String.valueOf(r.state.part(HouseState.class).favouritesOf(u.user_id).size()));
        m.put("service_center", "");
        m.put("is_name", "1".equals(u.name_auth) ? 1 : 0);
        return m;
    }
}
