// Replacement of the app's rental backend (a stand-in for a server that cannot be had): map search.
package rentalserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The map screen (MapSearchHouseRPCManager, LocalSearchHouseRPCManager, RailwayMapSearchHouse). Only
 * listed houses (status "1") count. A group is a MapData row with num (its houses) and baidu_la /
 * baidu_lo (the mean of its houses' BD-09 points), all as text.
 * <pre>
 * mapSearchHouse        community_ids (id or comma list): the houses of those communities (search rows
 *                       plus img and state); else district_id: its communities; else county_id: its
 *                       business districts; else city_id: its counties
 * mapSearchByPos        lat, lon (BD-09), distance (km): the houses within it, grouped by type
 *                       ("1" county, "2" business district, else community)
 * railwayMapSearchHouse lat, lon, distance: the stations within it (one per name) that have houses within
 *                       SearchApi.STATION_KM; community_ids are those houses' communities, num their houses
 * </pre>
 */
final class MapApi {

    private MapApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("mapSearchHouse", MapApi::mapSearchHouse);
        h.put("mapSearchByPos", MapApi::mapSearchByPos);
        h.put("railwayMapSearchHouse", MapApi::railwayMapSearchHouse);
    }

    static Object mapSearchHouse(Req r) {
        State s = r.state;
        List<String> communities = r.list("community_ids");
        String district = r.param("district_id"), county = r.param("county_id"), city = r.param("city_id");
        List<State.House> hits = new ArrayList<>();
        for (State.House h : listed(s)) {
            if (!communities.isEmpty() ? communities.contains(h.community_id)
                    : district != null ? district.equals(s.districtId(h))
                    : county != null ? county.equals(s.countyId(h))
                    : city == null || inCity(s, h, city)) hits.add(h);
        }
        if (communities.isEmpty()) return group(s, hits, district != null ? 3 : county != null ? 2 : 1);
        List<Object> rows = new ArrayList<>();
        for (State.House h : hits) {
            Map<String, Object> row = SearchApi.item(s, h);
            row.put("img", HouseApi.photo(h));
            row.put("state", h.status);
            rows.add(row);
        }
        return rows;
    }

    static Object mapSearchByPos(Req r) {
        double[] p = point(r);
        List<State.House> hits = new ArrayList<>();
        for (State.House h : listed(r.state)) if (State.km(p[0], p[1], h.baidu_la, h.baidu_lo) <= p[2]) hits.add(h);
        String type = r.paramOr("type", "3");
        return group(r.state, hits, type.equals("1") ? 1 : type.equals("2") ? 2 : 3);
    }

    static Object railwayMapSearchHouse(Req r) {
        State s = r.state;
        double[] p = point(r);
        List<Object> out = new ArrayList<>();
        Set<String> names = new LinkedHashSet<>();
        List<State.House> listed = listed(s);
        for (State.Line l : s.railways) {
            for (State.Station st : l.stations) {
                if (State.km(p[0], p[1], st.baidu_la, st.baidu_lo) > p[2] || names.contains(st.station_name)) continue;
                Set<String> ids = new LinkedHashSet<>();
                for (State.House h : listed) if (SearchApi.nearStation(h, List.of(st))) ids.add(h.community_id);
                if (ids.isEmpty()) continue;
                names.add(st.station_name);
                int num = 0;
                for (State.House h : listed) if (ids.contains(h.community_id)) num++;
                out.add(Req.map("railway_station_id", st.railway_station_id, "station_name", st.station_name,
                        "baidu_la", String.valueOf(st.baidu_la), "baidu_lo", String.valueOf(st.baidu_lo),
                        "community_ids", String.join(",", ids), "num", String.valueOf(num)));
            }
        }
        return out;
    }

    private static boolean inCity(State s, State.House h, String city) {
        State.County c = s.countyOfDistrict(s.districtId(h));
        return c != null && city.equals(c.city_id);
    }

    private static List<State.House> listed(State s) {
        List<State.House> out = new ArrayList<>();
        for (State.House h : s.houses) if ("1".equals(h.status)) out.add(h);
        return out;
    }

    /** lat, lon and the radius in km (metres when over 50; 3 when not given). */
    private static double[] point(Req r) {
        return point(r.raw("lat"), r.raw("lon"), r.raw("distance"));
    }

    /** The same of three JSON values (numbers or numeric text; missing or JSON null: not given). */
    static double[] point(JsonElement latValue, JsonElement lonValue, JsonElement distance) {
        double lat = Req.num(latValue), lon = Req.num(lonValue), d = Req.num(distance);
        if (Double.isNaN(lat) || Double.isNaN(lon)) throw new ApiError("03", "缺少位置信息");
        if (Double.isNaN(d)) d = 3;
        return new double[] {lat, lon, d > 50 ? d / 1000 : d};
    }

    /** MapData rows by level: 1 county, 2 business district, 3 community. */
    private static List<Object> group(State s, List<State.House> houses, int level) {
        Map<String, List<State.House>> groups = new LinkedHashMap<>();
        for (State.House h : houses) {
            String key = level == 1 ? s.countyId(h) : level == 2 ? s.districtId(h) : h.community_id;
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(h);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<State.House>> g : groups.entrySet()) {
            State.House first = g.getValue().get(0);
            Map<String, Object> row = level == 1 ? Req.map("region_id", g.getKey(), "local_name", s.countyName(first))
                    : level == 2 ? Req.map("district_id", g.getKey(), "district_name", s.districtName(first))
                    : Req.map("community_id", g.getKey(), "community_name", s.communityName(first),
                            "district_id", s.districtId(first), "district_name", s.districtName(first));
            double lat = 0, lon = 0;
            for (State.House h : g.getValue()) {
                lat += h.baidu_la / g.getValue().size();
                lon += h.baidu_lo / g.getValue().size();
            }
            row.put("baidu_la", String.valueOf(lat));
            row.put("baidu_lo", String.valueOf(lon));
            row.put("num", String.valueOf(g.getValue().size()));
            out.add(row);
        }
        return out;
    }
}
