package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sleep data, reports and recordings of the backend stand-in (see BackendServer), per signed-in
 * user (the "user" parameter), all in memory:
 * <ul>
 * <li>Nights: /snail-report/sleep/data/upload, /update/auxiliary and the older
 * /snail/v1/sleep/data/upload (multipart, raw file "rawData"), all keyed by the night's start
 * "date", so the same night sent again is updated, not doubled; /update/auxiliary/id (by
 * "unique"), /update/extra, /rm, the older /snail/v1/sleep/data/remove and the older day page's
 * tags (/snail/v1/sleep/dreamland/alter, /selfevaluation/alter, /data/description/alter, by
 * "date"); /sync/list (the nights changed after "preUpdate", paged), the older
 * /snail/v1/sleep/data/get/list and /get/file (the raw file); /snail-report/video/watch.</li>
 * <li>Advice from a stored night in the upload answers and at /snail/v1/sleep/advice/getDayAdvice;
 * /getWeekAdvice and /getMonthAdvice from the summary the older pages post.</li>
 * <li>/snail/v1/sleep/start/upload (the "started sleeping" count of a day), /snail/v1/rank/ranking,
 * /rank/index (the day's rank among all users' scores and stored nights), /rank/waitsleep;
 * /snail/v1/floatingWindow/get and /get/list (none is ever made, so none is shown).</li>
 * <li>Health: /snail-report/health/sleepless|breath/upload|get, /snail-report/selfTest/list (one
 * entry per uploaded assessment), /snail-report/improve/list (nothing makes a plan: empty);
 * /challenge-brand/points/upload and /challenge-brand/improve/share/point (a point each).</li>
 * <li>Cloud dream talk, for members only ("not-vip", "vip-expired" from the user extra "vipExpires"):
 * /snail/v1/clouddream/upload (multipart "cloudDream", the user in the
 * "userinfo" JSON), /upload/token and /upload/token/get (Qiniu tokens; the upload answers the
 * recording's unique; the form's x:name, x:length, x:type describe it), /list (newest first),
 * /url/get, /update (the older page's rename), /delete ("clouddream-not-exists" for one that is
 * gone), /batch/delete.</li>
 * <li>Sharing: /community/dream/share/upload/token/get and /community/dream/share/create (a clip
 * shared from the day report); the older dream circle: /snail/v1/sdvoice/share (GET: the upload
 * token of a dream talk to publish; with "id": one more share), /snail/v1/sleep/data/sdvoice/trans
 * (public 1 / private 2), /snail/v1/sdvoice/page/sdVoices, /sdVoicesSevenDay, /explore,
 * /mySdvoices, /listForFriend, /snail/v1/sdvoice/get, /good, /notgood, /report, /remove,
 * /snail/v1/sdvoicecomment/create (an empty comment is refused) and /get/list.</li>
 * </ul>
 */
public class SleepArea implements Area {

    /** Parameters of the request envelope, not of the data. */
    private static final String[] ENVELOPE = {"accessKey", "nonce_str", "signToken", "sign", "user"};
    /** Fields that the report answers carry inside "sleepDataExtendInfo" (DayReportEntity). */
    private static final String[] EXTENDED = {"snoreDataEx", "backgroundNoiseDataEx", "noiseDataEx", "physicalDataEx",
            "sleepDurationEx", "sleepEnterEx", "sleepDeepEx", "sleepDeepProportionEx", "sleepMemberEx",
            "lightSnoreFrequency", "lightSnoreDb", "deepSnoreFrequency", "deepSnoreDb", "bodyMoveCount",
            "snoreBodyMoveCount", "dreamtalkMoveCount", "noiseMoveCount", "specialNoiseCount",
            "fallSleepDurationDataEx", "deepSleepPercentDataEx", "sleepDurationDataEx", "sleepDurationStatus",
            "fallSleepDurationStatus", "deepSleepRatioStatus", "userAge", "sleepScoreEx", "sleepLevelEx",
            "sleepDescEx", "moreRecords", "otherVoiceCount"};
    private static final String ACTIVE = "ACTIVED";
    private static final String REMOVED = "NOT_ACTIVED";
    private static final Pattern STAMP = Pattern.compile("\\d{14}");

    /** The nights of each user (by unique), in upload order. */
    private final Map<String, List<Map<String, Object>>> nights = new HashMap<>();
    /** The time of each user's last night change (the sync mark the app compares). */
    private final Map<String, Long> syncMarks = new HashMap<>();
    /** The scores filed for the ranking of each day (yyyyMMdd), by user. */
    private final Map<String, Map<String, Long>> rankScores = new HashMap<>();
    /** The "started sleeping" count of each day key. */
    private final Map<String, Integer> sleepStarts = new HashMap<>();
    /** Each user's health assessments by kind ("sleepless", "breath"): the latest one. */
    private final Map<String, Map<String, Object>> healthReports = new HashMap<>();
    /** Each user's self tests, oldest first. */
    private final Map<String, List<Map<String, Object>>> selfTests = new HashMap<>();
    /** Each user's points. */
    private final Map<String, Integer> points = new HashMap<>();
    /** The shared dream talks of the older dream circle (and the clips shared from reports). */
    private final List<Map<String, Object>> sdvoices = new ArrayList<>();
    /** Their comments, oldest first. */
    private final List<Map<String, Object>> comments = new ArrayList<>();
    /** The likes and dislikes given: kind/dream talk/user. */
    private final java.util.Set<String> votes = new java.util.HashSet<>();
    /** Each user's cloud recordings (unique, name, length, type, file). */
    private final Map<String, List<Map<String, Object>>> clips = new HashMap<>();

