// Stand-in for the app's PHP scripts (user, friend, communication, challenge, dynamic): one dispatcher
// on script and form field "method"; every reply is computed from the Store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store.Challenge;
import backend.Store.ChatMessage;
import backend.Store.Comment;
import backend.Store.FriendRequest;
import backend.Store.Invitation;
import backend.Store.Like;
import backend.Store.Post;
import backend.Store.User;

class Scripts {
    static final List<String> TYPES = Arrays.asList("challenge time", "challenge distance", "daily distance",
            "daily speed", "weekly distance", "weekly speed");
    static final String[] HONOR = {"countTime", "countDistance", "countDailyDistance", "countDailySpeed",
            "countWeeklyDistance", "countWeeklySpeed"};
    private final Store s;
    private final BackendServer.Push push;

    Scripts(Store s, BackendServer.Push push) {
        this.s = s;
        this.push = push;
    }

    Map<String, Object> handle(String script, Map<String, String> f) {
        synchronized (s) {
            String m = f.get("method");
            int limit = i(f.get("limit"), 0), size = i(f.get("size"), 100);
            User me = s.byToken(f.get("token"));
            switch (script + "/" + m) {
                case "user/register": return register(f);
                case "user/login": return login(f);
                case "user/updateUserInfor": return updateUserInfor(me, f.get("type"), f.get("data"));
                case "user/resetPassword": return resetPassword(s.users.get(f.get("id")), f);
                case "user/dynamicPictureLink": return dynamicPictureLink();
                case "friend/showFriendInfo": return showFriendInfo(f.get("id"), limit, size);
                case "friend/newRequestAddShow": return newRequestAddShow(f.get("id"), limit, size);
                case "friend/searchAddUser": return searchAddUser(f.get("id"), f.get("searchUser"), limit, size);
                case "friend/requestAdd": return requestAdd(me, s.users.get(f.get("friendId")));
                case "friend/addFriendPhone": return friendPhones(f.get("id"), f.get("Phones"), false);
                case "friend/androidAddFriendPhone": return friendPhones(f.get("id"), f.get("Phones"), true);
                case "friend/delete": return deleteFriend(me, f.get("friendId"));
                case "communication/newConfirmAdd": return newConfirmAdd(me, f);
                case "communication/clientIdBindUid":
                    return s.users.containsKey(f.get("uid")) && push.bind(f.get("client_id"), f.get("uid")) ? ok() : fail("1", "unknown client or user");
                case "communication/chatUserSend": return chatUserSend(s.challenges.get(f.get("chatId")), s.users.get(f.get("uid")), f.get("content"));
                case "communication/getChallengeChatRecord": return chatRecord(s.challenges.get(f.get("chatId")), f.get("uid"), limit, size);
                case "communication/updateChatInfoStatus": return updateChatInfoStatus(f);
                case "challenge/createChallenge": return createChallenge(me, f);
                case "challenge/addChallenge": return addChallenge(me, s.challenges.get(f.get("cid")), f.get("uid"));
                case "challenge/addChallengeShow": return addChallengeShow(f.get("id"), limit, size);
                case "challenge/acceptChallenge": return acceptChallenge(me, f.get("mid"), f.get("choose"));
                case "challenge/allChallenge": return allChallenge(f.get("uid"), limit, size);
                case "challenge/outChallenge": return outChallenge(me, s.challenges.get(f.get("cid")));
                case "challenge/challengeScore": return challengeScore(s.challenges.get(f.get("cid")));
                case "challenge/saveChallengeTime": return saveChallengeTime(me, s.challenges.get(f.get("cid")), f.get("challengeScore"));
                case "challenge/userHonor": return userHonor(s.users.get(f.get("id")));
                case "dynamic/publishDynamic": return publishDynamic(f.get("token") != null ? me : s.users.get(f.get("uid")), f);
                case "dynamic/showUserAllDynamics": return feed(f.get("uid"), false, limit, size);
                case "dynamic/showAllDynamics": return feed(f.get("uid"), true, limit, size);
                case "dynamic/fabulousDynamics": return fabulous(me, s.posts.get(f.get("did")));
                case "dynamic/commentOrFabulousDetails": return details(s.posts.get(f.get("did")), limit, size);
                case "dynamic/commentDynamics": return comment(me, s.posts.get(f.get("did")), f);
                case "dynamic/deleteComment": return deleteComment(me, f.get("commentId"));
                case "dynamic/deleteDynamic": return deleteDynamic(me, s.posts.get(f.get("did")));
                case "dynamic/newCommentAndFabulous": return newCommentAndFabulous(f.get("uid"), limit, size);
                case "dynamic/seeCommentAndFabulous":
                    for (Comment c : s.comments) if (mine(c.did, f.get("uid"))) c.seen = true;
                    for (Like l : s.likes) if (mine(l.did, f.get("uid"))) l.seen = true;
                    return ok();
                case "dynamic/selectCommentAndFabulous":
                    return newCommentAndFabulous(f.get("uid"), 0, Integer.MAX_VALUE).get("dataArr").toString().equals("[]") ? fail("1", "nothing new") : ok();
                default: return fail("1", "unknown method " + m);
            }
        }
    }

