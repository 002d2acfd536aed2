package com.brararen.idream;

import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.utils.PasswordEncoder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * The second account of the community's step file (README "Community from the start"), with
 * -Dsecond=NAME:PHONE:PASSWORD beside -Duser=: before the steps, a person on another phone
 * registers that account and acts towards the user through the backend stand-in's own paths (the
 * requests their app sends) and the chat stand-in, and the operator sends what an operator sends.
 * The second account: two posts (a clip and a picture each; four liked comments under the first), a follow, a like and a visit of the
 * user, a care request (with its chat message) and two chat messages to the user, a night of its
 * own; then its phone waits for a night-talk match (answered only within night talk's hours) and
 * answers the user's first two messages in that chat (on a thread of its own); on an earlier
 * day the user asked to care for it and it agreed (that care request and the agreement). The
 * operator: two system messages, one to everyone and one to the user, and a night-talk topic.
 */
final class SecondAccount {

    private SecondAccount() {
    }

    static void setUpIfAsked() throws Exception {
        String[] second = System.getProperty("second", "").split(":", 3);
        String[] user = System.getProperty("user", "").split(":", 2);
        if (second.length < 3 || user.length < 2) {
            return;
        }
        String name = second[0];
        String bob = ask("/snail/v1/user/register", "loginType=PHONE&gender=MALE&phone=" + second[1] + "&password="
                + PasswordEncoder.encode(second[2]) + "&name=" + encode(name)).getJSONObject("result").getString("unique");
        String ann = ask("/community/user/query", "user=" + bob + "&keyword=" + user[0]).getJSONArray("userList")
                .getJSONObject(0).getString("user");

        String[][] posts = {{"Talking about the moon", "pic1.jpg"}, {"Snoring like a bear", "pic2.jpg"}};
        for (String[] post : posts) {
            JSONObject tokens = ask("/community/dream/post/upload/token/get", "user=" + bob);
            String clip = upload(tokens.getString("dreamToken"), "src/main/assets/dreamtalk/change", "audio/wav");
            String image = upload(tokens.getString("imageToken"), "src/main/assets/community/" + post[1], "image/jpeg");
            String made = ask("/community/dream/post/create", "user=" + bob + "&dreamTalk=" + clip + "&image=" + image
                    + "&imageWidth=240&imageLength=240&length=2&region=Berlin&content=" + encode(post[0]) + "&" + ann + "=" + encode(user[0]))
                    .getJSONObject("result").getString("unique");
            // under the first post, four comments of its own, each liked: its popular comments
            for (int i = 0; post == posts[0] && i < 4; i++) {
                String comment = ask("/community/dream/post/comment/create", "user=" + bob + "&dreamTalkPostId=" + made
                        + "&region=Berlin&content=" + encode(new String[]{"Full moon tonight", "Bright as day",
                        "The owls agree", "Moonlight on my pillow"}[i])).getString("unique");
                ask("/community/dream/post/comment/good", "user=" + bob + "&commentIds=" + comment);
            }
        }
        ask("/community/follow/add", "user=" + bob + "&follow=" + ann);
        ask("/community/like/create", "user=" + bob + "&liker=" + ann);
        ask("/community/visitor/add", "user=" + bob + "&visitors=" + encode("{\"" + ann + "\":\"" + System.currentTimeMillis() + "\"}"));
        // its last night, 23:00 to 06:00, as its app uploads a night (SleepReportUploader's fields)
        java.util.Calendar bedtime = java.util.Calendar.getInstance();
        bedtime.add(java.util.Calendar.DAY_OF_MONTH, -1);
        bedtime.set(java.util.Calendar.HOUR_OF_DAY, 23);
        bedtime.set(java.util.Calendar.MINUTE, 0);
        bedtime.set(java.util.Calendar.SECOND, 0);
        bedtime.set(java.util.Calendar.MILLISECOND, 0);
        long night = bedtime.getTimeInMillis();
        StringBuilder points = new StringBuilder("[");
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int[] states = {3, 2, 1, 1, 2, 1, 1, 2, 2, 1, 1, 2, 2, 3, 3};
        for (int i = 0; i < states.length; i++) {
            points.append(i == 0 ? "" : ",").append("{\"time\":\"").append(time.format(night + i * 1800_000L))
                    .append("\",\"data\":").append(states[i]).append('}');
        }
        ask("/snail-report/sleep/data/upload", "user=" + bob + "&date=" + night + "&sleepEnd=" + (night + 7 * 3600_000L)
                + "&sleepDeep=10800&sleepShallow=12600&sleepEnter=1200&wakeSleep=1800&dayScore=82&dataType=1&sleepType=0"
                + "&rawData=" + encode(points.append(']').toString()));
        // on an earlier day: the user asked to care for the second account, which agreed
        ask("/snail-report/folk/apply", "user=" + ann + "&from=" + ann + "&to=" + bob + "&label=FR");
        ask("/snail-report/folk/agree", "user=" + bob + "&from=" + ann + "&to=" + bob);
        ask("/snail-report/folk/apply", "user=" + bob + "&from=" + bob + "&to=" + ann + "&label=FR");
        ask("/night-talk/enter", "user=" + bob);

        // its chat: the care request's message (as the care screens send it) and two messages
        EMClient chat = EMClient.getInstance();
        try {
            chat.createAccount(bob, second[2]);
        } catch (HyphenateException registered) {
            // made before
        }
        chat.login(bob, second[2], new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                System.out.println("Second account: no chat login: " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        for (String text : new String[]{"show", "Hello, did you sleep well?", "I talked in my sleep again"}) {
            EMMessage message = EMMessage.createTxtSendMessage(text, ann);
            if ("show".equals(text)) {
                message.setAttribute("acceptCare", "show");
            }
            message.setAttribute("userName", name);
            message.setAttribute("userIcon", "");
            chat.chatManager().sendMessage(message);
        }
        chat.logout(true);
        // its phone in night talk: waits for a match and answers the user there
        Thread phone = new Thread(() -> nightTalk(name, bob, second[2], ann), "the second account's phone");
        phone.setDaemon(true);
        phone.start();

        ask("/backend/message", "title=Welcome&content=" + encode("Good night to everyone"));
        ask("/backend/message", "title=Hello&content=" + encode("A message for you") + "&to=" + ann);
        ask("/backend/night-talk/topic", "topic=" + encode("What did you dream last night?"));
        System.out.println("Second account: " + name + " (" + bob + "), acting towards " + ann);
    }

    /**
     * Its phone in night talk: its match screen asks for a match (again each second, as the stand-in
     * answers a waiting user the match a later one made) until the user is matched with it; then in
     * its night-talk chat it reads the user's messages and answers the first two, as that chat sends
     * a text (anonymous, its conversation wiped after each send).
     */
    private static void nightTalk(String name, String bob, String password, String ann) {
        try {
            JSONObject match = null;
            while (match == null || !ann.equals(match.optString("user"))) {
                Thread.sleep(1000);
                match = answer("/night-talk/match", "user=" + bob + "&gender=MALE&age=30").optJSONObject("result");
            }
            EMClient chat = EMClient.getInstance();
            chat.onAnotherPhone(bob, password, () -> {
                String[] replies = {"Hello, I can't sleep either", "I dreamt I was flying over the sea"};
                Set<String> read = new HashSet<>();
                EMConversation before = chat.chatManager().getConversation(ann);
                for (EMMessage heard : before == null ? new ArrayList<EMMessage>() : before.getAllMessages()) {
                    read.add(heard.getMsgId()); // from before the match
                }
                try {
                    for (int answered = 0; answered < replies.length; Thread.sleep(300)) {
                        EMConversation withAnn = chat.chatManager().getConversation(ann);
                        for (EMMessage heard : withAnn == null ? new ArrayList<EMMessage>() : withAnn.getAllMessages()) {
                            if (answered < replies.length && ann.equals(heard.getFrom()) && read.add(heard.getMsgId())) {
                                Thread.sleep(1000); // read and typed
                                EMMessage reply = EMMessage.createTxtSendMessage(replies[answered++], ann);
                                reply.setAttribute("userName", name);
                                reply.setAttribute("userIcon", "");
                                reply.setAttribute("FriendName", "");
                                reply.setAttribute("FriendIcon", "");
                                reply.setAttribute("AnonymityMessage", "AnonymityMessage");
                                chat.chatManager().sendMessage(reply);
                                chat.chatManager().deleteConversation(ann, true);
                            }
                        }
                    }
                } catch (InterruptedException stopped) {
                    Thread.currentThread().interrupt();
                }
            });
        } catch (Exception e) {
            System.out.println("Second account: night talk ended: " + e);
        }
    }

    private static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** The backend stand-in's answer to a form posted to path (printed when it is no OK). */
    private static JSONObject ask(String path, String form) throws Exception {
        JSONObject answer = answer(path, form);
        if (!"OK".equals(answer.optString("message", "OK"))) {
            System.out.println("Second account: " + path + " answered " + answer);
        }
        return answer;
    }

    /** The backend stand-in's answer to a form posted to path. */
    private static JSONObject answer(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpUrlConfig.getLocalHost() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A file uploaded with a Qiniu upload token, as the Qiniu SDK sends it; its key. */
    private static String upload(String token, String file, String type) throws Exception {
        String boundary = "second-account-upload";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + Paths.get(file).getFileName() + "\"\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(Files.readAllBytes(Paths.get(file)));
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpUrlConfig.getLocalHost() + "/").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("key");
    }
}
