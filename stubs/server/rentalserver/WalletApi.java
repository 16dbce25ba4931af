// Replacement of the app's rental backend (a stand-in for a server that cannot be had): wallet, bank card, help and feedback.
package rentalserver;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A withdrawal moves money from the user's advance (可提现) to freez_advance (冻结) and is listed by
 * GetWithdraws. The bank card needs the code SendBankCode keeps in state.smsCodes under mobile + "|bank".
 */
public final class WalletApi {

    static final int FEEDBACK_MAX = 120;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(State.ZONE);

    private WalletApi() {
    }

    static void register(Map<String, RentalServer.Handler> h) {
        h.put("GetWithdraws", r -> new ArrayList<>(r.state.part(Wallet.class).withdrawalsOf(r.user().user_id)));
        h.put("addWithdraw", WalletApi::addWithdraw);
        h.put("getBankList", WalletApi::bankList);
        h.put("EditBank", WalletApi::editBank);
        h.put("SendBankCode", WalletApi::sendBankCode);
        h.put("HelpList", WalletApi::helpList);
        h.put("HelpContent", WalletApi::helpContent);
        h.put("Feedback", WalletApi::feedback);
    }

    static Object addWithdraw(Req r) {
        State.User u = r.user();
        Wallet.Bank bank = r.state.part(Wallet.class).banks.get(u.user_id);
        if (bank == null) throw new ApiError("03", "请先绑定银行卡");
        BigDecimal money, advance = new BigDecimal(u.advance);
        try {
            money = new BigDecimal(r.paramOr("money", ""));
        } catch (NumberFormatException e) {
            throw new ApiError("02", "请输入正确的金额");
        }
        if (money.signum() <= 0) throw new ApiError("02", "请输入正确的金额");
        if (money.compareTo(advance) > 0) throw new ApiError("02", "可提现余额不足");
        u.advance = plain(advance.subtract(money));
        u.freez_advance = plain(new BigDecimal(u.freez_advance).add(money));
        Wallet.Withdrawal w = new Wallet.Withdrawal();
        w.id = r.state.newId();
        w.money = plain(money);
        w.bank_name = bank.bank_name;
        w.card_no = bank.card_no;
        w.status = "处理中";
        w.createtime = TIME.format(Instant.now());
        r.state.part(Wallet.class).withdrawalsOf(u.user_id).add(0, w);
        r.message = "提现申请已提交";
        return null;
    }

    static Object bankList(Req r) {
        List<Object> out = new ArrayList<>();
        Wallet.Bank b = r.state.part(Wallet.class).banks.get(r.user().user_id);
        if (b != null) out.add(b);
        return out;
    }

    static Object editBank(Req r) {
        State.User u = r.user();
        String name = r.param("bank_name"), card = r.param("card_no"), holder = r.param("real_name");
        if (name == null || holder == null || card == null || !card.matches("\\d{12,19}")) {
            throw new ApiError("03", "请填写正确的银行卡信息");
        }
        String key = u.mobile + "|bank";
        if (!r.paramOr("code", "-").equals(r.state.smsCodes.get(key))) throw new ApiError("02", "验证码错误");
        r.state.smsCodes.remove(key);
        Wallet.Bank b = new Wallet.Bank();
        b.bank_name = name;
        b.card_no = card;
        b.real_name = holder;
        r.state.part(Wallet.class).banks.put(u.user_id, b);
        r.message = "银行卡已保存";
        return null;
    }

    static Object sendBankCode(Req r) {
        State.User u = r.user();
        r.state.smsCodes.put(u.mobile + "|bank", State.newCode());
        r.message = "验证码已发送";
        return null;
    }

    static Object helpList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Wallet.Help h : r.state.part(Wallet.class).help) out.add(Req.map("id", h.id, "title", h.title));
        return out;
    }

    static Object helpContent(Req r) {
        for (Wallet.Help h : r.state.part(Wallet.class).help) {
            if (h.id.equals(r.param("id"))) return Req.map("content", h.content);
        }
        throw new ApiError("02", "没有该帮助内容");
    }

    static Object feedback(Req r) {
        State.User u = r.user();
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) throw new ApiError("02", "提交内容不能为空");
        if (content.length() > FEEDBACK_MAX) throw new ApiError("03", "反馈内容不能超过" + FEEDBACK_MAX + "个字");
        Wallet.Feedback f = new Wallet.Feedback();
        f.user_id = u.user_id;
        f.content = content;
        f.time = System.currentTimeMillis() / 1000;
        r.state.part(Wallet.class).feedback.add(f);
        r.message = "感谢您的反馈";
        return null;
    }

    /** "300", "0", "12.5": no trailing zeros, so that "0" reads as no balance. */
    static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }
}
