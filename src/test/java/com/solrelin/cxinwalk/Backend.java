package com.solrelin.cxinwalk;

import static org.junit.Assert.fail;

import backend.BackendServer;
import backend.Store;

import android.app.Application;
import android.view.View;

import com.android.volley.RequestQueue;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.VolleySingleton;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The back-end stand-in shared by the tests of one JVM, and waiting for its replies on the main looper. */
public class Backend {
    private static BackendServer server;
    private static Application application;

    public static BackendServer server() {
        // There is one server per JVM. Later tests reuse it and its store, so users and challenges
        // added by earlier tests remain, and each test uses its own phone numbers.
        if (server == null) {
            server = BackendServer.start();
        }
        // This runs on every call, not only when the server first starts.
        server.pointApp();
        // 每个测试（新的Application）一个新的Volley队列：上个测试没送到主线程的回复会让同一地址的POST一直排队
        if (RuntimeEnvironment.getApplication() == application) return server;
        application = RuntimeEnvironment.getApplication();
        // The singleton and its queue are private fields reached by name. Renaming them in
        // VolleySingleton breaks this only at run time.
        VolleySingleton volley = ReflectionHelpers.getStaticField(VolleySingleton.class, "volleySingleton");
        if (volley != null) ((RequestQueue) ReflectionHelpers.getField(volley, "requestQueue")).stop();
        // The next use of VolleySingleton in this Application starts from a null field, as in a
        // fresh process.
        ReflectionHelpers.setStaticField(VolleySingleton.class, "volleySingleton", null);
        return server;
    }

    public static void waitFor(BooleanSupplier done) {
        // The ten-second limit is measured on the wall clock, because replies come from other
        // threads in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so a timeout leaves the loop here.
                fail("timed out");
            }
            // Each pass delivers what background threads posted to the main looper. It then sleeps
            // 20 ms so the check does not spin.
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
        Store.User user = server().store.addUser(phone, nickName, "123456");
        loginAs(user);
        return user;
    }

    /** A user already in the store (password "123456"), logged in in the app's preferences. */
    public static void loginAs(Store.User user) {
        // commit rather than apply, so the values are stored before this returns and an activity
        // started next reads them.
        MyApplication.preferences.edit().putBoolean("isLogin", true).putString("id", user.id)
                .putString("token", server().store.login(user)).putString("name", user.nickName)
                .putString("portraitUrl", user.portraitUrl).putString("pwd", "123456").commit();
    }
}
