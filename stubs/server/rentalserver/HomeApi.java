// Replacement of the app's rental backend (a stand-in for a server that cannot be had): home tab content.
package rentalserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** IndexContent (hot areas and service tiles of the tenant home) and GetActivitys (banners per role). */
final class HomeApi {

    private HomeApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("IndexContent", HomeApi::indexContent);
        h.put("GetActivitys", HomeApi::activities);
    }

    /** ClientFindData: {"area":[{title,search,county_id,district_id}] (<=4), "order":[{title_1,title_2}] (<=3)}. */
    static Object indexContent(Req r) {
        State s = r.state;
        List<Object> area = new ArrayList<>();
        for (State.HotArea a : s.hot_areas) {
            if (area.size() == 4) break;
            State.County c = s.countyOfDistrict(a.district_id);
            State.District d = s.district(a.district_id);
            if (c == null || d == null) continue;
            area.add(Req.map("title", a.title == null ? d.district_name : a.title,
                    "search", a.search == null ? d.district_name : a.search,
                    "county_id", c.region_id, "district_id", d.district_id));
        }
        List<Object> order = new ArrayList<>();
        for (State.Service o : s.services) {
            if (order.size() == 3) break;
            order.add(Req.map("title_1", o.title_1, "title_2", o.title_2));
        }
        return Req.map("area", area, "order", order);
    }

    /** List of GetActivitysData for client_role ("1" landlord, "2" tenant; none given: all). */
    static Object activities(Req r) {
        String role = r.param("client_role");
        List<Object> out = new ArrayList<>();
        for (State.Activity a : r.state.activities) {
            if (role != null && !role.equals(a.client_role)) continue;
            String img = State.img(a.img);
            out.add(Req.map("act_id", a.act_id, "url", a.url, "img_url", img, "act_type", a.act_type,
                    "options", Req.map("act_id", a.act_id, "activity_content", a.content,
                            "activity_title", a.title, "activity_img", img)));
        }
        return out;
    }
}
