/*
 * Checks HttpRequestParamsSign by recomputing its signature with DigestUtils. The signature is the
 * parameters sorted by name, joined as name=value with '&', followed by the key suffix, then
 * MD5-hashed and upper-cased. The tests cover getSign directly and the builder from getParamsSign,
 * which adds nonce_str, accessKey and user from preferences and signs them too. They also cover
 * getRequestParamsSign on a caller's map.
 */
package com.brararen.idream.data.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brararen.idream.R;
import com.brararen.idream.utils.PrefsUtils;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestParamsSignTest {

    /** The auth key the encryption-jni library hands out: the setting idream.authkey. */
    private static final String AUTH_KEY = "test-auth-key";

    @Before
    public void setAuthKey() {
        // The setting is put back before every test, so the test that clears it early leaves the
        // others unaffected.
        System.setProperty("idream.authkey", AUTH_KEY);
    }

    @After
    public void clearAuthKey() {
        System.clearProperty("idream.authkey");
    }

    /** The context HttpRequestParamsSign took when it loaded, whose preferences it reads. */
    private final Context context = signContext();

    private static Context signContext() {
        try {
            java.lang.reflect.Field field = HttpRequestParamsSign.class.getDeclaredField("mContext");
            field.setAccessible(true);
            // A static field is read with a null target, and reflection failures become an
            // AssertionError, so the field initialiser above can call this without a throws
            // clause.
            return (Context) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What getSign appends after the sorted parameters, written out here on its own. */
    private String keySuffix() {
        // The auth key sits right after "key=", so when the setting is absent the suffix starts
        // "key=YOUR_SIGN_KEY", as the second test writes out.
        return "key=" + AUTH_KEY + "YOUR_SIGN_KEY" + context.getString(R.string.signkey)
                + "YOUR_SIGN_KEY_SUFFIX";
    }

    @Test
    public void signIsUpperCaseMd5OfSortedParamsAndKey() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("user", "alice");
        params.put("nick", "蜗牛");
        // Sorting is by character code, so uppercase 'Z' comes before 'e', 'n' and 'u', and Zone
        // is signed first although it was inserted third.
        params.put("Zone", 8);
        // A null value is still signed, as "empty=" with nothing after the equals sign.
        params.put("empty", null);

        // md5Hex of a String hashes its UTF-8 bytes, so the non-ASCII value only matches if the
        // signer encodes it the same way.
        String expected = DigestUtils.md5Hex(
                "Zone=8&empty=&nick=蜗牛&user=alice&" + keySuffix()).toUpperCase();

        assertEquals(expected, HttpRequestParamsSign.getSign(params));
    }

    @Test
    public void withoutTheAuthKeySettingTheKeyPartIsEmpty() throws Exception {
        System.clearProperty("idream.authkey");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("user", "alice");

        String expected = DigestUtils.md5Hex("user=alice&key=YOUR_SIGN_KEY" + context.getString(R.string.signkey)
                + "YOUR_SIGN_KEY_SUFFIX").toUpperCase();

        assertEquals(expected, HttpRequestParamsSign.getSign(params));
    }

    @Test
    public void builtParamsCarryStoredKeyUserAndTheirOwnSign() {
        PrefsUtils.saveString(context, "APP_ACESSKEY", "ak-1");
        PrefsUtils.saveString("LOGIN_USER", "u42");

        HashMap<String, String> sent = HttpRequestParamsSign.getParamsSign()
                .put("page", 2)
                .put("asc", false)
                .build();

        String nonce = sent.get("nonce_str");
        // The nonce differs on every build, so it is read back from the sent map and only its
        // length of 16 is fixed.
        assertEquals(16, nonce.length());
        assertEquals("ak-1", sent.get("accessKey"));
        assertEquals("u42", sent.get("user"));
        assertEquals("2", sent.get("page"));
        // Every value is sent as a string: the int 2 becomes "2" and the Boolean false becomes
        // "false".
        assertEquals("false", sent.get("asc"));
        // The fields the builder adds (accessKey, nonce_str, user) are signed in sorted order
        // among page and asc, and signToken itself is not part of the signed text.
        String expected = DigestUtils.md5Hex("accessKey=ak-1&asc=false&nonce_str=" + nonce
                + "&page=2&user=u42&" + keySuffix()).toUpperCase();
        assertEquals(expected, sent.get("signToken"));
    }

    @Test
    public void beanValuesAreSentAsJson() {
        HashMap<String, String> sent = HttpRequestParamsSign.getParamsSign()
                .put("ids", Arrays.asList(1, 2))
                .put("name", "x")
                .build();

        // A list is sent as JSON, [1,2] with no spaces, while a plain string goes as is, without
        // quotes.
        assertEquals("[1,2]", sent.get("ids"));
        assertEquals("x", sent.get("name"));
    }

    @Test
    public void aListIsSignedAsTheJsonItIsSentAs() {
        PrefsUtils.saveString(context, "APP_ACESSKEY", "ak-3");
        PrefsUtils.saveString("LOGIN_USER", "u7");

        HashMap<String, String> sent = HttpRequestParamsSign.getParamsSign()
                .put("albums", Arrays.asList("a1", "a2"))
                .build();

        // The signed text uses the same JSON form that is sent, with quotes included around each
        // element.
        String expected = DigestUtils.md5Hex("accessKey=ak-3&albums=[\"a1\",\"a2\"]&nonce_str="
                + sent.get("nonce_str") + "&user=u7&" + keySuffix()).toUpperCase();
        assertEquals(expected, sent.get("signToken"));
    }

    @Test
    public void requestParamsSignLeavesTheCallersMapAlone() throws Exception {
        PrefsUtils.saveString(context, "APP_ACESSKEY", "ak-2");
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "123");

        HashMap<String, String> sent = HttpRequestParamsSign.getRequestParamsSign(params);

        // The caller's map still has one entry afterwards: nonce_str, accessKey and signToken go
        // into the returned map, not into params.
        assertEquals(1, params.size());
        // No user field is signed here, unlike in the builder tests, because the expected text has
        // only accessKey, nonce_str and phone.
        String expected = DigestUtils.md5Hex("accessKey=ak-2&nonce_str=" + sent.get("nonce_str")
                + "&phone=123&" + keySuffix()).toUpperCase();
        assertEquals(expected, sent.get("signToken"));
    }
}
