// Replacement of the app's rental backend (a stand-in for a server that cannot be had): state of the house area.
package rentalserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Comments, favourites, browse history and call-backs (HouseApi). Get it with state.part(HouseState.class). */
public class HouseState {
    /** Free call-backs a day for a user without real-name verification (name_auth "1"); past it: "06". */
    public static final int CALLBACK_LIMIT = 3;

    public static class Comment {
        /** type "0": a tenant on the house, "1": a landlord on the tenant. createtime: unix seconds. */
        public String house_id, user_id, type = "0", point, content;
        public long createtime;
    }

    public static class Seen {
        public final String house_id;
        public final long time;

        Seen(String houseId, long time) {
            this.house_id = houseId;
            this.time = time;
        }
    }

    /** Every comment on a house (getEvaluateList), seeded from the seed's "comments"; other areas add to it. */
    public final List<Comment> comments = new ArrayList<>();
    /** Favourite house ids per user id, newest first. */
    public final Map<String, List<String>> favourites = new HashMap<>();
    /** Houses seen per user id, newest first. */
    public final Map<String, List<Seen>> history = new HashMap<>();
    /** Call-backs asked for, per user id and day: key "1001|2015-09-12". */
    public final Map<String, Integer> callBacks = new HashMap<>();

    public HouseState(State s) {
        JsonArray seed = s.seed.getAsJsonArray("comments");
        if (seed != null) for (JsonElement e : seed) comments.add(new Gson().fromJson(e, Comment.class));
    }

    public List<String> favouritesOf(String userId) {
        return favourites.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public List<Seen> historyOf(String userId) {
        return history.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Records that the user saw the house now (moved to the front). */
    public void seen(String userId, String houseId) {
        List<Seen> l = historyOf(userId);
        l.removeIf(v -> v.house_id.equals(houseId));
        l.add(0, new Seen(houseId, System.currentTimeMillis() / 1000));
    }
}
