/*
 * Fills a row holder's six view fields from the given source by resource id, and clears them again
 * on unbind; one binding serves one holder and can be unbound once.
 */
package com.solrelin.cxinwalk.challenge;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;

public class ChallengeRecylerAdapter$ViewHolder_ViewBinding<T extends ChallengeRecylerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChallengeRecylerAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from the source or the view has another
    // type, so a row layout lacking any of these ids fails at bind time instead of on first use.
    target.tou_xiang = finder.findRequiredViewAsType(source, R.id.tou_xiang, "field 'tou_xiang'", CircleImageView.class);
    target.info_text = finder.findRequiredViewAsType(source, R.id.info_text, "field 'info_text'", TextView.class);
    target.challenge_name = finder.findRequiredViewAsType(source, R.id.challenge_name, "field 'challenge_name'", TextView.class);
    target.challenge_gz = finder.findRequiredViewAsType(source, R.id.challenge_gz, "field 'challenge_gz'", TextView.class);
    target.shen_yu_time = finder.findRequiredViewAsType(source, R.id.shen_yu_time, "field 'shen_yu_time'", ShowAutoTimeTextView.class);
    target.long_challenge = finder.findRequiredViewAsType(source, R.id.long_challenge, "field 'long_challenge'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tou_xiang = null;
    target.info_text = null;
    target.challenge_name = null;
    target.challenge_gz = null;
    target.shen_yu_time = null;
    target.long_challenge = null;

    this.target = null;
  }
}
