// Stand-in for the app's back end and push server: an HTTP server on 127.0.0.1 (form POSTs to the PHP
// script paths, pictures, the trip list) and a WebSocket server for the chat pushes.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrelin.cxinwalk.util.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Pattern SCRIPT = Pattern.compile("/App/Model/(?:(\\w+)/)?(\\w+)\\.php");
    public final Store store;
    public final int httpPort, wsPort;
    private final HttpServer http;
    private final Push push;
    private final Scripts scripts;
    private final Gson gson = new Gson();

    private BackendServer() throws Exception {
        System.setProperty("java.awt.headless", "true");
        store = new Store();
        push = new Push();
        push.start();
        if (!push.started.await(10, TimeUnit.SECONDS)) throw new IOException("WebSocket server did not start");
        wsPort = push.getPort();
        scripts = new Scripts(store, push);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
        httpPort = http.getAddress().getPort();
    }

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void pointApp() {
        String base = "http://127.0.0.1:" + httpPort + "/";
        Constants.MY_BASE_URL = base + "App/Model/";
        Constants.MY_BASE_PIC = base;
        Constants.RECOMMEND_LINKED_URL = base + "Admin/";
        Constants.ACTIVITY_URL = base + "JetSon/getActivity.php";
        Constants.SOCKET_URL = Constants.CHAT_SOCKET_URL = "ws://127.0.0.1:" + wsPort;
    }

    /** True once a push client has bound itself to the user (clientIdBindUid). */
    public boolean bound(String uid) {
        return push.uids.containsValue(uid);
    }

    public void stop() {
        http.stop(0);
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] b = store.pictures.get(path.substring(1));
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, Store.type(b), b);
                return;
            }
            Map<String, String> form = form(ex.getRequestBody());
            Object reply;
            Matcher m = SCRIPT.matcher(path);
            if (path.equals("/JetSon/getActivity.php")) reply = activities(Scripts.i(form.get("limit"), 0), Scripts.i(form.get("size"), 10));
            else if (m.matches() && (m.group(1) == null || m.group(1).equals(m.group(2)))) reply = scripts.handle(m.group(2), form);
            else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(Scripts.fail("5", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The trip list pages by offset (limit) and count (size), newest first. */
    private Object activities(int limit, int size) {
        List<Object> l = new ArrayList<>();
        synchronized (store) {
            List<Store.Trip> trips = new ArrayList<>(store.trips);
            trips.sort((a, b) -> Long.compare(b.timeInterval, a.timeInterval));
            for (Store.Trip t : Scripts.page(trips, limit, limit + size)) {
                List<Object> points = new ArrayList<>();
                for (int k = 0; k < t.points.size(); k++) {
                    double[] p = t.points.get(k);
                    points.add(Scripts.map("timeInterval", String.valueOf(t.timeInterval + k), "longitude", String.valueOf(p[0]),
                            "latitude", String.valueOf(p[1]), "altitude", String.valueOf(p.length > 2 ? p[2] : 0)));
                }
                l.add(Scripts.map("timeInterval", String.valueOf(t.timeInterval), "distance", Scripts.num(t.distance), "time", String.valueOf(t.time),
                        "topSpeed", Scripts.num(t.topSpeed), "avgSpeed", Scripts.num(t.avgSpeed), "location", points));
            }
        }
        return Scripts.put(Scripts.ok(), "activities", l);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        Map<String, String> f = new HashMap<>();
        for (String pair : out.toString("UTF-8").split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return f;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Push channel: "init" with a client_id on open; clientIdBindUid ties the client to a user. */
    class Push extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        private final AtomicInteger next = new AtomicInteger(1);
        private final Map<String, WebSocket> clients = new ConcurrentHashMap<>();
        private final Map<String, String> uids = new ConcurrentHashMap<>();

        Push() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
            setDaemon(true);
        }

        boolean bind(String clientId, String uid) {
            if (clientId == null || !clients.containsKey(clientId)) return false;
            uids.put(clientId, uid);
            return true;
        }

        void send(String uid, Object message) {
            String text = gson.toJson(message);
            for (Map.Entry<String, String> e : uids.entrySet()) {
                WebSocket c = clients.get(e.getKey());
                if (e.getValue().equals(uid) && c != null && c.isOpen()) c.send(text);
            }
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String id = "c" + next.getAndIncrement();
            conn.setAttachment(id);
            clients.put(id, conn);
            conn.send(gson.toJson(Scripts.map("type", "init", "client_id", id)));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String id = conn.getAttachment();
            if (id != null) {
                clients.remove(id);
                uids.remove(id);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            try {
                JsonElement e = new JsonParser().parse(message);      // lenient: the app sends {type:pong}
                JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                if (o.has("type") && "clientIdBindUid".equals(o.get("type").getAsString()) && o.has("uid")) {
                    bind(conn.<String>getAttachment(), o.get("uid").getAsString());
                }
            } catch (RuntimeException ignored) {
                // not JSON: nothing to do
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) ex.printStackTrace();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
