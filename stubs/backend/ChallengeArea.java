package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Challenges of the backend stand-in (see BackendServer), per signed-in user (the "user"
 * parameter), all in memory:
 * <ul>
 * <li>Official challenges: each night's issue (the coming day, yyyyMMdd) has an early-rise ("U",
 * sign 5:00-8:00) and an early-sleep ("D", sign 20:00-23:00) challenge of three days from the issue
 * on (one sign a day, as its pages show them), whose totals are the joins
 * stored for it (/snail-challenge/challenge/homePage/listForCoupon, with the user's coupon).</li>
 * <li>/snail-challenge/official/join: "woniu" pays from the user's challenge wallet (no request of the
 * app credits it, so it holds only what a test put under WALLET or an operator paid out, POST
 * /backend/earnings; too little: "not-sufficient-funds"), a coupon
 * must be one the server handed to that user, of the challenge's kind ("challenge-coupon-error"), and
 * takes its value off the stake, one join of a kind until its three days are over
 * ("user-has-challenge-processing"); "wx" makes an order that stays unpaid (the payment service
 * cannot be had; only a test's own call may mark it paid).</li>
 * <li>/snail-challenge/sign/create: the daily sign of the user's challenge of today (official: one running today,
 * custom room or Snail VIP; "no-current-challenge" without one), before its hours
 * "sign-time-too-early", after them a FAIL sign; an early rise needs a night the user stored (the
 * sleep area's list) that ended that morning ("no-sleep-data"); a second sign answers the stored
 * one. The hours are read on {@link #clock}. /official/detail, /getInfo (result),
 * /challenge/record/list (the user's records with status and share of the failed stakes),
 * /sign/list, /shareChallenge/operate/list come from the joins and signs.</li>
 * <li>Custom rooms (/snail-challenge/custom/*): made from the wallet ("woniu"; a WeChat order stays
 * unpaid), a 6-digit number to find them, an optional password ("invalid-password"), full at its
 * head count ("no-sufficient"), the owner kicks before the start (no rejoin without "permit"), the
 * result from the members' signs.</li>
 * <li>The Snail VIP challenge (/challenge/vip/create from the wallet, 7 early rises; all signed: a
 * month of membership); coupons only an operator hands out (POST /backend/coupon), the shop's
 * address only one an operator stored (POST /backend/shop), diagnostic logs (/snail/v1/debug/*:
 * an upload token, the uploaded file kept under LOGS); banners, recommendations: none.</li>
 * <li>Wallet: /snail/v1/cp/wallet/status (balance in cents, the most one may withdraw),
 * /snail-challenge/wallet/earnings (the sum of the earnings paid in), /wallet/list (the stored
 * operations, newest first: in or out, the challenge kind, a description), /snail/v1/cp/withdrawStatus
 * (none during the 8:00-10:00 settling: "can-not-withdraw"), /snail/v1/cp/withdraw (cents; above the balance "amount-too-large").</li>
 * <li>Membership: /snail/v1/vip/category/list (this server's price list of VIP terms, dearest
 * first), /snail/v1/redeem/vip/exchange (only a code stored on this server, once; no
 * request of the app makes one, so every code is refused "code-not-exists"), /snail/v1/pay/create
 * (from the wallet), /pay/aw/create (WeChat, Alipay: stored unpaid, /pay/aw/query "order-not-paid");
 * the membership is kept where the profile reads it (user extras vipType, vipExpires).</li>
 * <li>/snail-challenge/notice/get (no notice is ever made: 403 "no-notice"), /challenge-brand/brand/list
 * and /snail/v1/challenge/ad/get (none made: empty), /challenge/share/getMaterial (none: "no-material").</li>
 * </ul>
 */
public class ChallengeArea implements Area {

    private static final String[] SUB_TYPES = {"U", "D"};
    /** Sign hours (HHmmss as numbers) of each sub type. */
    private static final int[][] HOURS = {{50000, 80000}, {200000, 230000}};

    /** The joins of official challenges: user, issue, subType, money (cents), created. */
    private final List<Map<String, Object>> joins = new ArrayList<>();
    /** The signs made: user/challenge/day/kind -> sign (challenge: issue and kind, a room's or a VIP challenge's unique). */
    private final Map<String, Map<String, Object>> signs = new HashMap<>();
    /** Unpaid orders by order id. */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** The user's extra field of the challenge wallet balance in cents (a payout is an operator's or a test's own call). */
    public static final String WALLET = "challengeWallet";
    /** Each user's wallet operations as the detail list reads them (type IN/OUT, challengeType, desc, money in cents, created, time), oldest first. */
    private final Map<String, List<Map<String, Object>>> operations = new HashMap<>();
    /** The VIP terms sold: name, months, price in cents. */
    private static final Object[][] VIP_TERMS = {{"Month", 1, 1800}, {"Quarter", 3, 4500}, {"Year", 12, 16800}};
    /** Redeem codes stored on this server: code -> months (none is made by the app's requests). */
    private final Map<String, Integer> redeemCodes = new HashMap<>();
    /** The user's extra field of the keys of the diagnostic logs uploaded (stored files), oldest first. */
    public static final String LOGS = "diagnosticLogs";
    /** The shop's address an operator stored, or null. */
    private String shopUrl;
    /** The Snail VIP challenges joined: unique, user, startDate, endDate (yyyyMMdd). */
    private final List<Map<String, Object>> vipChallenges = new ArrayList<>();
    private static final long VIP_CHALLENGE_PRICE = 1000;
    private static final int VIP_CHALLENGE_DAYS = 7;
    /** The most one may stake on an official challenge, in cents. */
    private static final long MAX_STAKE = 20000;
    /** Every coupon handed out: id -> unique, user, money, expired, status (ACTIVED, NOT_ACTIVED once used), type. */
    private final Map<String, Map<String, Object>> couponDetails = new LinkedHashMap<>();
    /** Coupons handed to users: id -> user. */
    private final Map<String, String> coupons = new HashMap<>();
    /** The server's clock (the sign hours are read on it). */
    public static java.time.Clock clock = java.time.Clock.systemDefaultZone();
    /** The paths of all areas: the sign reads the user's stored nights through the sleep area's own list. */
    private Routes routes;
    /** Custom rooms by unique (a number): their fields as the detail gives them, "password" as the owner sent it. */
    private final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
    /** Each room's members (owner first) and the users kicked from it. */
    private final Map<String, List<String>> members = new HashMap<>();
    private final Map<String, List<String>> kicked = new HashMap<>();

    @Override
    public void register(Routes routes) {
        routes.on("/snail-challenge/challenge/homePage/listForCoupon", this::home);
        routes.on("/snail-challenge/notice/get", call -> Reply.error(403, "no-notice"));
        routes.on("/challenge-brand/brand/list", call -> Reply.ok(entities(new ArrayList<>())));
        routes.on("/snail/v1/challenge/ad/get", call -> Reply.ok(entities(new ArrayList<>())));
        routes.on("/challenge-brand/record/list", call -> Reply.ok(entities(new ArrayList<>())));
        routes.on("/challenge-brand/record/sign/list", call -> Reply.ok(entities(new ArrayList<>())));
        // No recommendation or challenge title is ever stored (banners: CoreArea): empty lists, no title.
        routes.on("/snail/v1/recommendation/get", call -> Reply.ok(entities(new ArrayList<>())));
        routes.on("/snail/v1/version/get/challengeTitle", call -> Reply.error(404, "no-title"));
        routes.on("/snail-challenge/official/join", this::join);
        // No share picture (layout, background) is ever stored: the pay screens keep their own.
        routes.on("/snail-challenge/challenge/share/getMaterial", call -> Reply.error(404, "no-material"));

        routes.on("/snail-challenge/sign/create", this::sign);
        this.routes = routes;

        routes.on("/snail-challenge/custom/create", this::customCreate);
        routes.on("/snail-challenge/custom/paid", call -> Reply.error(406, "order-not-paid"));
        routes.on("/snail-challenge/custom/query", this::customQuery);
        routes.on("/snail-challenge/custom/detail", this::customDetail);
        routes.on("/snail-challenge/custom/password/validate", call -> {
            Map<String, Object> room = rooms.get(call.param("custom", ""));
            return room == null ? Reply.error(406, "challengecustom-not-exists")
                    : room.get("password").equals(call.param("password", "")) ? Reply.ok(null) : Reply.error(406, "invalid-password");
        });
        routes.on("/snail-challenge/custom/join", this::customJoin);
        routes.on("/snail-challenge/custom/person/list", call -> customPersons(call, false));
        routes.on("/snail-challenge/custom/result/person/list", call -> customPersons(call, true));
        routes.on("/snail-challenge/custom/person/kickoff", this::customKick);
        routes.on("/snail-challenge/custom/v2/list", this::customList);

        routes.on("/snail-challenge/custom/password/update", call -> {
            Store.User user = call.user();
            Map<String, Object> room = rooms.get(call.param("unique", ""));
            if (user == null || room == null || !user.unique.equals(room.get("owner"))) {
                return Reply.error(406, "no-privileges");
            }
            room.put("password", call.param("password", ""));
            return Reply.ok(null);
        });
        routes.on("/snail-challenge/official/get/maxMoney", call -> Reply.ok(null).with("maxMoney", MAX_STAKE));
        routes.on("/snail-challenge/shareChallenge/operate/list", this::officialPeople);
        // An operator hands a user a coupon of an official challenge's stake (POST /backend/coupon: user, money in
        // cents, type: OFFICIALU for the early rise, OFFICIALD for the early sleep).
        routes.on("/backend/coupon", call -> {
            Store.User user = call.user();
            if (user == null) {
                return Reply.error("user-not-exists");
            }
            String type = call.param("type", "");
            if (!type.equals("OFFICIALU") && !type.equals("OFFICIALD")) {
                return Reply.error("coupon-type-error");
            }
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("unique", call.store.randomId(8));
            coupon.put("user", user.unique);
            coupon.put("money", number(call.param("money"), 200));
            coupon.put("expired", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            coupon.put("status", "ACTIVED");
            coupon.put("type", type);
            couponDetails.put((String) coupon.get("unique"), coupon);
            coupons.put((String) coupon.get("unique"), user.unique);
            return Reply.ok(coupon);
        });
        // An operator pays a user's challenge earnings into the wallet (POST /backend/earnings: user, money in
        // cents, challengeType as the wallet's detail list names it, OFFICIAL_U by default).
        routes.on("/backend/earnings", call -> {
            Store.User user = call.user();
            long money = number(call.param("money"), 0);
            if (user == null || money <= 0) {
                return Reply.error(user == null ? "user-not-exists" : "amount-error");
            }
            user.extra.put(WALLET, balance(user) + money);
            operation(user, call.param("challengeType", "OFFICIAL_U"), true, money);
            return Reply.ok(null).with("wallet", balance(user));
        });
        routes.on("/snail-challenge/official/detail", this::officialDetail);
        routes.on("/snail-challenge/official/getInfo", this::officialInfo);
        routes.on("/snail-challenge/official/paid", call -> Reply.error(406, "order-not-paid"));
        routes.on("/snail-challenge/challenge/record/list", call -> records(call, null, false));
        routes.on("/snail-challenge/challenge/record/list/current", call -> records(call, call.param("type"), true));
        routes.on("/snail-challenge/challenge/record/vip/list", call -> records(call, "CVIP", true));
        routes.on("/snail-challenge/sign/list", this::signList);
        routes.on("/snail-challenge/coupon/get/list", this::couponList);
        routes.on("/snail-challenge/challenge/vip/create", this::vipChallenge);
        routes.on("/snail-challenge/challenge/vip/paid", call -> Reply.error(406, "order-not-paid"));
        // The shop's address, once an operator stored one (POST /backend/shop, url); none: "no-shop".
        routes.on("/backend/shop", call -> {
            shopUrl = call.param("url");
            return Reply.ok(null);
        });
        routes.on("/snail/v1/shop/url/get", call -> shopUrl == null ? Reply.error(404, "no-shop") : Reply.ok(null).with("url", shopUrl));
        // The shop's own sign-in (ShopPagerPresenter: initToken, login) is the shop vendor's service, which
        // this server does not play: refused, so the shop page stays signed out.
        routes.on("/sso/open/initToken", call -> Reply.error(403, "shop-sign-in-not-served"));
        routes.on("/sso/open/login", call -> Reply.error(403, "shop-sign-in-not-served"));
        routes.on("/snail/v1/debug/get/logSwitch", this::logSwitch);
        routes.on("/snail/v1/debug/post/closeLogSwitch", this::closeLog);
        routes.on("/snail/v1/pay/create", this::payFromWallet);
        routes.on("/snail/v1/pay/aw/create", this::payOrder);
        routes.on("/snail/v1/pay/aw/query", call -> {
            Map<String, Object> order = orders.get(call.param("orderId", ""));
            return order == null ? Reply.error(404, "order-not-exists") : Reply.error(406, "order-not-paid");
        });

        routes.on("/snail/v1/cp/wallet/status", this::walletStatus);
        routes.on("/snail-challenge/wallet/earnings", this::earnings);
        routes.on("/snail-challenge/wallet/list", this::walletList);
        routes.on("/snail/v1/cp/withdraw", this::withdraw);
        // The check before a withdrawal: none while the early rises are settled (8:00-10:00 on the clock).
        routes.on("/snail/v1/cp/withdrawStatus", call -> {
            int hour = java.time.LocalTime.now(clock).getHour();
            return call.user() == null ? Reply.error("user-not-exists")
                    : hour >= 8 && hour < 10 ? Reply.error(406, "can-not-withdraw") : Reply.ok(null);
        });

        routes.on("/snail/v1/vip/category/list", this::vipCategories);
        routes.on("/snail/v1/redeem/vip/exchange", this::redeem);
    }

    /** The issue that can be joined now: the coming day, yyyyMMdd. */
    private static String issue() {
        return day(java.time.ZonedDateTime.now(clock).plusDays(1));
    }

    /** The days of an official challenge: from its issue on, as its pages show them. */
    private static final int OFFICIAL_DAYS = 3;

    /** The day (yyyyMMdd) so many days after that one. */
    private static String plusDays(String day, int days) {
        return java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusDays(days)
                .format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The last day of the official challenge of that issue. */
    private static String lastDay(String issue) {
        return plusDays(issue, OFFICIAL_DAYS - 1);
    }

    /**
     * The log switches (off: no operator asked this user for logs) and an upload token; the
     * file uploaded with it is kept as the user's log once the app names it (closeLogSwitch,
     * "prefix": the upload's key).
     */
    private Reply logSwitch(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("appLogSwitch", 0);
        result.put("pillowLogSwitch", 0);
        result.put("appLogTime", 0);
        result.put("pillowLogTime", 0);
        result.put("uploadToken", call.store.uploadToken("url", null));
        return Reply.ok(result);
    }

    @SuppressWarnings("unchecked")
    private Reply closeLog(Call call) {
        Store.User user = call.user();
        Store.StoredFile file = call.store.file(call.param("prefix"));
        if (user == null || file == null) {
            return Reply.error(404, user == null ? "user-not-exists" : "file-not-exists");
        }
        ((List<String>) user.extra.computeIfAbsent(LOGS, key -> new ArrayList<String>())).add(file.key);
        return Reply.ok(null);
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
            entity.put("title", "U".equals(subType) ? "早起计划" : "早睡计划");
            int[] hours = HOURS[java.util.Arrays.asList(SUB_TYPES).indexOf(subType)];
            entity.put("describe", String.format("%02d:00-%02d:00", hours[0] / 10000, hours[1] / 10000));
            entity.put("status", "ACTIVED");
            entity.put("issue", issue);
            entity.put("timestamp", System.currentTimeMillis());
            entity.put("totalPerson", persons);
            entity.put("totalMoney", money);
            entity.put("signStatus", mine == null ? "NOT_JOINED" : "JOINED");
            list.add(entity);
        }
        Map<String, Object> result = entities(list);
        // the user's oldest coupon not used yet: its id, value, expiry and kind
        Map<String, Object> coupon = null;
        for (Map<String, Object> candidate : couponDetails.values()) {
            if (coupon == null && user.unique.equals(coupons.get(candidate.get("unique")))) {
                coupon = candidate;
            }
        }
        result.put("hasCoupon", coupon != null);
        if (coupon != null) {
            result.put("couponId", coupon.get("unique"));
            result.put("money", coupon.get("money"));
            result.put("expired", coupon.get("expired"));
            result.put("type", coupon.get("type"));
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
        String coupon = call.param("coupon");
        // stakes go in steps of 2 yuan, but for one a coupon pays (the home's pop-up stakes the coupon's value)
        if (money <= 0 || (money % 200 != 0 && (coupon == null || coupon.isEmpty())) || money > MAX_STAKE) {
            return Reply.error(406, "challenge-money-error");
        }
        String issue = issue();
        String today = day(java.time.ZonedDateTime.now(clock));
        for (Map<String, Object> join : joins) {
            // one of that kind not over yet
            if (lastDay((String) join.get("issue")).compareTo(today) >= 0 && SUB_TYPES[kind].equals(join.get("subType"))
                    && user.unique.equals(join.get("user"))) {
                return Reply.error(406, "user-has-challenge-processing");
            }
        }
        if (coupon != null && !coupon.isEmpty() && (!user.unique.equals(coupons.get(coupon))
                || !("OFFICIAL" + SUB_TYPES[kind]).equals(couponDetails.get(coupon).get("type")))) {
            return Reply.error(406, "challenge-coupon-error");
        }
        // the stake less the coupon's value
        long cost = coupon != null && !coupon.isEmpty() ? Math.max(0, money - ((Number) couponDetails.get(coupon).get("money")).longValue()) : money;
        String payType = call.param("payType", "");
        if ("wx".equals(payType) && cost > 0) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", call.store.randomId(10));
            order.put("user", user.unique);
            order.put("subType", SUB_TYPES[kind]);
            order.put("issue", issue);
            order.put("money", cost);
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
            operation(user, "OFFICIAL_" + SUB_TYPES[kind], false, cost);
        }
        if (coupon != null && !coupon.isEmpty()) {
            coupons.remove(coupon);
            couponDetails.get(coupon).put("status", "NOT_ACTIVED");
        }
        Map<String, Object> join = new LinkedHashMap<>();
        join.put("user", user.unique);
        join.put("issue", issue);
        join.put("subType", SUB_TYPES[kind]);
        join.put("money", money);
        join.put("created", System.currentTimeMillis());
        joins.add(join);
        // the booking the app shows: the sign days and hours
        return Reply.ok(null).with("issue", issue).with("startDate", Integer.parseInt(issue))
                .with("endDate", Integer.parseInt(lastDay(issue))).with("startTime", HOURS[kind][0])
                .with("endTime", HOURS[kind][1]);
    }

    // ---------------------------------------------------------------- wallet

    /** A wallet operation: kind as the detail list names it (OFFICIAL_U, OFFICIAL_D, CUSTOM, CVIP, VIP, WITHDRAW), money in or out. */
    private void operation(Store.User user, String kind, boolean in, long money) {
        Map<String, Object> entry = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        entry.put("type", in ? "IN" : "OUT");
        entry.put("challengeType", kind);
        entry.put("desc", in ? "挑战收益" : "WITHDRAW".equals(kind) ? "提现" : "VIP".equals(kind) ? "购买会员" : "参加挑战");
        entry.put("money", money);
        entry.put("created", now);
        entry.put("time", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(now)));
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
            if ("IN".equals(entry.get("type"))) {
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
        operation(user, "WITHDRAW", false, amount);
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
        addMembership(user, months);
        return Reply.ok(null);
    }

    /** Extends the membership the profile reads (user extras "vipType", "vipExpires" in ms) by that many months of 30 days. */
    private static void addMembership(Store.User user, int months) {
        Object expires = user.extra.get("vipExpires");
        long start = Math.max(System.currentTimeMillis(), expires instanceof Number ? ((Number) expires).longValue() : 0);
        user.extra.put("vipType", "VIP");
        user.extra.put("vipExpires", start + months * 30L * 24 * 3600 * 1000);
    }

    /** The VIP term of a product unique ("vip-<months>") inside the "extras" JSON, or null. */
    private static Object[] term(Call call) {
        Map<?, ?> extras = Reply.GSON.fromJson(call.param("extras", "{}"), Map.class);
        for (Object[] term : VIP_TERMS) {
            if (("vip-" + term[1]).equals(extras.get("unique"))) {
                return term;
            }
        }
        return null;
    }

    /** A membership paid from the user's wallet ("woniu"), which this server holds. */
    private Reply payFromWallet(Call call) {
        Store.User user = call.user();
        Object[] term = term(call);
        if (user == null || term == null) {
            return Reply.error(406, user == null ? "user-not-exists" : "product-not-exists");
        }
        long price = (Integer) term[2];
        if (!"woniu".equals(call.param("channel")) || price > balance(user)) {
            return Reply.error(406, "insufficient-balance");
        }
        user.extra.put(WALLET, balance(user) - price);
        operation(user, "VIP", false, price);
        addMembership(user, (Integer) term[1]);
        return Reply.ok(null);
    }

    /** A WeChat or Alipay order of a membership: stored unpaid (the payment services cannot be had), its number and, for Alipay, the order string answered. */
    private Reply payOrder(Call call) {
        Store.User user = call.user();
        Object[] term = term(call);
        if (user == null || term == null) {
            return Reply.error(406, user == null ? "user-not-exists" : "product-not-exists");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", call.store.randomId(10));
        order.put("user", user.unique);
        order.put("money", term[2]);
        order.put("channel", call.param("channel"));
        order.put("paid", false);
        orders.put((String) order.get("orderId"), order);
        // the payment request the app hands to the payment SDK: Alipay's order string (its SDK answers the order unpaid)
        Map<String, Object> request = new LinkedHashMap<>();
        if ("alipay".equals(call.param("channel"))) {
            request.put("orderString", "out_trade_no=" + order.get("orderId") + "&total_amount=" + term[2]);
        }
        return Reply.ok(null).with("orderNo", order.get("orderId")).with("map", request);
    }

    // ---------------------------------------------------------------- official challenge, records, coupons

    /** The id of an official challenge: its issue and kind as one number. */
    private static int cId(String issue, String subType) {
        return Integer.parseInt(issue) * 10 + 1 + java.util.Arrays.asList(SUB_TYPES).indexOf(subType);
    }

    /** The sign of that user on that challenge and day, or null. */
    private Map<String, Object> signOf(String user, String challenge, String day) {
        for (Map.Entry<String, Map<String, Object>> sign : signs.entrySet()) {
            if (sign.getKey().startsWith(user + "/" + challenge + "/" + day + "/")) {
                return sign.getValue();
            }
        }
        return null;
    }

    /** The joins of an official challenge (issue, kind), and of them those with a failed sign or a day over without one. */
    private List<List<Map<String, Object>>> officialJoins(String issue, String subType) {
        String today = day(java.time.ZonedDateTime.now(clock));
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> failed = new ArrayList<>();
        for (Map<String, Object> join : joins) {
            if (issue.equals(join.get("issue")) && subType.equals(join.get("subType"))) {
                all.add(join);
                for (int d = 0; d < OFFICIAL_DAYS; d++) {
                    String day = plusDays(issue, d);
                    Map<String, Object> sign = signOf((String) join.get("user"), issue + subType, day);
                    if ((sign == null ? day.compareTo(today) < 0 : "FAIL".equals(sign.get("status"))) && !failed.contains(join)) {
                        failed.add(join);
                    }
                }
            }
        }
        return java.util.Arrays.asList(all, failed);
    }

    /**
     * The official challenge of that kind the user is in (today's or the coming issue's joined),
     * else the coming issue: its totals, the user's stake, sign and sign list.
     */
    private Reply officialDetail(Call call) {
        Store.User user = call.user();
        String subType = call.param("subType", "U");
        if (user == null || !java.util.Arrays.asList(SUB_TYPES).contains(subType)) {
            return Reply.error(406, user == null ? "user-not-exists" : "challenge-type-error");
        }
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(clock);
        String today = day(now);
        String issue = issue();
        Map<String, Object> mine = null;
        for (Map<String, Object> join : joins) {
            if (user.unique.equals(join.get("user")) && subType.equals(join.get("subType"))
                    && today.compareTo(lastDay((String) join.get("issue"))) <= 0 && (mine == null || today.compareTo((String) join.get("issue")) >= 0)) {
                mine = join;
                issue = (String) join.get("issue");
            }
        }
        List<List<Map<String, Object>>> joined = officialJoins(issue, subType);
        long money = 0;
        for (Map<String, Object> join : joined.get(0)) {
            money += (Long) join.get("money");
        }
        Map<String, Object> sign = signOf(user.unique, issue + subType, today);
        int[] hours = HOURS[java.util.Arrays.asList(SUB_TYPES).indexOf(subType)];
        long opens = java.time.LocalDate.parse(issue, java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd"))
                .atTime(hours[0] / 10000, hours[0] / 100 % 100).atZone(now.getZone()).toInstant().toEpochMilli();
        long wait = opens - now.toInstant().toEpochMilli();
        List<Object> signed = new ArrayList<>();
        for (int d = 0; d < OFFICIAL_DAYS; d++) {
            Map<String, Object> made = signOf(user.unique, issue + subType, plusDays(issue, d));
            if (made != null) {
                signed.add(made);
            }
        }
        // start: the day and the hour its signing opens (yyyyMMddHHmm)
        return Reply.ok(null).with("cId", String.valueOf(cId(issue, subType)))
                .with("start", issue + String.format("%04d", hours[0] / 100)).with("issue", issue)
                .with("money", money).with("persons", joined.get(0).size()).with("failPersons", joined.get(1).size())
                .with("timestamp", now.toInstant().toEpochMilli()).with("countDown", wait > 0 ? wait : -1)
                .with("signCountDown", -1).with("isSign", sign == null ? "NO" : "YES")
                .with("challengeStatus", mine == null ? "NOT_ACTIVED" : "ACTIVED").with("available", "ACTIVED")
                .with("record", mine == null ? 0 : cId(issue, subType)).with("userMoney", mine == null ? 0 : mine.get("money"))
                .with("signRecord", signed);
    }

    /** The result of an official challenge (cId): its joins, the failed ones and the stakes. */
    private Reply officialInfo(Call call) {
        String cId = call.param("cId", "");
        if (!cId.matches("\\d{9}") || cId.charAt(8) < '1' || cId.charAt(8) > '2') {
            return Reply.error(406, "invalid-cId");
        }
        List<List<Map<String, Object>>> joined = officialJoins(cId.substring(0, 8), SUB_TYPES[cId.charAt(8) - '1']);
        long money = 0;
        for (Map<String, Object> join : joined.get(0)) {
            money += (Long) join.get("money");
        }
        return Reply.ok(null).with("totalPerson", joined.get(0).size()).with("failPerson", joined.get(1).size())
                .with("totalMoney", money);
    }

    /**
     * The user's challenge records, newest first: official joins, custom rooms and the Snail VIP
     * challenge, with their status as the records read it (PROCESSING until over, joined but not
     * begun too; then SUCCESS or FAIL), stake and share of the
     * failed stakes; "current" only those not over (of that type, with the totals the VIP screen reads).
     */
    private Reply records(Call call, String type, boolean current) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(406, "user-not-exists");
        }
        String today = day(java.time.ZonedDateTime.now(clock));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> join : joins) {
            if (user.unique.equals(join.get("user"))) {
                String issue = (String) join.get("issue");
                String subType = (String) join.get("subType");
                List<List<Map<String, Object>>> joined = officialJoins(issue, subType);
                Map<String, Object> record = record("OFFICIAL", subType, issue, lastDay(issue), (Long) join.get("money"), today,
                        joined.get(1).contains(join), issue + subType, user);
                int winners = joined.get(0).size() - joined.get(1).size();
                long lost = 0;
                for (Map<String, Object> failed : joined.get(1)) {
                    lost += (Long) failed.get("money");
                }
                record.put("profit", "SUCCESS".equals(record.get("status")) && winners > 0 ? lost / winners : 0);
                record.put("cId", cId(issue, subType));
                record.put("issue", issue);
                record.put("created", join.get("created"));
                record.put("startTime" + subType, HOURS[java.util.Arrays.asList(SUB_TYPES).indexOf(subType)][0]);
                record.put("endTime" + subType, HOURS[java.util.Arrays.asList(SUB_TYPES).indexOf(subType)][1]);
                list.add(record);
            }
        }
        for (Map<String, Object> room : rooms.values()) {
            if (members.get(room.get("unique")).contains(user.unique)) {
                int needed = (Integer) room.get("days") * ((String) room.get("subType")).length();
                int succeeded = 0;
                for (Map.Entry<String, Map<String, Object>> sign : signs.entrySet()) {
                    succeeded += sign.getKey().startsWith(user.unique + "/" + room.get("unique") + "/")
                            && "SUCCESS".equals(sign.getValue().get("status")) ? 1 : 0;
                }
                Map<String, Object> record = view(room, user, call.store);
                record.putAll(record("CUSTOM", (String) room.get("subType"), String.valueOf(room.get("startDate")),
                        String.valueOf(room.get("endDate")), (Long) room.get("money"), today, succeeded < needed,
                        (String) room.get("unique"), user));
                record.put("cId", Integer.parseInt((String) room.get("unique")));
                list.add(record);
            }
        }
        for (Map<String, Object> vip : vipChallenges) {
            if (user.unique.equals(vip.get("user"))) {
                int succeeded = 0;
                for (Map.Entry<String, Map<String, Object>> sign : signs.entrySet()) {
                    succeeded += sign.getKey().startsWith(user.unique + "/" + vip.get("unique") + "/")
                            && "SUCCESS".equals(sign.getValue().get("status")) ? 1 : 0;
                }
                Map<String, Object> record = record("CVIP", "U", (String) vip.get("startDate"), (String) vip.get("endDate"),
                        VIP_CHALLENGE_PRICE, today, succeeded < VIP_CHALLENGE_DAYS, (String) vip.get("unique"), user);
                record.put("unique", vip.get("unique"));
                record.put("created", vip.get("created"));
                record.put("startTimeU", HOURS[0][0]);
                record.put("endTimeU", HOURS[0][1]);
                list.add(record);
            }
        }
        java.util.Collections.reverse(list);
        if (current) {
            list.removeIf(record -> (type != null && !type.equals(record.get("type")))
                    || "SUCCESS".equals(record.get("status")) || "FAIL".equals(record.get("status")));
        }
        Map<String, Object> page = entities(list);
        page.put("hasNext", false);
        page.put("hasChallenge", !list.isEmpty());
        page.put("today", System.currentTimeMillis());
        int success = 0;
        for (Map<String, Object> vip : vipChallenges) {
            success += Boolean.TRUE.equals(vip.get("won")) ? 1 : 0;
        }
        page.put("success", success);
        page.put("money", VIP_CHALLENGE_PRICE);
        return Reply.ok(page);
    }

    private Map<String, Object> record(String type, String subType, String start, String end, long money, String today,
                                       boolean failing, String challenge, Store.User user) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("unique", challenge);
        record.put("user", user.unique);
        record.put("type", type);
        record.put("subType", subType);
        record.put("startDate", Integer.parseInt(start));
        record.put("endDate", Integer.parseInt(end));
        record.put("money", money);
        boolean over = end.compareTo(today) < 0;
        record.put("status", !over ? "PROCESSING" : failing ? "FAIL" : "SUCCESS");
        record.put("astart", start.compareTo(today) <= 0);
        record.put("tstart", start.compareTo(today) <= 0 && !over);
        int times = 0;
        for (String key : signs.keySet()) {
            times += key.startsWith(user.unique + "/" + challenge + "/") ? 1 : 0;
        }
        record.put("times", times);
        Map<String, Object> sign = signOf(user.unique, challenge, today);
        record.put("signU", sign != null && "U".equals(sign.get("kind")));
        record.put("signD", sign != null && "D".equals(sign.get("kind")));
        return record;
    }

    /** The signs of the user on a challenge ("challenge": its record unique, or "record"), oldest first. */
    private Reply signList(Call call) {
        Store.User user = call.user();
        String challenge = call.param("challenge", call.param("record", ""));
        if (challenge.matches("\\d{9}")) {
            challenge = challenge.substring(0, 8) + SUB_TYPES[(challenge.charAt(8) - '1') & 1];
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> sign : signs.entrySet()) {
            if (user != null && sign.getKey().startsWith(user.unique + "/" + challenge + "/")) {
                list.add(sign.getValue());
            }
        }
        Map<String, Object> page = entities(list);
        page.put("hasNext", false);
        return Reply.ok(page);
    }

    /** The user's coupons of that status ("type": ACTIVED, or NOT_ACTIVED: used); only an operator hands them out. */
    private Reply couponList(Call call) {
        Store.User user = call.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : couponDetails.values()) {
            if (user != null && user.unique.equals(coupon.get("user")) && call.param("type", "ACTIVED").equals(coupon.get("status"))) {
                list.add(coupon);
            }
        }
        return Reply.ok(entities(list));
    }

    /** Who joined an official challenge ("record": its cId), newest first, as its screen lists them. */
    private Reply officialPeople(Call call) {
        String cId = call.param("record", "");
        List<Map<String, Object>> list = new ArrayList<>();
        if (cId.matches("\\d{9}") && cId.charAt(8) >= '1' && cId.charAt(8) <= '2') {
            for (Map<String, Object> join : officialJoins(cId.substring(0, 8), SUB_TYPES[cId.charAt(8) - '1']).get(0)) {
                Store.User joined = call.store.user((String) join.get("user"));
                Map<String, Object> entity = new LinkedHashMap<>();
                entity.put("time", join.get("created"));
                entity.put("operate", "JOIN");
                entity.put("name", joined == null ? "" : joined.name);
                entity.put("avatar", joined == null ? "" : joined.avatar);
                entity.put("gender", joined == null ? "" : joined.gender);
                list.add(0, entity);
            }
        }
        return Reply.ok(null).with("entities", list).with("trustNum", 0).with("noTrustNum", 0);
    }

    /**
     * The Snail VIP challenge: paid from the wallet ("woniu", VIP_CHALLENGE_PRICE), an early rise
     * each of the next VIP_CHALLENGE_DAYS days; one at a time. A WeChat order stays unpaid.
     */
    private Reply vipChallenge(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(404, "user-not-exists");
        }
        String today = day(java.time.ZonedDateTime.now(clock));
        for (Map<String, Object> vip : vipChallenges) {
            if (user.unique.equals(vip.get("user")) && today.compareTo((String) vip.get("endDate")) <= 0) {
                return Reply.error(406, "user-has-challenge-processing");
            }
        }
        if (!"woniu".equals(call.param("type"))) {
            String order = call.store.randomId(10);
            orders.put(order, new LinkedHashMap<>(java.util.Collections.singletonMap("user", user.unique)));
            return Reply.ok(null).with("orderNO", order);
        }
        if (VIP_CHALLENGE_PRICE > balance(user)) {
            return Reply.error(406, "not-sufficient-funds");
        }
        user.extra.put(WALLET, balance(user) - VIP_CHALLENGE_PRICE);
        operation(user, "CVIP", false, VIP_CHALLENGE_PRICE);
        java.time.ZonedDateTime start = java.time.ZonedDateTime.now(clock).plusDays(1);
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("unique", "cvip" + call.store.randomId(6));
        vip.put("created", System.currentTimeMillis());
        vip.put("user", user.unique);
        vip.put("startDate", day(start));
        vip.put("endDate", day(start.plusDays(VIP_CHALLENGE_DAYS - 1)));
        vipChallenges.add(vip);
        return Reply.ok(null).with("unique", vip.get("unique")).with("startDate", Integer.parseInt(day(start)))
                .with("endDate", Integer.parseInt((String) vip.get("endDate"))).with("startTime", HOURS[0][0]).with("endTime", HOURS[0][1]);
    }

    // ---------------------------------------------------------------- daily sign

    private static String day(java.time.ZonedDateTime time) {
        return time.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    /**
     * The daily sign of the user's challenge of today (an official one of today's issue, else a
     * custom room running today): before its hours "sign-time-too-early", after them a FAIL sign.
     * An early rise (U) is signed after the night: it needs a night the user stored that ended today
     * before now ("no-sleep-data" without one, which the app lets the user try again); an early
     * sleep (D) is signed at bedtime, before the night is stored. A second sign answers the stored one.
     */
    private Reply sign(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(406, "user-not-exists");
        }
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(clock);
        String today = day(now);
        int time = Integer.parseInt(now.format(java.time.format.DateTimeFormatter.ofPattern("HHmmss")));
        String challenge = null;
        String kind = null;
        int[] hours = null;
        for (Map<String, Object> join : joins) {
            // of both kinds running today, the early rise is signed before 15:00, the early sleep after
            String issue = (String) join.get("issue");
            if (issue.compareTo(today) <= 0 && lastDay(issue).compareTo(today) >= 0 && user.unique.equals(join.get("user"))
                    && (challenge == null || join.get("subType").equals(time < 150000 ? "U" : "D"))) {
                challenge = issue + join.get("subType");
                kind = (String) join.get("subType");
                hours = HOURS[java.util.Arrays.asList(SUB_TYPES).indexOf(kind)];
            }
        }
        Map<String, Object> room = current(user, today);
        if (challenge == null && room != null) {
            challenge = (String) room.get("unique");
            String subType = (String) room.get("subType");
            kind = "UD".equals(subType) ? (time < 150000 ? "U" : "D") : subType;
            hours = new int[]{(Integer) room.get("startTime" + kind), (Integer) room.get("endTime" + kind)};
        }
        Map<String, Object> vip = null;
        for (Map<String, Object> candidate : vipChallenges) {
            if (challenge == null && user.unique.equals(candidate.get("user"))
                    && today.compareTo((String) candidate.get("startDate")) >= 0 && today.compareTo((String) candidate.get("endDate")) <= 0) {
                vip = candidate;
                challenge = (String) vip.get("unique");
                kind = "U";
                hours = HOURS[0];
            }
        }
        if (challenge == null) {
            return Reply.error(406, "no-current-challenge");
        }
        String key = user.unique + "/" + challenge + "/" + today + "/" + kind;
        Map<String, Object> sign = signs.get(key);
        if (sign != null) {
            return Reply.ok(sign);
        }
        if (time < hours[0]) {
            return Reply.error(406, "sign-time-too-early");
        }
        if ("U".equals(kind) && !nightEnded(call, now)) {
            return Reply.error(406, "no-sleep-data");
        }
        boolean inTime = time <= hours[1];
        sign = new LinkedHashMap<>();
        sign.put("unique", call.store.randomId(12));
        sign.put("created", now.toInstant().toEpochMilli());
        sign.put("updated", now.toInstant().toEpochMilli());
        sign.put("status", inTime ? "SUCCESS" : "FAIL");
        sign.put("date", Integer.parseInt(today));
        sign.put("time", time);
        sign.put("reason", inTime ? "" : "sign-time-over");
        sign.put("rSuccess", inTime);
        sign.put("kind", kind);
        signs.put(key, sign);
        int won = 0;
        for (Map.Entry<String, Map<String, Object>> made : signs.entrySet()) {
            won += vip != null && made.getKey().startsWith(user.unique + "/" + challenge + "/") && "SUCCESS".equals(made.getValue().get("status")) ? 1 : 0;
        }
        if (won == VIP_CHALLENGE_DAYS) {
            // the Snail VIP challenge won: a month of membership
            vip.put("won", true);
            addMembership(user, 1);
        }
        return Reply.ok(sign);
    }

    /** Whether the user stored a night that ended today before now (read from the sleep area's list of stored nights). */
    @SuppressWarnings("unchecked")
    private boolean nightEnded(Call call, java.time.ZonedDateTime now) {
        try {
            Reply list = routes.get("/snail/v1/sleep/data/get/list").handle(call);
            Map<String, Object> json = Reply.GSON.fromJson(new String(list.body, java.nio.charset.StandardCharsets.UTF_8), Map.class);
            Map<String, Object> result = (Map<String, Object>) json.get("result");
            for (Map<String, Object> night : (List<Map<String, Object>>) result.get("entities")) {
                long end = night.get("sleepEnd") instanceof Number ? ((Number) night.get("sleepEnd")).longValue() : 0;
                if (end > now.toLocalDate().atStartOfDay(now.getZone()).toInstant().toEpochMilli() && end <= now.toInstant().toEpochMilli()) {
                    return true;
                }
            }
        } catch (Exception e) {
            System.out.println("backend: the stored nights could not be read: " + e);
        }
        return false;
    }

    // ---------------------------------------------------------------- custom rooms

    /** The custom room of the user (a member) running on that day, or null. */
    private Map<String, Object> current(Store.User user, String today) {
        for (Map<String, Object> room : rooms.values()) {
            int day = Integer.parseInt(today);
            if (members.get(room.get("unique")).contains(user.unique)
                    && (Integer) room.get("startDate") <= day && day <= (Integer) room.get("endDate")) {
                return room;
            }
        }
        return null;
    }

    /** Whether the user is in a room that has not ended, or has joined an official challenge not yet signed out. */
    private boolean busy(Store.User user) {
        int today = Integer.parseInt(day(java.time.ZonedDateTime.now(clock)));
        for (Map<String, Object> room : rooms.values()) {
            if (members.get(room.get("unique")).contains(user.unique) && (Integer) room.get("endDate") >= today) {
                return true;
            }
        }
        return false;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Reply customCreate(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(406, "user-not-exists");
        }
        String subType = call.param("subType", "");
        boolean ownerPays = "OPay".equals(call.param("type"));
        int total = number(call.param("total"), 0);
        int days = number(call.param("days"), 0);
        long money = number(call.param("money"), 0);
        java.time.LocalDate start;
        try {
            start = java.time.LocalDate.parse(call.param("startDate", ""), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return Reply.error(406, "invalid-startdate");
        }
        if (ownerPays && total < 2) {
            return Reply.error(406, "invalid-totalPerson");
        }
        if (!start.isAfter(java.time.LocalDate.now(clock))) {
            return Reply.error(406, "invalid-startdate");
        }
        Map<String, Object> room = new LinkedHashMap<>();
        for (String kind : SUB_TYPES) {
            if (subType.contains(kind)) {
                int from = number(call.param("startTime" + kind), -1);
                int to = number(call.param("endTime" + kind), -1);
                if (from < 0 || to <= from || to > 235959) {
                    return Reply.error(406, "invalid-time");
                }
                room.put("startTime" + kind, from);
                room.put("endTime" + kind, to);
            }
        }
        if (room.isEmpty() || days <= 0 || money <= 0 || call.param("name", "").isEmpty()) {
            return Reply.error(406, "challenge-type-error");
        }
        if (busy(user)) {
            return Reply.error(406, "user-has-challenge-processing");
        }
        long cost = ownerPays ? money * total : money;
        if (!"woniu".equals(call.param("payType"))) {
            // a WeChat order: the room is made once it is paid, which no stand-in does
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", call.store.randomId(10));
            order.put("user", user.unique);
            order.put("money", cost);
            order.put("paid", false);
            orders.put((String) order.get("orderId"), order);
            return Reply.ok(null).with("orderNO", order.get("orderId"));
        }
        if (cost > balance(user)) {
            return Reply.error(406, "not-sufficient-funds");
        }
        user.extra.put(WALLET, balance(user) - cost);
        operation(user, "CUSTOM", false, cost);
        String unique = String.valueOf(1001 + rooms.size());
        String number;
        do {
            number = call.store.randomDigits(6);
        } while (byNumber(number) != null);
        room.put("unique", unique);
        room.put("created", System.currentTimeMillis());
        room.put("name", call.param("name"));
        room.put("password", call.param("password", ""));
        room.put("room", number);
        room.put("owner", user.unique);
        room.put("startDate", Integer.parseInt(day(start.atStartOfDay(clock.getZone()))));
        room.put("endDate", Integer.parseInt(day(start.plusDays(days - 1).atStartOfDay(clock.getZone()))));
        room.put("days", days);
        room.put("money", money);
        room.put("total", total);
        room.put("subType", subType);
        room.put("type", call.param("type"));
        rooms.put(unique, room);
        members.put(unique, new ArrayList<>(java.util.Collections.singletonList(user.unique)));
        kicked.put(unique, new ArrayList<>());
        return Reply.ok(null).with("challengeCustom", unique);
    }

    private Map<String, Object> byNumber(String number) {
        for (Map<String, Object> room : rooms.values()) {
            if (room.get("room").equals(number)) {
                return room;
            }
        }
        return null;
    }

    /** The room as the app reads it, for that user: the password never leaves the server ("locked" says one is set). */
    private Map<String, Object> view(Map<String, Object> room, Store.User user, Store store) {
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(clock);
        int today = Integer.parseInt(day(now));
        List<String> in = members.get(room.get("unique"));
        Map<String, Object> view = new LinkedHashMap<>(room);
        boolean started = today >= (Integer) room.get("startDate");
        view.put("status", today > (Integer) room.get("endDate") ? "DONE" : "PROCESSING");
        view.put("password", "");
        view.put("locked", !room.get("password").equals(""));
        view.put("joinedPerson", in.size());
        view.put("joindPerson", in.size());
        view.put("joind", user != null && in.contains(user.unique));
        view.put("challengeRecord", user != null && in.contains(user.unique) ? Integer.parseInt((String) room.get("unique")) : -1);
        view.put("astart", started);
        view.put("tstart", started && today <= (Integer) room.get("endDate"));
        view.put("today", now.toInstant().toEpochMilli());
        int times = 0;
        for (String key : signs.keySet()) {
            if (user != null && key.startsWith(user.unique + "/" + room.get("unique") + "/")) {
                times++;
                view.put("sign" + signs.get(key).get("kind"), key.contains("/" + today + "/"));
            }
        }
        view.put("times", times);
        Store.User owner = store.user((String) room.get("owner"));
        view.put("avatar", owner == null ? "" : owner.avatar);
        view.put("ownerName", owner == null ? "" : owner.name);
        return view;
    }

    private Reply customQuery(Call call) {
        Store.User user = call.user();
        Map<String, Object> room = byNumber(call.param("room", ""));
        if (room == null) {
            return Reply.error(406, "challengecustom-not-exists");
        }
        Map<String, Object> view = view(room, user, call.store);
        if (user != null && kicked.get(room.get("unique")).contains(user.unique)) {
            view.put("status", "KICKED");
        } else if ((Boolean) view.get("astart") && !(Boolean) view.get("joind")) {
            return Reply.error(406, "custom-has-started");
        }
        return Reply.ok(view);
    }

    private Reply customDetail(Call call) {
        Map<String, Object> room = rooms.get(call.param("custom", ""));
        return room == null ? Reply.error(406, "challengecustom-not-exists") : Reply.ok(view(room, call.user(), call.store));
    }

    private Reply customJoin(Call call) {
        Store.User user = call.user();
        Map<String, Object> room = rooms.get(call.param("custom", ""));
        if (user == null || room == null) {
            return Reply.error(406, user == null ? "user-not-exists" : "challengecustom-not-exists");
        }
        List<String> in = members.get(room.get("unique"));
        if (kicked.get(room.get("unique")).contains(user.unique)) {
            return Reply.error(406, "user-not-permit");
        }
        if ((Boolean) view(room, user, call.store).get("astart")) {
            return Reply.error(406, "time-too-late");
        }
        if (busy(user)) {
            return Reply.error(406, "user-has-challenge-processing");
        }
        if (!room.get("password").equals(call.param("password", ""))) {
            return Reply.error(406, "invalid-password");
        }
        if ((Integer) room.get("total") > 0 && in.size() >= (Integer) room.get("total")) {
            return Reply.error(406, "no-sufficient");
        }
        if (!"OPay".equals(room.get("type"))) {
            long cost = (Long) room.get("money");
            if (!"woniu".equals(call.param("payType"))) {
                return Reply.error(406, "order-not-paid");
            }
            if (cost > balance(user)) {
                return Reply.error(406, "not-sufficient-funds");
            }
            user.extra.put(WALLET, balance(user) - cost);
            operation(user, "CUSTOM", false, cost);
        }
        in.add(user.unique);
        return Reply.ok(null);
    }

    /** The owner takes a member out before the start; without "permit" the member may not join again. */
    private Reply customKick(Call call) {
        Store.User user = call.user();
        Map<String, Object> room = rooms.get(call.param("custom", ""));
        if (user == null || room == null) {
            return Reply.error(406, user == null ? "user-not-exists" : "challengecustom-not-exists");
        }
        String person = call.param("person", "");
        if (!user.unique.equals(room.get("owner")) || person.equals(user.unique)) {
            return Reply.error(406, "no-privileges");
        }
        if ((Boolean) view(room, user, call.store).get("astart")) {
            return Reply.error(406, "custom-has-started");
        }
        if (!members.get(room.get("unique")).remove(person)) {
            return Reply.error(406, "user-not-exists");
        }
        if (!Boolean.parseBoolean(call.param("permit"))) {
            kicked.get(room.get("unique")).add(person);
        }
        return Reply.ok(null);
    }

    /**
     * The members of a room with their signs; for the result, each one's stake and share: a member
     * who signed in time on every day (both hours of a UD room) succeeds and shares the failed stakes.
     */
    private Reply customPersons(Call call, boolean result) {
        Map<String, Object> room = rooms.get(call.param("custom", ""));
        if (room == null) {
            return Reply.error(406, "challengecustom-not-exists");
        }
        int needed = (Integer) room.get("days") * ((String) room.get("subType")).length();
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> winners = new ArrayList<>();
        long lost = 0;
        for (String unique : members.get(room.get("unique"))) {
            Store.User member = call.store.user(unique);
            Map<String, Object> entity = new LinkedHashMap<>();
            entity.put("user", unique);
            entity.put("name", member == null ? "" : member.name);
            entity.put("avatar", member == null ? "" : member.avatar);
            int succeeded = 0;
            for (Map.Entry<String, Map<String, Object>> sign : signs.entrySet()) {
                if (sign.getKey().startsWith(unique + "/" + room.get("unique") + "/")) {
                    entity.put("sign" + sign.getValue().get("kind"), true);
                    entity.put("latestDate", sign.getValue().get("date"));
                    entity.put("latestTime", sign.getValue().get("time"));
                    succeeded += "SUCCESS".equals(sign.getValue().get("status")) ? 1 : 0;
                }
            }
            long stake = "OPay".equals(room.get("type")) ? 0 : (Long) room.get("money");
            entity.put("money", stake);
            entity.put("profit", 0);
            entity.put("status", !result ? "JOINED" : succeeded >= needed ? "SUCCESS" : "FAIL");
            if (succeeded >= needed) {
                winners.add(entity);
            } else {
                lost += "OPay".equals(room.get("type")) ? (Long) room.get("money") : stake;
            }
            list.add(entity);
        }
        if (result) {
            for (Map<String, Object> winner : winners) {
                winner.put("profit", lost / winners.size());
            }
        }
        Map<String, Object> page = entities(list);
        page.put("hasNext", false);
        return Reply.ok(page);
    }

    /**
     * The room lists: "S" rooms not started, "P" running, "M" the user's; "A" the rooms the user
     * was kicked from, with the totals of all rooms (members, stakes in cents).
     */
    private Reply customList(Call call) {
        Store.User user = call.user();
        String status = call.param("status", "A");
        List<Map<String, Object>> list = new ArrayList<>();
        int persons = 0;
        long money = 0;
        for (Map<String, Object> room : rooms.values()) {
            Map<String, Object> view = view(room, user, call.store);
            List<String> in = members.get(room.get("unique"));
            persons += in.size();
            money += (Long) room.get("money") * ("OPay".equals(room.get("type")) ? (Integer) room.get("total") : in.size());
            boolean listed = "S".equals(status) ? !(Boolean) view.get("astart")
                    : "P".equals(status) ? (Boolean) view.get("tstart")
                    : "M".equals(status) ? (Boolean) view.get("joind")
                    : user != null && kicked.get(room.get("unique")).contains(user.unique);
            if (listed) {
                list.add(view);
            }
        }
        Map<String, Object> page = entities(list);
        page.put("hasNext", false);
        page.put("toatlPersons", persons);
        page.put("totalMoeny", money);
        page.put("hasChallenge", user != null && busy(user));
        page.put("today", System.currentTimeMillis());
        return Reply.ok(page);
    }
}
