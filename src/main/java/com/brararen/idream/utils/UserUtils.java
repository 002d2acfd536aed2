package com.brararen.idream.utils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.ut.device.UTDevice;

import java.util.List;

/**
 * The logged-in user's state, read from the local database. LOGIN_USER holds the user's unique
 * id, "default" for a guest, and nothing before the first start: then a guest login is due.
 */
public class UserUtils {

    /**
     * A user counts as VIP only when a user row exists and the first membership row of that user
     * is not expired. No user, no membership row or any error count as not VIP.
     */
    public static boolean isVip() {
        try {
            IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
            if (iDreamUser == null) {
                return false;
            }
            List<UserMemer> members = SleepDaoFactory.userMemerDao.queryBuilder()
                    .where(UserMemerDao.Properties.UserId.eq(iDreamUser.getUnique())).list();
            if (members == null || members.isEmpty()) {
                return false;
            }
            return !members.get(0).getExpired();
        } catch (Exception e) {
            return false;
        }
    }

    public interface LoginCallback {
        void LoginSuccess();

        void LoginFail();
    }

    public static boolean needGuestLogin() {
        return StringUtils.isEmpty(PreferenceUtils.getString("LOGIN_USER", ""));
    }

    /**
     * Enters as a guest the way the login screen's visitor button does: LOGIN_USER "default" and
     * the guest's folders.
     */
    public static void guestLogin(LoginCallback callback) {
        try {
            PreferenceUtils.putString("LOGIN_USER", StringUtils.DEFAULT_USER);
            SnailSleepApplication.initDirectories(StringUtils.DEFAULT_USER);
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.LoginFail();
            }
            return;
        }
        if (callback != null) {
            callback.LoginSuccess();
        }
    }

    /** The logged-in user's unique id; empty for a guest or nobody. */
    public static String getUniqueId() {
        String user = PreferenceUtils.getString("LOGIN_USER", "");
        return StringUtils.isDefaultOrEmpty(user) ? "" : user;
    }

    /**
     * The id the user's local records are stored under (their LoginID): the LOGIN_USER value,
     * "default" for a guest.
     */
    public static String getLoginId() {
        return PreferenceUtils.getString("LOGIN_USER", "");
    }

    /**
     * The "userinfo" part of a multipart upload, which has no query to sign: the user's id with
     * the request signature (HttpRequestParamsSign) as one JSON text; "{}" when signing fails.
     */
    public static String getUserInfo() {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("user", getLoginId());
        try {
            return new org.json.JSONObject(com.brararen.idream.data.network.HttpRequestParamsSign.getRequestParamsSign(params)).toString();
        } catch (java.io.UnsupportedEncodingException e) {
            return "{}";
        }
    }

    /** This device's id (UTDID), the one the server's device list names it by. */
    public static String getDeviceId() {
        return UTDevice.getUtdid(SnailSleepApplication.getContext());
    }

    // members for the screen users
    /** A guest (LOGIN_USER "default") or nobody yet. */
    public static boolean isGuest() {
        return StringUtils.isDefaultOrEmpty(PreferenceUtils.getString("LOGIN_USER", ""));
    }

    /**
     * Opens the login screen for a guest; operation (an OperationType value) tells it which place
     * asked. Named by class name, so this helper does not pull the screens into the build.
     */
    public static void startLogin(android.content.Context context, int operation) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "com.brararen.idream.ui.login.activity.LoginActivity");
        intent.putExtra("operationType", operation);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /** The logged-in user's row (by unique id); null for a guest or when none is stored. */
    private static IDreamUser currentUser() {
        String unique = getUniqueId();
        if (StringUtils.isEmpty(unique) || SleepDaoFactory.iDreamUserDao == null) {
            return null;
        }
        List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(com.brararen.idream.data.db.dbhelper.IDreamUserDao.Properties.Unique.eq(unique)).list();
        return users.isEmpty() ? null : users.get(0);
    }

    /** Stores the industry the web page reports for the logged-in user. */
    public static void saveIndustry(String industry) {
        IDreamUser user = currentUser();
        if (user != null) {
            user.setIndustry(industry);
            SleepDaoFactory.iDreamUserDao.update(user);
        }
    }

    /** Stores the birth date (ms) and gender the web page reports for the logged-in user. */
    public static void saveBirthAndGender(long birth, String gender) {
        IDreamUser user = currentUser();
        if (user != null) {
            user.setBirth(birth);
            user.setGender(gender);
            SleepDaoFactory.iDreamUserDao.update(user);
        }
    }

    /** The page parameters as one JSON object text. */
    public static String mapToJsonString(java.util.Map<String, Object> map) {
        return StringUtils.mapToJson(map).toString();
    }

    /** Opens the login screen for a guest; source names the place that asked ("mine" ...). */
    public static void startLogin(android.content.Context context, String source) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "com.brararen.idream.ui.login.activity.LoginActivity");
        intent.putExtra("source", source);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
