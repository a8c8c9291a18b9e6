// Stand-in for the app's PHP back end: the in-memory state that BackendServer's replies are computed from.
package backend;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Store {

    public static class User {
        public String id, phone, nickName, password, portraitUrl, sex = "", age = "";
        public double topSpeed, totalMileage;
    }

    public static class FriendRequest {
        public String mid, from, to;
    }

    public static class Challenge {
        public String id, type, creator;
        public long begin, end;                                         // ms
        public Set<String> members = new LinkedHashSet<>();
        public Map<String, Double> scores = new HashMap<>();
    }

    public static class Invitation {
        public String mid, cid, from, to;
    }

    public static class ChatMessage {
        public String cid, fromUid, content;
        public long chatTime;                                           // ms
        public Set<String> unread = new HashSet<>();
    }

    public static class Post {
        public String id, uid, content;
        public long releaseTime;                                        // s
        public List<String> pictures = new ArrayList<>(), thumbnails = new ArrayList<>();
    }

    public static class Comment {
        public String id, did, fromUid, toUid, content;
        public long time;                                               // s
        public boolean seen;
    }

    public static class Like {
        public String did, uid;
        public long time;
        public boolean seen;
    }

    public static class Trip {
        public long timeInterval;                                       // s
        public double distance, topSpeed, avgSpeed;
        public int time;                                                // s
        public List<double[]> points = new ArrayList<>();              // {longitude, latitude, altitude}
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, Set<String>> friends = new HashMap<>();
    public final List<FriendRequest> requests = new ArrayList<>();
    public final Map<String, Challenge> challenges = new LinkedHashMap<>();
    public final List<Invitation> invitations = new ArrayList<>();
    public final List<ChatMessage> messages = new ArrayList<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Like> likes = new ArrayList<>();
    public final List<String[]> banners = new ArrayList<>();          // {pictureUrl, videoUrl}
    public final Map<String, byte[]> pictures = new HashMap<>();       // URL path without the leading "/"
    public final List<Trip> trips = new ArrayList<>();
    private int nextId = 1;

    public Store() {
        for (int i = 1; i <= 2; i++) {
            banners.add(new String[]{"banner/" + i + ".png", ""});
            pictures.put("Admin/banner/" + i + ".png", png(picture(480, 200, new Color(40 * i, 120, 200 - 50 * i))));
        }
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized User addUser(String phone, String nickName, String password) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.nickName = nickName;
        u.password = password;
        u.portraitUrl = "upload/avatar/" + u.id + ".png";
        pictures.put(u.portraitUrl, png(picture(96, 96, Color.getHSBColor((u.id.hashCode() % 12) / 12f, 0.5f, 0.9f))));
        users.put(u.id, u);
        return u;
    }

    public synchronized String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    public User byToken(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    public Set<String> friendsOf(String uid) {
        Set<String> s = friends.get(uid);
        return s == null ? new HashSet<String>() : s;
    }

    public void makeFriends(String a, String b) {
        if (!friends.containsKey(a)) friends.put(a, new LinkedHashSet<String>());
        if (!friends.containsKey(b)) friends.put(b, new LinkedHashSet<String>());
        friends.get(a).add(b);
        friends.get(b).add(a);
    }

    public synchronized void addTrip(long timeInterval, double distance, int time, double topSpeed, double avgSpeed, double[]... points) {
        Trip t = new Trip();
        t.timeInterval = timeInterval;
        t.distance = distance;
        t.time = time;
        t.topSpeed = topSpeed;
        t.avgSpeed = avgSpeed;
        for (double[] p : points) t.points.add(p);
        trips.add(t);
    }

    /** Keeps an uploaded picture and a thumbnail of it; returns {path, thumbnailPath}. */
    public String[] putPicture(String base, byte[] bytes) {
        String ext = type(bytes).equals("image/png") ? "png" : type(bytes).equals("image/gif") ? "gif" : "jpg";
        String path = base + "." + ext, thumb = base + "_s.png";
        pictures.put(path, bytes);
        byte[] small = bytes;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) {
                float f = Math.min(1f, 160f / Math.max(img.getWidth(), img.getHeight()));
                int w = Math.max(1, Math.round(img.getWidth() * f)), h = Math.max(1, Math.round(img.getHeight() * f));
                BufferedImage s = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = s.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(img, 0, 0, w, h, null);
                g.dispose();
                small = png(s);
            }
        } catch (IOException e) {
            // not a picture ImageIO reads: the original serves as its own thumbnail
        }
        pictures.put(thumb, small);
        return new String[]{path, thumb};
    }

    static String type(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    private static BufferedImage picture(int w, int h, Color c) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, c, w, h, c.darker()));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 2 - h / 5, h / 5, h * 2 / 5, h * 2 / 5);
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
