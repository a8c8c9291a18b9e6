/*
 * ButterKnife binding for ChatActivity. The constructor fills six view fields of the target and
 * sends clicks on the rank, back, navigation and room buttons to the target's onViewClicked
 * through one shared debouncing listener. view1 to view4 keep those four clickable views so that
 * unbind can detach the listener. unbind nulls the target's fields and views, and throws
 * IllegalStateException if it is called a second time.
 */
package com.solrelin.cxinwalk.challenge;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  public ChatActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single listener serves all four buttons; onViewClicked tells them apart by the view passed
    // in.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView fails with the given description if the layout lacks this id, and castView
    // fails if the view is not the expected type.
    view = finder.findRequiredView(source, R.id.challenge_chat_rank_btn, "field 'challengeChatRankBtn' and method 'onViewClicked'");
    target.challengeChatRankBtn = finder.castView(view, R.id.challenge_chat_rank_btn, "field 'challengeChatRankBtn'", RadioButton.class);
    view1 = view;
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.challenge_chat_back_btn, "field 'challengeChatBackBtn' and method 'onViewClicked'");
    target.challengeChatBackBtn = finder.castView(view, R.id.challenge_chat_back_btn, "field 'challengeChatBackBtn'", ImageView.class);
    view2 = view;
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.challenge_chat_navig_btn, "field 'challengeChatNavigBtn' and method 'onViewClicked'");
    target.challengeChatNavigBtn = finder.castView(view, R.id.challenge_chat_navig_btn, "field 'challengeChatNavigBtn'", ImageView.class);
    view3 = view;
    view.setOnClickListener(listener);
    // The radio group and the fragment container have no click handler, so they are looked up
    // directly as their types and no view is kept.
    target.chat_radio = finder.findRequiredViewAsType(source, R.id.chat_radio, "field 'chat_radio'", RadioGroup.class);
    target.fragment_container = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.challenge_chat_room_btn, "field 'challengeChatRoomBtn' and method 'onViewClicked'");
    target.challengeChatRoomBtn = finder.castView(view, R.id.challenge_chat_room_btn, "field 'challengeChatRoomBtn'", RadioButton.class);
    // The room button is kept as view4 even though it is bound after the two views that have no
    // handler.
    view4 = view;
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.challengeChatRankBtn = null;
    target.challengeChatBackBtn = null;
    target.challengeChatNavigBtn = null;
    target.chat_radio = null;
    target.fragment_container = null;
    target.challengeChatRoomBtn = null;

    // Each saved view has its listener removed before the reference is dropped.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;

    this.target = null;
  }
}
