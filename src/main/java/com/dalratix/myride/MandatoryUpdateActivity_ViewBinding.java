/*
 * Wires the update button's click to goToGooglePlay. No view fields are assigned on the activity,
 * so this binder keeps the button only to detach its listener in unbind. Because there are no
 * fields to null, unbind clears the target directly without taking a local copy.
 */
package com.dalratix.myride;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MandatoryUpdateActivity_ViewBinding implements Unbinder {
  private MandatoryUpdateActivity target;

  private View view2131361989;

  public MandatoryUpdateActivity_ViewBinding(MandatoryUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MandatoryUpdateActivity_ViewBinding(final MandatoryUpdateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_mandatory_update_googlePlayButton, "method 'goToGooglePlay'");
    view2131361989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToGooglePlay();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361989.setOnClickListener(null);
    view2131361989 = null;
  }
}
