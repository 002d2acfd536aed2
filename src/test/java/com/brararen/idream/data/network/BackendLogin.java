package com.brararen.idream.data.network;

import android.content.Context;

import backend.BackendServer;
import backend.Store;

import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.PrefsUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A signed-in user for tests against the backend stand-in: a user and an access key put into
 * the server's store, and the login stored as the app keeps it (LOGIN_USER, APP_ACESSKEY). The
 * signing helper keeps the context of the first application of the JVM, so the key goes into
 * that one's preferences too.
 */
public final class BackendLogin {

    private BackendLogin() {
    }

    public static Store.User signIn(BackendServer backend) {
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, backend.address());
        Store.User user = backend.store().addUser(new Store.User());
        String key = backend.store().newAccessKey("device-1");
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "APP_ACESSKEY", key);
        PrefsUtils.saveString(ReflectionHelpers.<Context>getStaticField(HttpRequestParamsSign.class, "mContext"), "APP_ACESSKEY", key);
        PreferenceUtils.putString("LOGIN_USER", user.unique);
        return user;
    }

    /** What another user (or the server's operator) sends: the answer to a GET of that path and query. */
    public static String send(BackendServer backend, String pathAndQuery) throws java.io.IOException {
        try (java.util.Scanner body = new java.util.Scanner(new java.net.URL(backend.address() + pathAndQuery).openStream(), "UTF-8")) {
            return body.useDelimiter("\\A").next();
        }
    }
}
