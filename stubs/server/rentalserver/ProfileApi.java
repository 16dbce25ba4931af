// Replacement of the app's rental backend (a stand-in for a server that cannot be had): profile, avatar, e-mail, real-name, company and student verification.
package rentalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploaded images (Base64 PNG or JPEG) are kept in {@link State#images} and served by RentalServer
 * at /img/&lt;name&gt;.png. A real-name check passes with a Chinese name and an 18-digit ID number whose
 * check digit is right; a student is "1" (verifying) once both the card photo and the name arrived.
 */
public final class ProfileApi {

    public static final String CHINESE_NAME = "^[\\u4e00-\\u9fa5·]{2,}$";

    /** Run-time profile state; the figures (point, level, integral) come from the seed's "profiles". */
    public static final class Profiles {
        public final Map<String, JsonObject> figures = new HashMap<>();
        /** Company e-mail codes issued, per user id: {email, code}. */
        public final Map<String, String[]> companyCodes = new HashMap<>();
        public final Map<String, String> companyEmails = new HashMap<>();
        /** Student card image name and student name, per user id. */
        public final Map<String, String> studentImages = new HashMap<>(), studentNames = new HashMap<>();

        public Profiles(State s) {
            JsonArray seed = s.seed.getAsJsonArray("profiles");
            if (seed != null) for (JsonElement e : seed) figures.put(e.getAsJsonObject().get("user_id").getAsString(), e.getAsJsonObject());
        }

        /** A seed figure of the user as text, or def. */
        public String figure(String userId, String key, String def) {
            JsonObject f = figures.get(userId);
            return f != null && f.has(key) ? f.get(key).getAsString() : def;
        }
    }

    private ProfileApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("UploadImg", ProfileApi::uploadImg);
        h.put("UserInfoConf", ProfileApi::infoConf);
        h.put("UserInfoEdit", ProfileApi::infoEdit);
        h.put("UserAuthInfo", ProfileApi::authInfo);
        h.put("EmailSend", ProfileApi::emailSend);
        h.put("SendCompanyEmail", ProfileApi::sendCompanyEmail);
        h.put("CompanyApprove", ProfileApi::companyApprove);
        h.put("UserStudentInfo", ProfileApi::studentInfo);
        h.put("UpdateStudentInfo", ProfileApi::updateStudentInfo);
    }

    static Profiles part(Req r) {
        return r.state.part(Profiles.class);
    }

    /** type "icon": the caller's avatar (id, when sent, must be the caller). */
    static Object uploadImg(Req r) {
        if ("house".equals(r.param("type"))) return LandlordApi.uploadHousePhoto(r);
        State.User u = r.user();
        if (!r.paramOr("id", u.user_id).equals(u.user_id)) throw new ApiError("03", "只能修改自己的头像");
        if (!"icon".equals(r.param("type"))) throw new ApiError("03", "图片类型不正确");
        u.icon = store(r);
        r.message = "头像修改成功";
        return Req.map("url", State.img(u.icon));
    }

    /** The Base64 bytes of the field "file" (none when it is missing or no Base64). */
    static byte[] file(Req r) {
        try {
            return Base64.getMimeDecoder().decode(r.paramOr("file", ""));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** Keeps the Base64 image of the field "file" under a new name. */
    static String store(Req r) {
        byte[] b = file(r);
        boolean png = b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P', jpeg = b.length > 3 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8;
        if (!png && !jpeg) throw new ApiError("03", "图片格式不正确");
        String name = "up" + r.state.newId();
        r.state.images.put(name, b);
        return name;
    }

    static Object infoConf(Req r) {
        State.User u = r.user();
        return Req.map("nickname", u.nickname, "sex", u.sex, "age", u.age, "career", u.career, "introduce", u.introduce);
    }

    static Object infoEdit(Req r) {
        State.User u = r.user();
        String nickname = r.paramOr("nickname", "").trim(), sex = r.paramOr("sex", u.sex), age = r.paramOr("age", "");
        if (nickname.isEmpty() || nickname.length() > 12) throw new ApiError("03", "昵称应为1到12个字");
        if (!sex.matches("[012]")) throw new ApiError("03", "性别不正确");
        if (!age.matches("|[1-9]\\d?")) throw new ApiError("03", "年龄不正确");
        u.nickname = nickname;
        u.sex = sex;
        u.age = age;
        u.career = r.paramOr("career", "");
        u.introduce = r.paramOr("introduce", "");
        r.message = "修改成功";
        return null;
    }

    static Object authInfo(Req r) {
        State.User u = r.user();
        if ("1".equals(u.name_auth)) throw new ApiError("03", "您已通过实名认证");
        String name = r.paramOr("real_name", "").trim(), card = r.paramOr("id_card", "").trim().toUpperCase();
        if (!name.matches(CHINESE_NAME)) throw new ApiError("03", "请填写真实姓名");
        if (!idCard(card)) throw new ApiError("03", "身份证号码不正确");
        u.real_name = name;
        u.id_card = card;
        u.name_auth = "1";
        r.message = "实名认证成功";
        return null;
    }

    /** 17 digits and the GB 11643 check character. */
    static boolean idCard(String card) {
        if (!card.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == card.charAt(17);
    }

    static String email(Req r) {
        String email = r.paramOr("email", "").trim();
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new ApiError("03", "邮箱格式不正确");
        return email;
    }

    /** Sends the confirmation mail; the address becomes the caller's e-mail. */
    static Object emailSend(Req r) {
        State.User u = r.user();
        u.email = email(r);
        r.message = "验证邮件已发送至" + u.email;
        return null;
    }

    static Object sendCompanyEmail(Req r) {
        State.User u = r.user();
        String email = email(r);
        if (email.toLowerCase().matches(".*@(qq|163|126|sina|sohu|gmail|hotmail|outlook|yahoo)\\..*")) throw new ApiError("03", "请填写企业邮箱");
        part(r).companyCodes.put(u.user_id, new String[] {email, State.newCode()});
        r.message = "验证码已发送至" + email;
        return null;
    }

    static Object companyApprove(Req r) {
        State.User u = r.user();
        String[] sent = part(r).companyCodes.get(u.user_id);
        if (sent == null) throw new ApiError("02", "请先获取验证码");
        if (!sent[1].equals(r.param("code"))) throw new ApiError("03", "验证码错误");
        part(r).companyEmails.put(u.user_id, sent[0]);
        part(r).companyCodes.remove(u.user_id);
        r.message = "企业认证成功";
        return null;
    }

    static Object studentInfo(Req r) {
        return Req.map("student_auth", r.user().student_auth);
    }

    /** type "image" (file) or "name" (true_name). */
    static Object updateStudentInfo(Req r) {
        State.User u = r.user();
        Profiles p = part(r);
        if ("1".equals(u.student_auth) || "3".equals(u.student_auth)) throw new ApiError("03", "学生认证已提交");
        if ("image".equals(r.param("type"))) {
            p.studentImages.put(u.user_id, store(r));
        } else if ("name".equals(r.param("type"))) {
            String name = r.paramOr("true_name", "").trim();
            if (!name.matches(CHINESE_NAME)) throw new ApiError("03", "名字格式不合法");
            p.studentNames.put(u.user_id, name);
        } else {
            throw new ApiError("03", "参数错误");
        }
        if (p.studentImages.containsKey(u.user_id) && p.studentNames.containsKey(u.user_id)) u.student_auth = "1";
        r.message = "提交成功";
        return null;
    }
}
