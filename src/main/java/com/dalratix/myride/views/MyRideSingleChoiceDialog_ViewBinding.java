/*
 * The ButterKnife binding for MyRideSingleChoiceDialog. The constructor finds the title, list,
 * divider and cancel views in the dialog's window, writes them into the dialog's fields, and
 * routes clicks on the cancel view to the dialog's cancel method. unbind reverses this by setting
 * those fields to null and removing the click listener; a second unbind throws
 * IllegalStateException.
 */
package com.dalratix.myride.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedView;

public class MyRideSingleChoiceDialog_ViewBinding implements Unbinder {
  private MyRideSingleChoiceDialog target;

  private View cancelView;

  public MyRideSingleChoiceDialog_ViewBinding(MyRideSingleChoiceDialog target) {
    // The one-argument form searches the window's decor view, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyRideSingleChoiceDialog_ViewBinding(final MyRideSingleChoiceDialog target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // layout mismatches fail at bind time.
    target.mTitleTV = Utils.findRequiredViewAsType(view, R.id.single_choice_title, "field 'mTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.single_choice_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mDivider = Utils.findRequiredViewAsType(view, R.id.single_choice_divider, "field 'mDivider'", ThemedView.class);
    // The cancel view is looked up once and used for both the field and the click handler, then
    // kept so that unbind can detach the listener.
    view = Utils.findRequiredView(view, R.id.single_choice_negativeTextView, "field 'mCancelTV' and method 'cancel'");
    target.mCancelTV = Utils.castView(view, R.id.single_choice_negativeTextView, "field 'mCancelTV'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
    // cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    MyRideSingleChoiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mRecyclerView = null;
    target.mDivider = null;
    target.mCancelTV = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