    @Override
    public void register(Routes routes) {
        routes.on("/snail-report/sleep/data/upload", this::uploadNight);
        routes.on("/snail-report/sleep/data/update/auxiliary", this::uploadNight);
        routes.on("/snail/v1/sleep/data/upload", this::uploadNight);
        routes.on("/snail-report/sleep/data/update/auxiliary/id", this::updateNight);
        routes.on("/snail-report/sleep/data/update/extra", this::updateNight);
        routes.on("/snail/v1/sleep/dreamland/alter", this::updateNight);
        routes.on("/snail/v1/sleep/selfevaluation/alter", this::updateNight);
        routes.on("/snail/v1/sleep/data/description/alter", this::updateNight);
        routes.on("/snail-report/sleep/data/rm", this::removeNight);
        routes.on("/snail/v1/sleep/data/remove", this::removeNight);
        routes.on("/snail-report/sleep/data/sync/list", this::syncList);
        routes.on("/snail/v1/sleep/data/get/list", this::olderList);
        routes.on("/snail/v1/sleep/data/get/file", this::olderFile);
        routes.on("/snail/v1/sleep/advice/getDayAdvice", this::dayAdvice);
        routes.on("/snail/v1/sleep/advice/getWeekAdvice", this::weekAdvice);
        routes.on("/snail/v1/sleep/advice/getMonthAdvice", this::monthAdvice);
        routes.on("/snail/v1/sleep/start/upload", this::sleepStart);
        routes.on("/snail/v1/rank/ranking", this::ranking);
        routes.on("/snail/v1/rank/index", this::ranking);
        routes.on("/snail/v1/rank/waitsleep", call -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("count", sleepStarts.getOrDefault(call.param("key", ""), 0));
            return Reply.ok(result);
        });
        // No floating window is ever made by a request of the app, so there is none to show.
        routes.on("/snail/v1/floatingWindow/get", call -> Reply.error(404, "no-task"));
        routes.on("/snail/v1/floatingWindow/get/list", call -> Reply.ok(page(new ArrayList<>(), 1, 10)));
        routes.on("/snail-report/video/watch", this::videoWatch);

        routes.on("/snail-report/health/sleepless/upload", call -> uploadHealth(call, "sleepless"));
        routes.on("/snail-report/health/breath/upload", call -> uploadHealth(call, "breath"));
        routes.on("/snail-report/health/sleepless/get", call -> health(call, "sleepless"));
        routes.on("/snail-report/health/breath/get", call -> health(call, "breath"));
        routes.on("/snail-report/selfTest/list", this::selfTestList);
        routes.on("/snail-report/improve/list", this::improveList);
        routes.on("/challenge-brand/points/upload", call -> addPoints(call, 1));
        routes.on("/challenge-brand/improve/share/point", call -> addPoints(call, 1));

        routes.on("/community/dream/share/upload/token/get",
                call -> Reply.ok(null).with("token", call.store.uploadToken("url", null)));
        routes.on("/community/dream/share/create", this::shareClip);

        routes.on("/snail/v1/sdvoice/share", this::sdvoiceShare);
        routes.on("/snail/v1/sleep/data/sdvoice/trans", this::sdvoiceTransfer);
        routes.on("/snail/v1/sdvoice/page/sdVoices", call -> sdvoiceList(call, false));
        routes.on("/snail/v1/sdvoice/page/sdVoicesSevenDay", call -> sdvoiceList(call, true));
        routes.on("/snail/v1/sdvoice/page/explore", this::sdvoiceExplore);
        routes.on("/snail/v1/sdvoice/page/mySdvoices", this::sdvoicesOfUser);
        routes.on("/snail/v1/sdvoice/page/listForFriend", this::sdvoicesOfUser);
        routes.on("/snail/v1/sdvoice/get", call -> {
            Map<String, Object> voice = sdvoice(call.param("id"));
            return voice == null ? Reply.error(404, "sdvoice-not-exists") : Reply.ok(entity(voice, call));
        });
        routes.on("/snail/v1/sdvoice/good", call -> sdvoiceVote(call, "goodNum"));
        routes.on("/snail/v1/sdvoice/notgood", call -> sdvoiceVote(call, "notGoodNum"));
        routes.on("/snail/v1/sdvoice/report", this::sdvoiceReport);
        routes.on("/snail/v1/sdvoice/remove", this::sdvoiceRemove);
        routes.on("/snail/v1/sdvoicecomment/create", this::commentCreate);
        routes.on("/snail/v1/sdvoicecomment/get/list", this::commentList);

