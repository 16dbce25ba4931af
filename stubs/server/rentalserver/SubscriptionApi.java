// Replacement of the app's rental backend (a stand-in for a server that cannot be had): subscription rules and their houses.
package rentalserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * RssRuleList and RssRuleDel (the caller's rules, kept in {@link Subscriptions}; RssRuleAdd is in
 * SearchListsApi) and RssList: the listed houses that match any of the caller's rules, newest first,
 * num rows from the offset from; a page without rows answers "02".
 * <p>
 * A rule matches a house when: type "1" (the only type the app sends: the item is a community) —
 * the house's community is item_id, or, item_id "0" (typed, not picked), its name holds item_name;
 * upmoney &lt;= rent &lt;= money (an empty money has no upper bound); bedrooms "0" any, "1".."3"
 * exactly, "4" four or more.
 */
final class SubscriptionApi {

    private SubscriptionApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("RssRuleList", SubscriptionApi::rules);
        h.put("RssRuleDel", SubscriptionApi::delete);
        h.put("RssList", SubscriptionApi::houses);
    }

    private static List<Subscriptions.Rule> rulesOf(Req r) {
        return r.state.part(Subscriptions.class).of(r.user().user_id);
    }

    /** SubRuleListData rows: [{rule_id, item_name}], oldest first. */
    static Object rules(Req r) {
        List<Object> out = new ArrayList<>();
        for (Subscriptions.Rule rule : rulesOf(r)) out.add(Req.map("rule_id", rule.rule_id, "item_name", rule.item_name));
        return out;
    }

    static Object delete(Req r) {
        int id = r.intParam(-1, "rule_id");
        if (!rulesOf(r).removeIf(rule -> rule.rule_id == id)) throw new ApiError("02", "该订阅不存在");
        r.message = "删除成功";
        return null;
    }

    /** SubHouseData rows: the HouseRefInfo card with master {icon, nickname}. */
    static Object houses(Req r) {
        State s = r.state;
        List<Subscriptions.Rule> rules = rulesOf(r);
        List<State.House> hits = new ArrayList<>();
        for (State.House h : s.houses) {
            if (!"1".equals(h.status)) continue;
            for (Subscriptions.Rule rule : rules) {
                if (matches(s, rule, h)) {
                    hits.add(h);
                    break;
                }
            }
        }
        hits.sort(Comparator.comparingLong((State.House h) -> -h.publish_time).thenComparing(h -> h.house_id));
        int num = Math.max(1, r.intParam(10, "num")), from = Math.max(0, r.intParam(0, "from"));
        List<Object> out = new ArrayList<>();
        for (int i = from; i < hits.size() && i < from + num; i++) {
            State.House h = hits.get(i);
            State.User m = s.user(h.master_id);
            out.add(Req.map("house_id", h.house_id, "master_id", h.master_id, "img", HouseApi.photo(h),
                    "community_name", s.communityName(h), "rent", h.rent,
                    "bedroom_amount", h.bedroom_amount, "parlor_amount", h.parlor_amount, "build_size", h.build_size,
                    "floor", h.floor, "floor_total", h.floor_total, "tags", h.tags,
                    "release_time", State.modifyText(h.publish_time),
                    "master", Req.map("icon", m == null ? "" : State.img(m.icon), "nickname", m == null ? "" : m.nickname)));
        }
        if (out.isEmpty()) throw new ApiError("02", "暂无订阅房源");
        return out;
    }

    static boolean matches(State s, Subscriptions.Rule rule, State.House h) {
        if ("1".equals(rule.type)) {
            boolean picked = rule.item_id != null && !rule.item_id.isEmpty() && !"0".equals(rule.item_id);
            if (picked ? !rule.item_id.equals(h.community_id) : !s.communityName(h).contains(rule.item_name)) return false;
        }
        if (h.rent < Req.toInt(rule.upmoney, 0) || h.rent > Req.toInt(rule.money, Integer.MAX_VALUE)) return false;
        return SearchApi.bedroomsMatch(Req.toInt(rule.bedrooms, 0), h);
    }
}
