/*
 * Holds shared string constants: the SharedPreferences file name and keys, the "true"/"false"
 * strings stored under those keys, and server addresses. Fields not marked final can be reassigned
 * at runtime.
 */
package com.solrelin.cxinwalk.util;

public class Constants {
    public static final String APP_IDENTIFIER = "Cxinwalk";

    /**
     * Shared preferences
     */
    public static String PREFERENCES_PREFENCE_NAME = APP_IDENTIFIER;
    public static final String PREFERENCES_USER_PWD = "pwd";
    public static final String PREFERENCES_USER_ID = "id";
    public static final String PREFERENCES_USER_AGE = "age";
    public static final String PREFERENCES_USER_SEX = "sex";
    public static final String PREFERENCES_USER_ZH_ACCOUNT = "account_phone";
    public static final String PREFERENCES_USER_NAME = "name";
    public static final String PREFERENCES_USER_PORTRAITURL = "portraitUrl";
    public static final String PREFERENCES_USER_TOKEN = "token";
    /**
     * Written as FALSE by the welcome introduction when it closes outside review mode.
     */
    public static final String PREFERENCES_FIRST_LAUNCHING = "first_launching";
    public static final String PREFERENCES_IS_LOGIN = "isLogin";
    public static final String PREFERENCES_USER_ACCOUNT = "account";
    public static final String PREFERENCES_METHOD = "method";
    /**
     * Flags are stored as these strings with putString, not as booleans, so reads must compare
     * strings.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    /**
     * The keys from here to PREFERENCES_TIMEINTERVAL also name the Bundle extras that the activity
     * list adapter passes to the history screen.
     */
    public static final String PREFERENCES_DISTANCE = "distance";
    public static final String PREFERENCES_TOP_SPEED="topSpeed";
    public static final String PREFERENCES_AVG_SPEED = "avg_speed";
    public static final String PREFERENCES_TIME = "time";
    public static final String PREFERENCES_TIMEINTERVAL = "timeInterval";
    /**
     * Same text as the literal key under which the adapter passes the track JSON.
     */
    public static final String PREFERENCES_JSON_ARRAY = "JsonArray";
    public static String PREFERENCES_LIGHTS_ON = "light_on";
    public static String PREFERENCES_LIGHTS_COLOR = "light_color";
    public static String PREFERENCES_LIGHTS_COLOR_JIAODU = "color_jiaodu";
    public static String PREFERENCES_BRIGHTNESS = "brightness";
    public static String PREFERENCES_LIGHT_MODE = "lightMode" ;
    public static String PREFERENCES_LIGHT_TYPE = "lightType";

    public static String UPDATE_URL = "https://play.google.com/store/apps/details?id=";//应用更新URL
    public static String RECOMMEND_LINKED_URL = "http://www.partner.example/Admin/";//推荐连接URL
    /**
     * HTTP base addresses for app requests and for picture paths.
     */
    public static String MY_BASE_URL = "http://www.appserver.example/App/Model/";
    public static String MY_BASE_PIC = "http://www.appserver.example/";
    public static String ACTIVITY_URL = "http://203.0.113.10/JetSon/getActivity.php";
    /**
     * These use the ws scheme, so they are WebSocket endpoints rather than HTTP.
     */
    public static String CHAT_SOCKET_URL = "ws://chat.example:8282";
    public static String SOCKET_URL = "ws://socket.example:8282";
}
