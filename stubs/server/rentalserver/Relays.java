// Replacement of the app's rental backend (a stand-in for a server that cannot be had): chat and push relays.
package rentalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * JSON in, JSON out (plain http), for the EaseMob and Baidu Push stand-ins inside the app:
 * <pre>
 * POST /im/login {"username":userId,"password":accesstoken}            -> {"ok":true} | {"ok":false,"error":..}
 * POST /im/send  {"username","password","message":{"msgId","from","to","type","text","attributes","msgTime"}} -> {"ok":true}
 * POST /im/poll  {"username","password"}                               -> {"messages":[message,...]} (removed)
 * POST /push/poll {"channel_id"}                                       -> {"messages":[{"title","description","custom_content":"JSON text"}]}
 * </pre>
 */
final class Relays {

    private Relays() {
    }

    static String handle(State s, String path, String body) {
        JsonObject in;
        try {
            JsonElement e = JsonParser.parseString(body);
            in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            in = new JsonObject();
        }
        JsonObject out = new JsonObject();
        synchronized (s) {
            s.calls.merge(path, 1, Integer::sum);
            if (path.equals("/push/poll")) {
                out.add("messages", array(s.pollPush(Req.text(in.get("channel_id")))));
                return out.toString();
            }
            String user = Req.text(in.get("username"));
            State.User u = s.caller(user, Req.text(in.get("password")));
            switch (path) {
                case "/im/login":
                    return result(out, u == null ? "用户名或密码错误" : null);
                case "/im/send": {
                    if (u == null) return result(out, "未登录");
                    JsonObject m = in.has("message") && in.get("message").isJsonObject()
                            ? in.getAsJsonObject("message").deepCopy() : null;
                    String to = m == null ? null : Req.text(m.get("to"));
                    if (to == null || s.user(to) == null) return result(out, "接收者不存在");
                    m.addProperty("from", u.user_id);
                    if (!m.has("msgTime")) m.addProperty("msgTime", System.currentTimeMillis());
                    if (!m.has("msgId")) m.addProperty("msgId", s.newId());
                    if (!m.has("type")) m.addProperty("type", "TXT");
                    s.sendChat(m);
                    return result(out, null);
                }
                case "/im/poll":
                    if (u == null) return result(out, "未登录");
                    out.add("messages", array(s.pollChat(u.user_id)));
                    return out.toString();
                default:
                    System.err.println("[rental-server] unknown relay path " + path);
                    return result(out, "unknown path " + path);
            }
        }
    }

    private static String result(JsonObject out, String error) {
        out.addProperty("ok", error == null);
        if (error != null) out.addProperty("error", error);
        return out.toString();
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }
}