        routes.on("/snail/v1/clouddream/upload", this::uploadClip);
        routes.on("/snail/v1/clouddream/upload/token", this::clipToken);
        routes.on("/snail/v1/clouddream/upload/token/get", this::clipToken);
        routes.on("/snail/v1/clouddream/list", this::clipList);
        routes.on("/snail/v1/clouddream/url/get", this::clipUrl);
        routes.on("/snail/v1/clouddream/update", this::renameClip);
        routes.on("/snail/v1/clouddream/delete", call -> deleteClips(call, call.param("unique")));
        routes.on("/snail/v1/clouddream/batch/delete", call -> deleteClips(call, call.param("uniques")));
    }

    // ---------------------------------------------------------------- nights

    /**
     * A night's upload or update: the user's night of the same start ("date") is updated, else a
     * new one is stored. Answers its unique and date, the sync marks (preUpdate, lastUpload) and
     * its advice in the result, the marks (preUpdate, lastUpdate) also beside it.
     */
    private Reply uploadNight(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        Map<String, Object> fields = fields(call);
        Object date = fields.get("date");
        if (!(date instanceof Long)) {
            return Reply.error("date-required");
        }
        Map<String, Object> night = find(user, "date", date);
        if (night == null) {
            night = new LinkedHashMap<>();
            night.put("unique", call.store.randomId(12));
            night.put("created", System.currentTimeMillis());
            night.put("status", ACTIVE);
            list(nights, user).add(night);
        }
        for (String kept : new String[]{"unique", "created", "updated", "status"}) {
            fields.remove(kept);
        }
        night.putAll(fields);
        night.putIfAbsent("clickBeginTime", date);
        night.put("status", ACTIVE);
        Call.Part raw = call.file("rawData");
        if (raw != null) {
            night.put("rawFile", call.store.storeFile(null, raw.bytes, raw.contentType, user.unique).key);
            night.put("rawName", raw.fileName);
        } else if (fields.get("rawData") != null) {
            byte[] text = String.valueOf(fields.get("rawData")).getBytes(StandardCharsets.UTF_8);
            night.put("rawFile", call.store.storeFile(null, text, "application/octet-stream", user.unique).key);
            // named as the older version names its raw files: the start, yyyy-MM-dd-HH-mm-ss
            night.put("rawName", new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date((Long) date)));
        }
        long[] marks = touch(user, night);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("unique", night.get("unique"));
        result.put("date", night.get("date"));
        result.put("preUpdate", marks[0]);
        result.put("lastUpload", marks[1]);
        result.put("advice", advice(night));
        // the update answers are read at the top level
        return Reply.ok(result).with("preUpdate", marks[0]).with("lastUpdate", marks[1]);
    }

    /**
     * Changes fields of the user's night of that "unique" (or, from the older day page, of that
     * start "date"); answers the sync marks.
     */
    private Reply updateNight(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        Map<String, Object> night = call.param("unique") != null
                ? find(user, "unique", call.param("unique")) : find(user, "date", value(call.param("date", "")));
        if (night == null || REMOVED.equals(night.get("status"))) {
            return Reply.error(404, "sleepdata-not-exists");
        }
        Map<String, Object> fields = fields(call);
        fields.remove("unique");
        fields.remove("date");
        night.putAll(fields);
        long[] marks = touch(user, night);
        return Reply.ok(null).with("preUpdate", marks[0]).with("lastUpdate", marks[1]);
    }

    /** Marks the user's night (by "unique" or start "date") removed, so the syncs drop it. */
    private Reply removeNight(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        Map<String, Object> night = call.param("unique") != null
                ? find(user, "unique", call.param("unique")) : find(user, "date", value(call.param("date", "")));
        if (night == null || REMOVED.equals(night.get("status"))) {
            return Reply.error(404, "sleepdata-not-exists");
        }
        night.put("status", REMOVED);
        long[] marks = touch(user, night);
        return Reply.ok(null).with("preUpdate", marks[0]).with("lastUpdate", marks[1]);
    }

    /** The user's nights changed after "preUpdate", oldest change first, "offset" a page. */
    private Reply syncList(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        long after = number(call.param("preUpdate"), 0);
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> night : list(nights, user)) {
            if ((Long) night.get("updated") > after) {
                changed.add(night);
            }
        }
        changed.sort((a, b) -> Long.compare((Long) a.get("updated"), (Long) b.get("updated")));
        List<Object> entities = new ArrayList<>();
        for (Map<String, Object> night : changed) {
            Map<String, Object> entity = new LinkedHashMap<>();
            Map<String, Object> extended = new LinkedHashMap<>();
            for (Map.Entry<String, Object> field : night.entrySet()) {
                if (field.getKey().startsWith("raw") && !"rawData".equals(field.getKey())) {
                    continue;
                }
                (isExtended(field.getKey()) ? extended : entity).put(field.getKey(), field.getValue());
            }
            entity.put("sleepDataExtendInfo", extended);
            entities.add(entity);
        }
        return Reply.ok(page(entities, (int) number(call.param("page"), 1), (int) number(call.param("offset"), 5)));
    }

    /** The older version's list: the user's active nights that began between start and end. */
    private Reply olderList(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        long start = number(call.param("start"), 0);
        long end = number(call.param("end"), Long.MAX_VALUE);
        List<Object> entities = new ArrayList<>();
        for (Map<String, Object> night : list(nights, user)) {
            long date = (Long) night.get("date");
            if (date < start || date > end || !ACTIVE.equals(night.get("status")) || night.get("rawFile") == null) {
                continue;
            }
            Map<String, Object> entity = new LinkedHashMap<>();
            for (Map.Entry<String, Object> field : night.entrySet()) {
                if (!field.getKey().startsWith("raw") && !isExtended(field.getKey())) {
                    entity.put(field.getKey(), field.getValue());
                }
            }
            Map<String, Object> raw = new LinkedHashMap<>();
            raw.put("unique", night.get("rawFile"));
            raw.put("filename", night.get("rawName"));
            entity.put("rawData", raw);
            entity.put("snores", snores(night.get("snores")));
            entities.add(entity);
        }
        return Reply.ok(page(entities, 1, (int) number(call.param("offset"), Integer.MAX_VALUE)));
    }

    /** The raw file of a night ("raw": the rawData unique of the older list). */
    private Reply olderFile(Call call) {
        Store.StoredFile file = call.store.file(call.param("raw"));
        return Reply.bytes(file == null ? null : file.bytes, file == null ? null : file.contentType);
    }

    /** The advice for the user's night that began at "date" (seconds). */
    private Reply dayAdvice(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        long seconds = number(call.param("date"), -1);
        for (Map<String, Object> night : list(nights, user)) {
            if ((Long) night.get("date") / 1000 == seconds && ACTIVE.equals(night.get("status"))) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("sleepAdvice", advice(night));
                return Reply.ok(result);
            }
        }
        return Reply.error(404, "sleepdata-not-exists");
    }

    /**
     * The week's advice from the summary the older week page posts: deep sleep against the week
     * before, then wake time against it; "no-sleepAdvice" for a week without nights.
     */
    private Reply weekAdvice(Call call) {
        if (call.user() == null) {
            return Reply.error("user-not-exists");
        }
        if (number(call.param("sleepDayTotal"), 0) <= 0) {
            return Reply.error(404, "no-sleepAdvice");
        }
        String[] text;
        if (decimal(call.param("sleepDeepScale")) < decimal(call.param("sleepDeepPreWeekScale"))) {
            text = new String[]{"深睡比上周少", "Less deep sleep than last week", "深睡比上週少",
                    "这周深睡比例下降了，睡前少看屏幕，保持固定的上床时间。",
                    "Your share of deep sleep fell this week; less screen time before bed and a fixed bedtime help.",
                    "這週深睡比例下降了，睡前少看螢幕，保持固定的上床時間。"};
        } else if (decimal(call.param("wakeUpScale")) > decimal(call.param("wakeUpPreWeekScale"))) {
            text = new String[]{"夜里醒得更多", "More time awake at night", "夜裡醒得更多",
                    "这周夜间清醒时间变多，注意卧室的噪音和温度。",
                    "You spent more of the night awake this week; mind the bedroom's noise and temperature.",
                    "這週夜間清醒時間變多，注意臥室的噪音和溫度。"};
        } else {
            text = new String[]{"本周睡眠平稳", "A steady week", "本週睡眠平穩",
                    "这周睡眠结构稳定，继续保持。", "Your sleep held steady this week; keep it up.", "這週睡眠結構穩定，繼續保持。"};
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("sleepAdvice", texts(text));
        return Reply.ok(result);
    }

    /** The month's advice from the older month page's summary: the share of poor nights. */
    private Reply monthAdvice(Call call) {
        if (call.user() == null) {
            return Reply.error("user-not-exists");
        }
        if (number(call.param("sleepDayTotal"), 0) <= 0) {
            return Reply.error(404, "no-sleepAdvice");
        }
        double poor = decimal(call.param("sleepNoticeScale")) + decimal(call.param("sleepImprovementScale"));
        double good = decimal(call.param("sleepExcellentScale")) + decimal(call.param("sleepNormalScale"));
        String[] text = poor > good
                ? new String[]{"本月欠佳的夜晚偏多", "Many poor nights this month", "本月欠佳的夜晚偏多",
                "这个月一半以上的夜晚睡得不好，试着每天同一时间起床。",
                "More than half of this month's nights were poor; try getting up at the same time every day.",
                "這個月一半以上的夜晚睡得不好，試著每天同一時間起床。"}
                : new String[]{"本月睡得不错", "A good month", "本月睡得不錯",
                "这个月大多数夜晚睡得不错，保持规律的作息。",
                "Most of this month's nights were good; keep a regular schedule.", "這個月大多數夜晚睡得不錯，保持規律的作息。"};
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("sleepAdvice", texts(text));
        return Reply.ok(result);
    }

    /**
     * The older day page's ranking of a day ("key", yyyyMMdd): /rank/ranking files the user's
     * score of that day, /rank/index asks again. The rank is among the users with a score that
     * day: their filed score, else their best stored night that ended that day.
     */
    private Reply ranking(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        String day = call.param("key", "");
        Map<String, Long> scores = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        for (Map.Entry<String, List<Map<String, Object>>> owner : nights.entrySet()) {
            for (Map<String, Object> night : owner.getValue()) {
                if (ACTIVE.equals(night.get("status")) && night.get("sleepEnd") instanceof Long
                        && day.equals(format.format(new Date((Long) night.get("sleepEnd"))))) {
                    scores.merge(owner.getKey(), number(night.get("dayScore")), Math::max);
                }
            }
        }
        Map<String, Long> filed = rankScores.computeIfAbsent(day, key -> new HashMap<>());
        if (call.path.endsWith("/ranking")) {
            filed.put(user.unique, number(call.param("score"), 0));
        }
        scores.putAll(filed);
        Long mine = scores.get(user.unique);
        if (mine == null) {
            return Reply.error(404, "rank-not-exists");
        }
        int above = 0;
        int below = 0;
        for (Map.Entry<String, Long> other : scores.entrySet()) {
            if (!other.getKey().equals(user.unique)) {
                above += other.getValue() > mine ? 1 : 0;
                below += other.getValue() < mine ? 1 : 0;
            }
        }
        int others = scores.size() - 1;
        long percent = others == 0 ? 100 : below * 100L / others;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("key", day);
        result.put("showTime", day);
        result.put("index", above + 1);
        result.put("content", "你的睡眠超过了<b>" + percent + "%<b>的用户");
        result.put("content_zhhant", "你的睡眠超過了<b>" + percent + "%<b>的用戶");
        result.put("content_english", "You slept better than " + percent + "% of users");
        result.put("content_korean", "사용자의 " + percent + "%보다 잘 잤습니다");
        result.put("content_japanese", "ユーザーの" + percent + "%よりよく眠れました");
        return Reply.ok(result);
    }

    /** The report video of a night ("unique") was watched: counted on the night. */
    private Reply videoWatch(Call call) {
        Store.User user = call.store.user(call.param("userId"));
        Map<String, Object> night = user == null ? null : find(user, "unique", call.param("unique"));
        if (night == null) {
            return Reply.error(404, "sleepdata-not-exists");
        }
        night.put("videoWatched", number(night.get("videoWatched")) + 1);
        return Reply.ok(null);
    }

    /** Counts one more user who started sleeping on that day ("key"). */
    private Reply sleepStart(Call call) {
        if (call.user() == null) {
            return Reply.error("user-not-exists");
        }
        String day = call.param("key", "");
        sleepStarts.merge(day, 1, Integer::sum);
        return Reply.ok(sleepStarts.get(day));
    }

    /**
     * Advice on a night, from its numbers (seconds): too short a sleep first, then a long time to
     * fall asleep, little deep sleep, snoring; else to keep the rhythm.
     */
    private static Map<String, Object> advice(Map<String, Object> night) {
        long shallow = number(night.get("sleepShallow"));
        long deep = number(night.get("sleepDeep"));
        long enter = number(night.get("sleepEnter"));
        long sleep = shallow + deep;
        String[] text;
        if (sleep < 6 * 3600) {
            text = new String[]{"睡眠时间不足", "Not enough sleep", "睡眠時間不足",
                    "昨晚睡了不到6小时，今晚尽量早点上床。", "You slept less than six hours; go to bed earlier tonight.",
                    "昨晚睡了不到6小時，今晚盡量早點上床。"};
        } else if (enter > 30 * 60) {
            text = new String[]{"入睡较慢", "Slow to fall asleep", "入睡較慢",
                    "入睡用了超过30分钟，睡前一小时放下手机，保持卧室安静昏暗。",
                    "Falling asleep took over 30 minutes; put the phone away an hour before bed and keep the room dark and quiet.",
                    "入睡用了超過30分鐘，睡前一小時放下手機，保持臥室安靜昏暗。"};
        } else if (deep * 5 < sleep) {
            text = new String[]{"深睡偏少", "Little deep sleep", "深睡偏少",
                    "深睡不到两成，白天适量运动，睡前避免咖啡和酒。",
                    "Deep sleep was under a fifth of the night; exercise during the day and avoid coffee and alcohol before bed.",
                    "深睡不到兩成，白天適量運動，睡前避免咖啡和酒。"};
        } else if (number(night.get("snoreCount")) > 0 || number(night.get("snorePercent")) > 10) {
            text = new String[]{"夜间打鼾", "Snoring at night", "夜間打鼾",
                    "昨晚有打鼾，试试侧睡并垫高枕头。", "You snored last night; try sleeping on your side with a higher pillow.",
                    "昨晚有打鼾，試試側睡並墊高枕頭。"};
        } else {
            text = new String[]{"睡得不错", "Good sleep", "睡得不錯",
                    "昨晚睡得不错，保持规律的作息。", "You slept well; keep a regular schedule.",
                    "昨晚睡得不錯，保持規律的作息。"};
        }
        return texts(text);
    }

    /** An advice's title and content in the app's three languages. */
    private static Map<String, Object> texts(String[] text) {
        Map<String, Object> advice = new LinkedHashMap<>();
        advice.put("title", text[0]);
        advice.put("titleEnglish", text[1]);
        advice.put("titleZHHant", text[2]);
        advice.put("content", text[3]);
        advice.put("contentEnglish", text[4]);
        advice.put("contentZHHant", text[5]);
        return advice;
    }

    /** Stamps the night changed; answers the user's previous and new sync mark. */
    private long[] touch(Store.User user, Map<String, Object> night) {
        long previous = syncMarks.getOrDefault(user.unique, 0L);
        long now = Math.max(System.currentTimeMillis(), previous + 1);
        syncMarks.put(user.unique, now);
        night.put("updated", now);
        return new long[]{previous, now};
    }

    private Map<String, Object> find(Store.User user, String field, Object value) {
        for (Map<String, Object> night : list(nights, user)) {
            if (value != null && value.equals(night.get(field))) {
                return night;
            }
        }
        return null;
    }

    private static boolean isExtended(String field) {
        for (String name : EXTENDED) {
            if (name.equals(field)) {
                return true;
            }
        }
        return false;
    }

    /** The older upload's "snores" (begin, duration, type, ... joined by commas) as numbers. */
    private static List<Long> snores(Object text) {
        List<Long> values = new ArrayList<>();
        if (text != null) {
            for (String piece : String.valueOf(text).split(",")) {
                if (!piece.trim().isEmpty()) {
                    values.add(number(piece.trim(), 0));
                }
            }
        }
        return values;
    }

    // ---------------------------------------------------------------- health

    /** Keeps the user's assessment of that kind and adds a self test. */
    private Reply uploadHealth(Call call, String kind) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        Map<String, Object> report = fields(call);
        healthReports.put(user.unique + "/" + kind, report);
        Map<String, Object> test = new LinkedHashMap<>();
        test.put("user", user.unique);
        test.put("created", System.currentTimeMillis());
        list(selfTests, user).add(test);
        return Reply.ok(null);
    }

    private Reply health(Call call, String kind) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        Map<String, Object> report = healthReports.get(user.unique + "/" + kind);
        return report == null ? Reply.error(404, "report-not-exists") : Reply.ok(report);
    }

    private Reply selfTestList(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        return Reply.ok(page(new ArrayList<>(list(selfTests, user)),
                (int) number(call.param("page"), 1), (int) number(call.param("offset"), 10)));
    }

    /** The user's improvement plans: none is made by any request of the app, so the list is empty. */
    private Reply improveList(Call call) {
        if (call.user() == null) {
            return Reply.error("user-not-exists");
        }
        return Reply.ok(new ArrayList<>());
    }

    /** A finished task (or a shared plan) earns the user a point; answers the user's total. */
    private Reply addPoints(Call call, int earned) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        points.merge(user.unique, earned, Integer::sum);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("points", points.get(user.unique));
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- cloud dream talk

    /**
     * A recording posted as the multipart "cloudDream" file, its user in the "userinfo" JSON (the
     * app's signed parameters); its name is the yyyyMMddHHmmss stamp in the file's name.
     */
    private Reply uploadClip(Call call) {
        Map<?, ?> info = Reply.GSON.fromJson(call.param("userinfo", "{}"), Map.class);
        Object accessKey = info.get("accessKey");
        if (accessKey == null || !call.store.knowsAccessKey(String.valueOf(accessKey))) {
            return Reply.error(401, accessKey == null || String.valueOf(accessKey).isEmpty()
                    ? Reply.REQUIRE_ACCESSKEY : Reply.ERROR_ACCESSKEY);
        }
        Store.User user = call.store.user(info.get("user") == null ? null : String.valueOf(info.get("user")));
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        if (notMember(user) != null) {
            return Reply.error(notMember(user));
        }
        Call.Part part = call.file("cloudDream");
        if (part == null || part.bytes.length == 0) {
            return Reply.error("file-required");
        }
        Matcher stamp = STAMP.matcher(part.fileName == null ? "" : part.fileName);
        String name = stamp.find() ? stamp.group() : new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        Store.StoredFile file = call.store.storeFile(null, part.bytes, part.contentType, user.unique);
        Map<String, Object> clip = addClip(user, file.key, file.key, name, call.param("length", "0"), call.param("type", "DREAM_TALK"));
        return Reply.ok(null).with("unique", clip.get("unique"));
    }

    /**
     * A Qiniu upload token; the stored file becomes the user's recording, its unique the url that
     * the upload's answer gives as "unique", its name (the recording's start, yyyyMMddHHmmss),
     * length and type from the form's x:name, x:length, x:type (else its upload time, 0, dream talk).
     */
    private Reply clipToken(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        if (notMember(user) != null) {
            return Reply.error(notMember(user));
        }
        String token = call.store.uploadToken("unique", (CoreArea.FormListener) (file, url, form) -> addClip(user, url, file.key,
                form.getOrDefault("name", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())),
                form.getOrDefault("length", "0"), form.getOrDefault("type", "DREAM_TALK")));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uploadToken", token);
        return Reply.ok(result).with("uploadToken", token);
    }

    /** The cloud keeps members' clips only: "not-vip" without a membership (user extra "vipExpires"), "vip-expired" after it; else null. */
    private static String notMember(Store.User user) {
        Object expires = user.extra.get("vipExpires");
        if (!(expires instanceof Number)) {
            return "not-vip";
        }
        return ((Number) expires).longValue() < System.currentTimeMillis() ? "vip-expired" : null;
    }

    private Map<String, Object> addClip(Store.User user, String unique, String fileKey, String name, String length, String type) {
        Map<String, Object> clip = new LinkedHashMap<>();
        clip.put("unique", unique);
        clip.put("file", fileKey);
        clip.put("name", name);
        clip.put("length", number(length, 0));
        clip.put("type", "SNORE".equals(type) || "NOISE".equals(type) ? type : "DREAM_TALK");
        long now = System.currentTimeMillis();
        clip.put("created", now);
        clip.put("updated", now);
        clip.put("status", ACTIVE);
        try {
            clip.put("date", new SimpleDateFormat("yyyyMMddHHmmss").parse(name).getTime());
        } catch (java.text.ParseException notAStamp) {
            clip.put("date", now);
        }
        list(clips, user).add(clip);
        return clip;
    }

    private Reply clipList(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        List<Map<String, Object>> owned = new ArrayList<>(list(clips, user));
        owned.sort((a, b) -> Long.compare((Long) b.get("created"), (Long) a.get("created")));
        return Reply.ok(page(new ArrayList<>(owned), 1, owned.size()));
    }

    /** The older cloud page renames a recording ("unique", "name"). */
    private Reply renameClip(Call call) {
        Map<String, Object> clip = clip(call.param("unique"));
        if (clip == null) {
            return Reply.error(404, "clouddream-not-exists");
        }
        if (call.param("name", "").trim().isEmpty()) {
            return Reply.error("name-required");
        }
        clip.put("name", call.param("name").trim());
        clip.put("updated", System.currentTimeMillis());
        return Reply.ok(null);
    }

    /** The url of a recording; the app sends its unique alone (no user). */
    private Reply clipUrl(Call call) {
        Map<String, Object> clip = clip(call.param("unique"));
        return clip == null ? Reply.error(404, "clouddream-not-exists")
                : Reply.ok(null).with("url", call.store.fileUrl((String) clip.get("file")));
    }

    /**
     * Deletes the recordings of those uniques (comma-separated; the single delete sends no user,
     * the owner is the recording's); all must exist.
     */
    private Reply deleteClips(Call call, String uniques) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String unique : (uniques == null ? "" : uniques).split(",")) {
            Map<String, Object> clip = clip(unique.trim());
            if (clip == null) {
                return Reply.error(404, "clouddream-not-exists");
            }
            found.add(clip);
        }
        for (List<Map<String, Object>> owned : clips.values()) {
            owned.removeAll(found);
        }
        return Reply.ok(null);
    }

    /** The recording of that unique, whoever's it is, or null. */
    private Map<String, Object> clip(String unique) {
        for (List<Map<String, Object>> owned : clips.values()) {
            for (Map<String, Object> clip : owned) {
                if (clip.get("unique").equals(unique)) {
                    return clip;
                }
            }
        }
        return null;
    }

    /**
     * A clip shared from the day report: "dream" is the key of the clip the app stored with the
     * share upload token, "length" its seconds.
     */
    private Reply shareClip(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(406, "user-not-exists");
        }
        if (number(call.param("length"), 0) <= 0) {
            return Reply.error(406, "invalid-length");
        }
        Store.StoredFile file = call.store.file(call.param("dream"));
        if (file == null) {
            return Reply.error(404, "dream-not-exists");
        }
        Map<String, Object> share = newSdvoice(call, user, call.store.fileUrl(file.key), "", call.param("length"));
        share.put("region", call.param("region", ""));
        return Reply.ok(null).with("unique", share.get("unique"));
    }

    // ---------------------------------------------------------------- the older dream circle

    /**
     * GET with the clip's title, date, length, uid, region and place: a Qiniu token whose upload
     * becomes the user's shared dream talk (private until /sleep/data/sdvoice/trans makes it
     * public). With "id": one more share of that dream talk, answering its share count.
     */
    private Reply sdvoiceShare(Call call) {
        if (call.param("id") != null) {
            Map<String, Object> voice = sdvoice(call.param("id"));
            if (voice == null) {
                return Reply.error(404, "sdvoice-not-exists");
            }
            voice.put("shareNum", number(voice.get("shareNum")) + 1);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("shareNum", voice.get("shareNum"));
            return Reply.ok(result);
        }
        Store.User user = call.store.user(call.param("uid"));
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        String token = call.store.uploadToken("url", (file, url) -> {
            Map<String, Object> voice = newSdvoice(call, user, url, call.param("title", ""), call.param("length"));
            voice.put("longitude", decimal(call.param("longitude")));
            voice.put("latitude", decimal(call.param("latitude")));
            voice.put("region", call.param("region", ""));
        });
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uploadToken", token);
        return Reply.ok(result);
    }

    private Map<String, Object> newSdvoice(Call call, Store.User user, String url, String title, String length) {
        Map<String, Object> voice = new LinkedHashMap<>();
        voice.put("unique", call.store.randomId(12));
        voice.put("owner", user.unique);
        voice.put("title", title);
        voice.put("downloadUrl", url);
        voice.put("baseUrl", url);
        voice.put("subData", "");
        voice.put("length", number(length, 0));
        voice.put("created", System.currentTimeMillis());
        voice.put("transfer", 2L);
        voice.put("recommend", false);
        voice.put("isVip", 0);
        for (String count : new String[]{"goodNum", "notGoodNum", "shareNum", "commentNum"}) {
            voice.put(count, 0L);
        }
        sdvoices.add(voice);
        return voice;
    }

    /** Makes a shared dream talk public ("transfer" 1) or private (2). */
    private Reply sdvoiceTransfer(Call call) {
        Map<String, Object> voice = sdvoice(call.param("id"));
        if (voice == null) {
            return Reply.error(404, "sdvoice-not-exists");
        }
        voice.put("transfer", number(call.param("transfer"), 2));
        return Reply.ok(null);
    }

    /** The public dream talks, newest first, or the most liked first for "type" hot. */
    private Reply sdvoiceList(Call call, boolean sevenDays) {
        long since = sevenDays ? System.currentTimeMillis() - 7 * 24 * 3600 * 1000L : 0;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> voice : sdvoices) {
            if (isPublic(voice) && (Long) voice.get("created") >= since) {
                found.add(voice);
            }
        }
        found.sort((a, b) -> Long.compare((Long) b.get("created"), (Long) a.get("created")));
        if ("hot".equalsIgnoreCase(call.param("type", ""))) {
            found.sort((a, b) -> Long.compare((Long) b.get("goodNum"), (Long) a.get("goodNum")));
        }
        return Reply.ok(page(entities(found, call), (int) number(call.param("page"), 1), (int) number(call.param("offset"), 9)));
    }

    /** Public dream talks of other users, in random order. */
    private Reply sdvoiceExplore(Call call) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> voice : sdvoices) {
            if (isPublic(voice) && !voice.get("owner").equals(call.param("user"))) {
                found.add(voice);
            }
        }
        java.util.Collections.shuffle(found);
        return Reply.ok(page(entities(found, call), 1, (int) number(call.param("offset"), 10)));
    }

    /** A user's shared dream talks, newest first ("asc" true: oldest), of one "transfer" if given. */
    private Reply sdvoicesOfUser(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> voice : sdvoices) {
            if (voice.get("owner").equals(user.unique) && (call.param("transfer") == null
                    || voice.get("transfer").equals(number(call.param("transfer"), 0)))) {
                found.add(voice);
            }
        }
        boolean ascending = "true".equals(call.param("asc"));
        found.sort((a, b) -> (ascending ? 1 : -1) * Long.compare((Long) a.get("created"), (Long) b.get("created")));
        return Reply.ok(page(entities(found, call), (int) number(call.param("page"), 1), (int) number(call.param("offset"), 100)));
    }

    /** A like or dislike of a dream talk; each user counts once. */
    private Reply sdvoiceVote(Call call, String count) {
        Map<String, Object> voice = sdvoice(call.param("id"));
        if (voice == null) {
            return Reply.error(404, "sdvoice-not-exists");
        }
        if (votes.add(count + "/" + voice.get("unique") + "/" + call.param("user", call.param("accessKey", "")))) {
            voice.put(count, number(voice.get(count)) + 1);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(count, voice.get(count));
        return Reply.ok(result);
    }

    /** A report of a dream talk with its labels ("value"). */
    private Reply sdvoiceReport(Call call) {
        Map<String, Object> voice = sdvoice(call.param("id"));
        if (voice == null) {
            return Reply.error(404, "sdvoice-not-exists");
        }
        if (call.param("value", "").isEmpty()) {
            return Reply.error("value-required");
        }
        voice.put("reports", number(voice.get("reports")) + 1);
        return Reply.ok(null);
    }

    /** Removes one of the user's shared dream talks ("sdvoice"). */
    private Reply sdvoiceRemove(Call call) {
        Store.User user = call.user();
        Map<String, Object> voice = sdvoice(call.param("sdvoice"));
        if (voice == null || user == null || !voice.get("owner").equals(user.unique)) {
            return Reply.error(404, "sdvoice-not-exists");
        }
        sdvoices.remove(voice);
        return Reply.ok(null);
    }

    /** A comment on a dream talk; an empty one is refused. */
    private Reply commentCreate(Call call) {
        Map<String, Object> voice = sdvoice(call.param("sdvoice"));
        if (voice == null) {
            return Reply.error(404, "sdvoice-not-exists");
        }
        String text = call.param("content", "").trim();
        if (text.isEmpty()) {
            return Reply.error("content-required");
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("unique", call.store.randomId(8));
        comment.put("sdvoice", voice.get("unique"));
        comment.put("comment", text);
        comment.put("username", call.param("username", ""));
        comment.put("lang", call.param("lang", "ch"));
        comment.put("created", System.currentTimeMillis());
        comments.add(comment);
        voice.put("commentNum", number(voice.get("commentNum")) + 1);
        return Reply.ok(null);
    }

    /** The comments of a dream talk made after "created", oldest first. */
    private Reply commentList(Call call) {
        long after = number(call.param("created"), 0);
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> comment : comments) {
            if (comment.get("sdvoice").equals(call.param("sdvoice")) && (Long) comment.get("created") > after) {
                found.add(comment);
            }
        }
        return Reply.ok(page(found, (int) number(call.param("page"), 1), (int) number(call.param("offset"), 300)));
    }

    private static boolean isPublic(Map<String, Object> voice) {
        return Long.valueOf(1).equals(voice.get("transfer"));
    }

    private Map<String, Object> sdvoice(String unique) {
        for (Map<String, Object> voice : sdvoices) {
            if (voice.get("unique").equals(unique)) {
                return voice;
            }
        }
        return null;
    }

    private List<Object> entities(List<Map<String, Object>> voices, Call call) {
        List<Object> entities = new ArrayList<>();
        for (Map<String, Object> voice : voices) {
            entities.add(entity(voice, call));
        }
        return entities;
    }

    /** A dream talk as the lists give it: its owner's public profile, the distance in metres. */
    private Map<String, Object> entity(Map<String, Object> voice, Call call) {
        Map<String, Object> entity = new LinkedHashMap<>(voice);
        entity.remove("owner");
        entity.remove("reports");
        Store.User owner = call.store.user((String) voice.get("owner"));
        if (owner != null) {
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("uId", owner.uId);
            profile.put("avatar", owner.avatar == null ? "" : owner.avatar);
            profile.put("name", owner.name == null ? "" : owner.name);
            entity.put("user", profile);
        }
        if (voice.get("latitude") != null && call.param("latitude") != null && call.param("longitude") != null) {
            double lat1 = Math.toRadians((Double) voice.get("latitude"));
            double lat2 = Math.toRadians(decimal(call.param("latitude")));
            double dLon = Math.toRadians(decimal(call.param("longitude")) - (Double) voice.get("longitude"));
            double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
            entity.put("distance", Math.round(6371000 * Math.acos(Math.max(-1, Math.min(1, cos)))));
        }
        return entity;
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> byUser, Store.User user) {
        return byUser.computeIfAbsent(user.unique, key -> new ArrayList<>());
    }

    /** The request's data fields (no envelope, no empty values), numbers as numbers. */
    private static Map<String, Object> fields(Call call) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> param : call.params().entrySet()) {
            boolean envelope = false;
            for (String name : ENVELOPE) {
                envelope |= name.equals(param.getKey());
            }
            if (!envelope && param.getValue() != null && !param.getValue().isEmpty()) {
                fields.put(param.getKey(), value(param.getValue()));
            }
        }
        return fields;
    }

    /** A Long or Double where the text is exactly that number, else the text. */
    private static Object value(String text) {
        try {
            Long whole = Long.valueOf(text);
            if (whole.toString().equals(text)) {
                return whole;
            }
        } catch (NumberFormatException notWhole) {
            // try a decimal
        }
        try {
            Double decimal = Double.valueOf(text);
            if (decimal.toString().equals(text) && !decimal.isNaN() && !decimal.isInfinite()) {
                return decimal;
            }
        } catch (NumberFormatException notNumber) {
            // text
        }
        return text;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private static double decimal(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.replace("%", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long number(String text, long fallback) {
        try {
            return text == null ? fallback : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page (from 1) of entities, "offset" of them, in the app's paged result shape. */
    private static Map<String, Object> page(List<Object> entities, int page, int size) {
        size = Math.max(1, size);
        int from = Math.min(entities.size(), Math.max(0, (page - 1) * size));
        int to = (int) Math.min(entities.size(), (long) from + size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", entities.size());
        result.put("hasPrevious", from > 0);
        result.put("hasNext", to < entities.size());
        result.put("entities", new ArrayList<>(entities.subList(from, to)));
        return result;
    }
}
