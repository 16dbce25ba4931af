// Replacement of the app's rental backend (a stand-in for a server that cannot be had): the web pages the app's WebViews load, and publishing a house from them.
package rentalserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

/**
 * GET pages (RentalServer hands every other path ending in .html here), plain HTML built from the state:
 * appCoupon.html, appShop.html and user.html for the caller of userId and accesstoken (else the "please log
 * in" text of the /app/ calls), activity.html?act_id=, help.html, empty_contract.html, and the two publishing
 * forms publishHouse.html / coHousePublish.html, which post to /app/AddHouseRef with reply=html: such a post
 * is answered with the page of {@link #result}.
 */
final class PagesApi {

    private PagesApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("AddHouseRef", PagesApi::addHouse);
    }

    /** The page at the path, or null when there is none. */
    static String page(State s, String path, String query) {
        Map<String, String> q = Req.parseForm(query);
        State.User caller = s.caller(q.get("userId"), q.get("accesstoken"));
        StringBuilder b = new StringBuilder();
        switch (path) {
        case "/h5/activity.html":
            for (State.Activity a : s.activities) {
                if (a.act_id.equals(q.get("act_id"))) return html(a.title, "<p>" + esc(a.content) + "</p>");
            }
            return html("活动", "<p>活动不存在</p>");
        case "/app_h5/house_detail/help.html":
            for (Wallet.Help h : s.part(Wallet.class).help) b.append("<h2>").append(esc(h.title)).append("</h2><p>").append(esc(h.content)).append("</p>");
            return html("帮助", b.toString());
        case "/app_h5/house_detail/empty_contract.html":
            return html("房屋租赁合同（样本）", "<p>出租方（甲方）：________　身份证号：________</p><p>承租方（乙方）：________　身份证号：________</p>"
                    + "<p>一、房屋地址：________________，建筑面积____平方米。</p><p>二、租期自____年__月__日至____年__月__日，共____个月。</p>"
                    + "<p>三、月租金____元，押金____元，付款方式：________。</p><p>四、租期内水、电、燃气等费用由________承担。</p>"
                    + "<p>五、任何一方提前解约，应提前30日书面通知对方。</p><p>甲方签字：________　乙方签字：________　日期：____年__月__日</p>");
        case "/app_h5/house_detail/user.html":
            return caller == null ? login() : user(s, s.user(q.getOrDefault("user_id", "")));
        case "/app_h5/house/appShop.html":
            return caller == null ? login() : html("积分商城", "<p>我的积分：" + esc(s.part(ProfileApi.Profiles.class).figure(caller.user_id, "integral", "0")) + "</p>");
        case "/app_h5/house/appCoupon.html":
            if (caller == null) return login();
            List<PayApi.Coupon> coupons = s.part(PayApi.Payments.class).usable(caller.user_id, "2");
            b.append("<p>可用").append(coupons.size()).append("张</p><ul>");
            for (PayApi.Coupon c : coupons) {
                b.append("<li>").append(esc(c.title == null || c.title.isEmpty() ? "抵用券" : c.title)).append("　面额").append(c.money)
                        .append("元　已使用").append(c.all_money - c.rest_money).append("元　未使用").append(c.rest_money)
                        .append("元　有效期至").append(esc(c.endtime)).append("</li>");
            }
            return html("抵用券", b.append("</ul>").toString());
        case "/app_h5/house/publishHouse.html":
        case "/app_h5/house/coHousePublish.html":
            return caller == null ? login() : publishForm(caller, q.get("accesstoken"), path.contains("coHouse"));
        default:
            return null;
        }
    }

    static String user(State s, State.User u) {
        if (u == null) return html("个人资料", "<p>用户不存在</p>");
        StringBuilder b = new StringBuilder("<p>昵称：" + esc(u.nickname) + "</p><p>性别：" + ("1".equals(u.sex) ? "男" : "2".equals(u.sex) ? "女" : "未填写")
                + "</p><p>实名认证：" + ("1".equals(u.name_auth) ? "已认证" : "未认证") + "</p><p>星级："
                + esc(s.part(ProfileApi.Profiles.class).figure(u.user_id, "point", "0")) + "星</p>");
        if ("1".equals(u.role)) {
            b.append("<h2>在租房源</h2><ul>");
            for (State.House h : s.houses) {
                if (h.master_id.equals(u.user_id) && "1".equals(h.status)) {
                    b.append("<li>").append(esc(s.communityName(h))).append("　").append(esc(h.title)).append("　").append(h.rent).append("元/月</li>");
                }
            }
            b.append("</ul>");
        }
        return html("个人资料", b.toString());
    }

    static String publishForm(State.User u, String token, boolean shared) {
        StringBuilder b = new StringBuilder("<form method=\"post\" action=\"/app/AddHouseRef\">");
        b.append(hidden("userId", u.user_id)).append(hidden("accesstoken", token)).append(hidden("publishType", shared ? "2" : "1"))
                .append(hidden("reply", "html"));
        String[] fields = { "community_name", "小区", "address", "地址", "building_no", "楼号", "unit", "单元", "room_no", "房号",
                "bedroom_amount", "室", "parlor_amount", "厅", "toilet_amount", "卫", "build_size", "面积（平方米）", "floor", "楼层",
                "floor_total", "总楼层", "rent", "月租金（元）", "desc", "房源描述" };
        for (int i = 0; i < fields.length; i += 2) {
            b.append("<p><label>").append(fields[i + 1]).append("<input name=\"").append(fields[i]).append("\"></label></p>");
        }
        if (shared) {
            b.append("<p><label>房间类型<select name=\"is_hezu\">");
            for (Map.Entry<Integer, String> k : State.House.ROOM_KINDS.entrySet()) {
                b.append("<option value=\"").append(k.getKey()).append("\">").append(k.getValue()).append("</option>");
            }
            b.append("</select></label></p>");
        }
        return html(shared ? "发布合租" : "发布整租", b.append("<p><button type=\"submit\">发布</button></p></form>").toString());
    }

    /** A new listed house of the caller in the community of that name (a new community when none has it). */
    static Object addHouse(Req r) {
        State.User u = r.user();
        String community = r.paramOr("community_name", "").trim(), address = r.paramOr("address", "").trim();
        int rooms = r.intParam(0, "bedroom_amount"), size = r.intParam(0, "build_size"), rent = r.intParam(0, "rent");
        boolean shared = "2".equals(r.param("publishType"));
        int hezu = shared ? r.intParam(0, "is_hezu") : 0;
        if (community.isEmpty()) throw new ApiError("03", "请填写小区名称");
        if (address.isEmpty()) throw new ApiError("03", "请填写地址");
        if (rooms <= 0) throw new ApiError("03", "请填写户型");
        if (size <= 0) throw new ApiError("03", "请填写正确的面积");
        if (rent <= 0) throw new ApiError("03", "请填写正确的租金");
        if (shared && !State.House.ROOM_KINDS.containsKey(hezu)) throw new ApiError("03", "房间类型不正确");
        State.Community c = null;
        for (State.Community x : r.state.communities) if (x.community_name.equals(community)) c = x;
        if (c == null) {
            c = new State.Community();
            c.community_id = r.state.newId();
            c.community_name = community;
            c.address = address;
            r.state.communities.add(c);
        }
        State.House h = new State.House();
        h.house_id = r.state.newId();
        h.master_id = u.user_id;
        h.community_id = c.community_id;
        h.is_hezu = hezu;
        h.title = community + (shared ? " 合租" + State.House.ROOM_KINDS.get(hezu) : " " + rooms + "居");
        h.bedroom_amount = rooms;
        h.parlor_amount = r.intParam(0, "parlor_amount");
        h.toilet_amount = r.intParam(0, "toilet_amount");
        h.build_size = size;
        h.rent = rent;
        h.floor = r.paramOr("floor", "");
        h.floor_total = r.intParam(0, "floor_total");
        h.building_no = r.paramOr("building_no", "");
        h.unit = r.paramOr("unit", "");
        h.room_no = r.paramOr("room_no", "");
        h.desc = r.paramOr("desc", "");
        h.baidu_la = c.baidu_la;
        h.baidu_lo = c.baidu_lo;
        h.publish_time = h.modify_time = System.currentTimeMillis() / 1000;
        r.state.houses.add(h);
        r.message = "房源发布成功，已在“我的房源”中上架";
        return Req.map("house_id", h.house_id);
    }

    /** The page a browser gets for an /app/ reply: its "erro" text. */
    static String result(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        return html("00".equals(o.get("code").getAsString()) ? "提交成功" : "提交失败", "<p>" + esc(o.get("erro").getAsString()) + "</p>");
    }

    static String login() {
        return html("请先登录", "<p>请先登录</p>");
    }

    static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>"
                + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
