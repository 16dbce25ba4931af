// Replacement of the app's rental backend (a stand-in for a server that cannot be had): the landlord's own houses.
package rentalserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * GetLandlorHouse, SaveHouseStatus, EditHouseRef and UploadImg for house photos (type "house", id = house_id).
 * The counters: browse_times, book_times and look_times as the house keeps them, the comment count from
 * {@link HouseState#comments} (tenants' comments, type "0").
 */
final class LandlordApi {

    private LandlordApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("GetLandlorHouse", LandlordApi::myHouses);
        h.put("SaveHouseStatus", LandlordApi::saveStatus);
        h.put("EditHouseRef", LandlordApi::edit);
    }

    /** The caller's house house_id, else "03" (none) or "04" (not his). */
    static State.House own(Req r) {
        State.User u = r.user();
        State.House h = HouseApi.house(r);
        if (!h.master_id.equals(u.user_id)) throw new ApiError("04", "不是您的房源");
        return h;
    }

    /** GetLandlorHouseData rows of the caller's houses, any status, newest first; page from 1, num rows (strings). */
    static Object myHouses(Req r) {
        String me = r.user().user_id;
        List<State.House> mine = new ArrayList<>();
        for (State.House h : r.state.houses) if (h.master_id.equals(me)) mine.add(h);
        mine.sort(Comparator.comparingLong((State.House h) -> -h.publish_time).thenComparing(h -> h.house_id));
        List<Object> out = new ArrayList<>();
        for (State.House h : Req.page(r, mine, 10)) {
            int comments = 0;
            for (HouseState.Comment c : HouseApi.part(r).comments) {
                if (c.house_id.equals(h.house_id) && "0".equals(c.type)) comments++;
            }
            out.add(Req.map("house_id", h.house_id, "img", HouseApi.photo(h), "status", h.status, "state", h.status,
                    "community_name", r.state.communityName(h), "rent", String.valueOf(h.rent),
                    "bedroom_amount", String.valueOf(h.bedroom_amount), "parlor_amount", String.valueOf(h.parlor_amount),
                    "build_size", String.valueOf(h.build_size), "floor", h.floor, "floor_total", String.valueOf(h.floor_total),
                    "browse_times", String.valueOf(h.browse_times), "book_times", String.valueOf(h.book_times),
                    "look_times", String.valueOf(h.look_times), "evaluate_times", String.valueOf(comments),
                    "building_no", h.building_no, "unit", h.unit, "room_no", h.room_no, "tags", h.tags));
        }
        return out;
    }

    /** state "0" takes the house down (status 3, from which the owner's detail page offers 上架), "1" lists it (status 1); houses under review stay. */
    static Object saveStatus(Req r) {
        State.House h = own(r);
        String state = r.paramOr("state", "");
        if (!"0".equals(state) && !"1".equals(state)) throw new ApiError("03", "参数错误");
        if ("4".equals(h.status) || "5".equals(h.status)) throw new ApiError("05", "房源审核中");
        h.status = "1".equals(state) ? "1" : "3";
        h.modify_time = System.currentTimeMillis() / 1000;
        r.message = "1".equals(state) ? "房源已上架" : "房源已下架";
        return null;
    }

    /** Changes the given fields: building_no, unit, room_no, rent, build_size, floor, floor_total, desc; is_hezu (a room kind) of a shared house. */
    static Object edit(Req r) {
        State.House h = own(r);
        int rent = r.intParam(h.rent, "rent"), size = r.intParam(h.build_size, "build_size");
        int floorTotal = r.intParam(h.floor_total, "floor_total"), hezu = r.intParam(h.is_hezu, "is_hezu");
        if (rent <= 0) throw new ApiError("03", "请填写正确的租金");
        if (size <= 0) throw new ApiError("03", "请填写正确的面积");
        if (hezu != h.is_hezu && (h.is_hezu == 0 || !State.House.ROOM_KINDS.containsKey(hezu))) {
            throw new ApiError("03", "房间类型不正确");
        }
        h.rent = rent;
        h.build_size = size;
        h.floor_total = floorTotal;
        h.is_hezu = hezu;
        h.building_no = r.paramOr("building_no", h.building_no);
        h.unit = r.paramOr("unit", h.unit);
        h.room_no = r.paramOr("room_no", h.room_no);
        h.floor = r.paramOr("floor", h.floor);
        h.desc = r.paramOr("desc", h.desc);
        h.modify_time = System.currentTimeMillis() / 1000;
        r.message = "修改成功";
        return null;
    }

    /**
     * A house photo: file (Base64 image) for the caller's house id, added after its photos (at most 10) and
     * served at /img/&lt;name&gt;.png. ProfileApi.uploadImg calls it for type "house"; avatars (type "icon") are the profile area's.
     */
    static Object uploadHousePhoto(Req r) {
        State.User u = r.user();
        State.House h = r.state.house(r.paramOr("id", ""));
        if (h == null) throw new ApiError("03", "房源不存在");
        if (!h.master_id.equals(u.user_id)) throw new ApiError("04", "不是您的房源");
        if (h.photos.size() >= 10) throw new ApiError("03", "图片数10张已满");
        byte[] bytes = ProfileApi.file(r);
        if (bytes.length == 0) throw new ApiError("03", "图片为空");
        String name = "h" + h.house_id + "u" + r.state.newId();
        r.state.images.put(name, bytes);
        h.photos.add(name);
        r.message = "上传成功";
        return null;
    }
}
