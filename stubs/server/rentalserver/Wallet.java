// Replacement of the app's rental backend (a stand-in for a server that cannot be had): wallet, help and feedback state.
package rentalserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Bank cards and withdrawals per user id, the help topics (seed "help") and the feedback received (WalletApi). */
public class Wallet {

    public static class Bank {
        public String bank_name, card_no, real_name;
    }

    /** status: "处理中" until paid out. */
    public static class Withdrawal {
        public String id, money, bank_name, card_no, status, createtime;
    }

    public static class Help {
        public String id, title, content;
    }

    public static class Feedback {
        public String user_id, content;
        public long time;
    }

    /** One card per user: EditBank replaces it. */
    public final Map<String, Bank> banks = new HashMap<>();
    /** Newest first. */
    public final Map<String, List<Withdrawal>> withdrawals = new HashMap<>();
    public final List<Help> help = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();

    public Wallet(State s) {
        JsonElement seed = s.seed == null ? null : s.seed.get("help");
        if (seed != null) for (JsonElement e : seed.getAsJsonArray()) help.add(new Gson().fromJson(e, Help.class));
    }

    public List<Withdrawal> withdrawalsOf(String userId) {
        return withdrawals.computeIfAbsent(userId, k -> new ArrayList<>());
    }
}
