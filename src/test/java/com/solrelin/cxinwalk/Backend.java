package com.solrelin.cxinwalk;

import static org.junit.Assert.fail;

import backend.BackendServer;
import backend.Store;

import android.view.View;

import com.solrelin.cxinwalk.util.MyApplication;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The back-end stand-in shared by the tests of one JVM, and waiting for its replies on the main looper. */
public class Backend {
    private static BackendServer server;

    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        server.pointApp();
        return server;
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A tap as a user makes it: ButterKnife ignores a second tap until the main looper has run after the first. */
    public static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A user in the store, logged in in the app's preferences as login leaves them. */
    public static Store.User loginAs(String phone, String nickName) {
        Store store = server().store;
        Store.User user = store.addUser(phone, nickName, "123456");
        MyApplication.preferences.edit().putBoolean("isLogin", true).putString("id", user.id)
                .putString("token", store.login(user)).putString("name", nickName)
                .putString("portraitUrl", user.portraitUrl).putString("pwd", "123456").commit();
        return user;
    }
}
