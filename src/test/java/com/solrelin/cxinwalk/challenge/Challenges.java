package com.solrelin.cxinwalk.challenge;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solrelin.cxinwalk.Backend;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** Challenges in the stand-in's store, and the rows the screens show for them. */
class Challenges {
    static final long DAY = 86400000L;

    /** A challenge of the type text beginning at now + beginIn ms, the first member its creator. */
    static Store.Challenge add(String type, long beginIn, Store.User... members) {
        Store store = Backend.server().store;
        // The store is locked while the challenge is built and added, since the server's threads
        // may use it at the same time.
        synchronized (store) {
            Store.Challenge c = new Store.Challenge();
            c.id = store.newId();
            c.type = type;
            // members must hold at least one user. The first one is the creator.
            c.creator = members[0].id;
            // A negative beginIn puts the start in the past: -1000 means running for a second
            // already. The end is one day, 86 400 000 ms, after the begin.
            c.begin = System.currentTimeMillis() + beginIn;
            c.end = c.begin + DAY;
            for (Store.User u : members) c.members.add(u.id);
            store.challenges.put(c.id, c);
            return c;
        }
    }

    static Store.User user(String phone, String nickName) {
        return Backend.server().store.addUser(phone, nickName, "123456");
    }

    /** What a challenge row or ChatActivity gets as "Smg" for the logged-in user. */
    static Intent smg(Store.Challenge c, int fragmentType) {
        ChallengeCanShu smg = new ChallengeCanShu();
        // The store id is parsed as an int, so a non-numeric id throws NumberFormatException.
        smg.setChallengeId(Integer.valueOf(c.id));
        smg.setChallengeString(c.type);
        // Id and token are read from preferences, so log in before building the intent.
        smg.setId(com.solrelin.cxinwalk.util.MyApplication.preferences.getString("id", ""));
        smg.setToken(com.solrelin.cxinwalk.util.MyApplication.preferences.getString("token", ""));
        return new Intent().putExtra("Smg", smg).putExtra("fragment_type", fragmentType);
    }

    /** The rows of the RecyclerView stand-in (a ScrollView holding a LinearLayout). */
    static List<View> rows(View recycler) {
        // The rows are two levels down: the recycler's first child, then that child's first child.
        // Another layout makes these casts fail.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) recycler).getChildAt(0)).getChildAt(0);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) l.add(rows.getChildAt(i));
        return l;
    }

    static View row(ListView list, int i) {
        // Under Robolectric a ListView has no child views until its items are populated.
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }
}
