package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The community of the backend stand-in (see BackendServer), all in memory:
 * <ul>
 * <li>Posts: /community/dream/post/upload/token/get (Qiniu tokens "dreamToken" and "imageToken"),
 * /create (the clip's and image's upload keys; one without a clip is refused
 * "dreamTalk-is-empty"), /update, /delete ("ids"), /feeds/latest and /feeds/next (public posts,
 * newest first, ten a page, older than "date"; "no-more-posts" past the last), /detail and
 * /ad/detail (with the comments, hot comments, the asker's liked comments and follow), /list,
 * /list/others (a user's posts, paged), /good and /good/cancel, /favorite/create, /favorite/delete,
 * /favorite/list, /report; /community/participation/list (the others' posts the user commented
 * on) and /delete.</li>
 * <li>Comments and replies: /community/dream/post/comment/create (an empty one is refused
 * "invalid-content"; "parent" makes a reply), /delete, /good, /good/cancel ("commentIds"),
 * /list/all (top-level comments with their replies, paged), /list/hot (those liked, most liked
 * first, three a page: the post's detail sends the first three and the count of all), /report.</li>
 * <li>Follows: /community/follow/add (following the same user again answers the same follow),
 * /follow/cancel ("ids": follow uniques), /follow/user/cancel ("follow": the user), /follow/list,
 * /fans/list, /friend/list (users who follow each other; each with the asker's remark of them,
 * /community/friend/remark), /community/user/query (by name, uId or phone).</li>
 * <li>/community/like/create and /delete (the user likes "liker"), /like/list (who liked the
 * asker, with hasFollow and hasLike back; members only, "not-vip" otherwise).</li>
 * <li>/community/message/switch/open, /close, /get ("messageSwitch"; on until closed);
 * /community/blacklist/add ("black": the feed leaves out the posts of users the asker
 * blocked).</li>
 * <li>Homepages: /community/user/homepage (own), /user/other/homepage ("user-in-black" to a user
 * its owner blocked, "user-not-visible" when hidden), both with the "photoWall" that
 * /user/update/photo (an uploaded "key" at "rank") and /user/sort/photo ("urls" by "ranks")
 * make; /user/visible; /community/statistics/get (the page's counts, for the "mine" tab);
 * /community/visitor/add ("visitors": JSON of the visited users), /visitor/list (latest visit
 * first).</li>
 * <li>Messages, made as the others act: community (GOOD of a post, COMMENT, CGOOD, REPLY, NOTIFY
 * of an @user) and friend (FOLLOW, FRIEND when followed back, LIKE) messages;
 * /community/messagebox/get (how many came since the last ask: "communitMessage", "friendMessage"), /message/list,
 * /message/friend/list, /message/detail/get (the post with the comment as "message");
 * /snail/v1/snailmessage/list (the system messages sent after "sendTime" to all or to the user,
 * which the operator sends with POST /backend/message: title, content, url, imageUrl, to).</li>
 * <li>Sleep care: /snail-report/folk/apply ("from" asks to care for "to", with a label), /agree
 * (by "to"), /list (whom the user cares for, agreed), /my/list (who cares for the user),
 * /label/update, /rm, /black/rm ("from" stops caring for "to"), /sleepData/list (the nights
 * the sleep area keeps for the cared user of the care "folk", newest first, each with the day it
 * is shown under, only to the user caring).</li>
 * <li>Night talk, open from 21 to 5 o'clock of this machine's time zone ("not-start" outside):
 * /night-talk/enter and /heartbeat (how many are in), /match (pairs two waiting users whose
 * wished genders fit; "not-matched" while none), /match/cancel, /leave; /night-talk/topics (those
 * the operator stored with POST /backend/night-talk/topic), /lightenup (of the user's match: a
 * follow, answering their name and avatar), /report and /report/create (a known user),
 * /report/image/tokens ("num" upload tokens).</li>
 * </ul>
 */
public class SocialArea implements Area {

    private static final int FEED_PAGE = 10;
    /** Hot comments a page: the post's detail sends the first page, its hot-comment screen asks for the next ones. */
    private static final int HOT_PAGE = 3;

    /** All posts, oldest first. */
    private final List<Map<String, Object>> posts = new ArrayList<>();
    /** All comments and replies, oldest first. */
    private final List<Map<String, Object>> comments = new ArrayList<>();
    /** Likes given: "post/unique/user" and "comment/unique/user". */
    private final Set<String> goods = new HashSet<>();
    /** Favourites: "post unique/user". */
    private final List<String[]> favorites = new ArrayList<>();
    /** Follows: unique (a number, as the detail's followUnique is read), user, follow, created. */
    private final List<Map<String, Object>> follows = new ArrayList<>();
    private long nextFollow = 1;
    /** The users who turned the community notices off. */
    private final Set<String> noticesOff = new HashSet<>();
    /** Likes of users: "user/liked user". */
    private final Set<String> likes = new HashSet<>();
    /** Blocks: user, blocked user. */
    private final List<String[]> blocks = new ArrayList<>();
    /** Sleep care: unique, "from" (who cares), "to" (who is cared for), label, agreed, created. */
    private final List<Map<String, Object>> cares = new ArrayList<>();
    /** The users in night talk now (entered or beating, not left). */
    private final Set<String> talking = new HashSet<>();
    /** Night talk users waiting for a match, with their "gender", "age" and "matchGender". */
    private final Map<String, Map<String, String>> waiting = new LinkedHashMap<>();
    /** Night talk matches by user: "id", the other "user", their "gender", "similary", "factor". */
    private final Map<String, Map<String, Object>> matches = new LinkedHashMap<>();
    /** The joined posts' records that users took off their list: "user/record unique". */
    private final Set<String> leftJoins = new HashSet<>();
    /** The names users gave others: "user/other" to the remark. */
    private final Map<String, String> remarks = new HashMap<>();
    /** Each user's photo wall: rank to the photo's url. */
    private final Map<String, Map<Integer, String>> walls = new HashMap<>();
    /** The users whose homepage is hidden. */
    private final Set<String> hidden = new HashSet<>();
    /** Visits: unique, "visitor", "host", created (a visitor's later visit moves it). */
    private final List<Map<String, Object>> visits = new ArrayList<>();
    /** Community (GOOD, COMMENT, CGOOD, REPLY, NOTIFY) and friend (FOLLOW, FRIEND, LIKE) messages, oldest first. */
    private final List<Map<String, Object>> messages = new ArrayList<>();
    /** The messages already counted by a /community/messagebox/get of their addressee. */
    private final Set<Object> counted = new HashSet<>();
    /** System messages sent with POST /backend/message, oldest first. */
    private final List<Map<String, Object>> systemMessages = new ArrayList<>();
    /** The night talk topics stored with POST /backend/night-talk/topic. */
    private final List<String> topics = new ArrayList<>();
    /** Reports of users (night talk and complaints): "reporter", "reported", "reason", content, images. */
    private final List<Map<String, String>> reports = new ArrayList<>();
    /** The routes, for the friend's nights that the sleep area keeps. */
    private Routes routes;

    @Override
    public void register(Routes routes) {
        this.routes = routes;
        on(routes, "/community/dream/post/upload/token/get", call -> Reply.ok(null)
                .with("dreamToken", call.store.uploadToken("url", null))
                .with("imageToken", call.store.uploadToken("url", null)));
        on(routes, "/community/dream/post/create", this::createPost);
        on(routes, "/community/dream/post/update", this::updatePost);
        on(routes, "/community/dream/post/delete", this::deletePosts);
        on(routes, "/community/dream/post/feeds/latest", call -> feed(call, Long.MAX_VALUE));
        on(routes, "/community/dream/post/feeds/next", call -> feed(call, number(call.param("date"), Long.MAX_VALUE)));
        on(routes, "/community/dream/post/detail", this::detail);
        on(routes, "/community/dream/post/ad/detail", this::detail);
        on(routes, "/community/dream/post/list", call -> postsOf(call, call.param("user")));
        on(routes, "/community/dream/post/list/others", call -> postsOf(call, call.param("other")));
        on(routes, "/community/dream/post/good", call -> goodPost(call, true));
        on(routes, "/community/dream/post/good/cancel", call -> goodPost(call, false));
        on(routes, "/community/dream/post/favorite/create", this::favorite);
        on(routes, "/community/dream/post/favorite/delete", this::deleteFavorites);
        on(routes, "/community/dream/post/favorite/list", this::favoriteList);
        on(routes, "/community/participation/list", this::joinedList);
        on(routes, "/community/participation/delete", call -> {
            for (String id : ids(call.param("ids"))) {
                leftJoins.add(call.param("user") + "/" + id);
            }
            return Reply.ok(null);
        });
        on(routes, "/community/dream/post/report", call -> post(call.param("dreamTalkPostId", call.param("id"))) == null
                ? Reply.error(404, "dreamTalk-not-exists") : Reply.ok(null));

        on(routes, "/community/dream/post/comment/create", this::createComment);
        on(routes, "/community/dream/post/comment/delete", this::deleteComment);
        on(routes, "/community/dream/post/comment/good", call -> goodComments(call, true));
        on(routes, "/community/dream/post/comment/good/cancel", call -> goodComments(call, false));
        on(routes, "/community/dream/post/comment/list/all", call -> commentList(call, false));
        on(routes, "/community/dream/post/comment/list/hot", call -> commentList(call, true));
        on(routes, "/community/dream/post/comment/report", call -> comment(call.param("commentId")) == null
                ? Reply.error(404, "comment-not-exists") : Reply.ok(null));

        on(routes, "/community/follow/add", this::follow);
        on(routes, "/community/follow/cancel", this::cancelFollows);
        on(routes, "/community/follow/user/cancel", this::cancelFollowOfUser);
        on(routes, "/community/follow/list", call -> relationList(call, "follow"));
        on(routes, "/community/fans/list", call -> relationList(call, "fan"));
        on(routes, "/community/friend/list", call -> relationList(call, "friend"));
        on(routes, "/community/user/query", this::searchUser);
        on(routes, "/community/friend/remark", call -> {
            if (call.user() == null || call.store.user(call.param("other")) == null) {
                return Reply.error(404, "user-not-exists");
            }
            remarks.put(call.user().unique + "/" + call.param("other"), call.param("remark", ""));
            return Reply.ok(null);
        });

        on(routes, "/community/message/switch/open", call -> noticeSwitch(call, true));
        on(routes, "/community/message/switch/close", call -> noticeSwitch(call, false));
        on(routes, "/community/message/switch/get", call -> call.user() == null ? Reply.error(404, "user-not-exists")
                : Reply.ok(null).with("messageSwitch", !noticesOff.contains(call.user().unique)));
        on(routes, "/community/like/create", call -> like(call, true));
        on(routes, "/community/like/delete", call -> like(call, false));
        on(routes, "/community/like/list", this::likeList);
        on(routes, "/community/blacklist/add", this::block);
        on(routes, "/community/user/homepage", call -> homepage(call, call.param("user")));
        on(routes, "/community/user/other/homepage", call -> homepage(call, call.param("other")));
        on(routes, "/community/user/visible", call -> {
            if (call.user() == null) {
                return Reply.error(404, "user-not-exists");
            }
            if (Boolean.parseBoolean(call.param("visible"))) {
                hidden.remove(call.user().unique);
            } else {
                hidden.add(call.user().unique);
            }
            return Reply.ok(null);
        });
        on(routes, "/community/user/update/photo", call -> {
            Store.StoredFile photo = call.store.file(call.param("key"));
            if (call.user() == null || photo == null) {
                return Reply.error(404, call.user() == null ? "user-not-exists" : "data-not-exists");
            }
            Map<String, Object> url = new LinkedHashMap<>();
            url.put("url", call.store.fileUrl(photo.key));
            walls.computeIfAbsent(call.user().unique, user -> new java.util.TreeMap<>())
                    .put((int) number(call.param("rank"), 1), (String) url.get("url"));
            return Reply.ok(url);
        });
        on(routes, "/community/user/sort/photo", call -> {
            if (call.user() == null) {
                return Reply.error(404, "user-not-exists");
            }
            String[] urls = call.param("urls", "").split(",", -1);
            String[] ranks = call.param("ranks", "").split(",", -1);
            Map<Integer, String> wall = new java.util.TreeMap<>();
            for (int i = 0; i < Math.min(urls.length, ranks.length); i++) {
                if (!urls[i].isEmpty()) {
                    wall.put((int) number(ranks[i], i + 1), urls[i]);
                }
            }
            walls.put(call.user().unique, wall);
            return Reply.ok(null);
        });
        on(routes, "/community/statistics/get", call -> call.user() == null ? Reply.error(404, "user-not-exists")
                : Reply.ok(counts(call.user().unique)));
        on(routes, "/community/visitor/add", this::addVisits);
        on(routes, "/community/visitor/list", this::visitorList);
        on(routes, "/community/messagebox/get", this::messageBox);
        on(routes, "/community/message/list", call -> messageList(call, false));
        on(routes, "/community/message/friend/list", call -> messageList(call, true));
        on(routes, "/community/message/detail/get", this::messageDetail);
        on(routes, "/backend/message", call -> {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("unique", call.store.randomId(8));
            for (String field : new String[]{"title", "content", "url", "imageUrl", "type", "coupons", "to"}) {
                message.put(field, call.param(field, ""));
            }
            message.put("sent", System.currentTimeMillis());
            message.put("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            systemMessages.add(message);
            return Reply.ok(null);
        });
        on(routes, "/snail/v1/snailmessage/list", this::systemMessageList);

        on(routes, "/snail-report/folk/apply", this::applyCare);
        on(routes, "/snail-report/folk/agree", this::agreeCare);
        on(routes, "/snail-report/folk/list", call -> careList(call, "from", "to"));
        on(routes, "/snail-report/folk/my/list", call -> careList(call, "to", "from"));
        on(routes, "/snail-report/folk/label/update", this::labelCare);
        on(routes, "/snail-report/folk/black/rm", call -> cares.removeIf(care -> care.get("from").equals(call.param("from"))
                && care.get("to").equals(call.param("to"))) ? Reply.ok(null) : Reply.error(404, "folk-not-exists"));
        on(routes, "/snail-report/folk/sleepData/list", this::folkNights);
        on(routes, "/snail-report/folk/rm", call -> {
            Map<String, Object> care = care(call.param("unique"), call.param("user"));
            cares.remove(care);
            return care == null ? Reply.error(404, "folk-not-exists") : Reply.ok(null);
        });

        on(routes, "/night-talk/enter", this::enterNightTalk);
        on(routes, "/night-talk/heartbeat", this::enterNightTalk);
        on(routes, "/night-talk/match", this::match);
        on(routes, "/night-talk/match/cancel", call -> {
            waiting.remove(call.param("user"));
            return Reply.ok(null);
        });
        on(routes, "/backend/night-talk/topic", call -> {
            topics.add(call.param("topic", ""));
            return Reply.ok(null);
        });
        on(routes, "/night-talk/topics", call -> Reply.ok(null).with("topics", topics));
        on(routes, "/night-talk/lightenup", this::lightUp);
        on(routes, "/night-talk/report", call -> report(call, call.param("reporter"), call.param("user")));
        on(routes, "/night-talk/report/create", call -> report(call, call.param("reporter"), call.param("reported")));
        on(routes, "/night-talk/report/image/tokens", call -> {
            List<String> tokens = new ArrayList<>();
            for (long i = number(call.param("num"), 0); i > 0; i--) {
                tokens.add(call.store.uploadToken("url", null));
            }
            return Reply.ok(null).with("tokens", tokens);
        });
        on(routes, "/night-talk/leave", call -> {
            leave(call.param("user"));
            return Reply.ok(null);
        });
    }

    // ---------------------------------------------------------------- posts

    private Reply createPost(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(406, "invalid-user");
        }
        Store.StoredFile clip = call.store.file(call.param("dreamTalk"));
        if (clip == null) {
            return Reply.error(406, "dreamTalk-is-empty");
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("unique", call.store.randomId(12));
        post.put("user", user.unique);
        post.put("dream", call.store.fileUrl(clip.key));
        Store.StoredFile image = call.store.file(call.param("image"));
        post.put("image", image == null ? "" : call.store.fileUrl(image.key));
        post.put("imageWidth", number(call.param("imageWidth"), 0));
        post.put("imageLength", number(call.param("imageLength"), 0));
        post.put("length", number(call.param("length"), 0));
        post.put("region", call.param("region", ""));
        post.put("content", call.param("content", ""));
        post.put("privacy", Boolean.parseBoolean(call.param("privacy", "false")));
        // the @friends: every other field names a notified user
        Map<String, String> notifyUsers = new LinkedHashMap<>();
        for (Map.Entry<String, String> param : call.params().entrySet()) {
            if (!isPostField(param.getKey())) {
                notifyUsers.put(param.getKey(), param.getValue());
            }
        }
        post.put("notifyUsers", notifyUsers);
        post.put("created", System.currentTimeMillis());
        post.put("status", "NORMAL");
        posts.add(post);
        for (String notified : notifyUsers.keySet()) {
            notice("NOTIFY", notified, user.unique, post, null);
        }
        return Reply.ok(postEntity(post, user.unique));
    }

    private static boolean isPostField(String name) {
        for (String field : new String[]{"user", "dreamTalk", "image", "imageWidth", "imageLength", "region", "content",
                "privacy", "length", "accessKey", "nonce_str", "signToken", "sign"}) {
            if (field.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private Reply updatePost(Call call) {
        Map<String, Object> post = post(call.param("id"));
        if (post == null || !post.get("user").equals(call.param("user"))) {
            return Reply.error(404, "dreamTalk-not-exists");
        }
        post.put("content", call.param("content", ""));
        Store.StoredFile image = call.store.file(call.param("image"));
        if (image != null) {
            post.put("image", call.store.fileUrl(image.key));
        }
        return Reply.ok(postEntity(post, call.param("user")));
    }

    private Reply deletePosts(Call call) {
        for (String id : ids(call.param("ids"))) {
            Map<String, Object> post = post(id);
            if (post != null && post.get("user").equals(call.param("user"))) {
                posts.remove(post);
                comments.removeIf(comment -> id.equals(comment.get("dreamTalkPostId")));
            }
        }
        return Reply.ok(null);
    }

    /** Public posts older than before, newest first, one page; none left: "no-more-posts". */
    private Reply feed(Call call, long before) {
        List<Object> page = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0 && page.size() < FEED_PAGE; i--) {
            Map<String, Object> post = posts.get(i);
            if (!Boolean.TRUE.equals(post.get("privacy")) && (long) post.get("created") < before
                    && !blocked(call.param("user"), (String) post.get("user"))) {
                page.add(postEntity(post, call.param("user")));
            }
        }
        if (page.isEmpty()) {
            return Reply.error(404, "no-more-posts");
        }
        return Reply.ok(page(page, 1, FEED_PAGE));
    }

    private Reply detail(Call call) {
        Map<String, Object> post = post(call.param("id"));
        if (post == null) {
            return Reply.error(404, "dreamTalk-not-exists");
        }
        String asker = call.param("user");
        Map<String, Object> entity = postEntity(post, asker);
        List<Object> all = new ArrayList<>();
        List<String> liked = new ArrayList<>();
        for (Map<String, Object> comment : comments) {
            if (post.get("unique").equals(comment.get("dreamTalkPostId"))) {
                if (comment.get("parent") == null) {
                    all.add(commentEntity(comment));
                }
                if (goods.contains("comment/" + comment.get("unique") + "/" + asker)) {
                    liked.add((String) comment.get("unique"));
                }
            }
        }
        // the top few hot comments (the hot list's first page) and the count of all: the post's page
        // links to the rest ("See all N popular comments") when there are more
        List<Object> hot = hotComments((String) post.get("unique"));
        entity.put("hotCommentNum", hot.size());
        entity.put("hotComments", hot.subList(0, Math.min(HOT_PAGE, hot.size())));
        entity.put("allComments", all);
        entity.put("goodComments", liked);
        Map<String, Object> follow = followOf(asker, (String) post.get("user"));
        entity.put("followUnique", follow == null ? 0 : follow.get("unique"));
        return Reply.ok(entity);
    }

    /** A user's posts, newest first (the owner sees the private ones too), paged by "page" and "offset". */
    private Reply postsOf(Call call, String owner) {
        List<Object> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Map<String, Object> post = posts.get(i);
            if (post.get("user").equals(owner)
                    && (owner.equals(call.param("user")) || !Boolean.TRUE.equals(post.get("privacy")))) {
                list.add(postEntity(post, call.param("user")));
            }
        }
        return Reply.ok(page(list, (int) number(call.param("page"), 1), (int) number(call.param("offset"), 20)));
    }

    private Reply goodPost(Call call, boolean good) {
        Map<String, Object> post = post(call.param("id"));
        if (post == null) {
            return Reply.error(404, "dreamTalk-not-exists");
        }
        String key = "post/" + post.get("unique") + "/" + call.param("user");
        if (good) {
            if (goods.add(key)) {
                notice("GOOD", (String) post.get("user"), call.param("user"), post, null);
            }
        } else {
            goods.remove(key);
        }
        return Reply.ok(null);
    }

    /** The user keeps the post among the favourites (once); the favourite's "unique" is the post's. */
    private Reply favorite(Call call) {
        Map<String, Object> post = post(call.param("dreamTalkPostId"));
        if (post == null || call.user() == null) {
            return Reply.error(404, "dreamTalk-not-exists");
        }
        favorites.removeIf(favorite -> favorite[0].equals(post.get("unique")) && favorite[1].equals(call.user().unique));
        favorites.add(new String[]{(String) post.get("unique"), call.user().unique});
        return Reply.ok(null).with("unique", post.get("unique"));
    }

    private Reply deleteFavorites(Call call) {
        List<String> ids = ids(call.param("ids"));
        favorites.removeIf(favorite -> favorite[1].equals(call.param("user")) && ids.contains(favorite[0]));
        return Reply.ok(null);
    }

    /** The user's favourites, latest first, each as its record ("unique": the post's) with the post as "dreamTalkPost". */
    private Reply favoriteList(Call call) {
        List<Object> list = new ArrayList<>();
        for (int i = favorites.size() - 1; i >= 0; i--) {
            Map<String, Object> post = post(favorites.get(i)[0]);
            if (post != null && favorites.get(i)[1].equals(call.param("user"))) {
                list.add(record((String) post.get("unique"), "FAVORITE", post, call.param("user")));
            }
        }
        return Reply.ok(page(list, (int) number(call.param("page"), 1), (int) number(call.param("offset"), 20)));
    }

    /**
     * The posts the user took part in: each comment of the user on another's post, latest first, as
     * its record ("unique": the comment's, "type" COMMENT) with the post; those the user took off
     * the list (/participation/delete, "ids") are left out.
     */
    private Reply joinedList(Call call) {
        String user = call.param("user");
        List<Object> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Map<String, Object> comment = comments.get(i);
            Map<String, Object> post = post((String) comment.get("dreamTalkPostId"));
            if (comment.get("user").equals(user) && !post.get("user").equals(user)
                    && !leftJoins.contains(user + "/" + comment.get("unique"))) {
                list.add(record((String) comment.get("unique"), "COMMENT", post, user));
            }
        }
        return Reply.ok(page(list, (int) number(call.param("page"), 1), (int) number(call.param("offset"), 20)));
    }

    private Map<String, Object> record(String unique, String type, Map<String, Object> post, String asker) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("unique", unique);
        record.put("type", type);
        record.put("status", "NORMAL");
        record.put("dreamTalkPost", postEntity(post, asker));
        return record;
    }

    private Map<String, Object> postEntity(Map<String, Object> post, String asker) {
        Map<String, Object> entity = new LinkedHashMap<>(post);
        putUser(entity, "user", (String) post.get("user"));
        List<String> goodUrls = new ArrayList<>();
        for (String key : goods) {
            String prefix = "post/" + post.get("unique") + "/";
            if (key.startsWith(prefix)) {
                Store.User liker = store.user(key.substring(prefix.length()));
                goodUrls.add(liker == null || liker.avatar == null ? "" : liker.avatar);
            }
        }
        entity.put("goodNum", goodUrls.size());
        entity.put("goodUrls", goodUrls);
        entity.put("hasGood", goods.contains("post/" + post.get("unique") + "/" + asker));
        int count = 0;
        for (Map<String, Object> comment : comments) {
            count += post.get("unique").equals(comment.get("dreamTalkPostId")) ? 1 : 0;
        }
        entity.put("commentNum", count);
        return entity;
    }

    private Map<String, Object> post(String unique) {
        for (Map<String, Object> post : posts) {
            if (post.get("unique").equals(unique)) {
                return post;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- comments

    private Reply createComment(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(406, "invalid-user");
        }
        if (call.param("content", "").trim().isEmpty()) {
            return Reply.error(406, "invalid-content");
        }
        Map<String, Object> post = post(call.param("dreamTalkPostId"));
        if (post == null) {
            return Reply.error(404, "dreamTalk-not-exists");
        }
        String parent = call.param("parent", null);
        if (parent != null && comment(parent) == null) {
            return Reply.error(404, "comment-not-exists");
        }
        String replyUser = call.param("replyUser", null);
        if (replyUser != null && call.store.user(replyUser) == null) {
            return Reply.error(406, "invalid-replyuser");
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("unique", call.store.randomId(12));
        comment.put("dreamTalkPostId", post.get("unique"));
        comment.put("user", user.unique);
        comment.put("content", call.param("content"));
        comment.put("region", call.param("region", ""));
        comment.put("parent", parent);
        comment.put("replyUser", replyUser);
        comment.put("replyUserName", call.param("replyUserName", ""));
        comment.put("created", System.currentTimeMillis());
        comment.put("status", "NORMAL");
        comments.add(comment);
        if (parent == null) {
            notice("COMMENT", (String) post.get("user"), user.unique, post, comment);
        } else {
            notice("REPLY", replyUser != null ? replyUser : (String) comment(parent).get("user"), user.unique, post, comment(parent));
        }
        return Reply.ok(null).with("unique", comment.get("unique"));
    }

    private Reply deleteComment(Call call) {
        Map<String, Object> comment = comment(call.param("id"));
        if (comment == null || !comment.get("user").equals(call.param("user"))) {
            return Reply.error(404, "comment-not-exists");
        }
        comments.remove(comment);
        comments.removeIf(reply -> comment.get("unique").equals(reply.get("parent")));
        return Reply.ok(null);
    }

    private Reply goodComments(Call call, boolean good) {
        for (String id : ids(call.param("commentIds"))) {
            if (comment(id) == null) {
                return Reply.error(404, "comment-not-exists");
            }
            String key = "comment/" + id + "/" + call.param("user");
            if (good) {
                if (goods.add(key)) {
                    Map<String, Object> comment = comment(id);
                    notice("CGOOD", (String) comment.get("user"), call.param("user"), post((String) comment.get("dreamTalkPostId")), comment);
                }
            } else {
                goods.remove(key);
            }
        }
        return Reply.ok(null);
    }

    private Reply commentList(Call call, boolean hot) {
        String postId = call.param("dreamTalkPostId");
        if (post(postId) == null) {
            return Reply.error(404, "dreamTalk-not-exists");
        }
        List<Object> list = new ArrayList<>();
        if (hot) {
            list = hotComments(postId);
        } else {
            for (Map<String, Object> comment : comments) {
                if (postId.equals(comment.get("dreamTalkPostId")) && comment.get("parent") == null) {
                    list.add(commentEntity(comment));
                }
            }
        }
        return Reply.ok(page(list, (int) number(call.param("page"), 1), hot ? HOT_PAGE : 20));
    }

    /** The post's liked top-level comments, most liked first. */
    private List<Object> hotComments(String postId) {
        List<Map<String, Object>> liked = new ArrayList<>();
        for (Map<String, Object> comment : comments) {
            if (postId.equals(comment.get("dreamTalkPostId")) && comment.get("parent") == null) {
                Map<String, Object> entity = commentEntity(comment);
                if ((int) entity.get("goodNum") > 0) {
                    liked.add(entity);
                }
            }
        }
        liked.sort(Comparator.comparingInt(entity -> -(int) entity.get("goodNum")));
        return new ArrayList<>(liked);
    }

    private Map<String, Object> commentEntity(Map<String, Object> comment) {
        Map<String, Object> entity = new LinkedHashMap<>(comment);
        putUser(entity, "user", (String) comment.get("user"));
        int good = 0;
        for (String key : goods) {
            good += key.startsWith("comment/" + comment.get("unique") + "/") ? 1 : 0;
        }
        entity.put("goodNum", good);
        if (comment.get("parent") == null) {
            List<Object> replies = new ArrayList<>();
            for (Map<String, Object> reply : comments) {
                if (comment.get("unique").equals(reply.get("parent"))) {
                    replies.add(commentEntity(reply));
                }
            }
            entity.put("replies", replies);
        }
        return entity;
    }

    private Map<String, Object> comment(String unique) {
        for (Map<String, Object> comment : comments) {
            if (comment.get("unique").equals(unique)) {
                return comment;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- follows

    private Reply follow(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(404, "user-not-exists");
        }
        Store.User followed = call.store.user(call.param("follow"));
        if (followed == null || followed == user) {
            return Reply.error(404, "follow-not-exists");
        }
        Map<String, Object> follow = followOf(user.unique, followed.unique);
        return Reply.ok(null).with("unique", String.valueOf((follow != null ? follow : follow(user.unique, followed.unique)).get("unique")));
    }

    /** A new follow of followed by user, with its message to followed (FRIEND when followed back). */
    private Map<String, Object> follow(String user, String followed) {
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("unique", nextFollow++);
        follow.put("user", user);
        follow.put("follow", followed);
        follow.put("created", System.currentTimeMillis());
        follows.add(follow);
        friendNotice(followOf(followed, user) == null ? "FOLLOW" : "FRIEND", followed, user);
        return follow;
    }

    private Reply cancelFollows(Call call) {
        List<String> ids = ids(call.param("ids"));
        follows.removeIf(follow -> follow.get("user").equals(call.param("user"))
                && ids.contains(String.valueOf(follow.get("unique"))));
        return Reply.ok(null);
    }

    private Reply cancelFollowOfUser(Call call) {
        follows.removeIf(follow -> follow.get("user").equals(call.param("user"))
                && follow.get("follow").equals(call.param("follow")));
        return Reply.ok(null);
    }

    /**
     * The asker's follows ("follow"), fans ("fan": who follow the asker) or friends ("friend":
     * both), newest first, paged by "pager" and "offset".
     */
    private Reply relationList(Call call, String kind) {
        String asker = call.param("user");
        List<Object> list = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Map<String, Object> follow = follows.get(i);
            String other;
            if ("fan".equals(kind)) {
                other = follow.get("follow").equals(asker) ? (String) follow.get("user") : null;
            } else {
                other = follow.get("user").equals(asker) ? (String) follow.get("follow") : null;
                if ("friend".equals(kind) && other != null && followOf(other, asker) == null) {
                    other = null;
                }
            }
            if (other != null) {
                Map<String, Object> entity = new LinkedHashMap<>();
                entity.put("unique", String.valueOf(follow.get("unique")));
                entity.put(kind, other);
                Store.User user = store.user(other);
                entity.put("name", user.name == null ? "" : user.name);
                entity.put("gender", user.gender == null ? "" : user.gender);
                entity.put("avatar", user.avatar == null ? "" : user.avatar);
                entity.put("introduction", user.signature == null ? "" : user.signature);
                entity.put("remark", remarks.getOrDefault(asker + "/" + other, ""));
                entity.put("created", follow.get("created"));
                list.add(entity);
            }
        }
        return Reply.ok(page(list, (int) number(call.param("pager"), 1), (int) number(call.param("offset"), 50)));
    }

    private Map<String, Object> followOf(String user, String followed) {
        for (Map<String, Object> follow : follows) {
            if (follow.get("user").equals(user) && follow.get("follow").equals(followed)) {
                return follow;
            }
        }
        return null;
    }

    /** Users whose name holds the keyword, or whose uId or phone is it (not the asker). */
    private Reply searchUser(Call call) {
        String keyword = call.param("keyword", "").trim();
        List<Object> found = new ArrayList<>();
        for (Store.User user : call.store.users()) {
            boolean match = !keyword.isEmpty() && (keyword.equals(user.uId) || keyword.equals(user.phone)
                    || (user.name != null && user.name.contains(keyword)));
            if (match && !user.unique.equals(call.param("user"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user", user.unique);
                item.put("name", user.name == null ? "" : user.name);
                item.put("avatar", user.avatar == null ? "" : user.avatar);
                item.put("gender", user.gender == null ? "" : user.gender);
                item.put("birth", user.birth);
                item.put("personally", user.signature == null ? "" : user.signature);
                found.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 200);
        body.put("message", "OK");
        body.put("userList", found);
        return Reply.json(body);
    }

    // ---------------------------------------------------------------- likes of users

    /** The user likes (or no longer likes) "liker", the user it names. */
    private Reply like(Call call, boolean like) {
        Store.User liked = call.store.user(call.param("liker"));
        if (call.user() == null || liked == null || liked == call.user()) {
            return Reply.error(404, "user-not-exists");
        }
        String key = call.user().unique + "/" + liked.unique;
        if (like) {
            if (likes.add(key)) {
                friendNotice("LIKE", liked.unique, call.user().unique);
            }
        } else {
            likes.remove(key);
        }
        return Reply.ok(null).with("unique", key);
    }

    /**
     * Who liked the asker, each as "liker" with whether the asker follows and likes them back; for
     * members only ("not-vip" without a membership that lasts, the user's "vipExpires").
     */
    private Reply likeList(Call call) {
        if (call.user() == null || !member(call.user())) {
            return Reply.error(403, "not-vip");
        }
        List<Object> list = new ArrayList<>();
        String asker = call.param("user");
        for (String key : likes) {
            String[] pair = key.split("/");
            if (pair[1].equals(asker)) {
                Store.User liker = call.store.user(pair[0]);
                Map<String, Object> entity = new LinkedHashMap<>();
                entity.put("liker", liker.unique);
                entity.put("name", liker.name == null ? "" : liker.name);
                entity.put("avatar", liker.avatar == null ? "" : liker.avatar);
                entity.put("gender", liker.gender == null ? "" : liker.gender);
                entity.put("introduction", liker.signature == null ? "" : liker.signature);
                entity.put("hasFollow", followOf(asker, liker.unique) != null);
                entity.put("hasLike", likes.contains(asker + "/" + liker.unique));
                list.add(entity);
            }
        }
        return Reply.ok(page(list, (int) number(call.param("page"), 1), (int) number(call.param("offset"), 20)));
    }

    // ---------------------------------------------------------------- notices and blocks

    private Reply noticeSwitch(Call call, boolean on) {
        if (call.user() == null) {
            return Reply.error(404, "user-not-exists");
        }
        if (on) {
            noticesOff.remove(call.user().unique);
        } else {
            noticesOff.add(call.user().unique);
        }
        return Reply.ok(null);
    }

    private Reply block(Call call) {
        Store.User black = call.store.user(call.param("black"));
        if (call.user() == null || black == null) {
            return Reply.error(404, "user-not-exists");
        }
        if (!blocked(call.user().unique, black.unique)) {
            blocks.add(new String[]{call.user().unique, black.unique});
        }
        return Reply.ok(null);
    }

    /** Whether user blocked other. */
    private boolean blocked(String user, String other) {
        for (String[] block : blocks) {
            if (block[0].equals(user) && block[1].equals(other)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- sleep care

    /** "from" asks to care for "to" with a label; asked again, the same application gets the new label. */
    private Reply applyCare(Call call) {
        Store.User from = call.store.user(call.param("from"));
        Store.User to = call.store.user(call.param("to"));
        if (from == null || to == null || from == to) {
            return Reply.error(404, "user-not-exists");
        }
        Map<String, Object> care = null;
        for (Map<String, Object> each : cares) {
            if (each.get("from").equals(from.unique) && each.get("to").equals(to.unique)) {
                care = each;
            }
        }
        if (care == null) {
            care = new LinkedHashMap<>();
            care.put("unique", call.store.randomId(12));
            care.put("from", from.unique);
            care.put("to", to.unique);
            care.put("agreed", false);
            care.put("created", System.currentTimeMillis());
            cares.add(care);
        }
        care.put("label", call.param("label", ""));
        return Reply.ok(null).with("unique", care.get("unique"));
    }

    /** "to" agrees to the care that "from" asked for. */
    private Reply agreeCare(Call call) {
        for (Map<String, Object> care : cares) {
            if (care.get("from").equals(call.param("from")) && care.get("to").equals(call.param("to"))) {
                care.put("agreed", true);
                return Reply.ok(null);
            }
        }
        return Reply.error(404, "folk-not-exists");
    }

    private Reply labelCare(Call call) {
        Map<String, Object> care = care(call.param("unique"), call.param("user"));
        if (care == null) {
            return Reply.error(404, "folk-not-exists");
        }
        care.put("label", call.param("label", ""));
        return Reply.ok(null);
    }

    /** The agreed cares whose side is the asker, each with the other side as "folk". */
    private Reply careList(Call call, String side, String other) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> care : cares) {
            if (Boolean.TRUE.equals(care.get("agreed")) && care.get(side).equals(call.param("user"))) {
                Store.User folk = call.store.user((String) care.get(other));
                Map<String, Object> entity = new LinkedHashMap<>();
                entity.put("unique", care.get("unique"));
                entity.put("folk", folk.unique);
                entity.put("name", folk.name == null ? "" : folk.name);
                entity.put("label", care.get("label"));
                entity.put("remark", "");
                entity.put("gender", folk.gender == null ? "" : folk.gender);
                entity.put("avatar", folk.avatar == null ? "" : folk.avatar);
                entity.put("introduction", folk.signature == null ? "" : folk.signature);
                entity.put("created", care.get("created"));
                list.add(entity);
            }
        }
        return Reply.ok(page(list, 1, Math.max(1, list.size())));
    }

    /**
     * The nights of the user whom the user cares for in the agreed care "folk" (the care's unique,
     * as the care list gives it), newest first, "offset" of them: the nights the sleep area keeps
     * for that user (its sync list), without the removed ones.
     */
    private Reply folkNights(Call call) throws Exception {
        Map<String, Object> care = care(call.param("folk"), call.param("user"));
        if (care == null || !Boolean.TRUE.equals(care.get("agreed")) || !care.get("from").equals(call.param("user"))) {
            return Reply.error(404, "folk-not-exists");
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user", (String) care.get("to"));
        params.put("preUpdate", "0");
        params.put("offset", String.valueOf(Integer.MAX_VALUE));
        String path = "/snail-report/sleep/data/sync/list";
        Reply synced = routes.get(path).handle(new Call(call.store, path, params));
        JsonObject answer = JsonParser.parseString(new String(synced.body, StandardCharsets.UTF_8)).getAsJsonObject();
        List<JsonObject> nights = new ArrayList<>();
        if (answer.has("result")) {
            for (JsonElement night : answer.getAsJsonObject("result").getAsJsonArray("entities")) {
                if ("ACTIVED".equals(night.getAsJsonObject().get("status").getAsString())) {
                    // the day the night is shown under, as the app keys its own (begun before 06:00: the day before)
                    java.util.Calendar day = java.util.Calendar.getInstance();
                    day.setTimeInMillis(night.getAsJsonObject().get("date").getAsLong() - 6 * 3600_000L);
                    day.set(java.util.Calendar.HOUR_OF_DAY, 0);
                    day.set(java.util.Calendar.MINUTE, 0);
                    day.set(java.util.Calendar.SECOND, 0);
                    day.set(java.util.Calendar.MILLISECOND, 0);
                    night.getAsJsonObject().addProperty("showTime", day.getTimeInMillis());
                    nights.add(night.getAsJsonObject());
                }
            }
        }
        nights.sort(Comparator.comparingLong(night -> -night.get("date").getAsLong()));
        return Reply.ok(page(new ArrayList<>(nights), 1, (int) number(call.param("offset"), 30)));
    }

    /** The care of that unique that the user is a side of, or null. */
    private Map<String, Object> care(String unique, String user) {
        for (Map<String, Object> care : cares) {
            if (care.get("unique").equals(unique) && (care.get("from").equals(user) || care.get("to").equals(user))) {
                return care;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- night talk

    /** Night talk is open from START o'clock to END o'clock the next morning (this machine's time zone). */
    private static final int START = 21;
    private static final int END = 5;

    private static boolean nightTalkOpen() {
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        return hour >= START || hour < END;
    }

    private static Reply notStarted() {
        return Reply.error(406, "not-start").with("start", START).with("end", END);
    }

    /** Enter and heartbeat: the user is in night talk; answers how many are ("num") and the hours. */
    private Reply enterNightTalk(Call call) {
        if (call.user() == null) {
            return Reply.error(404, "user-not-exists");
        }
        if (!nightTalkOpen()) {
            return notStarted();
        }
        talking.add(call.user().unique);
        return Reply.ok(null).with("num", talking.size()).with("start", START).with("end", END);
    }

    /**
     * Pairs the user with another waiting one whose wished gender fits (an empty or other wish
     * than MALE/FEMALE fits anyone); with none, the user waits ("not-matched") and the next
     * request of the user answers the match a later user made.
     */
    private Reply match(Call call) {
        Store.User user = call.user();
        if (user == null) {
            return Reply.error(404, "user-not-exists");
        }
        if (!nightTalkOpen()) {
            return notStarted();
        }
        talking.add(user.unique);
        Map<String, Object> match = matches.get(user.unique);
        if (match != null) {
            return Reply.ok(match);
        }
        Map<String, String> me = new LinkedHashMap<>();
        me.put("gender", call.param("gender", "UNKNOWN"));
        me.put("age", call.param("age", "0"));
        me.put("matchGender", call.param("matchGender", ""));
        for (Map.Entry<String, Map<String, String>> other : waiting.entrySet()) {
            if (!other.getKey().equals(user.unique) && fits(me, other.getValue()) && fits(other.getValue(), me)) {
                String id = call.store.randomId(8);
                long ages = Math.abs(number(me.get("age"), 0) - number(other.getValue().get("age"), 0));
                long similary = Math.max(50, 100 - 5 * ages);
                matches.put(other.getKey(), matchOf(id, user.unique, me, similary));
                match = matchOf(id, other.getKey(), other.getValue(), similary);
                matches.put(user.unique, match);
                waiting.remove(other.getKey());
                return Reply.ok(match);
            }
        }
        waiting.put(user.unique, me);
        return Reply.error(404, "not-matched");
    }

    /** Whether who's wished gender allows other. */
    private static boolean fits(Map<String, String> who, Map<String, String> other) {
        String wish = who.get("matchGender");
        return !("MALE".equals(wish) || "FEMALE".equals(wish)) || wish.equals(other.get("gender"));
    }

    private static Map<String, Object> matchOf(String id, String user, Map<String, String> them, long similary) {
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("id", id);
        match.put("user", user);
        match.put("gender", them.get("gender"));
        match.put("similary", similary);
        match.put("factor", similary / 10);
        return match;
    }

    /**
     * The user lights up the matched user "match" of match "id": the user follows them and hears
     * their name and avatar (top-level "userName", "userAvatar").
     */
    private Reply lightUp(Call call) {
        Store.User user = call.user();
        Map<String, Object> match = user == null ? null : matches.get(user.unique);
        if (match == null || !match.get("id").equals(call.param("id")) || !match.get("user").equals(call.param("match"))) {
            return Reply.error(404, "match-not-exists");
        }
        Store.User other = call.store.user(call.param("match"));
        if (followOf(user.unique, other.unique) == null) {
            follow(user.unique, other.unique);
        }
        return Reply.ok(null).with("userName", other.name == null ? "" : other.name)
                .with("userAvatar", other.avatar == null ? "" : other.avatar);
    }

    /** A report of the reported user by reporter, with its reason (and a complaint's content and images). */
    private Reply report(Call call, String reporter, String reported) {
        if (call.store.user(reporter) == null || call.store.user(reported) == null) {
            return Reply.error(404, "user-not-exists");
        }
        Map<String, String> report = new LinkedHashMap<>();
        report.put("reporter", reporter);
        report.put("reported", reported);
        report.put("reason", call.param("reason", ""));
        report.put("content", call.param("content", ""));
        report.put("images", call.param("images", ""));
        reports.add(report);
        return Reply.ok(null);
    }

    /** The user leaves night talk; the match ends for the other user too. */
    private void leave(String user) {
        talking.remove(user);
        waiting.remove(user);
        Map<String, Object> match = matches.remove(user);
        if (match != null) {
            matches.remove(match.get("user"));
        }
    }

    // ---------------------------------------------------------------- homepages and visitors

    /**
     * The homepage of owner as the asker sees it: the profile, the counts of the likes of its
     * posts, of its likers, follows and fans; another user's adds the asker's like, follow and
     * relationship (0 none, 1 following, 2 each other), refused when the owner blocked the asker
     * ("user-in-black") or hid the page ("user-not-visible").
     */
    private Reply homepage(Call call, String owner) {
        Store.User user = call.store.user(owner);
        String asker = call.param("user");
        if (user == null || call.user() == null) {
            return Reply.error(404, "user-not-exists");
        }
        boolean own = owner.equals(asker);
        if (!own && blocked(owner, asker)) {
            return Reply.error(403, "user-in-black");
        }
        if (!own && hidden.contains(owner)) {
            return Reply.error(403, "user-not-visible");
        }
        Map<String, Object> page = AccountArea.profile(user);
        page.put("vip", member(user));
        page.put("visible", !hidden.contains(owner));
        page.putAll(counts(owner));
        List<Object> wall = new ArrayList<>();
        for (Map.Entry<Integer, String> photo : walls.getOrDefault(owner, new java.util.TreeMap<>()).entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("rank", photo.getKey());
            entry.put("url", photo.getValue());
            wall.add(entry);
        }
        page.put("photoWall", wall);
        if (!own) {
            Map<String, Object> follow = followOf(asker, owner);
            page.put("like", likes.contains(asker + "/" + owner));
            page.put("followId", follow == null ? "" : String.valueOf(follow.get("unique")));
            page.put("relationship", follow == null ? 0 : followOf(owner, asker) == null ? 1 : 2);
        }
        return Reply.ok(page);
    }

    /** Whether the user's membership ("vipExpires", which the challenge area's payments set) lasts. */
    private static boolean member(Store.User user) {
        Object expires = user.extra.get("vipExpires");
        return expires instanceof Number && ((Number) expires).longValue() > System.currentTimeMillis();
    }

    /** The counts of the likes of the user's posts, of the user's likers, follows and fans. */
    private Map<String, Object> counts(String owner) {
        Map<String, Object> counts = new LinkedHashMap<>();
        int good = 0;
        for (Map<String, Object> post : posts) {
            for (String key : goods) {
                good += post.get("user").equals(owner) && key.startsWith("post/" + post.get("unique") + "/") ? 1 : 0;
            }
        }
        counts.put("goodNum", good);
        int liked = 0;
        int fans = 0;
        int following = 0;
        for (String key : likes) {
            liked += key.endsWith("/" + owner) ? 1 : 0;
        }
        for (Map<String, Object> follow : follows) {
            fans += follow.get("follow").equals(owner) ? 1 : 0;
            following += follow.get("user").equals(owner) ? 1 : 0;
        }
        counts.put("likeNum", liked);
        counts.put("followNum", following);
        counts.put("fansNum", fans);
        return counts;
    }

    /** The user visited the users that "visitors" (JSON: visited user to time) names. */
    private Reply addVisits(Call call) {
        Store.User visitor = call.user();
        if (visitor == null) {
            return Reply.error(404, "user-not-exists");
        }
        Map<?, ?> visited = Reply.GSON.fromJson(call.param("visitors", "{}"), Map.class);
        for (Object each : visited.keySet()) {
            String host = String.valueOf(each);
            if (call.store.user(host) != null && !host.equals(visitor.unique)) {
                visits.removeIf(visit -> visit.get("visitor").equals(visitor.unique) && visit.get("host").equals(host));
                Map<String, Object> visit = new LinkedHashMap<>();
                visit.put("unique", call.store.randomId(8));
                visit.put("visitor", visitor.unique);
                visit.put("host", host);
                visit.put("created", number(String.valueOf(visited.get(each)), System.currentTimeMillis()));
                visits.add(visit);
            }
        }
        return Reply.ok(null);
    }

    /** The asker's visitors, latest first, with whether the asker likes and follows each. */
    private Reply visitorList(Call call) {
        String asker = call.param("user");
        List<Object> list = new ArrayList<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            Map<String, Object> visit = visits.get(i);
            if (visit.get("host").equals(asker)) {
                Map<String, Object> entity = userEntity("visitor", (String) visit.get("visitor"));
                entity.put("unique", visit.get("unique"));
                entity.put("created", visit.get("created"));
                entity.put("hasLike", likes.contains(asker + "/" + visit.get("visitor")));
                entity.put("hasFollow", followOf(asker, (String) visit.get("visitor")) != null);
                list.add(entity);
            }
        }
        return Reply.ok(page(list, (int) number(call.param("page"), 1), (int) number(call.param("offset"), 10)));
    }

    /** The asker's blocked users, paged by "pager" and "offset". */
    /** A user as the lists give one: the unique under field, name, gender, avatar, introduction. */
    private Map<String, Object> userEntity(String field, String unique) {
        Store.User user = store.user(unique);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put(field, unique);
        entity.put("name", user == null || user.name == null ? "" : user.name);
        entity.put("gender", user == null || user.gender == null ? "" : user.gender);
        entity.put("avatar", user == null || user.avatar == null ? "" : user.avatar);
        entity.put("introduction", user == null || user.signature == null ? "" : user.signature);
        return entity;
    }

    // ---------------------------------------------------------------- messages

    /** A community message to "to" from sender about the post (and comment); none to oneself. */
    private void notice(String type, String to, String sender, Map<String, Object> post, Map<String, Object> comment) {
        if (to != null && !to.equals(sender) && post != null) {
            Map<String, Object> message = friendNotice(type, to, sender);
            message.put("post", post.get("unique"));
            message.put("comment", comment == null ? null : comment.get("unique"));
            message.put("content", comment == null ? post.get("content") : comment.get("content"));
        }
    }

    /** A message to "to" from sender (FOLLOW, FRIEND, LIKE; the community ones add their post). */
    private Map<String, Object> friendNotice(String type, String to, String sender) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("unique", store.randomId(8));
        message.put("type", type);
        message.put("to", to);
        message.put("sender", sender);
        message.put("created", System.currentTimeMillis());
        if (!to.equals(sender)) {
            messages.add(message);
        }
        return message;
    }

    private static boolean isFriendMessage(Map<String, Object> message) {
        return message.get("post") == null;
    }

    /** The asker's community and friend messages not counted before ("communitMessage", "friendMessage"). */
    private Reply messageBox(Call call) {
        if (call.user() == null) {
            return Reply.error(404, "user-not-exists");
        }
        int community = 0;
        int friend = 0;
        for (Map<String, Object> message : messages) {
            if (message.get("to").equals(call.user().unique) && counted.add(message.get("unique"))) {
                community += isFriendMessage(message) ? 0 : 1;
                friend += isFriendMessage(message) ? 1 : 0;
            }
        }
        return Reply.ok(null).with("communitMessage", community).with("friendMessage", friend);
    }

    /** The asker's community (or friend) messages, newest first, with the sender's name and avatar. */
    private Reply messageList(Call call, boolean friends) {
        List<Object> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Map<String, Object> message = messages.get(i);
            if (message.get("to").equals(call.param("user")) && isFriendMessage(message) == friends) {
                Map<String, Object> entity = new LinkedHashMap<>(message);
                Store.User sender = call.store.user((String) message.get("sender"));
                entity.put("senderName", sender == null || sender.name == null ? "" : sender.name);
                entity.put("senderAvatar", sender == null || sender.avatar == null ? "" : sender.avatar);
                list.add(entity);
            }
        }
        return Reply.ok(page(list, (int) number(call.param("page"), 1), (int) number(call.param("offset"), 20)));
    }

    /** A community message's post (as the detail gives it) with its comment as "message". */
    private Reply messageDetail(Call call) {
        for (Map<String, Object> message : messages) {
            if (message.get("unique").equals(call.param("id")) && message.get("to").equals(call.param("user"))
                    && !isFriendMessage(message)) {
                Map<String, Object> post = post((String) message.get("post"));
                if (post == null) {
                    return Reply.error(406, "dreamTalkPost-deleted");
                }
                Map<String, Object> entity = postEntity(post, call.param("user"));
                Map<String, Object> comment = comment((String) message.get("comment"));
                if (comment != null) {
                    entity.put("message", commentEntity(comment));
                }
                return Reply.ok(entity);
            }
        }
        return Reply.error(404, "message-not-exists");
    }

    /**
     * The system messages to all or to the asker, sent after "sendTime" (ms), newest first
     * unless "asc" is true, paged.
     */
    private Reply systemMessageList(Call call) {
        long after = number(call.param("sendTime"), 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> message : systemMessages) {
            String to = (String) message.get("to");
            if ((long) message.get("sent") > after && (to.isEmpty() || to.equals(call.param("user")))) {
                list.add(message);
            }
        }
        if (!Boolean.parseBoolean(call.param("asc"))) {
            java.util.Collections.reverse(list);
        }
        return Reply.ok(page(list, (int) number(call.param("page"), 1), (int) number(call.param("offset"), 20)));
    }

    // ---------------------------------------------------------------- helpers

    /** The store of the request being answered (the server answers one at a time). */
    private Store store;

    private void on(Routes routes, String path, Handler handler) {
        routes.on(path, call -> {
            store = call.store;
            return handler.handle(call);
        });
    }

    /** Puts the name, avatar and gender of that user under prefix+"Name", "Avatar", "Gender". */
    private void putUser(Map<String, Object> entity, String prefix, String unique) {
        Store.User user = store.user(unique);
        entity.put(prefix + "Name", user == null || user.name == null ? "" : user.name);
        entity.put(prefix + "Avatar", user == null || user.avatar == null ? "" : user.avatar);
        entity.put(prefix + "Gender", user == null || user.gender == null ? "" : user.gender);
    }

    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        if (text != null) {
            for (String id : text.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static long number(String text, long fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page (from 1) of entities, size of them, in the app's paged result shape. */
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
