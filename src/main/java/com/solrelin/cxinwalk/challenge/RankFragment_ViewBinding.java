/*
 * Binds RankFragment's views to its fields and wires its one click handler. The constructor looks
 * up each view by id in source and assigns it to the fragment, so the fields can be used once
 * construction returns. The again_challenge button is found once and used both as a field and as
 * the click source that calls onViewClicked. unbind reverses this: it clears every field and the
 * listener, and the binding cannot be used again afterwards.
 */
package com.solrelin.cxinwalk.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;

public class RankFragment_ViewBinding<T extends RankFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  protected T target;

  /**
   * Kept apart from the fragment's own field so unbind can still remove the listener from this
   * view.
   */
  private View again_challenge;

  public RankFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Butter Knife fails if the id is missing or the view has the wrong type; the description
    // string names the field in that error.
    target.rankScoreText = finder.findRequiredViewAsType(source, R.id.rank_score_text, "field 'rankScoreText'", TextView.class);
    target.rankNameText = finder.findRequiredViewAsType(source, R.id.rank_name_text, "field 'rankNameText'", TextView.class);
    target.rankRlTwo = finder.findRequiredViewAsType(source, R.id.rank_rl_two, "field 'rankRlTwo'", RelativeLayout.class);
    target.rankAvatarTwo = finder.findRequiredViewAsType(source, R.id.rank_avatar_two, "field 'rankAvatarTwo'", CircleImageView.class);
    target.rankScoreOneText = finder.findRequiredViewAsType(source, R.id.rank_score_one_text, "field 'rankScoreOneText'", TextView.class);
    target.rankNameOneText = finder.findRequiredViewAsType(source, R.id.rank_name_one_text, "field 'rankNameOneText'", TextView.class);
    target.rankRlOne = finder.findRequiredViewAsType(source, R.id.rank_rl_one, "field 'rankRlOne'", RelativeLayout.class);
    target.rankAvatarOne = finder.findRequiredViewAsType(source, R.id.rank_avatar_one, "field 'rankAvatarOne'", CircleImageView.class);
    target.rankScoreThreeText = finder.findRequiredViewAsType(source, R.id.rank_score_three_text, "field 'rankScoreThreeText'", TextView.class);
    target.rankNameThreeText = finder.findRequiredViewAsType(source, R.id.rank_name_three_text, "field 'rankNameThreeText'", TextView.class);
    target.rankRlThree = finder.findRequiredViewAsType(source, R.id.rank_rl_three, "field 'rankRlThree'", RelativeLayout.class);
    target.rankAvatarThree = finder.findRequiredViewAsType(source, R.id.rank_avatar_three, "field 'rankAvatarThree'", CircleImageView.class);
    target.rankListview = finder.findRequiredViewAsType(source, R.id.rank_listview, "field 'rankListview'", ListView.class);
    // Looked up once, untyped, because the same view serves both the field and the click binding;
    // the cast follows separately.
    view = finder.findRequiredView(source, R.id.again_challenge, "field 'again_challenge' and method 'onViewClicked'");
    target.again_challenge = finder.castView(view, R.id.again_challenge, "field 'again_challenge'", Button.class);
    again_challenge = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive in quick succession,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankScoreText = null;
    target.rankNameText = null;
    target.rankRlTwo = null;
    target.rankAvatarTwo = null;
    target.rankScoreOneText = null;
    target.rankNameOneText = null;
    target.rankRlOne = null;
    target.rankAvatarOne = null;
    target.rankScoreThreeText = null;
    target.rankNameThreeText = null;
    target.rankRlThree = null;
    target.rankAvatarThree = null;
    target.rankListview = null;
    target.again_challenge = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    again_challenge.setOnClickListener(null);
    again_challenge = null;

    this.target = null;
  }
}
