/*
 * Opens a WebSocket connection to the chat server as soon as an instance is built, and routes each
 * incoming JSON text message by its "type" field. An "init" message stores the server-assigned
 * client id and posts it together with the user's id to the HTTP backend, so the two get bound
 * there. A "ping" is answered with a pong, and challenge, single-chat and group-chat messages are
 * rebroadcast inside the app as intents carrying the raw JSON under SOCKET_DATA. When the server
 * closes the connection, the client is closed and the field cleared, and nothing in this class
 * reopens it.
 */
package com.solrelin.cxinwalk.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrelin.cxinwalk.util.Constants;
import com.solrelin.cxinwalk.util.MyApplication;
import com.solrelin.cxinwalk.util.VolleySingleton;
import com.google.android.gms.internal.zzt;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketChat {
    private WebSocketClient mWebSocketClient;//socket客户端
    private String address = Constants.SOCKET_URL;//服务器地址
    /**
     * Static, so it is shared by every instance; the most recent "init" message overwrites it.
     */
    public static  String client_id;// socket客户端id
    /**
     * Read once in the constructor; it is an empty string when no "id" is stored.
     */
    private String uid ;//自己的id
    private Context mContext;

    private static final String INTENT_PREFIX = Constants.PREFERENCES_PREFENCE_NAME;//前缀
    //广播发送内容的标识
    public final static String SOCKET_CHALLENGE_INFO = INTENT_PREFIX + ".SOCKET_CHALLENGE_INFO";//约战
    public final static String SOCKET_SINGLE_INFO = INTENT_PREFIX + ".SOCKET_SINGLE_INFO";//单聊
    public final static String SOCKET_GROUP_INFO = INTENT_PREFIX + ".SOCKET_GROUP_INFO";//群聊
    /**
     * Used as the intent extra key for the raw message text, not as a broadcast action.
     */
    public final static String SOCKET_DATA = INTENT_PREFIX + ".SOCKET_DATA";//接受数据

    /**
     * Connecting starts here. If the address is not a valid URI, the exception is thrown before
     * the client is assigned, so the field stays null and only a stack trace is printed.
     */
    public SocketChat(Context context) {
        this.mContext = context;
        uid = MyApplication.preferences.getString("id", "");
        try {
            initSocketClient();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化socket客户端
     * @throws URISyntaxException
     */
    private void initSocketClient() throws URISyntaxException {
        // An existing client is reused, but connect() still runs on every call.
        if (mWebSocketClient == null) {
            // The client uses the RFC 6455 protocol draft, passes no extra handshake headers and
            // sets a 4000 ms connect timeout.
            mWebSocketClient = new WebSocketClient(new URI(address), new Draft_6455(),null, 4000) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    Log.d("zzzzz", "serverHandshake="+serverHandshake.getHttpStatus());
                }

                //服务器消息
                @Override
                public void onMessage(String message) {
                    Log.d("zzzzz", "onMessage==="+message);
                    try {
                        JSONObject data = new JSONObject(message);
                        // A message without a "type" field throws here; the catch below prints the
                        // error and drops the message. Unknown types match no case and are
                        // ignored.
                        String type = data.getString("type");
                        switch (type) {
                            case "init":
                                //把客户端id发送给后台绑定
                                client_id = data.getString("client_id");
                                Log.d("zzzzz", "=onMessage==="+client_id);
                                // The binding uses the uid read at construction, so a login after
                                // this object was built is not reflected.
                                bind_client_id(uid, client_id);
                                break;
                            case "ping":
                                //心跳
                                Log.d("zzzzz", "onMessage===ping");
                                String pong = "{type:pong}";
                                mWebSocketClient.send(pong);
                                break;
                            case "getChallengeInfo":
                                //约战消息
                                broadcastUpdate(SOCKET_CHALLENGE_INFO, message);
                                break;
                            case "getSingleChatInfo":
                                //单聊消息
                                broadcastUpdate(SOCKET_SINGLE_INFO, message);
                                break;
                            case "getGroupChatInfo":
                                //群聊消息
                                broadcastUpdate(SOCKET_GROUP_INFO, message);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                //关闭时调用
                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // Clears the client field, so later calls that use mWebSocketClient find null.
                    closeConnect();
                }

                //发生错误时调用
                @Override
                public void onError(Exception e) {
                    // Errors are only logged; this handler does not close or reconnect.
                    Log.d("zzzzz", "Exception==="+e.getMessage());
                }
            };
        }
        connect();
    }

    /**
     * 连接websocket服务器
     */
    private void connect() {
        // The connect call is made from a new thread instead of the caller's thread.
        new Thread() {
            @Override
            public void run() {
                mWebSocketClient.connect();
            }
        }.start();
    }

    /**
     * 断开连接
     */
    private void closeConnect() {
        try {
            // close() may throw; the finally block still drops the reference either way.
            mWebSocketClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWebSocketClient = null;
        }
    }

    /**
     * 发送广播
     * @param action 标识
     * @param data 附带的参数
     */
    private void broadcastUpdate(String action, String data) {
        Intent intent = new Intent(action);
        // Restricting the intent to this app's package keeps receivers in other apps from getting
        // the broadcast.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(SOCKET_DATA, data);
        mContext.sendBroadcast(intent);
    }

    /**
     * 把客户端id发送给后台绑定
     * @param uid 自己的id
     * @param client_id socket客户端id
     */
    private void bind_client_id(final String uid, final String client_id) {
        // Form POST with the fields uid, client_id and method=clientIdBindUid.
        String url = Constants.MY_BASE_URL+"communication/communication.php";
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid",uid);
        map.put("client_id",client_id);
        map.put("method","clientIdBindUid");
        Log.d(zzt.TAG, "=onMessage==="+uid+"   "+ client_id);
        StringRequest mjsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(zzt.TAG, "onMessage==="+response);
                try {
                    JSONObject  info = new JSONObject(response);
                    // The response is only logged and parsed; a missing "status" or a non-JSON
                    // body is printed and otherwise ignored, with no retry.
                    info.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, so the binding is not retried.
                Log.e("volleyerror","erro2="+error.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded POST body.
                return map;
            }
        };
        // Queued on the app-wide Volley request queue; the result arrives asynchronously in the
        // listeners above.
        VolleySingleton.getVolleySingleton(mContext).addToRequestQueue(mjsonRequest);
    }
}
