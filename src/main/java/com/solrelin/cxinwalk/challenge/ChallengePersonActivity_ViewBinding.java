/*
 * Fills ChallengePersonActivity's annotated fields from its layout and hooks the back button to
 * onClick. The constructor resolves each id through the Finder on the given source and assigns it
 * to the matching field, casting to the declared widget type. Only go_back receives a listener; it
 * is the one view also kept in this binding. unbind nulls every field, detaches that listener and
 * then drops the target, and a second call throws.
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
import com.solrelin.cxinwalk.customview.CircleImageView;

public class ChallengePersonActivity_ViewBinding<T extends ChallengePersonActivity> implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Saved so unbind can remove its listener after target.goBack is already null.
   */
  private View goBackView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type fails here, and the quoted
   * description names the field in that error.
   */
  public ChallengePersonActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // One lookup serves both the field and the click method, so the same view gets the field value
    // and the listener.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    goBackView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view argument, since this is its only click source.
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.challenge5Image = finder.findRequiredViewAsType(source, R.id.challenge_5_image, "field 'challenge5Image'", CircleImageView.class);
    target.challenge5Name = finder.findRequiredViewAsType(source, R.id.challenge_5_name, "field 'challenge5Name'", TextView.class);
    target.haoYouSpeed = finder.findRequiredViewAsType(source, R.id.hao_you_speed, "field 'haoYouSpeed'", TextView.class);
    target.haoYouDistance = finder.findRequiredViewAsType(source, R.id.hao_you_distance, "field 'haoYouDistance'", TextView.class);
    // Field order here need not match the declarations in the activity; each assignment is
    // independent.
    target.age_image = finder.findRequiredViewAsType(source, R.id.age, "field 'age_image'", ImageView.class);
    target.challenge5Age = finder.findRequiredViewAsType(source, R.id.challenge_5_age, "field 'challenge5Age'", TextView.class);
    // The six honour rows each bind an image, a name, a count and the row layout, numbered 1 to 6.
    target.ronYuImage1 = finder.findRequiredViewAsType(source, R.id.ron_yu_image1, "field 'ronYuImage1'", CircleImageView.class);
    target.ronYuName1 = finder.findRequiredViewAsType(source, R.id.ron_yu_name1, "field 'ronYuName1'", TextView.class);
    target.ronYuNum1 = finder.findRequiredViewAsType(source, R.id.ron_yu_num1, "field 'ronYuNum1'", TextView.class);
    target.ronYuRl1 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_1, "field 'ronYuRl1'", RelativeLayout.class);
    target.ronYuImage2 = finder.findRequiredViewAsType(source, R.id.ron_yu_image2, "field 'ronYuImage2'", CircleImageView.class);
    target.ronYuName2 = finder.findRequiredViewAsType(source, R.id.ron_yu_name2, "field 'ronYuName2'", TextView.class);
    target.ronYuNum2 = finder.findRequiredViewAsType(source, R.id.ron_yu_num2, "field 'ronYuNum2'", TextView.class);
    target.ronYuRl2 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_2, "field 'ronYuRl2'", RelativeLayout.class);
    target.ronYuImage3 = finder.findRequiredViewAsType(source, R.id.ron_yu_image3, "field 'ronYuImage3'", CircleImageView.class);
    target.ronYuName3 = finder.findRequiredViewAsType(source, R.id.ron_yu_name3, "field 'ronYuName3'", TextView.class);
    target.ronYuNum3 = finder.findRequiredViewAsType(source, R.id.ron_yu_num3, "field 'ronYuNum3'", TextView.class);
    target.ronYuRl3 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_3, "field 'ronYuRl3'", RelativeLayout.class);
    target.ronYuImage4 = finder.findRequiredViewAsType(source, R.id.ron_yu_image4, "field 'ronYuImage4'", CircleImageView.class);
    target.ronYuName4 = finder.findRequiredViewAsType(source, R.id.ron_yu_name4, "field 'ronYuName4'", TextView.class);
    target.ronYuNum4 = finder.findRequiredViewAsType(source, R.id.ron_yu_num4, "field 'ronYuNum4'", TextView.class);
    target.ronYuRl4 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_4, "field 'ronYuRl4'", RelativeLayout.class);
    target.ronYuImage5 = finder.findRequiredViewAsType(source, R.id.ron_yu_image5, "field 'ronYuImage5'", CircleImageView.class);
    target.ronYuName5 = finder.findRequiredViewAsType(source, R.id.ron_yu_name5, "field 'ronYuName5'", TextView.class);
    target.ronYuNum5 = finder.findRequiredViewAsType(source, R.id.ron_yu_num5, "field 'ronYuNum5'", TextView.class);
    target.ronYuRl5 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_5, "field 'ronYuRl5'", RelativeLayout.class);
    target.ronYuImage6 = finder.findRequiredViewAsType(source, R.id.ron_yu_image6, "field 'ronYuImage6'", CircleImageView.class);
    target.ronYuName6 = finder.findRequiredViewAsType(source, R.id.ron_yu_name6, "field 'ronYuName6'", TextView.class);
    target.ronYuNum6 = finder.findRequiredViewAsType(source, R.id.ron_yu_num6, "field 'ronYuNum6'", TextView.class);
    target.ronYuRl6 = finder.findRequiredViewAsType(source, R.id.ron_yu_rl_6, "field 'ronYuRl6'", RelativeLayout.class);
    // These six are bound as plain View without a cast, since the fields are declared as View.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = finder.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view5 = finder.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view6 = finder.findRequiredView(source, R.id.view6, "field 'view6'");
  }

  /**
   * Must not run twice; the target check below enforces it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Throwing here keeps a repeated unbind from touching already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields are null, so any code that reads them later sees
    // null.
    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.challenge5Image = null;
    target.challenge5Name = null;
    target.haoYouSpeed = null;
    target.haoYouDistance = null;
    target.age_image = null;
    target.challenge5Age = null;
    target.ronYuImage1 = null;
    target.ronYuName1 = null;
    target.ronYuNum1 = null;
    target.ronYuRl1 = null;
    target.ronYuImage2 = null;
    target.ronYuName2 = null;
    target.ronYuNum2 = null;
    target.ronYuRl2 = null;
    target.ronYuImage3 = null;
    target.ronYuName3 = null;
    target.ronYuNum3 = null;
    target.ronYuRl3 = null;
    target.ronYuImage4 = null;
    target.ronYuName4 = null;
    target.ronYuNum4 = null;
    target.ronYuRl4 = null;
    target.ronYuImage5 = null;
    target.ronYuName5 = null;
    target.ronYuNum5 = null;
    target.ronYuRl5 = null;
    target.ronYuImage6 = null;
    target.ronYuName6 = null;
    target.ronYuNum6 = null;
    target.ronYuRl6 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;

    // Detaching the listener stops the view from holding the activity through the anonymous class.
    goBackView.setOnClickListener(null);
    goBackView = null;

    // Cleared last, after all fields and the listener have been released.
    this.target = null;
  }
}