    // ---- user ----

    private Map<String, Object> register(Map<String, String> f) {
        if (empty(f.get("phone")) || empty(f.get("nickName")) || empty(f.get("password"))) return fail("1", "missing field");
        if (byPhone(f.get("phone")) != null) return fail("4", "phone already registered");
        return put(ok(), "id", s.addUser(f.get("phone"), f.get("nickName"), f.get("password")).id);
    }

    private Map<String, Object> login(Map<String, String> f) {
        User u = byPhone(f.get("phone"));
        if (u == null) return fail("1", "unknown user");
        if (!u.password.equals(f.get("password"))) return fail("2", "wrong password");
        return put(ok(), "id", u.id, "token", s.login(u), "nickName", u.nickName, "portraitUrl", u.portraitUrl,
                "sex", u.sex, "age", u.age, "phone", u.phone);
    }

    private Map<String, Object> updateUserInfor(User me, String type, String data) {
        if (me == null) return fail("1", "invalid token");
        if ("nickName".equals(type) && !empty(data)) me.nickName = data;
        else if ("sex".equals(type) && ("1".equals(data) || "2".equals(data))) me.sex = data;
        else if ("age".equals(type) && i(data, -1) > 0) me.age = data;
        else return fail("2", "bad type or data");
        return ok();
    }

    private Map<String, Object> resetPassword(User u, Map<String, String> f) {
        if (u == null) return fail("1", "unknown user");
        if (!u.password.equals(f.get("oldPassword"))) return fail("2", "wrong password");
        if (empty(f.get("password"))) return fail("3", "empty password");
        u.password = f.get("password");
        return ok();
    }

    private Map<String, Object> dynamicPictureLink() {
        List<Object> l = new ArrayList<>();
        for (String[] b : s.banners) l.add(map("pictureUrl", b[0], "videoUrl", b[1]));
        return put(ok(), "dynamicPictureLink", l);
    }

    // ---- friend ----

    private Map<String, Object> showFriendInfo(String id, int limit, int size) {
        List<Object> l = new ArrayList<>();
        for (String fid : s.friendsOf(id)) {
            User u = s.users.get(fid);
            l.add(map("fid", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl, "topSpeed", num(u.topSpeed), "totalMileage", num(u.totalMileage)));
        }
        return put(s.users.containsKey(id) ? ok() : fail("1", "unknown user"), "friends", page(l, limit, limit + size));
    }

    private Map<String, Object> newRequestAddShow(String id, int limit, int size) {
        List<Object> l = new ArrayList<>();
        for (FriendRequest r : s.requests) {
            User u = s.users.get(r.from);
            if (r.to.equals(id)) l.add(map("mid", r.mid, "uid", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl, "sex", u.sex, "age", u.age));
        }
        return put(ok(), "messageArr", page(l, limit, limit + size));
    }

    private Map<String, Object> searchAddUser(String id, String q, int limit, int size) {
        List<Object> l = new ArrayList<>();
        q = q == null ? "" : q.trim().toLowerCase();
        for (User u : s.users.values()) {
            if (q.isEmpty() || u.id.equals(id) || !(u.nickName.toLowerCase().contains(q) || u.phone.equals(q))) continue;
            l.add(map("id", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl, "friendStatus", String.valueOf(friendStatus(id, u.id))));
        }
        return put(ok(), "users", page(l, limit, limit + size));
    }

