package com.solrelin.cxinwalk.circle;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class ImagePagerActivity_ViewBinding<T extends ImagePagerActivity> implements Unbinder {
  protected T target;

  public ImagePagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imagePager = finder.findRequiredViewAsType(source, R.id.image_pager, "field 'imagePager'", ViewPager.class);
    target.imageIndicator = finder.findRequiredViewAsType(source, R.id.image_indicator, "field 'imageIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePager = null;
    target.imageIndicator = null;

    this.target = null;
  }
}
