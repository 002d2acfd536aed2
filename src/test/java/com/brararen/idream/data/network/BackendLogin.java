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

    /** A backend stand-in on a free port for each test, with a signed-in user; the host setting is cleared after. */
    public static final class Server extends org.junit.rules.ExternalResource {

        public BackendServer backend;
        public Store.User user;

        @Override
        protected void before() throws Throwable {
            backend = BackendServer.start(0);
            user = signIn(backend);
        }

        @Override
        protected void after() {
            System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
            backend.stop();
        }

        /** A new user of the server, of that name. */
        public Store.User add(String name) {
            Store.User other = backend.store().addUser(new Store.User());
            other.name = name;
            return other;
        }

        /** What another user (or the server's operator) sends: the answer to a GET of that path and query. */
        public String send(String pathAndQuery) throws java.io.IOException {
            try (java.util.Scanner body = new java.util.Scanner(new java.net.URL(backend.address() + pathAndQuery).openStream(), "UTF-8")) {
                return body.useDelimiter("\\A").next();
            }
        }
    }
}
