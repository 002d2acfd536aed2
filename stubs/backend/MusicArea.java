package backend;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Sleep music, stories, meditation, nature sounds, rings and purchases of the backend stand-in
 * (see BackendServer). The catalogue is made by this class's code at start: per kind ("sleeping",
 * "meditation", "story") albums, free and paid, each with tracks and its kind's anchor (host: its
 * name on the album pages; /story/anchor/list lists the story ones); nature sound
 * categories with sounds; alarm rings (snailBell, starBell) and bedtime-reminder tones
 * (snailTone, starTone). Every track, sound and ring has a short WAV file made by code (a tone,
 * nature sounds a noise) served at its "url" (/snail-music/audio/UNIQUE.wav); a paid track's list
 * url is its trial (a shorter file), its full url comes only from /url once the album is bought.
 * <ul>
 * <li>Lists, pages, details: /snail-music/music/{sleeping,meditation,story}/album/list,
 * /story/album/hot/list, /{sleeping,story}/album/info, /{sleeping,meditation,story}/single/list
 * ("album", "page", "offset"), /{sleeping,meditation,story}/url (a paid album not bought:
 * "album-not-bought"), /natural/category/list, /natural/sound/list ("category"),
 * /snailBell|starBell|snailTone|starTone/list, /music/anchor/info, /story/anchor/list,
 * /anchor/album/list.</li>
 * <li>Per user: favourites of tracks and albums (/single|album/favorite, /unFavorite,
 * /batch/unFavorite by "single"/"album", the batches by "data"/"albums"; twice:
 * "favorite-exists", unknown: "favorite-not-exists"),
 * /favorite/singleList, /albumList; anchor likes (/anchor/like); play
 * counts (/playStatistics, /natural/chosen|combine/play).</li>
 * <li>Purchases: /unifiedOrder of each kind makes an unpaid order (payment is the billing
 * services' part, whose stand-ins answer unpaid); /sleeping/queryOrder ("orderNO") answers
 * "order-not-paid" for it until the order is under the user's PAID_ORDERS (a test's own call);
 * /favorite/albumPayList lists the albums of paid orders only. The older
 * /snail/v1/redeem/exchange refuses any code this server did not store ("code-not-exists"): no
 * request stores one.</li>
 * </ul>
 */
public class MusicArea implements Area {

    private static final String AUDIO = "/snail-music/audio/";
    private static final String ACTIVE = "ACTIVED";
    private static final String[] KINDS = {"sleeping", "meditation", "story"};
    private static final int RATE = 8000;

    /** The albums of each kind, in rank order. */
    private final Map<String, List<Map<String, Object>>> albums = new HashMap<>();
    /** All tracks (of all kinds) by unique. */
    private final Map<String, Map<String, Object>> tracks = new LinkedHashMap<>();
    private final List<Map<String, Object>> anchors = new ArrayList<>();
    private final List<Map<String, Object>> natureCategories = new ArrayList<>();
    private final List<Map<String, Object>> natureSounds = new ArrayList<>();
    /** Rings and tones by list name (snailBell, starBell, snailTone, starTone). */
    private final Map<String, List<Map<String, Object>>> rings = new LinkedHashMap<>();
    /** The WAV bytes by path. */
    private final Map<String, byte[]> audio = new HashMap<>();

    /** Each user's favourite track and album uniques, in the order added. */
    private final Map<String, Set<String>> favoriteTracks = new HashMap<>();
    private final Map<String, Set<String>> favoriteAlbums = new HashMap<>();
    /** The likes each anchor got. */
    private final Map<String, Integer> anchorLikes = new HashMap<>();
    /** Play counts by unique (tracks, sounds, rings). */
    private final Map<String, Integer> plays = new HashMap<>();
    /** Orders by number: user, album, payType, price. */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Redeem codes this server stored (none are made by any request). */
    private final Set<String> redeemCodes = new HashSet<>();

