// Replacement of the app's rental backend (a stand-in for a server that cannot be had): house search.
package rentalserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * searchHouse (SearchHouseRPCManager, snake_case reply). Request keys, all optional and combined with AND:
 * <pre>
 * search_string (alias keywords, keyword)  text in title, community, business area, county or tags
 * community_ids (alias community_id)       id, comma list or JSON array
 * district_ids  (alias district_id)        business-area ids, same forms
 * county_id                                county region_id
 * nearby {lat, lon, distance}              BD-09 point and radius in km (numbers or text)
 * railway_station_id / railway_line        houses within STATION_KM of that station / of any station of the line
 * rent ["min","max"]                       min <= rent <= max (JSON array, its JSON text, or "min,max")
 * bedroom_amount                           "0" any, "1".."3" exactly, "4" four or more
 * house_type                               0 any, 1 whole flat (is_hezu 0), 2 shared (is_hezu != 0)
 * student                                  1: student houses only
 * sort_type                                0 default (distance for nearby, else newest), 1 rent up, 2 rent down, 3 newest
 * from, size                               offset and page size (default 0 and 20)
 * </pre>
 * Only listed houses (status "1") are found. Reply: {"total":"<count of all matches>","list":[item,...]}; a page
 * without rows has no "list" (MyAty then shows its no-list branch: the subscribe footer).
 */
final class SearchApi {

    static final double STATION_KM = 1.0;

    private SearchApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("searchHouse", SearchApi::searchHouse);
    }

    static Object searchHouse(Req r) {
        State s = r.state;
        String kw = r.param("search_string", "keywords", "keyword");
        List<String> communities = r.list("community_ids", "community_id");
        List<String> districts = r.list("district_ids", "district_id");
        String county = r.param("county_id");
        String stationId = r.param("railway_station_id", "station_id");
        String lineId = r.param("railway_line", "railway_line_id");
        List<String> rent = r.list("rent", "rent_range");
        String rooms = r.param("bedroom_amount", "room_amount");
        String type = r.param("house_type");
        boolean student = "1".equals(r.param("student", "is_student"));
        int sort = r.intParam(0, "sort_type", "sort");
        int from = Math.max(0, r.intParam(0, "from"));
        int size = r.intParam(20, "size");
        if (size <= 0) size = 20;

        double lat = Double.NaN, lon = Double.NaN, radius = 3;
        JsonObject near = r.obj("nearby");
        if (near != null) {
            double[] p = MapApi.point(near.get("lat"), near.get("lon"), near.get("distance"));
            lat = p[0];
            lon = p[1];
            radius = p[2];
        }
        List<State.Station> stations = new ArrayList<>();
        if (stationId != null) {
            State.Station st = s.station(stationId);
            if (st == null) throw new ApiError("03", "地铁站不存在");
            stations.add(st);
        } else if (lineId != null) {
            State.Line l = s.line(lineId);
            if (l == null) throw new ApiError("03", "地铁线路不存在");
            stations.addAll(l.stations);
        }
        int rentMin = rent.size() == 2 ? Req.toInt(rent.get(0), 0) : 0;
        int rentMax = rent.size() == 2 ? Req.toInt(rent.get(1), Integer.MAX_VALUE) : Integer.MAX_VALUE;
        int roomCount = Req.toInt(rooms, 0);
        String kwLower = kw == null ? null : kw.trim().toLowerCase(Locale.ROOT);

        Map<State.House, Double> dist = new HashMap<>();
        List<State.House> hits = new ArrayList<>();
        for (State.House h : s.houses) {
            if (!"1".equals(h.status)) continue;
            if (kwLower != null && !kwLower.isEmpty()) {
                String hay = (h.title + " " + s.communityName(h) + " " + s.districtName(h) + " "
                        + s.countyName(h) + " " + h.tags).toLowerCase(Locale.ROOT);
                if (!hay.contains(kwLower)) continue;
            }
            if (!communities.isEmpty() && !communities.contains(h.community_id)) continue;
            if (!districts.isEmpty() && !districts.contains(s.districtId(h))) continue;
            if (county != null && !county.equals(s.countyId(h))) continue;
            if (!stations.isEmpty() && !nearStation(h, stations)) continue;
            if (h.rent < rentMin || h.rent > rentMax) continue;
            if (!bedroomsMatch(roomCount, h)) continue;
            if ("1".equals(type) && h.is_hezu != 0 || "2".equals(type) && h.is_hezu == 0) continue;
            if (student && h.student != 1) continue;
            if (near != null) {
                double d = State.km(lat, lon, h.baidu_la, h.baidu_lo);
                if (d > radius) continue;
                dist.put(h, d);
            }
            hits.add(h);
        }

        Comparator<State.House> newest = Comparator.comparingLong((State.House h) -> -h.publish_time);
        Comparator<State.House> order;
        if (sort == 1) order = Comparator.comparingInt(h -> h.rent);
        else if (sort == 2) order = Comparator.comparingInt(h -> -h.rent);
        else if (sort == 0 && near != null) order = Comparator.comparingDouble(dist::get);
        else order = newest;
        hits.sort(order.thenComparing(newest).thenComparing(h -> h.house_id));

        List<Object> list = new ArrayList<>();
        for (int i = from; i < hits.size() && i < from + size; i++) list.add(item(s, hits.get(i)));
        if (list.isEmpty()) return Req.map("total", String.valueOf(hits.size()));
        return Req.map("total", String.valueOf(hits.size()), "list", list);
    }

    static boolean nearStation(State.House h, List<State.Station> stations) {
        for (State.Station st : stations) {
            if (State.km(st.baidu_la, st.baidu_lo, h.baidu_la, h.baidu_lo) <= STATION_KM) return true;
        }
        return false;
    }

    /** One list row (SearchHouseItem / MapSearchListData.ListEntity), snake_case keys. */
    static Map<String, Object> item(State s, State.House h) {
        State.User m = s.user(h.master_id);
        return Req.map("house_id", h.house_id, "master_id", h.master_id,
                "community_name", s.communityName(h), "district_name", s.districtName(h),
                "rent", h.rent, "bedroom_amount", h.bedroom_amount, "parlor_amount", h.parlor_amount,
                "build_size", h.build_size, "floor", h.floor, "floor_total", h.floor_total,
                "tags", h.tags, "verified", h.verified, "is_hezu", h.is_hezu,
                "image_url", HouseApi.photo(h),
                "image_status", h.photos.isEmpty() ? 0 : 1,
                "icon_url", m == null ? "" : State.img(m.icon), "nickname", m == null ? "" : m.nickname,
                "modify_time", State.modifyText(h.modify_time),
                "browse_times", h.browse_times, "book_times", h.book_times, "fav_times", h.fav_times);
    }

    /** The bedroom rule: rooms 0 (or less) any, 1..3 exactly, 4 (or more) four or more. */
    static boolean bedroomsMatch(int rooms, State.House h) {
        return rooms >= 4 ? h.bedroom_amount >= 4 : rooms <= 0 || h.bedroom_amount == rooms;
    }
}
