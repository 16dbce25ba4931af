// Replacement of the app's rental backend (a stand-in for a server that cannot be had): house details and the house's people.
package rentalserver;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * HouseFullInfo, HouseRefInfo, addBrowseListAndTimes, getBrowseHistory, getEvaluateList, getSimilarHouseList,
 * getTransactionHouseList, EditCollectHr, GetCollectHrList and CallBack. State in {@link HouseState}.
 * Similar houses: listed, within SIMILAR_KM of (lat, lon), with the same bedroom count or a rent within 30%.
 */
final class HouseApi {

    static final double SIMILAR_KM = 5;

    private HouseApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("HouseFullInfo", HouseApi::fullInfo);
        h.put("HouseRefInfo", HouseApi::refInfo);
        h.put("addBrowseListAndTimes", HouseApi::addBrowse);
        h.put("getBrowseHistory", HouseApi::browseHistory);
        h.put("getEvaluateList", HouseApi::evaluateList);
        h.put("getSimilarHouseList", HouseApi::similar);
        h.put("getTransactionHouseList", HouseApi::deals);
        h.put("EditCollectHr", HouseApi::editCollect);
        h.put("GetCollectHrList", HouseApi::collectList);
        h.put("CallBack", HouseApi::callBack);
    }

    static HouseState part(Req r) {
        return r.state.part(HouseState.class);
    }

    static State.House house(Req r) {
        State.House h = r.state.house(r.paramOr("house_id", ""));
        if (h == null) throw new ApiError("03", "房源不存在");
        return h;
    }

    static String photo(State.House h) {
        return h.photos.isEmpty() ? "" : State.img(h.photos.get(0));
    }

    static String coord(double d) {
        return d == 0 ? "0" : String.valueOf(d);
    }

    /** HouseDetailsData (default naming). */
    static Object fullInfo(Req r) {
        State s = r.state;
        State.House h = house(r);
        State.User m = s.user(h.master_id);
        List<Object> urls = new ArrayList<>();
        for (String p : h.photos) urls.add(Req.map("url", State.img(p)));
        boolean open = "1".equals(h.status);
        boolean fav = r.caller != null && part(r).favouritesOf(r.caller.user_id).contains(h.house_id);
        return Req.map("house_id", h.house_id, "master_id", h.master_id, "user_id", h.master_id,
                "community_id", h.community_id, "community_name", s.communityName(h),
                "county", s.countyName(h), "district_name", s.districtName(h), "rent", h.rent,
                "bedroom_amount", h.bedroom_amount, "parlor_amount", h.parlor_amount, "toilet_amount", h.toilet_amount,
                "build_size", h.build_size, "floor", h.floor, "floor_total", h.floor_total, "is_hezu", h.is_hezu,
                "orientation", h.orientation, "fitment_type", h.fitment_type, "device", h.device, "desc", h.desc,
                "check_in_time", h.check_in_time, "baidu_la", coord(h.baidu_la), "baidu_lo", coord(h.baidu_lo),
                "houseUrls", urls, "verified", String.valueOf(h.verified), "state", h.status,
                "book_times", String.valueOf(h.book_times), "face_time", "", "fav", fav,
                "nickname", m == null ? "" : m.nickname, "iconPath", m == null ? "" : State.img(m.icon),
                "career_msg", m == null ? "" : m.career, "constellation_msg", "",
                "btn_state", Req.map("content", open ? "签约" : "暂不可签约", "enable", open));
    }

    /** HouseRefInfo: the short card of the contract screens. */
    static Object refInfo(Req r) {
        State.House h = house(r);
        return Req.map("house_id", h.house_id, "master_id", h.master_id, "img", photo(h),
                "community_name", r.state.communityName(h), "district_name", r.state.districtName(h),
                "rent", h.rent, "bedroom_amount", h.bedroom_amount, "parlor_amount", h.parlor_amount,
                "build_size", h.build_size, "floor", h.floor, "floor_total", h.floor_total, "tags", h.tags,
                "verified", String.valueOf(h.verified), "state", h.status, "modify_time", State.modifyText(h.modify_time),
                "release_time", String.valueOf(h.publish_time), "broker_id", "", "broker_tel", "");
    }

    /** Counts a view; a logged-in caller's history gets the house in front. Data: the new count. */
    static Object addBrowse(Req r) {
        State.House h = house(r);
        h.browse_times++;
        if (r.caller != null) part(r).seen(r.caller.user_id, h.house_id);
        return String.valueOf(h.browse_times);
    }

    /** LookHouseData rows of the caller's history, newest first; page from 1, num rows. Nothing on the page: "02". */
    static Object browseHistory(Req r) {
        List<HouseState.Seen> seen = part(r).historyOf(r.user().user_id);
        List<Object> out = new ArrayList<>();
        for (HouseState.Seen v : Req.page(r, seen, 10)) {
            State.House h = r.state.house(v.house_id);
            Map<String, Object> row = SearchApi.item(r.state, h);
            row.put("state", h.status);
            row.put("browse_time", String.valueOf(v.time));
            out.add(row);
        }
        if (out.isEmpty()) throw new ApiError("02", seen.isEmpty() ? "暂无浏览记录" : "已是最后一页");
        return out;
    }

    /** EvaluateData rows of the house with the given type ("0" when none), newest first. */
    static Object evaluateList(Req r) {
        State.House h = house(r);
        String type = r.paramOr("type", "0");
        List<HouseState.Comment> found = new ArrayList<>();
        for (HouseState.Comment c : part(r).comments) {
            if (c.house_id.equals(h.house_id) && type.equals(c.type)) found.add(c);
        }
        found.sort(Comparator.comparingLong(c -> -c.createtime));
        List<Object> out = new ArrayList<>();
        for (HouseState.Comment c : found) {
            State.User u = r.state.user(c.user_id);
            out.add(Req.map("nickname", u == null ? "" : u.nickname, "icon_url", u == null ? "" : State.img(u.icon),
                    "point", c.point, "content", c.content, "createtime", String.valueOf(c.createtime)));
        }
        return out;
    }

    /** SimilarHouse rows near (lat, lon), nearest first, without house_id; from/size. */
    static Object similar(Req r) {
        double lat = Req.num(r.raw("lat")), lon = Req.num(r.raw("lon"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) throw new ApiError("03", "缺少位置信息");
        int rent = r.intParam(0, "rent"), rooms = r.intParam(0, "bedroom_amount");
        int from = Math.max(0, r.intParam(0, "from")), size = r.intParam(10, "size");
        String self = r.paramOr("house_id", "");
        List<State.House> hits = new ArrayList<>();
        for (State.House h : r.state.houses) {
            if (!"1".equals(h.status) || h.house_id.equals(self)) continue;
            if (State.km(lat, lon, h.baidu_la, h.baidu_lo) > SIMILAR_KM) continue;
            if (h.bedroom_amount == rooms || Math.abs(h.rent - rent) <= rent * 0.3) hits.add(h);
        }
        hits.sort(Comparator.comparingDouble(h -> State.km(lat, lon, h.baidu_la, h.baidu_lo)));
        List<Object> out = new ArrayList<>();
        for (int i = from; i < hits.size() && i < from + size; i++) out.add(SearchApi.item(r.state, hits.get(i)));
        return out;
    }

    /** TransactionHouseData rows: the community's rented houses (status 2), latest deal first. */
    static Object deals(Req r) {
        String community = r.paramOr("communityID", "");
        List<State.House> hits = new ArrayList<>();
        for (State.House h : r.state.houses) {
            if (h.community_id.equals(community) && "2".equals(h.status)) hits.add(h);
        }
        hits.sort(Comparator.comparingLong(h -> -h.modify_time));
        List<Object> out = new ArrayList<>();
        for (State.House h : hits) {
            out.add(Req.map("pic_url", photo(h), "rent", h.rent, "bedroom_amount", h.bedroom_amount,
                    "parlor_amount", h.parlor_amount, "build_size", h.build_size, "floor", h.floor,
                    "floor_total", h.floor_total,
                    "deal_time", Instant.ofEpochSecond(h.modify_time).atZone(State.ZONE).toLocalDate().toString()));
        }
        return out;
    }

    /** status "1" adds the house to the caller's favourites, "0" removes it (both idempotent). */
    static Object editCollect(Req r) {
        State.User u = r.user();
        State.House h = house(r);
        List<String> favs = part(r).favouritesOf(u.user_id);
        String status = r.paramOr("status", "");
        if ("1".equals(status)) {
            if (!favs.contains(h.house_id)) {
                favs.add(0, h.house_id);
                h.fav_times++;
            }
            r.message = "收藏成功";
        } else if ("0".equals(status)) {
            if (favs.remove(h.house_id)) h.fav_times--;
            r.message = "取消收藏";
        } else {
            throw new ApiError("03", "参数错误");
        }
        return null;
    }

    /** CollectionListData rows (the LookHouseData card), newest first, from/num. None: "02". */
    static Object collectList(Req r) {
        List<String> favs = part(r).favouritesOf(r.user().user_id);
        int from = Math.max(0, r.intParam(0, "from")), num = Math.max(1, r.intParam(10, "num"));
        List<Object> out = new ArrayList<>();
        for (int i = from; i < favs.size() && i < from + num; i++) {
            State.House h = r.state.house(favs.get(i));
            Map<String, Object> row = SearchApi.item(r.state, h);
            row.put("state", h.status);
            out.add(row);
        }
        if (out.isEmpty()) throw new ApiError("02", "暂无收藏");
        return out;
    }

    /** The platform calls the caller, then the other party: user_id, else the master of house_id. */
    static Object callBack(Req r) {
        State.User u = r.user();
        String other = r.param("user_id");
        if (other == null) other = house(r).master_id;
        if (r.state.user(other) == null) throw new ApiError("03", "对方不存在");
        String key = u.user_id + "|" + LocalDate.now(State.ZONE);
        int n = part(r).callBacks.getOrDefault(key, 0);
        if (!"1".equals(u.name_auth) && n >= HouseState.CALLBACK_LIMIT) {
            throw new ApiError("06", "您已超出拨打电话次数，请先进行实名认证");
        }
        part(r).callBacks.put(key, n + 1);
        r.message = "请注意接听来电";
        return null;
    }
}
