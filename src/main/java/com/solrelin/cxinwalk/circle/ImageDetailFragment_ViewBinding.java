package com.solrelin.cxinwalk.circle;

import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class ImageDetailFragment_ViewBinding<T extends ImageDetailFragment> implements Unbinder {
  protected T target;

  public ImageDetailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageDetail = finder.findRequiredViewAsType(source, R.id.image_detail, "field 'imageDetail'", ImageView.class);
    target.imageLoading = finder.findRequiredViewAsType(source, R.id.image_loading, "field 'imageLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageDetail = null;
    target.imageLoading = null;

    this.target = null;
  }
}
