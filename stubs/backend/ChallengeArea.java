package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Challenges of the backend stand-in (see BackendServer), per signed-in user (the "user"
 * parameter), all in memory:
 * <ul>
 * <li>Official challenges: each night's issue (the coming day, yyyyMMdd) has an early-rise ("U",
 * sign 5:00-8:00) and an early-sleep ("D", sign 20:00-23:00) challenge, whose totals are the joins
 * stored for it (/snail-challenge/challenge/homePage/listForCoupon, with the user's coupon).</li>
 * <li>/snail-challenge/official/join: "woniu" pays from the user's challenge wallet (no request of the
 * app credits it, so it holds only what a test or operator put under WALLET; too little:
 * "not-sufficient-funds"), a coupon
 * must be one the server handed to that user ("challenge-coupon-error"), one join per issue
 * ("user-has-challenge-processing"); "wx" makes an order that stays unpaid (the payment service
 * cannot be had; only a test's own call may mark it paid).</li>
 * <li>/snail-challenge/sign/create: the daily sign of the user's official challenge of today's
 * issue ("no-current-challenge" without one), before its hours "sign-time-too-early", after them a
 * FAIL sign; a second sign answers the stored one.</li>
 * <li>Wallet: /snail/v1/cp/wallet/status (balance in cents, the most one may withdraw),
 * /snail-challenge/wallet/earnings (the sum of the stored earnings), /wallet/list (the stored
 * operations, newest first), /snail/v1/cp/withdraw (cents; above the balance "amount-too-large").</li>
 * <li>Membership: /snail/v1/vip/category/list (this server's price list of VIP terms, dearest
 * first), /snail/v1/redeem/vip/exchange (only a code stored on this server, once; no
 * request of the app makes one, so every code is refused "code-not-exists").</li>
 * <li>/snail-challenge/notice/get (no notice is ever made: 403 "no-notice"), /challenge-brand/brand/list
 * and /snail/v1/challenge/ad/get (none made: empty).</li>
 * </ul>
 */
public class ChallengeArea implements Area {

    private static final String[] SUB_TYPES = {"U", "D"};
    /** Sign hours (HHmmss as numbers) of each sub type. */
    private static final int[][] HOURS = {{50000, 80000}, {200000, 230000}};

    /** The joins of official challenges: user, issue, subType, money (cents), created. */
    private final List<Map<String, Object>> joins = new ArrayList<>();
    /** The signs made: user/issue -> sign. */
    private final Map<String, Map<String, Object>> signs = new HashMap<>();
    /** Unpaid orders by order id. */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** The user's extra field of the challenge wallet balance in cents (a payout is an operator's or a test's own call). */
    public static final String WALLET = "challengeWallet";
    /** Each user's wallet operations (type, money in cents, created), oldest first. */
    private final Map<String, List<Map<String, Object>>> operations = new HashMap<>();
    /** The VIP terms sold: name, months, price in cents. */
    private static final Object[][] VIP_TERMS = {{"Month", 1, 1800}, {"Quarter", 3, 4500}, {"Year", 12, 16800}};
    /** Redeem codes stored on this server: code -> months (none is made by the app's requests). */
    private final Map<String, Integer> redeemCodes = new HashMap<>();
    /** Each user's VIP end time (ms). */
    private final Map<String, Long> vipEnds = new HashMap<>();
    /** Coupons handed to users: id -> user. */
    private final Map<String, String> coupons = new HashMap<>();

    @Override
    public void register(Routes routes) {
        routes.on("/snail-challenge/challenge/homePage/listForCoupon", this::home);
        routes.on("/snail-challenge/notice/get", call -> Reply.error(403, "no-notice"));
        routes.on("/challenge-brand/brand/list", call -> Reply.ok(entities(new ArrayList<>())));
        routes.on("/snail/v1/challenge/ad/get", call -> Reply.ok(entities(new ArrayList<>())));
        routes.on("/snail-challenge/official/join", this::join);

        routes.on("/snail-challenge/sign/create", this::sign);

        routes.on("/snail/v1/cp/wallet/status", this::walletStatus);
        routes.on("/snail-challenge/wallet/earnings", this::earnings);
        routes.on("/snail-challenge/wallet/list", this::walletList);
        routes.on("/snail/v1/cp/withdraw", this::withdraw);

        routes.on("/snail/v1/vip/category/list", this::vipCategories);
        routes.on("/snail/v1/redeem/vip/exchange", this::redeem);
    }

    /** The issue that can be joined now: the coming day, yyyyMMdd. */
    private static String issue() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
    }

    private static Map<String, Object> entities(List<?> list) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("entities", list);
        return result;
    }

    private Reply home(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        String issue = issue();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String subType : SUB_TYPES) {
            int persons = 0;
            long money = 0;
            Map<String, Object> mine = null;
            for (Map<String, Object> join : joins) {
                if (issue.equals(join.get("issue")) && subType.equals(join.get("subType"))) {
                    persons++;
                    money += (Long) join.get("money");
                    if (user.unique.equals(join.get("user"))) {
                        mine = join;
                    }
                }
            }
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("unique", issue + subType);
            entity.put("type", "OFFICIAL");
            entity.put("subType", subType);
            entity.put("status", "ACTIVED");
            entity.put("issue", issue);
            entity.put("timestamp", System.currentTimeMillis());
            entity.put("totalPerson", persons);
            entity.put("totalMoney", money / 100);
            entity.put("signStatus", mine == null ? "NOT_JOINED" : "JOINED");
            list.add(entity);
        }
        Map<String, Object> result = entities(list);
        String coupon = null;
        for (Map.Entry<String, String> entry : coupons.entrySet()) {
            if (user.unique.equals(entry.getValue())) {
                coupon = entry.getKey();
            }
        }
        result.put("hasCoupon", coupon != null);
        if (coupon != null) {
            result.put("couponId", coupon);
        }
        return Reply.ok(result);
    }

    private Reply join(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        int kind = java.util.Arrays.asList(SUB_TYPES).indexOf(call.param("subType", ""));
        if (kind < 0 || !"OFFICIAL".equals(call.param("type"))) {
            return Reply.error(406, "challenge-type-error");
        }
        long money;
        try {
            money = Long.parseLong(call.param("money", ""));
        } catch (NumberFormatException e) {
            return Reply.error(406, "challenge-money-error");
        }
        if (money <= 0 || money % 200 != 0) {
            return Reply.error(406, "challenge-money-error");
        }
        String issue = issue();
        for (Map<String, Object> join : joins) {
            if (issue.equals(join.get("issue")) && user.unique.equals(join.get("user"))) {
                return Reply.error(406, "user-has-challenge-processing");
            }
        }
        String coupon = call.param("coupon");
        if (coupon != null && !coupon.isEmpty() && !user.unique.equals(coupons.get(coupon))) {
            return Reply.error(406, "challenge-coupon-error");
        }
        long cost = coupon != null && !coupon.isEmpty() ? 0 : money;
        String payType = call.param("payType", "");
        if ("wx".equals(payType) && cost > 0) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", call.store.randomId(10));
            order.put("user", user.unique);
            order.put("subType", SUB_TYPES[kind]);
            order.put("issue", issue);
            order.put("money", money);
            order.put("paid", false);
            orders.put((String) order.get("orderId"), order);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("orderId", order.get("orderId"));
            return Reply.ok(result);
        }
        if (!"woniu".equals(payType)) {
            return Reply.error(406, "challenge-type-error");
        }
        long balance = balance(user);
        if (cost > balance) {
            return Reply.error(406, "not-sufficient-funds");
        }
        user.extra.put(WALLET, balance - cost);
        if (cost > 0) {
            operation(user, "CHALLENGE", cost);
        }
        if (coupon != null && !coupon.isEmpty()) {
            coupons.remove(coupon);
        }
        Map<String, Object> join = new LinkedHashMap<>();
        join.put("user", user.unique);
        join.put("issue", issue);
        join.put("subType", SUB_TYPES[kind]);
        join.put("money", money);
        join.put("created", System.currentTimeMillis());
        joins.add(join);
        // the booking the app shows: the sign day and hours
        return Reply.ok(null).with("issue", issue).with("startDate", Integer.parseInt(issue))
                .with("endDate", Integer.parseInt(issue)).with("startTime", HOURS[kind][0])
                .with("endTime", HOURS[kind][1]);
    }

    // ---------------------------------------------------------------- wallet

    private void operation(Store.User user, String type, long money) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", type);
        entry.put("money", money);
        entry.put("created", System.currentTimeMillis());
        operations.computeIfAbsent(user.unique, key -> new ArrayList<>()).add(entry);
    }

    private static long balance(Store.User user) {
        Object balance = user.extra.get(WALLET);
        return balance instanceof Long ? (Long) balance : 0L;
    }

    private Reply walletStatus(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        long balance = balance(user);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("wallet", balance);
        result.put("name", user.name);
        result.put("countryCode", user.countryCode);
        result.put("phone", user.phone);
        result.put("maxMoney", balance);
        return Reply.ok(result);
    }

    private Reply earnings(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        long earnings = 0;
        for (Map<String, Object> entry : operations.getOrDefault(user.unique, new ArrayList<>())) {
            if ("EARNINGS".equals(entry.get("type"))) {
                earnings += (Long) entry.get("money");
            }
        }
        return Reply.ok(null).with("earnings", earnings);
    }

    private Reply walletList(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        List<Map<String, Object>> list = new ArrayList<>(operations.getOrDefault(user.unique, new ArrayList<>()));
        java.util.Collections.reverse(list);
        return Reply.ok(entities(list));
    }

    private Reply withdraw(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        long amount;
        try {
            amount = Long.parseLong(call.param("amount", ""));
        } catch (NumberFormatException e) {
            return Reply.error("amount-error");
        }
        long balance = balance(user);
        if (amount <= 0 || amount > balance) {
            return Reply.error(406, "amount-too-large");
        }
        user.extra.put(WALLET, balance - amount);
        operation(user, "WITHDRAW", amount);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- membership

    private Reply vipCategories(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = VIP_TERMS.length - 1; i >= 0; i--) {
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("unique", "vip-" + VIP_TERMS[i][1]);
            entity.put("status", "ON");
            entity.put("name", VIP_TERMS[i][0]);
            entity.put("type", "VIP");
            entity.put("months", VIP_TERMS[i][1]);
            entity.put("money", VIP_TERMS[i][2]);
            list.add(entity);
        }
        return Reply.ok(entities(list));
    }

    private Reply redeem(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        Integer months = redeemCodes.remove(call.param("code", ""));
        if (months == null) {
            return Reply.error(406, "code-not-exists");
        }
        long start = Math.max(System.currentTimeMillis(), vipEnds.getOrDefault(user.unique, 0L));
        vipEnds.put(user.unique, start + months * 30L * 24 * 3600 * 1000);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- daily sign

    private Reply sign(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(406, "user-not-exists");
        }
        Date now = new Date();
        String today = new SimpleDateFormat("yyyyMMdd").format(now);
        Map<String, Object> join = null;
        for (Map<String, Object> candidate : joins) {
            if (today.equals(candidate.get("issue")) && user.unique.equals(candidate.get("user"))) {
                join = candidate;
            }
        }
        if (join == null) {
            return Reply.error(406, "no-current-challenge");
        }
        String key = user.unique + "/" + today;
        Map<String, Object> sign = signs.get(key);
        if (sign == null) {
            int[] hours = HOURS[java.util.Arrays.asList(SUB_TYPES).indexOf(join.get("subType"))];
            int time = Integer.parseInt(new SimpleDateFormat("HHmmss").format(now));
            if (time < hours[0]) {
                return Reply.error(406, "sign-time-too-early");
            }
            boolean inTime = time <= hours[1];
            sign = new LinkedHashMap<>();
            sign.put("unique", call.store.randomId(12));
            sign.put("created", now.getTime());
            sign.put("updated", now.getTime());
            sign.put("status", inTime ? "SUCCESS" : "FAIL");
            sign.put("date", Integer.parseInt(today));
            sign.put("time", time);
            sign.put("reason", inTime ? "" : "sign-time-over");
            sign.put("rSuccess", inTime);
            signs.put(key, sign);
        }
        return Reply.ok(sign);
    }
}
