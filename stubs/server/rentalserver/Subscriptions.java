// Replacement of the app's rental backend (a stand-in for a server that cannot be had): subscription state.
package rentalserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The subscription rules ("订阅") of each user id, oldest first. */
public class Subscriptions {

    /** One rule as RssRuleAdd received it; money is the upper and upmoney the lower rent bound. */
    public static class Rule {
        public int rule_id;
        public String item_id, item_name, type, bedrooms, money, upmoney;
    }

    public final Map<String, List<Rule>> rules = new LinkedHashMap<>();

    public List<Rule> of(String userId) {
        return rules.computeIfAbsent(userId, k -> new ArrayList<>());
    }
}
