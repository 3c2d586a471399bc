/*
 * Assigns ThemedSwitchWithProgress's three child views by id and clears them again. The
 * constructor looks up each id under source and requires it to exist with the given type. unbind
 * sets the fields and the stored target to null, so a second unbind throws IllegalStateException.
 */
package com.dalratix.myride.views.themed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class ThemedSwitchWithProgress_ViewBinding implements Unbinder {
  private ThemedSwitchWithProgress target;

  public ThemedSwitchWithProgress_ViewBinding(ThemedSwitchWithProgress target) {
    // The target view is also used as the root searched for the ids.
    this(target, target);
  }

  public ThemedSwitchWithProgress_ViewBinding(ThemedSwitchWithProgress target, View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.view_themed_switch_with_progress_TV, "field 'mTitleTV'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.view_themed_switch_with_progress_switch, "field 'mSwitch'", ThemedSwitch.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.view_themed_switch_with_progress_progressBar, "field 'mProgressBar'", ThemedProgressBar.class);
  }

  @Override
  public void unbind() {
    ThemedSwitchWithProgress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mSwitch = null;
    target.mProgressBar = null;
  }
}
