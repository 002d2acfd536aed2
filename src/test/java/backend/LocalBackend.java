package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.utils.PrefsUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * For the account job tests: the backend stand-in on a free port with idream.host pointing at it
 * (one server for all tests of a sandbox, as the app's request classes keep the access key of the
 * first Application they saw; it stops with the JVM),
 * its log kept (the codes it "sends" are read from there, as a user reads an SMS), and a wait for
 * the app's answers, which arrive on the main looper.
 */
public class LocalBackend extends ExternalResource {

    private static BackendServer server;
    private PrintStream console;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Override
    protected void before() throws Exception {
        online();
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.address());
        // The request classes sign with the preferences of the first Application of the sandbox
        // (a static context), where an earlier test may have left a key of another server.
        Context signing = ReflectionHelpers.getStaticField(HttpRequestParamsSign.class, "mContext");
        PrefsUtils.saveString(signing, "APP_ACESSKEY", key());
        console = System.out;
        System.setOut(new PrintStream(log, true) {
            @Override
            public void println(String line) {
                super.println(line);
                console.println(line);
            }
        });
    }

    @Override
    protected void after() {
        System.setOut(console);
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
    }

    /** The phone is on Wi-Fi (the screens check the network's type name before they send). */
    public static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(manager).setActiveNetworkInfo(wifi);
    }

    /** The last code the server sent to that phone or address, as its log shows it. */
    public String lastCode(String to) {
        Matcher matcher = Pattern.compile(Pattern.quote(to) + ": your code is (\\d+)").matcher(log.toString());
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /** An account made through the server's own register path (form fields as the app sends them); its unique. */
    public String register(String form) throws Exception {
        return new JSONObject(post("/snail/v1/user/register", "accessKey=" + key() + "&" + form)).getJSONObject("result").getString("unique");
    }

    /** An account made through the server, signed in as the app stores a login (LOGIN_USER, the user row with that unique); its unique. */
    public String signIn(String form, IDreamUser row) throws Exception {
        String unique = register(form);
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "LOGIN_USER", unique);
        row.setUnique(unique);
        SleepDaoFactory.iDreamUserDao.deleteAll();
        SleepDaoFactory.iDreamUserDao.insert(row);
        return unique;
    }

    /** The server's answer to a signed-in request of that user (a form posted to path with a new access key). */
    public String ask(String path, String unique) throws Exception {
        return post(path, "accessKey=" + key() + "&user=" + unique);
    }

    private String key() throws Exception {
        return new JSONObject(post("/snail/v1/access/refresh", "device=test")).getJSONObject("result").getString("accessKey");
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.address() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            return body.useDelimiter("\\A").next();
        }
    }

    /** Whether a visible text of the activity's window is text (e.g. the progress box's status). */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until done holds (at most 10 s); whether it came to hold. */
    public static boolean await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
