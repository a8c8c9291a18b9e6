/*
 * Fills ChatFragment's two view fields from the source when constructed and sets them back to null
 * on unbind. The constructor must run before unbind, and unbind succeeds only once.
 */
package com.solrelin.cxinwalk.challenge;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  public ChatFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error.
    target.chatRacyclerview = finder.findRequiredViewAsType(source, R.id.chat_racyclerview, "field 'chatRacyclerview'", RecyclerView.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatRacyclerview = null;
    target.listview = null;

    this.target = null;
  }
}
