// Replacement of the app's rental backend (a stand-in for a server that cannot be had): search lists and subscribing a search.
package rentalserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * getRegionList and GetRailwayList (the area filter), SearchSuggestion (search box), GetHouseAddress
 * (community names for the subscribe footer) and RssRuleAdd (stores a subscription rule).
 */
final class SearchListsApi {

    static final int SUGGESTIONS = 10;

    private SearchListsApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("getRegionList", SearchListsApi::regions);
        h.put("GetRailwayList", SearchListsApi::railways);
        h.put("SearchSuggestion", SearchListsApi::suggestions);
        h.put("GetHouseAddress", SearchListsApi::communities);
        h.put("RssRuleAdd", SearchListsApi::addRule);
    }

    /** level "1": counties of the city id [{region_id, local_name}]; level "2": business districts of the county id. */
    static Object regions(Req r) {
        String id = r.paramOr("id", "");
        List<Object> out = new ArrayList<>();
        if ("2".equals(r.param("level"))) {
            State.County c = r.state.county(id);
            if (c != null) for (State.District d : c.districts) out.add(Req.map("district_id", d.district_id, "district_name", d.district_name));
        } else {
            for (State.County c : r.state.counties) if (c.city_id.equals(id)) out.add(Req.map("region_id", c.region_id, "local_name", c.local_name));
        }
        return out;
    }

    /** type "0": lines of the city id; type "1": stations of the line id (GetRailwayData rows). */
    static Object railways(Req r) {
        String id = r.paramOr("id", "");
        List<Object> out = new ArrayList<>();
        for (State.Line l : r.state.railways) {
            if ("1".equals(r.param("type"))) {
                if (!l.railway_line.equals(id)) continue;
                for (State.Station s : l.stations) {
                    out.add(Req.map("railway_station_id", s.railway_station_id, "station_name", s.station_name,
                            "railway_line", l.railway_line, "line_name", l.line_name));
                }
            } else if (l.city_id.equals(id)) {
                out.add(Req.map("railway_line", l.railway_line, "line_name", l.line_name));
            }
        }
        return out;
    }

    /** Business districts, then communities, whose name holds search_string; SUGGESTIONS rows from "from". */
    static Object suggestions(Req r) {
        String text = r.paramOr("search_string", "").trim();
        List<Object> hits = new ArrayList<>();
        if (!text.isEmpty()) {
            for (State.County c : r.state.counties) {
                for (State.District d : c.districts) {
                    if (d.district_name.contains(text)) hits.add(Req.map("district_id", d.district_id, "district_name", d.district_name));
                }
            }
            for (State.Community c : r.state.communities) {
                if (!c.community_name.contains(text)) continue;
                State.District d = r.state.district(c.district_id);
                hits.add(Req.map("community_id", c.community_id, "community_name", c.community_name,
                        "district_id", c.district_id, "district_name", d == null ? "" : d.district_name));
            }
        }
        int from = Math.max(0, r.intParam(0, "from"));
        return hits.subList(Math.min(from, hits.size()), Math.min(from + SUGGESTIONS, hits.size()));
    }

    /** Communities whose name holds type_info: [{community_id, community_name}]. */
    static Object communities(Req r) {
        String text = r.paramOr("type_info", "").trim();
        List<Object> out = new ArrayList<>();
        for (State.Community c : r.state.communities) {
            if (!text.isEmpty() && c.community_name.contains(text)) out.add(Req.map("community_id", c.community_id, "community_name", c.community_name));
        }
        return out;
    }

    /** Stores the caller's rule: item_id/item_name (community), bedrooms, upmoney (low) to money (high), type. */
    static Object addRule(Req r) {
        State.User u = r.user();
        Subscriptions.Rule rule = new Subscriptions.Rule();
        rule.rule_id = Integer.parseInt(r.state.newId());
        rule.item_id = r.paramOr("item_id", "0");
        rule.item_name = r.paramOr("item_name", "");
        rule.type = r.paramOr("type", "1");
        rule.bedrooms = r.paramOr("bedrooms", "0");
        rule.upmoney = r.paramOr("upmoney", "0");
        rule.money = r.paramOr("money", "");
        r.state.part(Subscriptions.class).of(u.user_id).add(rule);
        r.message = "订阅成功";
        return null;
    }
}
