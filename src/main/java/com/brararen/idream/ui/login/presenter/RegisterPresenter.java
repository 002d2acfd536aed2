/*
 * Registers a new e-mail account and, once the server accepts it, makes it the logged-in user.
 * register builds the request map and keeps it in a field, so one retry after an access-key
 * refresh resends the identical request, and the OK branch can read the e-mail and name back from
 * it. The shared observer parses each answer as JSON and branches on "message". OK saves the login
 * preferences, the user's directories and a single stored user row. The three access-key messages
 * refresh the key once and call send again. Every other message, parse error or request error ends
 * in onRegisterFailed.
 */
package com.brararen.idream.ui.login.presenter;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.register.RegisterModel;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.PasswordEncoder;
import com.brararen.idream.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers an account by e-mail on the register endpoint (loginType EMAIL, the e-mail, the
 * encoded password in upper case and the name). On OK the new user is stored and becomes the
 * logged-in one; an access-key answer fetches a new key and sends the same request once more.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    /**
     * Shared by register, send and the OK branch; it is cleared on each register call so no key
     * from an earlier attempt is sent again.
     */
    private final Map<String, Object> params = new HashMap<>();
    /**
     * Allows one access-key refresh per register call; register resets it, so a new attempt gets
     * its own retry.
     */
    private boolean retried;

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    public void register(String email, String name, String password) {
        params.clear();
        params.put("loginType", "EMAIL");
        params.put("email", email);
        params.put("name", name);
        // The upper-cased result of PasswordEncoder.encode is sent, not the typed password.
        params.put("password", PasswordEncoder.encode(password).toUpperCase());
        retried = false;
        send();
    }

    private void send() {
        // Each resend goes through the same observer, so a retried request reports through the
        // same switch as the first one.
        RegisterModel.getInstance().upUserInfo(params, observer, view.getLifeSubject());
    }

    private final Observer<String> observer = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // A resend replaces this with the newest subscription.
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            try {
                JSONObject json = new JSONObject(s);
                String message = json.optString("message");
                switch (message) {
                    case "OK":
                        JSONObject result = json.optJSONObject("result");
                        // If "result" is missing, unique is the empty string, and that empty value
                        // is still saved, used for the directories and set on the user.
                        String unique = result == null ? "" : result.optString("unique");
                        PreferenceUtils.putString("LOGIN_USER", unique);
                        PreferenceUtils.putString("LOGINTYPE", "EMAIL");
                        SnailSleepApplication.initDirectories(unique);
                        // Clearing the table before the insert leaves only the newly registered
                        // user stored.
                        SleepDaoFactory.iDreamUserDao.deleteAll();
                        IDreamUser user = new IDreamUser();
                        user.setUnique(unique);
                        user.setUId(result == null ? "" : result.optString("uId"));
                        user.setLoginType("EMAIL");
                        // onNext gets only the server text, so the e-mail and name are read back
                        // from the map that register filled.
                        user.setEmail((String) params.get("email"));
                        user.setUserName((String) params.get("name"));
                        SleepDaoFactory.iDreamUserDao.insert(user);
                        view.onRegisterSuccess();
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // For example, a first "expired-accesskey" sets retried and fetches a key.
                        // If the resend answers "expired-accesskey" again, retried is already
                        // true, so the else branch calls onRegisterFailed("expired-accesskey").
                        if (!retried && accessKeyModel.getAccessKey() != null) {
                            retried = true;
                            // The key is fetched on the io scheduler and handled on the main
                            // thread, so send and any later view callback run on the main thread.
                            accessKeyModel.getAccessKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(key -> {
                                JSONObject keyJson = new JSONObject(key);
                                if ("OK".equals(keyJson.optString("message"))) {
                                    // The key answer's "result" is itself a JSON string, so it is
                                    // parsed a second time before "accessKey" is read.
                                    String accessKey = new JSONObject(keyJson.getString("result")).optString("accessKey");
                                    PreferenceUtils.putString("APP_ACESSKEY", accessKey);
                                }
                                // The request is resent even when the key answer is not OK; it
                                // then goes out with whatever key is already stored.
                                send();
                            }, error -> view.onRegisterFailed(error.getMessage()));
                        } else {
                            view.onRegisterFailed(message);
                        }
                        break;
                    default:
                        view.onRegisterFailed(message);
                        break;
                }
            } catch (JSONException e) {
                view.onRegisterFailed(e.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            view.onRegisterFailed(e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    };
}