    /**
     * The user's extra field of the order numbers the payment service reported paid (a collection;
     * that service cannot be had, so only a test's own call puts one there).
     */
    public static final String PAID_ORDERS = "paidMusicOrders";

    private final long made = System.currentTimeMillis();
    private int nextId;

    public MusicArea() {
        String[] sleeping = {"Rain on the roof", "Slow piano", "Deep ocean"};
        String[] meditation = {"Body scan", "Breathing space"};
        String[] story = {"The sleepy fox", "Stars over the hill"};
        // each kind's host: the albums' anchor (the album pages show its name)
        String[][] hosts = {{"Kai", "Plays sleep music", "SLEEPING", "MALE"}, {"Ana", "Guides meditations", "MEDITATION", "FEMALE"},
                {"Lin", "Reads bedtime stories", "STORY", "FEMALE"}};
        Map<String, Object> anchor = null;
        String[][] names = {sleeping, meditation, story};
        for (int k = 0; k < KINDS.length; k++) {
            anchor = item("anchor", hosts[k][0], null);
            anchor.put("desc", hosts[k][1]);
            anchor.put("tag", KINDS[k]);
            anchor.put("type", KINDS[k]);
            anchor.put("contentType", hosts[k][2]); // the story pages list anchors of "STORY"
            anchor.put("gender", hosts[k][3]);
            anchor.put("avatar", "");
            anchor.put("miniAvatar", "");
            anchors.add(anchor);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int a = 0; a < names[k].length; a++) {
                // the last album of each kind is paid
                boolean paid = a == names[k].length - 1;
                Map<String, Object> album = item("album", names[k][a], null);
                album.put("introduction", names[k][a] + ", " + (paid ? "paid" : "free"));
                album.put("rank", a);
                album.put("needPay", paid);
                album.put("vipNeedPay", paid);
                album.put("price", paid ? 600 : 0);
                album.put("musicType", KINDS[k]);
                album.put("albumStrType", KINDS[k]);
                album.put("source", "SNAIL");
                album.put("anchor", anchor.get("unique"));
                album.put("anchorName", anchor.get("name"));
                album.put("anchorAvatar", anchor.get("avatar"));
                int count = 3;
                album.put("singleNum", count);
                for (int t = 0; t < count; t++) {
                    Map<String, Object> track = item("single", names[k][a] + " " + (t + 1), null);
                    String unique = (String) track.get("unique");
                    double frequency = 220 + 55 * (k * 4 + a * 3 + t);
                    audio.put(AUDIO + unique + ".wav", wav(frequency, 2000, false));
                    track.put("album", album.get("unique"));
                    track.put("rank", t);
                    track.put("duration", 2L);
                    track.put("needPay", paid);
                    track.put("vipNeedPay", paid);
                    track.put("musicType", KINDS[k]);
                    track.put("anchorName", album.get("anchorName"));
                    if (paid) {
                        audio.put(AUDIO + unique + "-trial.wav", wav(frequency, 500, false));
                    }
                    tracks.put(unique, track);
                }
                list.add(album);
            }
            albums.put(KINDS[k], list);
        }
        String[][] nature = {{"Rain", "Drizzle", "Thunder"}, {"Forest", "Birds", "Wind"}};
        for (int c = 0; c < nature.length; c++) {
            Map<String, Object> category = item("category", c == 0 ? "Water" : "Forest", null);
            category.put("rank", c);
            natureCategories.add(category);
            for (int s = 0; s < nature[c].length; s++) {
                Map<String, Object> sound = item("sound", nature[c][s], null);
                String unique = (String) sound.get("unique");
                audio.put(AUDIO + unique + ".wav", wav(0, 2000, true));
                sound.put("category", category.get("unique"));
                sound.put("rank", s);
                sound.put("expire", Integer.MAX_VALUE);
                sound.put("playCover", "");
                sound.put("nameJp", nature[c][s]);
                natureSounds.add(sound);
            }
        }
        String[] lists = {"snailBell", "starBell", "snailTone", "starTone"};
        for (int l = 0; l < lists.length; l++) {
            List<Map<String, Object>> list = new ArrayList<>();
            // the star lists hold 4: the ring choosers move the chosen star ring among the first four
            for (int r = 0; r < (lists[l].startsWith("star") ? 4 : 2); r++) {
                Map<String, Object> ring = item(lists[l], lists[l] + " " + (r + 1), null);
                String unique = (String) ring.get("unique");
                audio.put(AUDIO + unique + ".wav", wav(660 + 110 * (l * 2 + r), 1000, false));
                ring.put("rank", r);
                ring.put("duration", 1);
                if (lists[l].startsWith("star")) {
                    ring.put("anchor", anchor.get("name"));
                }
                list.add(ring);
            }
            rings.put(lists[l], list);
        }
    }

    /** A catalogue entry with the fields all entries carry. */
    private Map<String, Object> item(String kind, String name, String cover) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("unique", kind + "-" + (++nextId));
        item.put("created", made);
        item.put("updated", made);
        item.put("status", ACTIVE);
        item.put("name", name);
        item.put("nameZh", name);
        item.put("nameEn", name);
        item.put("nameKor", name);
        item.put("cover", cover == null ? "" : cover);
        return item;
    }

    @Override
    public void register(Routes routes) {
        for (String path : audio.keySet()) {
            routes.on(path, call -> Reply.bytes(audio.get(call.path), "audio/wav"));
        }
        for (String kind : KINDS) {
            String root = "/snail-music/music/" + kind;
            routes.on(root + "/album/list", call -> albumList(call, albums.get(kind)));
            routes.on(root + "/single/list", call -> trackList(call, kind));
            routes.on(root + "/url", this::playUrl);
            routes.on(root + "/playStatistics", this::playStatistics);
        }
        routes.on("/snail-music/music/story/album/hot/list", call -> {
            // the most played first
            List<Map<String, Object>> hot = new ArrayList<>(albums.get("story"));
            hot.sort((x, y) -> plays.getOrDefault(y.get("unique"), 0) - plays.getOrDefault(x.get("unique"), 0));
            return albumList(call, hot);
        });
        routes.on("/snail-music/music/sleeping/album/info", this::albumInfo);
        routes.on("/snail-music/music/story/album/info", this::albumInfo);

        routes.on("/snail-music/music/sleeping/single/favorite", call -> favorite(call, favoriteTracks, "single", true));
        routes.on("/snail-music/music/story/single/favorite", call -> favorite(call, favoriteTracks, "single", true));
        routes.on("/snail-music/music/sleeping/album/favorite", call -> favorite(call, favoriteAlbums, "album", true));
        routes.on("/snail-music/music/story/album/favorite", call -> favorite(call, favoriteAlbums, "album", true));
        routes.on("/snail-music/music/sleeping/single/unFavorite", call -> favorite(call, favoriteTracks, "single", false));
        routes.on("/snail-music/music/story/single/unFavorite", call -> favorite(call, favoriteTracks, "single", false));
        routes.on("/snail-music/music/sleeping/album/unFavorite", call -> favorite(call, favoriteAlbums, "album", false));
        routes.on("/snail-music/story/music/album/unFavorite", call -> favorite(call, favoriteAlbums, "album", false));
        routes.on("/snail-music/music/sleeping/single/batch/unFavorite", call -> favorite(call, favoriteTracks, "data", false));
        routes.on("/snail-music/music/story/single/batch/unFavorite", call -> favorite(call, favoriteTracks, "data", false));
        routes.on("/snail-music/music/sleeping/album/batch/unFavorite", call -> favorite(call, favoriteAlbums, "albums", false));
        routes.on("/snail-music/story/music/album/batch/unFavorite", call -> favorite(call, favoriteAlbums, "albums", false));
        routes.on("/snail-music/music/favorite/singleList", this::favoriteTrackList);
        routes.on("/snail-music/music/favorite/albumList", this::favoriteAlbumList);
        routes.on("/snail-music/music/favorite/albumPayList", this::boughtAlbumList);

        routes.on("/snail-music/music/sleeping/unifiedOrder", call -> order(call, "sleeping"));
        routes.on("/snail-music/music/meditation/unifiedOrder", call -> order(call, "meditation"));
        routes.on("/snail-music/music/sleeping/story/unifiedOrder", call -> order(call, "story"));
        routes.on("/snail-music/music/sleeping/queryOrder", this::queryOrder);
        routes.on("/snail/v1/redeem/exchange", call -> redeemCodes.contains(call.param("code", ""))
                ? Reply.ok(null) : Reply.error(404, "code-not-exists"));

        routes.on("/snail-music/music/natural/category/list", call -> Reply.ok(page(natureCategories, call)));
        routes.on("/snail-music/music/natural/sound/list", this::natureSoundList);
        routes.on("/snail-music/music/natural/chosen/play", call -> count(call, "id"));
        routes.on("/snail-music/music/natural/combine/play", call -> count(call, "id"));
        for (String list : rings.keySet()) {
            routes.on("/snail-music/music/" + list + "/list", call -> ringList(call, rings.get(list)));
        }

        routes.on("/snail-music/music/anchor/info", this::anchorInfo);
        routes.on("/snail-music/music/story/anchor/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> anchor : anchors) {
                if ("STORY".equals(anchor.get("contentType"))) {
                    list.add(anchorEntity(anchor));
                }
            }
            return Reply.ok(page(list, call));
        });
        routes.on("/snail-music/music/anchor/album/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String kind : KINDS) {
                for (Map<String, Object> album : albums.get(kind)) {
                    if (call.param("anchor", "").equals(album.get("anchor"))) {
                        list.add(album);
                    }
                }
            }
            return albumList(call, list);
        });
        routes.on("/snail-music/music/anchor/like", this::anchorLike);
    }

    // ---------------------------------------------------------------- catalogue

    private Reply albumList(Call call, List<Map<String, Object>> list) {
        List<Map<String, Object>> entities = new ArrayList<>();
        for (Map<String, Object> album : list) {
            entities.add(albumEntity(album, call.user()));
        }
        return Reply.ok(page(entities, call));
    }

    private Reply albumInfo(Call call) {
        Map<String, Object> album = album(call.param("album"));
        return album == null ? Reply.error(404, "album-not-exists") : Reply.ok(albumEntity(album, call.user()));
    }

    /** The tracks of "album" (all of the kind without one), as the user sees them. */
    private Reply trackList(Call call, String kind) {
        String album = call.param("album");
        List<Map<String, Object>> entities = new ArrayList<>();
        for (Map<String, Object> track : tracks.values()) {
            if (kind.equals(track.get("musicType")) && (album == null || album.equals(track.get("album")))) {
                entities.add(trackEntity(track, call));
            }
        }
        return Reply.ok(page(entities, call));
    }

    /** The full play url of "single": refused for a paid album the user did not buy. */
    private Reply playUrl(Call call) {
        Map<String, Object> track = tracks.get(call.param("single", ""));
        if (track == null) {
            return Reply.error(404, "single-not-exists");
        }
        if (!canPlay(track, call.user())) {
            return Reply.error(403, "album-not-bought");
        }
        return Reply.ok(null).with("url", address(call, (String) track.get("unique")));
    }

    private Map<String, Object> albumEntity(Map<String, Object> album, Store.User user) {
        Map<String, Object> entity = new LinkedHashMap<>(album);
        boolean bought = bought(user, (String) album.get("unique"));
        entity.put("favorite", user != null && set(favoriteAlbums, user).contains(album.get("unique")));
        entity.put("buy", bought);
        entity.put("bought", bought);
        entity.put("canPlay", !(Boolean) album.get("needPay") || bought);
        entity.put("playNum", plays.getOrDefault(album.get("unique"), 0));
        // the stored album model's names (HelpSleepMusicSpecial) of the same fields, for the
        // favourite and bought lists that are read into it
        entity.put("specialUnique", album.get("unique"));
        entity.put("specialtype", java.util.Arrays.asList(KINDS).indexOf(album.get("musicType")));
        entity.put("type", album.get("musicType"));
        entity.put("desc", album.get("introduction"));
        entity.put("isFavorite", entity.get("favorite"));
        entity.put("isBuy", bought);
        return entity;
    }

    /**
     * A track as the user sees it; the url of a paid track not bought is its trial. The stored
     * model's names of the same fields (albumId, playurl, imageUrl, type) are carried as well,
     * for the favourites list that is read into it.
     */
    private Map<String, Object> trackEntity(Map<String, Object> track, Call call) {
        Store.User user = call.user();
        Map<String, Object> entity = new LinkedHashMap<>(track);
        String unique = (String) track.get("unique");
        boolean canPlay = canPlay(track, user);
        String url = address(call, canPlay ? unique : unique + "-trial");
        entity.put("url", url);
        entity.put("favorite", user != null && set(favoriteTracks, user).contains(unique));
        entity.put("buy", bought(user, (String) track.get("album")));
        entity.put("bought", bought(user, (String) track.get("album")));
        entity.put("canPlay", canPlay);
        entity.put("playNum", plays.getOrDefault(unique, 0));
        entity.put("albumId", track.get("album"));
        entity.put("playurl", url);
        entity.put("imageUrl", track.get("cover"));
        entity.put("type", track.get("musicType"));
        return entity;
    }

    private boolean canPlay(Map<String, Object> track, Store.User user) {
        return !(Boolean) track.get("needPay") || bought(user, (String) track.get("album"));
    }

    private Map<String, Object> album(String unique) {
        for (List<Map<String, Object>> list : albums.values()) {
            for (Map<String, Object> album : list) {
                if (album.get("unique").equals(unique)) {
                    return album;
                }
            }
        }
        return null;
    }

    private Reply natureSoundList(Call call) {
        String category = call.param("category");
        List<Map<String, Object>> entities = new ArrayList<>();
        for (Map<String, Object> sound : natureSounds) {
            if (category == null || category.isEmpty() || category.equals(sound.get("category"))) {
                Map<String, Object> entity = new LinkedHashMap<>(sound);
                entity.put("url", address(call, (String) sound.get("unique")));
                entities.add(entity);
            }
        }
        return Reply.ok(page(entities, call));
    }

    private Reply ringList(Call call, List<Map<String, Object>> list) {
        List<Map<String, Object>> entities = new ArrayList<>();
        for (Map<String, Object> ring : list) {
            Map<String, Object> entity = new LinkedHashMap<>(ring);
            entity.put("url", address(call, (String) ring.get("unique")));
            entity.put("useNum", plays.getOrDefault(ring.get("unique"), 0));
            entities.add(entity);
        }
        return Reply.ok(page(entities, call));
    }

    // ---------------------------------------------------------------- anchors

    private Reply anchorInfo(Call call) {
        for (Map<String, Object> anchor : anchors) {
            if (anchor.get("unique").equals(call.param("anchor"))) {
                return Reply.ok(anchorEntity(anchor));
            }
        }
        return Reply.error(404, "anchor-not-exists");
    }

    private Map<String, Object> anchorEntity(Map<String, Object> anchor) {
        Map<String, Object> entity = new LinkedHashMap<>(anchor);
        entity.put("likeNum", anchorLikes.getOrDefault(anchor.get("unique"), 0));
        int plays = 0;
        for (Map<String, Object> album : albums.get("story")) {
            plays += anchor.get("unique").equals(album.get("anchor")) ? this.plays.getOrDefault(album.get("unique"), 0) : 0;
        }
        entity.put("playNum", plays);
        return entity;
    }

    /** One more like of the anchor (the app keeps when it last liked one). */
    private Reply anchorLike(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        for (Map<String, Object> anchor : anchors) {
            if (anchor.get("unique").equals(call.param("anchor"))) {
                anchorLikes.merge((String) anchor.get("unique"), 1, Integer::sum);
                return Reply.ok(anchorEntity(anchor));
            }
        }
        return Reply.error(404, "anchor-not-exists");
    }

    // ---------------------------------------------------------------- favourites

    /**
     * Adds (add) or removes the user's favourite of the catalogue entry that param names (a
     * JSON list for the batch removals).
     */
    private Reply favorite(Call call, Map<String, Set<String>> favorites, String param, boolean add) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        Set<String> set = set(favorites, user);
        String value = call.param(param, "");
        if (add) {
            boolean known = favorites == favoriteTracks ? tracks.containsKey(value) : album(value) != null;
            if (!known) {
                return Reply.error(404, "favorite-not-exists");
            }
            return set.add(value) ? Reply.ok(null) : Reply.error("favorite-exists");
        }
        // the batches: "data", a JSON list of {album, single}; "albums", a JSON list of uniques
        List<String> uniques = new ArrayList<>();
        if ("data".equals(param)) {
            for (Map<?, ?> entry : Reply.GSON.fromJson(value, Map[].class)) {
                uniques.add(String.valueOf(entry.get("single")));
            }
        } else if ("albums".equals(param)) {
            uniques.addAll(java.util.Arrays.asList(Reply.GSON.fromJson(value, String[].class)));
        } else {
            uniques.add(value);
        }
        boolean removed = false;
        for (String unique : uniques) {
            removed |= set.remove(unique);
        }
        return removed ? Reply.ok(null) : Reply.error(404, "favorite-not-exists");
    }

    private Reply favoriteTrackList(Call call) {
        Store.User user = call.user();
        List<Map<String, Object>> entities = new ArrayList<>();
        if (user != null) {
            for (String unique : set(favoriteTracks, user)) {
                entities.add(trackEntity(tracks.get(unique), call));
            }
        }
        return Reply.ok(page(entities, call));
    }

    private Reply favoriteAlbumList(Call call) {
        Store.User user = call.user();
        List<Map<String, Object>> entities = new ArrayList<>();
        if (user != null) {
            for (String unique : set(favoriteAlbums, user)) {
                entities.add(albumEntity(album(unique), user));
            }
        }
        return Reply.ok(page(entities, call));
    }

    // ---------------------------------------------------------------- purchases

    /** The albums of the user's paid orders. */
    private Reply boughtAlbumList(Call call) {
        Store.User user = call.user();
        List<Map<String, Object>> entities = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Map<String, Object> order : orders.values()) {
            String album = (String) order.get("album");
            if (user != null && bought(user, album) && seen.add(album)) {
                entities.add(albumEntity(album(album), user));
            }
        }
        return Reply.ok(page(entities, call));
    }

    private boolean bought(Store.User user, String album) {
        if (user == null) {
            return false;
        }
        for (Map<String, Object> order : orders.values()) {
            if (user.unique.equals(order.get("user")) && order.get("album").equals(album) && paid(user, order)) {
                return true;
            }
        }
        return false;
    }

    /** An unpaid order of a paid "album" of that kind; its number and the payment request's fields. */
    private Reply order(Call call, String kind) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error("user-not-exists");
        }
        Map<String, Object> album = album(call.param("album"));
        if (album == null || !kind.equals(album.get("musicType"))) {
            return Reply.error(404, "album-not-exists");
        }
        if (!(Boolean) album.get("needPay")) {
            return Reply.error("album-is-free");
        }
        String number = call.store.randomDigits(18);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNO", number);
        order.put("user", user.unique);
        order.put("album", album.get("unique"));
        order.put("payType", call.param("payType", ""));
        order.put("price", album.get("price"));
        orders.put(number, order);
        String nonce = call.store.randomId(8);
        return Reply.ok(null).with("orderNO", number)
                .with("prepayid", number)
                .with("noncestr", nonce)
                .with("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .with("orderString", "out_trade_no=" + number + "&total_amount=" + album.get("price"));
    }

    private Reply queryOrder(Call call) {
        Map<String, Object> order = orders.get(call.param("orderNO", ""));
        Store.User user = call.user();
        if (order == null || user == null || !user.unique.equals(order.get("user"))) {
            return Reply.error(404, "order-not-exists");
        }
        return paid(user, order) ? Reply.ok(order) : Reply.error("order-not-paid");
    }

    private static boolean paid(Store.User user, Map<String, Object> order) {
        Object paid = user.extra.get(PAID_ORDERS);
        return paid instanceof java.util.Collection && ((java.util.Collection<?>) paid).contains(order.get("orderNO"));
    }

    // ---------------------------------------------------------------- play counts

    private Reply playStatistics(Call call) {
        // an album's play (the album pages send only "album"), or a track's
        String single = call.param("single");
        String album = call.param("album");
        if (single != null ? !tracks.containsKey(single) : album(album) == null) {
            return Reply.error(404, "music-not-exists");
        }
        if (single != null) {
            plays.merge(single, 1, Integer::sum);
        }
        if (album(album) != null) {
            plays.merge(album, 1, Integer::sum);
        }
        return Reply.ok(null);
    }

    /** One more play or use of the entry that param names. */
    private Reply count(Call call, String param) {
        String unique = call.param(param, "");
        if (!audio.containsKey(AUDIO + unique + ".wav")) {
            return Reply.error(404, "music-not-exists");
        }
        plays.merge(unique, 1, Integer::sum);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- helpers

    /** The url at which this server serves the audio of that unique. */
    private static String address(Call call, String unique) {
        return call.store.address() + AUDIO + unique + ".wav";
    }

    private static Set<String> set(Map<String, Set<String>> byUser, Store.User user) {
        return byUser.computeIfAbsent(user.unique, u -> new java.util.LinkedHashSet<>());
    }

    /** A page of entities by "page" (from 1) and "offset" (its size, default 20). */
    private static Map<String, Object> page(List<Map<String, Object>> entities, Call call) {
        int page = (int) Math.max(1, number(call.param("page"), 1));
        int size = (int) Math.max(1, number(call.param("offset"), 20));
        int from = Math.min(entities.size(), (page - 1) * size);
        int to = (int) Math.min(entities.size(), (long) from + size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", entities.size());
        result.put("count", entities.size());
        result.put("pages", (entities.size() + size - 1) / size);
        result.put("hasPrevious", from > 0);
        result.put("hasNext", to < entities.size());
        result.put("entities", new ArrayList<>(entities.subList(from, to)));
        return result;
    }

    private static long number(String text, long fallback) {
        try {
            return text == null ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A mono 16-bit WAV of that many milliseconds: a sine tone, or (noise) soft random noise. */
    private static byte[] wav(double frequency, int millis, boolean noise) {
        int samples = RATE * millis / 1000;
        Random random = new Random(samples);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeText(out, "RIFF");
        writeInt(out, 36 + samples * 2, 4);
        writeText(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, RATE, 4);
        writeInt(out, RATE * 2, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeText(out, "data");
        writeInt(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            double value = noise ? random.nextGaussian() / 4 : Math.sin(2 * Math.PI * frequency * i / RATE);
            writeInt(out, (int) (Math.max(-1, Math.min(1, value)) * 8000), 2);
        }
        return out.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream out, String text) {
        for (char c : text.toCharArray()) {
            out.write(c);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }
}
