// Replacement of the app's rental backend (a stand-in for a server that cannot be had): accounts, logins, SMS codes, roles, third-party bindings.
package rentalserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * login / quickLogin / queryThirdPartInfo / regWithThirdPartInfo answer the LoginData shape
 * {userId, accesstoken, userInfo{account, detail}} with a new token. SMS codes are kept in
 * {@code state.smsCodes} under mobile + "|" + type and are used once.
 */
public final class AccountApi {

    /** Run-time account state: third-party bindings {id, user_id, thirdpart_type, guid, nickname}, reset tokens. */
    public static final class Accounts {
        public final List<Map<String, Object>> bindings = new ArrayList<>();
        public final Map<String, String> resetTokens = new HashMap<>();
    }

    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("login", AccountApi::login);
        h.put("quickLogin", AccountApi::quickLogin);
        h.put("SendCode", AccountApi::sendCode);
        h.put("CheckCode", AccountApi::checkCode);
        h.put("ResetPassword", AccountApi::resetPassword);
        h.put("UpdatePassword", AccountApi::updatePassword);
        h.put("LoginOut", AccountApi::logout);
        h.put("ChangeCurrentRole", AccountApi::changeRole);
        h.put("queryThirdPartInfo", AccountApi::queryThirdInfo);
        h.put("regWithThirdPartInfo", AccountApi::regWithThirdInfo);
        h.put("thirdpartBind", AccountApi::bind);
        h.put("thirdpartUnbind", AccountApi::unbind);
        h.put("queryBindInfoList", AccountApi::bindList);
    }

    static Object login(Req r) {
        State.User u = r.state.userByMobile(r.paramOr("account", ""));
        if (u == null || u.password == null || !u.password.equals(r.param("password"))) {
            throw new ApiError("03", "手机号或密码错误");
        }
        return loginData(r.state, u);
    }

    /** Logs in with the code sent for type "quickLogin"; an unknown phone becomes a new tenant. */
    static Object quickLogin(Req r) {
        String mobile = r.paramOr("account", "");
        useCode(r.state, mobile, "quickLogin", r.param("code"));
        return loginData(r.state, userOrNew(r.state, mobile, null));
    }

    static Object sendCode(Req r) {
        String mobile = r.paramOr("mobile", "");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("03", "手机号码格式不正确");
        r.state.smsCodes.put(mobile + "|" + r.paramOr("type", ""), State.newCode());
        r.message = "验证码已发送";
        return new ArrayList<>();
    }

    /** Checks a code of type "resetPassword" and answers a one-time reset token. */
    static Object checkCode(Req r) {
        String mobile = r.paramOr("mobile", "");
        useCode(r.state, mobile, "resetPassword", r.param("code"));
        State.User u = r.state.userByMobile(mobile);
        if (u == null) throw new ApiError("03", "该手机号未注册");
        String token = "r" + r.state.newId() + Integer.toHexString(RANDOM.nextInt());
        r.state.part(Accounts.class).resetTokens.put(token, u.user_id);
        return token;
    }

    static Object resetPassword(Req r) {
        String userId = r.state.part(Accounts.class).resetTokens.get(r.paramOr("reTooken", ""));
        if (userId == null) throw new ApiError("03", "验证已失效，请重新获取验证码");
        String password = r.param("password");
        if (password == null || !password.equals(r.param("rpassword"))) throw new ApiError("03", "两次输入的密码不一致");
        r.state.user(userId).password = password;
        r.state.part(Accounts.class).resetTokens.remove(r.param("reTooken"));
        return null;
    }

    static Object updatePassword(Req r) {
        State.User u = r.user();
        if (u.password == null || !u.password.equals(r.param("password"))) throw new ApiError("03", "原密码错误");
        String password = r.param("npassword");
        if (password == null || !password.equals(r.param("rnpassword"))) throw new ApiError("03", "两次输入的密码不一致");
        u.password = password;
        r.message = "密码修改成功";
        return null;
    }

    /** The caller's token stops working. */
    static Object logout(Req r) {
        State.User u = r.user();
        if (r.token.equals(u.token)) u.token = null;
        r.state.tokens.remove(r.token);
        return null;
    }

    static Object changeRole(Req r) {
        State.User u = r.user();
        String role = r.paramOr("to_role", "");
        if (!role.equals("0") && !role.equals("1")) throw new ApiError("03", "身份不正确");
        u.current_role = role;
        return loginData(r.state, u);
    }

    /** Logs in the user bound to (thirdpart_type, guid); "02" when nobody is bound yet. */
    static Object queryThirdInfo(Req r) {
        Map<String, Object> b = binding(r, r.paramOr("thirdpart_type", ""), r.paramOr("guid", ""));
        if (b == null) throw new ApiError("02", "该账号尚未绑定手机号，请验证手机号");
        return loginData(r.state, r.state.user((String) b.get("user_id")));
    }

    /** Registers (or finds) the phone with its "quickLogin" code, binds the third-party id, logs in. */
    static Object regWithThirdInfo(Req r) {
        String mobile = r.paramOr("mobile", "");
        useCode(r.state, mobile, "quickLogin", r.param("code"));
        State.User u = userOrNew(r.state, mobile, r.param("nickname"));
        addBinding(r, u);
        return loginData(r.state, u);
    }

    static Object bind(Req r) {
        addBinding(r, r.user());
        return null;
    }

    static Object unbind(Req r) {
        State.User u = r.user();
        String id = r.paramOr("id", "");
        if (!r.state.part(Accounts.class).bindings.removeIf(b -> b.get("id").equals(id) && b.get("user_id").equals(u.user_id))) {
            throw new ApiError("03", "没有这个绑定");
        }
        return null;
    }

    /** List of ThirdInfoListData {id, thirdpart_type}. */
    static Object bindList(Req r) {
        State.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : r.state.part(Accounts.class).bindings) {
            if (b.get("user_id").equals(u.user_id)) out.add(Req.map("id", b.get("id"), "thirdpart_type", b.get("thirdpart_type")));
        }
        return out;
    }

    private static Map<String, Object> binding(Req r, String type, String guid) {
        for (Map<String, Object> b : r.state.part(Accounts.class).bindings) {
            if (b.get("thirdpart_type").equals(type) && b.get("guid").equals(guid)) return b;
        }
        return null;
    }

    /** Binds (thirdpart_type, guid) to the user; "104" when another user holds it. */
    private static void addBinding(Req r, State.User u) {
        String type = r.paramOr("thirdpart_type", ""), guid = r.paramOr("guid", "");
        if (!type.matches("[123]") || guid.isEmpty()) throw new ApiError("03", "第三方信息不完整");
        Map<String, Object> b = binding(r, type, guid);
        if (b != null && !b.get("user_id").equals(u.user_id)) throw new ApiError("104", "该账号已被其他用户绑定");
        if (b == null) {
            r.state.part(Accounts.class).bindings.add(Req.map("id", r.state.newId(), "user_id", u.user_id,
                    "thirdpart_type", type, "guid", guid, "nickname", r.paramOr("nickname", "")));
        }
    }

    static void useCode(State s, String mobile, String type, String code) {
        String key = mobile + "|" + type;
        if (code == null || !code.equals(s.smsCodes.get(key))) throw new ApiError("03", "验证码错误");
        s.smsCodes.remove(key);
    }

    private static State.User userOrNew(State s, String mobile, String nickname) {
        State.User u = s.userByMobile(mobile);
        if (u != null) return u;
        u = new State.User();
        u.user_id = s.newId();
        u.mobile = mobile;
        u.nickname = nickname != null ? nickname : "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.createtime = System.currentTimeMillis() / 1000;
        s.users.add(u);
        return u;
    }

    /** LoginData with a new token (Gson default naming, as network/model/LoginData.java). */
    static Map<String, Object> loginData(State s, State.User u) {
        Map<String, Object> account = Req.map("user_id", u.user_id, "current_role", u.current_role, "mobile", u.mobile,
                "email", u.email, "local", "", "advance", u.advance, "freez_advance", u.freez_advance,
                "createtime", String.valueOf(u.createtime), "status", "1", "role", u.role, "type", "0", "disabled", "0");
        Map<String, Object> detail = Req.map("user_id", u.user_id, "nickname", u.nickname, "real_name", u.real_name,
                "broker_id", "", "icon", u.icon, "icon_src", State.img(u.icon), "id_card", u.id_card, "id_card_back", "",
                "name_auth", u.name_auth, "area", u.area, "address", u.address, "sex", u.sex, "age", u.age,
                "introduce", u.introduce, "career", u.career, "company", u.company, "reg_ip", "");
        return Req.map("userId", u.user_id, "accesstoken", s.issueToken(u),
                "userInfo", Req.map("account", account, "detail", detail));
    }
}
