/*
 * Connects AllChallengeActivity's annotated fields to views in its layout, routes clicks to its
 * onClick, and undoes both in unbind. The constructor looks up each id in source through the
 * Finder, and the required lookups throw rather than leave a field null when an id is missing or
 * has the wrong type. Each of the seven clickable views gets a DebouncingOnClickListener that
 * forwards to target.onClick and is kept in a private field so unbind can detach it. unbind works
 * once: it clears the target's fields, removes the listeners and drops the target.
 */
package com.solrelin.cxinwalk.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class AllChallengeActivity_ViewBinding<T extends AllChallengeActivity> implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can still reach the view after the target's goBack field is cleared; the six
   * tile fields below serve the same purpose.
   */
  private View goBackView;

  private View challengeAll1View;

  private View challengeAll2View;

  private View challengeAll3View;

  private View challengeAll4View;

  private View challengeAll5View;

  private View challengeAll6View;

  public AllChallengeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // For clickable views the raw View is fetched first so one instance gets the typed field, the
    // saved reference and the listener; the description names both the field and the method for
    // the error message.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    goBackView = view;
    // DebouncingOnClickListener drops further clicks on any such listener until a re-enable posted
    // to the main thread has run, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so target.onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.iv111 = finder.findRequiredViewAsType(source, R.id.iv_111, "field 'iv111'", ImageView.class);
    target.tvT = finder.findRequiredViewAsType(source, R.id.tv_t, "field 'tvT'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_1, "field 'challengeAll1' and method 'onClick'");
    target.challengeAll1 = finder.castView(view, R.id.challenge_all_1, "field 'challengeAll1'", RelativeLayout.class);
    challengeAll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv112 = finder.findRequiredViewAsType(source, R.id.iv_112, "field 'iv112'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_2, "field 'challengeAll2' and method 'onClick'");
    target.challengeAll2 = finder.castView(view, R.id.challenge_all_2, "field 'challengeAll2'", RelativeLayout.class);
    challengeAll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv113 = finder.findRequiredViewAsType(source, R.id.iv_113, "field 'iv113'", ImageView.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_3, "field 'challengeAll3' and method 'onClick'");
    target.challengeAll3 = finder.castView(view, R.id.challenge_all_3, "field 'challengeAll3'", RelativeLayout.class);
    challengeAll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv114 = finder.findRequiredViewAsType(source, R.id.iv_114, "field 'iv114'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_4, "field 'challengeAll4' and method 'onClick'");
    target.challengeAll4 = finder.castView(view, R.id.challenge_all_4, "field 'challengeAll4'", RelativeLayout.class);
    challengeAll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv115 = finder.findRequiredViewAsType(source, R.id.iv_115, "field 'iv115'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_5, "field 'challengeAll5' and method 'onClick'");
    target.challengeAll5 = finder.castView(view, R.id.challenge_all_5, "field 'challengeAll5'", RelativeLayout.class);
    challengeAll5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv116 = finder.findRequiredViewAsType(source, R.id.iv_116, "field 'iv116'", ImageView.class);
    target.tvTv = finder.findRequiredViewAsType(source, R.id.tv_tv, "field 'tvTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_all_6, "field 'challengeAll6' and method 'onClick'");
    target.challengeAll6 = finder.castView(view, R.id.challenge_all_6, "field 'challengeAll6'", RelativeLayout.class);
    challengeAll6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references into the view tree.
    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.iv111 = null;
    target.tvT = null;
    target.challengeAll1 = null;
    target.iv112 = null;
    target.challengeAll2 = null;
    target.iv113 = null;
    target.tv = null;
    target.challengeAll3 = null;
    target.iv114 = null;
    target.challengeAll4 = null;
    target.iv115 = null;
    target.challengeAll5 = null;
    target.iv116 = null;
    target.tvTv = null;
    target.challengeAll6 = null;

    // Listeners are removed through the saved views because the target's fields were nulled above;
    // the anonymous listeners also capture target, so clearing them stops the views from holding
    // the activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    challengeAll1View.setOnClickListener(null);
    challengeAll1View = null;
    challengeAll2View.setOnClickListener(null);
    challengeAll2View = null;
    challengeAll3View.setOnClickListener(null);
    challengeAll3View = null;
    challengeAll4View.setOnClickListener(null);
    challengeAll4View = null;
    challengeAll5View.setOnClickListener(null);
    challengeAll5View = null;
    challengeAll6View.setOnClickListener(null);
    challengeAll6View = null;

    // Cleared last; this is the value the check at the start of unbind reads.
    this.target = null;
  }
}