    private int friendStatus(String me, String other) {
        if (s.friendsOf(me).contains(other)) return 3;
        return request(me, other) != null || request(other, me) != null ? 1 : -1;
    }

    private FriendRequest request(String from, String to) {
        for (FriendRequest r : s.requests) if (r.from.equals(from) && r.to.equals(to)) return r;
        return null;
    }

    private Map<String, Object> requestAdd(User me, User to) {
        if (me == null || to == null || me == to) return fail("1", "invalid token or user");
        if (s.friendsOf(me.id).contains(to.id)) return fail("2", "already friends");
        FriendRequest back = request(to.id, me.id);
        if (back != null) {
            s.requests.remove(back);
            s.makeFriends(me.id, to.id);
        } else if (request(me.id, to.id) == null) {
            FriendRequest r = new FriendRequest();
            r.mid = s.newId();
            r.from = me.id;
            r.to = to.id;
            s.requests.add(r);
        }
        return ok();
    }

    /** addFriendPhone sends {digits: name}; androidAddFriendPhone sends {name: digits} and reads other keys. */
    private Map<String, Object> friendPhones(String id, String phones, boolean byName) {
        List<Object> users = new ArrayList<>(), rest = new ArrayList<>();
        JsonElement e;
        try {
            e = new JsonParser().parse(phones == null ? "{}" : phones);
        } catch (RuntimeException ex) {
            return put(fail("2", "bad Phones"), "userArr", users, "Phones", rest);
        }
        if (!e.isJsonObject()) return put(fail("2", "bad Phones"), "userArr", users, "Phones", rest);
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
            String phone = byName ? c.getValue().getAsString() : c.getKey(), name = byName ? c.getKey() : c.getValue().getAsString();
            User u = byPhone(phone);
            if (u != null && u.id.equals(id)) continue;
            if (u == null) rest.add(map("phone", phone, byName ? "phoneName" : "firstName", name));
            else if (byName) users.add(map("nickName", u.nickName, "id", u.id, "portraitUrl", u.portraitUrl, "phone", phone,
                    "topSpeed", num(u.topSpeed), "totalMileage", num(u.totalMileage), "friendStatus", String.valueOf(friendStatus(id, u.id)), "phoneName", name));
            else users.add(map("firstName", name, "id", u.id, "friendStatus", friendStatus(id, u.id), "phone", phone, "portraitUrl", u.portraitUrl));
        }
        return put(ok(), "userArr", users, "Phones", rest);
    }

    private Map<String, Object> deleteFriend(User me, String fid) {
        if (me == null) return fail("1", "invalid token");
        if (!s.friendsOf(me.id).remove(fid)) return fail("2", "not a friend");
        s.friendsOf(fid).remove(me.id);
        return ok();
    }

    // ---- communication ----

    private Map<String, Object> newConfirmAdd(User me, Map<String, String> f) {
        if (me == null) return fail("1", "invalid token");
        for (FriendRequest r : s.requests) {
            if (r.mid.equals(f.get("mid")) && r.to.equals(me.id)) {
                s.requests.remove(r);
                if ("Y".equals(f.get("choose"))) s.makeFriends(r.from, r.to);
                return ok();
            }
        }
        return fail("2", "no such request");
    }

    private Map<String, Object> chatUserSend(Challenge c, User from, String content) {
        if (c == null || from == null || !c.members.contains(from.id)) return fail("1", "not a member");
        if (empty(content)) return fail("2", "empty message");
        ChatMessage msg = new ChatMessage();
        msg.cid = c.id;
        msg.fromUid = from.id;
        msg.content = content;
        msg.chatTime = System.currentTimeMillis();
        for (String uid : c.members) {
            if (uid.equals(from.id)) continue;
            msg.unread.add(uid);
            push.send(uid, map("type", "getChallengeInfo", "content", content, "cid", c.id, "fromUid", from.id,
                    "nickName", from.nickName, "portraitUrl", from.portraitUrl, "chatTime", msg.chatTime));
        }
        s.messages.add(msg);
        return ok();
    }

    private Map<String, Object> chatRecord(Challenge c, String uid, int limit, int size) {
        List<Object> members = new ArrayList<>(), chat = new ArrayList<>();
        if (c == null) return put(fail("1", "no such challenge"), "challengeMemberArr", members, "chatInfoArr", chat);
        for (String id : c.members) {
            User u = s.users.get(id);
            members.add(map("id", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl));
        }
        for (int k = s.messages.size() - 1; k >= 0; k--) {
            ChatMessage msg = s.messages.get(k);
            if (!msg.cid.equals(c.id)) continue;
            User u = s.users.get(msg.fromUid);
            chat.add(map("cid", c.id, "fromUid", msg.fromUid, "content", msg.content, "nickName", u.nickName,
                    "portraitUrl", u.portraitUrl, "chatTime", String.valueOf(msg.chatTime)));
            msg.unread.remove(uid);
        }
        return put(ok(), "challengeMemberArr", members, "chatInfoArr", page(chat, limit, limit + size));
    }

    private Map<String, Object> updateChatInfoStatus(Map<String, String> f) {
        for (ChatMessage msg : s.messages) {
            if (msg.cid.equals(f.get("cid")) && msg.fromUid.equals(f.get("fromUid")) && String.valueOf(msg.chatTime).equals(f.get("chatTime"))) {
                msg.unread.remove(f.get("uid"));
                return ok();
            }
        }
        return fail("1", "no such message");
    }

    // ---- challenge ----

    private Map<String, Object> createChallenge(User me, Map<String, String> f) {
        if (me == null) return fail("1", "invalid token");
        if (!TYPES.contains(f.get("challengeType"))) return fail("2", "unknown challenge type");
        Challenge c = new Challenge();
        c.id = s.newId();
        c.type = f.get("challengeType");
        c.creator = me.id;
        Calendar cal = Calendar.getInstance();
        if ("tomorrow".equals(f.get("beginTime"))) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        c.begin = cal.getTimeInMillis();
        c.end = c.begin + (c.type.startsWith("weekly") ? 7 : 1) * 86400000L;
        c.members.add(me.id);
        s.challenges.put(c.id, c);
        invite(me, c, f.get("uid"));
        return put(ok(), "challengeId", Integer.valueOf(c.id));
    }

    private void invite(User me, Challenge c, String uids) {
        for (String id : (uids == null ? "" : uids.replace("[", "").replace("]", "")).split(",")) {
            id = id.trim();
            if (!s.users.containsKey(id) || c.members.contains(id)) continue;
            boolean asked = false;
            for (Invitation v : s.invitations) asked |= v.cid.equals(c.id) && v.to.equals(id);
            if (asked) continue;
            Invitation v = new Invitation();
            v.mid = s.newId();
            v.cid = c.id;
            v.from = me.id;
            v.to = id;
            s.invitations.add(v);
        }
    }

    private Map<String, Object> addChallenge(User me, Challenge c, String uids) {
        if (me == null || c == null || !c.members.contains(me.id)) return fail("1", "not a member");
        invite(me, c, uids);
        return ok();
    }

    private Map<String, Object> addChallengeShow(String id, int limit, int size) {
        List<Object> l = new ArrayList<>();
        for (Invitation v : s.invitations) {
            if (!v.to.equals(id)) continue;
            User u = s.users.get(v.from);
            l.add(map("mid", v.mid, "cid", v.cid, "challengeType", s.challenges.get(v.cid).type, "nickName", u.nickName,
                    "portraitUrl", u.portraitUrl, "topSpeed", num(u.topSpeed), "totalMileage", num(u.totalMileage)));
        }
        return put(map("status", 0), "userArrs", page(l, limit, limit + size));
    }

    private Map<String, Object> acceptChallenge(User me, String mid, String choose) {
        for (Invitation v : s.invitations) {
            if (me != null && v.mid.equals(mid) && v.to.equals(me.id)) {
                s.invitations.remove(v);
                if ("Y".equals(choose)) s.challenges.get(v.cid).members.add(me.id);
                return ok();
            }
        }
        return fail("1", "no such invitation");
    }

    private Map<String, Object> allChallenge(String uid, int limit, int size) {
        List<Object> l = new ArrayList<>();
        List<Challenge> all = new ArrayList<>(s.challenges.values());
        Collections.reverse(all);
        for (Challenge c : all) {
            if (!c.members.contains(uid)) continue;
            int unread = 0;
            for (ChatMessage msg : s.messages) if (msg.cid.equals(c.id) && msg.unread.contains(uid)) unread++;
            l.add(map("id", c.id, "challengeType", c.type, "portraitUrl", s.users.get(c.creator).portraitUrl,
                    "surplusTime", surplus(c), "count", c.members.size(), "newChatInfo", unread));
        }
        return put(ok(), "challengeArr", page(l, limit, limit + size));
    }

    private Map<String, Object> outChallenge(User me, Challenge c) {
        if (me == null || c == null || !c.members.remove(me.id)) return fail("1", "not a member");
        c.scores.remove(me.id);
        for (ChatMessage msg : s.messages) msg.unread.remove(me.id);
        if (c.members.isEmpty()) {
            s.challenges.remove(c.id);
            for (Iterator<ChatMessage> it = s.messages.iterator(); it.hasNext(); ) if (it.next().cid.equals(c.id)) it.remove();
            for (Iterator<Invitation> it = s.invitations.iterator(); it.hasNext(); ) if (it.next().cid.equals(c.id)) it.remove();
        }
        return ok();
    }

    private Map<String, Object> challengeScore(Challenge c) {
        List<Object> l = new ArrayList<>();
        if (c == null) return put(fail("1", "no such challenge"), "surplusTime", "0", "userArr", l);
        List<String> ranked = ranked(c);
        for (int k = 0; k < ranked.size(); k++) {
            User u = s.users.get(ranked.get(k));
            Double score = c.scores.get(u.id);
            l.add(map("id", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl, "score", num(score == null ? 0 : score),
                    "ranking", String.valueOf(k + 1), "topSpeed", num(u.topSpeed), "totalMileage", num(u.totalMileage)));
        }
        return put(ok(), "surplusTime", String.valueOf(surplus(c)), "userArr", l);
    }

    /** "challenge distance" scores are seconds (lower wins); the others are km or km/h (higher wins). */
    private List<String> ranked(final Challenge c) {
        List<String> l = new ArrayList<>(c.members);
        final boolean seconds = c.type.equals("challenge distance");
        Collections.sort(l, (a, b) -> {
            double x = c.scores.containsKey(a) ? c.scores.get(a) : 0, y = c.scores.containsKey(b) ? c.scores.get(b) : 0;
            if (!seconds || x == 0 || y == 0) return Double.compare(y, x);
            return Double.compare(x, y);
        });
        return l;
    }

    private int surplus(Challenge c) {
        long now = System.currentTimeMillis();
        return now < c.begin ? -1 : now >= c.end ? 0 : (int) Math.max(1, (c.end - now + 999) / 1000);
    }

    private Map<String, Object> saveChallengeTime(User me, Challenge c, String score) {
        if (me == null || c == null || !c.members.contains(me.id)) return fail("1", "not a member");
        double v;
        try {
            v = Double.parseDouble(score);
        } catch (RuntimeException e) {
            return fail("2", "bad score");
        }
        if (surplus(c) == 0) return fail("3", "challenge has ended");
        Double old = c.scores.get(me.id);
        boolean seconds = c.type.equals("challenge distance");
        if (v > 0 && (old == null || old == 0 || (seconds ? v < old : v > old))) c.scores.put(me.id, v);
        if (v > 0 && c.type.equals("challenge time")) {
            me.totalMileage += v;
            me.topSpeed = Math.max(me.topSpeed, v * 120);       // km in 30 s -> km/h
        } else if (v > 0 && seconds) {
            me.totalMileage += 0.1;
            me.topSpeed = Math.max(me.topSpeed, 360 / v);       // 100 m in v s -> km/h
        }
        return ok();
    }

    private Map<String, Object> userHonor(User u) {
        if (u == null) return fail("1", "unknown user");
        int[] wins = new int[6];
        for (Challenge c : s.challenges.values()) {
            List<String> r = ranked(c);
            if (surplus(c) == 0 && r.get(0).equals(u.id) && c.scores.containsKey(u.id) && c.scores.get(u.id) > 0) wins[TYPES.indexOf(c.type)]++;
        }
        int born = i(u.age, -1);
        Map<String, Object> r = put(ok(), "id", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl, "sex", u.sex,
                "age", born > 1900 ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - born) : u.age,
                "topSpeed", num(u.topSpeed), "totalMileage", num(u.totalMileage));
        for (int k = 0; k < 6; k++) r.put(HONOR[k], String.valueOf(wins[k]));
        return r;
    }

    // ---- dynamic ----

    private Map<String, Object> publishDynamic(User me, Map<String, String> f) {
        if (me == null) return fail("1", "invalid token or user");
        List<byte[]> pics = new ArrayList<>();
        for (int k = 0; f.containsKey("picture" + k); k++) {
            String b = f.get("picture" + k);
            try {
                pics.add(Base64.getMimeDecoder().decode(b.startsWith("data:") ? b.substring(b.indexOf(',') + 1) : b));
            } catch (IllegalArgumentException e) {
                return fail("2", "picture" + k + " is not base64");
            }
        }
        String content = f.get("content") == null ? "" : f.get("content");
        if (content.trim().isEmpty() && pics.isEmpty()) return fail("3", "empty post");
        Post p = new Post();
        p.id = s.newId();
        p.uid = me.id;
        p.content = content;
        p.releaseTime = System.currentTimeMillis() / 1000;
        for (int k = 0; k < pics.size(); k++) {
            String[] path = s.putPicture("upload/dynamic/" + p.id + "_" + k, pics.get(k));
            p.pictures.add(path[0]);
            p.thumbnails.add(path[1]);
        }
        s.posts.put(p.id, p);
        return put(ok(), "did", p.id, "pictureUrl", p.pictures, "pictureUrlThumbnail", p.thumbnails);
    }

    /** Feeds page as [limit, size): limit is the start and size the end. */
    private Map<String, Object> feed(String uid, boolean circle, int limit, int size) {
        List<Object> l = new ArrayList<>();
        List<Post> all = new ArrayList<>(s.posts.values());
        Collections.reverse(all);
        for (Post p : all) {
            if (circle && !p.uid.equals(uid) && !s.friendsOf(uid).contains(p.uid)) continue;
            boolean commented = false, liked = false;
            for (Comment c : s.comments) commented |= c.did.equals(p.id) && c.fromUid.equals(uid);
            for (Like k : s.likes) liked |= k.did.equals(p.id) && k.uid.equals(uid);
            Map<String, Object> m = post(p);
            m.put("pictureUrlThumbnail", p.thumbnails);
            m.put("comment", commented ? "Y" : "N");
            m.put("fabulous", liked ? "Y" : "N");
            l.add(m);
        }
        return put(ok(), "dynamicArr", page(l, limit, size));
    }

    private Map<String, Object> post(Post p) {
        User u = s.users.get(p.uid);
        int comments = 0, likes = 0;
        for (Comment c : s.comments) if (c.did.equals(p.id)) comments++;
        for (Like k : s.likes) if (k.did.equals(p.id)) likes++;
        return map("id", p.id, "uid", p.uid, "nickName", u.nickName, "portraitUrl", u.portraitUrl, "dContent", p.content,
                "releaseTime", String.valueOf(p.releaseTime), "pictureUrl", p.pictures,
                "commentNum", String.valueOf(comments), "fabulousNum", String.valueOf(likes));
    }

    private Map<String, Object> fabulous(User me, Post p) {
        if (me == null || p == null) return fail("1", "invalid token or post");
        for (Like k : s.likes) if (k.did.equals(p.id) && k.uid.equals(me.id)) return fail("2", "already liked");
        Like k = new Like();
        k.did = p.id;
        k.uid = me.id;
        k.time = System.currentTimeMillis() / 1000;
        k.seen = me.id.equals(p.uid);
        s.likes.add(k);
        return ok();
    }

    private Map<String, Object> details(Post p, int limit, int size) {
        if (p == null) return fail("1", "no such post");
        List<Object> comments = new ArrayList<>(), likes = new ArrayList<>();
        for (Comment c : s.comments) {
            if (!c.did.equals(p.id)) continue;
            User from = s.users.get(c.fromUid), to = s.users.get(c.toUid);
            comments.add(map("commentId", c.id, "id", from.id, "fromUid", from.id, "nickName", from.nickName,
                    "fromNickName", from.nickName, "fromPortraitUrl", from.portraitUrl, "toUid", to == null ? "" : to.id,
                    "toFirstName", to == null ? "" : to.nickName, "cContent", c.content, "commentTime", String.valueOf(c.time)));
        }
        for (Like k : s.likes) if (k.did.equals(p.id)) likes.add(map("id", k.uid, "nickName", s.users.get(k.uid).nickName));
        Map<String, Object> m = post(p);
        m.put("pictureUrlThumbnail", p.thumbnails);
        m.put("commentArr", page(comments, limit, limit + size));
        m.put("fabulousArr", likes);
        return put(ok(), "dynamicArr", m);
    }

    private Map<String, Object> comment(User me, Post p, Map<String, String> f) {
        if (me == null || p == null) return fail("1", "invalid token or post");
        if (empty(f.get("cContent"))) return fail("2", "empty comment");
        Comment c = new Comment();
        c.id = s.newId();
        c.did = p.id;
        c.fromUid = me.id;
        c.toUid = s.users.containsKey(f.get("toUid")) ? f.get("toUid") : "";
        c.content = f.get("cContent");
        c.time = i(f.get("commentTime"), (int) (System.currentTimeMillis() / 1000));
        c.seen = me.id.equals(p.uid);
        s.comments.add(c);
        return put(ok(), "commentId", c.id);
    }

    private Map<String, Object> deleteComment(User me, String commentId) {
        for (Comment c : s.comments) {
            if (!c.id.equals(commentId)) continue;
            if (me == null || !(me.id.equals(c.fromUid) || mine(c.did, me.id))) return fail("2", "not allowed");
            s.comments.remove(c);
            return ok();
        }
        return fail("1", "no such comment");
    }

    private Map<String, Object> deleteDynamic(User me, Post p) {
        if (p == null) return fail("1", "no such post");
        if (me == null || !me.id.equals(p.uid)) return fail("2", "not allowed");
        s.posts.remove(p.id);
        for (Iterator<Comment> it = s.comments.iterator(); it.hasNext(); ) if (it.next().did.equals(p.id)) it.remove();
        for (Iterator<Like> it = s.likes.iterator(); it.hasNext(); ) if (it.next().did.equals(p.id)) it.remove();
        s.pictures.keySet().removeAll(p.pictures);
        s.pictures.keySet().removeAll(p.thumbnails);
        return ok();
    }

    private Map<String, Object> newCommentAndFabulous(String uid, int limit, int size) {
        List<Object> l = new ArrayList<>();
        List<Post> all = new ArrayList<>(s.posts.values());
        Collections.reverse(all);
        for (Post p : all) {
            if (!p.uid.equals(uid)) continue;
            int comments = 0, likes = 0;
            long last = 0;
            for (Comment c : s.comments) if (c.did.equals(p.id) && !c.seen) { comments++; last = Math.max(last, c.time); }
            for (Like k : s.likes) if (k.did.equals(p.id) && !k.seen) { likes++; last = Math.max(last, k.time); }
            if (comments + likes > 0) l.add(map("did", p.id, "dContent", p.content, "commentNum", String.valueOf(comments),
                    "fabulousNum", String.valueOf(likes), "createTime", String.valueOf(last), "pictureUrlThumbnail", p.thumbnails));
        }
        return put(ok(), "dataArr", page(l, limit, limit + size));
    }

    private boolean mine(String did, String uid) {
        Post p = s.posts.get(did);
        return p != null && p.uid.equals(uid);
    }

    // ---- helpers ----

    private User byPhone(String phone) {
        if (empty(phone)) return null;
        for (User u : s.users.values()) {
            if (u.phone.equals(phone) || phone.length() >= 7 && u.phone.length() >= 7 && (u.phone.endsWith(phone) || phone.endsWith(u.phone))) return u;
        }
        return null;
    }

    static Map<String, Object> ok() {
        return map("status", "0");
    }

    static Map<String, Object> fail(String status, String error) {
        return map("status", status, "error", error);
    }

    static Map<String, Object> map(Object... kv) {
        return put(new LinkedHashMap<String, Object>(), kv);
    }

    static Map<String, Object> put(Map<String, Object> m, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static <T> List<T> page(List<T> l, int from, int to) {
        to = Math.max(0, Math.min(to, l.size()));
        return new ArrayList<>(l.subList(Math.max(0, Math.min(from, to)), to));
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 1000) / 1000.0);
    }

    static int i(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
