/*
 * Process-wide setup and shared state. On start it loads the shared preferences into a static
 * field that activities read directly, sets up the image loader with default settings, and opens
 * the push chat connection if the user is logged in. It also keeps a list of added activities and
 * a Retrofit NetLink service that is built lazily for the current base URL.
 */
package com.solrelin.cxinwalk.util;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrelin.cxinwalk.chat.SocketChat;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so it must not be read before the application is created.
     */
    public static SharedPreferences preferences;
    private static List<Activity> activityList = new ArrayList<>();
    private static NetLink netLink;
    /**
     * The base URL the current netLink was built with, so a change can be detected.
     */
    private static String netLinkBase;
    private SocketChat socketChat;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = MyPrefence.getMyPref(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        startSocketChat();
    }

    //已登录时建立推送连接，每个进程一次
    public void startSocketChat() {
        // Can be called again after login; the null check keeps the process to one SocketChat.
        if (socketChat == null && preferences.getBoolean("isLogin", false)) {
            socketChat = new SocketChat(this);
        }
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    //服务器地址可被设置改变，改变后重新创建（轮询线程也会调用，故同步）
    public static synchronized NetLink getNetLink() {
        // Rebuilds whenever MY_BASE_URL no longer equals the address used last time, so after a
        // settings change the next call returns a service for the new server.
        if (netLink == null || !Constants.MY_BASE_URL.equals(netLinkBase)) {
            netLinkBase = Constants.MY_BASE_URL;
            netLink = new Retrofit.Builder().baseUrl(netLinkBase)
                    .addConverterFactory(GsonConverterFactory.create())
                    //回调在主线程执行：Retrofit只在Dalvik上自动如此
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build().create(NetLink.class);
        }
        return netLink;
    }
}
