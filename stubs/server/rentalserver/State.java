// Replacement of the app's rental backend (a stand-in for a server that cannot be had): the in-memory state.
package rentalserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Everything the server knows. The seed lists are read with Gson (JSON key = field name); the
 * transient fields are run-time state that a reset clears. Requests run one at a time under this
 * object's monitor; a test that reads while the app is talking may do the same.
 * An area that needs state of its own keeps it in a class of its own file and gets it with
 * {@link #part(Class)} (created on first use with a (State) or no-arg constructor, dropped on reset;
 * {@link #seed} holds the whole seed file for such parts).
 */
public class State {

    public static final String IMG_BASE = "http://api.rental.example/img/";
    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    // ---- seed data ----
    public List<User> users = new ArrayList<>();
    public List<City> cities = new ArrayList<>();
    public List<County> counties = new ArrayList<>();
    public List<Community> communities = new ArrayList<>();
    public List<Line> railways = new ArrayList<>();
    public List<House> houses = new ArrayList<>();
    public List<HotArea> hot_areas = new ArrayList<>();
    public List<Service> services = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();

    // ---- run-time state (cleared by RentalServer.reset) ----
    /** The whole seed file, for parts that read their own sections. */
    public transient JsonObject seed;
    /** SMS codes issued: key mobile + "|" + type, value the code. */
    public transient Map<String, String> smsCodes = new HashMap<>();
    private static final Random CODES = new Random();
    /** Access tokens issued by logins and role changes: token -> user id (the seed's User.token stays valid too). */
    public transient Map<String, String> tokens = new HashMap<>();
    /** Chat messages waiting for each user id (as the app sent them). */
    public transient Map<String, List<JsonObject>> chatInbox = new HashMap<>();
    /** Chat history per pair of user ids, key {@link #pair(String, String)}. */
    public transient Map<String, List<JsonObject>> chatHistory = new HashMap<>();
    /** Push channel id (the form field uuid) -> user id. */
    public transient Map<String, String> channels = new HashMap<>();
    /** Pushes waiting for each user id: {title, description, custom_content (JSON text)}. */
    public transient Map<String, List<JsonObject>> pushQueue = new HashMap<>();
    /** Uploaded images by name, served at /img/&lt;name&gt;.png. */
    public transient Map<String, byte[]> images = new java.util.concurrent.ConcurrentHashMap<>();
    /** Counts of calls per path, for tests. */
    public transient Map<String, Integer> calls = new LinkedHashMap<>();
    /** Paths that were called over plain http, for tests. */
    public transient java.util.Set<String> cleartext = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private transient long nextId = 100000;
    private transient final Map<Class<?>, Object> parts = new HashMap<>();

    // ---- records ----
    public static class User {
        public String user_id, mobile, password, token;
        /** role: "0" tenant, "1" landlord; current_role: the side the app shows now (same codes). */
        public String role = "0", current_role = "0";
        public String nickname = "", icon = "", sex = "0", age = "", real_name = "", id_card = "";
        public String name_auth = "0", student_auth = "0", email = "", area = "", address = "";
        public String introduce = "", career = "", company = "", advance = "0", freez_advance = "0";
        public long createtime;
    }

    public static class City { public String city_id, city_name; }

    public static class County {
        public String region_id, local_name, city_id = "110100";
        public List<District> districts = new ArrayList<>();
    }

    public static class District { public String district_id, district_name; }

    public static class Community {
        public String community_id, community_name, district_id, address = "";
        public double baidu_la, baidu_lo;
    }

    public static class Line {
        public String railway_line, line_name, city_id = "110100";
        public List<Station> stations = new ArrayList<>();
    }

    public static class Station {
        public String railway_station_id, station_name;
        public double baidu_la, baidu_lo;
    }

    public static class House {
        public String house_id, master_id, community_id, title = "";
        /** "0" off the market, "1" listed, "2" rented, "3" taken down by its owner, "4"/"5" under review. */
        public String status = "1";
        public int rent, bedroom_amount, parlor_amount, toilet_amount, build_size, floor_total;
        public String floor = "";
        /** 0 whole flat; shared: one of {@link #ROOM_KINDS}. */
        public int is_hezu;
        /** The room kinds of a shared house (is_hezu) and their names, in order. */
        public static final Map<Integer, String> ROOM_KINDS = new TreeMap<>(Map.of(1, "主卧", 2, "次卧", 3, "隔断", 9, "其他"));
        public int student, verified;
        public int browse_times, book_times, fav_times, look_times, evaluate_times;
        public List<String> photos = new ArrayList<>();
        /** Comma lists: tags (up to 3), device (facility names), orientation (1-4 = 东南西北). */
        public String tags = "", device = "", orientation = "";
        /** "0" 毛坯, "1" 简装, "2" 精装. */
        public String fitment_type = "1";
        public String desc = "", check_in_time = "", building_no = "", unit = "", room_no = "";
        public double baidu_la, baidu_lo;
        /** Seed only: published this many days before the seed was loaded. */
        public int days_ago;
        /** Unix seconds. */
        public long publish_time, modify_time;
    }

    public static class HotArea { public String title, search, district_id; }

    public static class Service { public String title_1, title_2; }

    public static class Activity {
        /** client_role: "1" landlord, "2" tenant. act_type "1" opens url, "0" nothing. */
        public String act_id, client_role, title = "", content = "", img, url = "", act_type = "0";
    }

    // ---- loading ----
    public static State load(String path) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            State s = new Gson().fromJson(json, State.class);
            s.seed = json;
            long now = System.currentTimeMillis() / 1000;
            for (House h : s.houses) {
                if (h.publish_time == 0) h.publish_time = now - h.days_ago * 86400L;
                if (h.modify_time == 0) h.modify_time = h.publish_time;
            }
            for (User u : s.users) if (u.createtime == 0) u.createtime = now - 90 * 86400L;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + path, e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T part(Class<T> c) {
        Object p = parts.get(c);
        if (p == null) {
            try {
                try {
                    p = c.getDeclaredConstructor(State.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    p = c.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            parts.put(c, p);
        }
        return (T) p;
    }

    public synchronized String newId() { return String.valueOf(nextId++); }

    /** A new six-digit verification code (SMS, bank card, company e-mail). */
    public static String newCode() {
        return String.format("%06d", CODES.nextInt(1000000));
    }

    // ---- look-ups ----
    public User user(String id) {
        for (User u : users) if (u.user_id.equals(id)) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** The user whose current token this is for that id, or null. */
    public User caller(String userId, String token) {
        User u = userId == null || userId.isEmpty() ? null : user(userId);
        return u != null && token != null && !token.isEmpty()
                && (token.equals(u.token) || u.user_id.equals(tokens.get(token))) ? u : null;
    }

    /** A new access token for the user; the tokens issued before stay valid. */
    public String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.user_id);
        return t;
    }

    public House house(String id) {
        for (House h : houses) if (h.house_id.equals(id)) return h;
        return null;
    }

    public Community community(String id) {
        for (Community c : communities) if (c.community_id.equals(id)) return c;
        return null;
    }

    public County county(String id) {
        for (County c : counties) if (c.region_id.equals(id)) return c;
        return null;
    }

    public District district(String id) {
        for (County c : counties) for (District d : c.districts) if (d.district_id.equals(id)) return d;
        return null;
    }

    public County countyOfDistrict(String districtId) {
        for (County c : counties) for (District d : c.districts) if (d.district_id.equals(districtId)) return c;
        return null;
    }

    public Station station(String id) {
        for (Line l : railways) for (Station s : l.stations) if (s.railway_station_id.equals(id)) return s;
        return null;
    }

    public Line line(String id) {
        for (Line l : railways) if (l.railway_line.equals(id)) return l;
        return null;
    }

    // ---- house helpers shared by the areas ----
    public String communityName(House h) {
        Community c = community(h.community_id);
        return c == null ? "" : c.community_name;
    }

    public String districtId(House h) {
        Community c = community(h.community_id);
        return c == null ? "" : c.district_id;
    }

    public String districtName(House h) {
        District d = district(districtId(h));
        return d == null ? "" : d.district_name;
    }

    public String countyId(House h) {
        County c = countyOfDistrict(districtId(h));
        return c == null ? "" : c.region_id;
    }

    public String countyName(House h) {
        County c = countyOfDistrict(districtId(h));
        return c == null ? "" : c.local_name;
    }

    /** "今日发布" when published today (Beijing time), else the date yyyy-MM-dd. */
    public static String modifyText(long unixSeconds) {
        LocalDate d = Instant.ofEpochSecond(unixSeconds).atZone(ZONE).toLocalDate();
        return d.equals(LocalDate.now(ZONE)) ? "今日发布" : d.toString();
    }

    /** Absolute image URL for an image name ("" for none). */
    public static String img(String name) {
        return name == null || name.isEmpty() ? "" : IMG_BASE + name + ".png";
    }

    /** Great-circle distance in km (haversine; the BD-09 coordinates are used as they are). */
    public static double km(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(a));
    }

    // ---- chat relay ----
    public static String pair(String a, String b) {
        return a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a;
    }

    public synchronized void sendChat(JsonObject msg) {
        String from = msg.get("from").getAsString(), to = msg.get("to").getAsString();
        chatInbox.computeIfAbsent(to, k -> new ArrayList<>()).add(msg);
        chatHistory.computeIfAbsent(pair(from, to), k -> new ArrayList<>()).add(msg);
    }

    public synchronized List<JsonObject> pollChat(String userId) {
        List<JsonObject> l = chatInbox.remove(userId);
        return l == null ? new ArrayList<>() : l;
    }

    public synchronized List<JsonObject> chatHistory(String a, String b) {
        return new ArrayList<>(chatHistory.getOrDefault(pair(a, b), new ArrayList<>()));
    }

    // ---- push relay ----
    public synchronized void bindChannel(String channelId, String userId) {
        channels.put(channelId, userId);
    }

    /** Queues a push for the user; customContent holds the "lezu" bundle fields. */
    public synchronized void queuePush(String userId, String title, String description, JsonObject customContent) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("description", description);
        m.addProperty("custom_content", (customContent == null ? new JsonObject() : customContent).toString());
        pushQueue.computeIfAbsent(userId, k -> new ArrayList<>()).add(m);
    }

    /** Queues a push that the app shows in CustonActivity: the "lezu" type, title, content and further key, value pairs. */
    public synchronized void pushLezu(String userId, String type, String title, String content, Object... fields) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("title", title);
        c.addProperty("content", content);
        for (int i = 0; i < fields.length; i += 2) c.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        queuePush(userId, title, content, c);
    }

    /** The pushes for the user bound to this channel (removed), or none while nobody is bound. */
    public synchronized List<JsonObject> pollPush(String channelId) {
        String userId = channelId == null ? null : channels.get(channelId);
        List<JsonObject> l = userId == null ? null : pushQueue.remove(userId);
        return l == null ? new ArrayList<>() : l;
    }
}
