/*
 * Binds the rider profile screen's toolbar and its title view to the activity's fields, searching
 * the window's decor view by default; unbind clears both fields.
 */
package com.dalratix.myride.profile;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class RiderProfileActivity_ViewBinding implements Unbinder {

    private RiderProfileActivity target;

    public RiderProfileActivity_ViewBinding(RiderProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RiderProfileActivity_ViewBinding(RiderProfileActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    }

    /**
     * unbind may run once: a second call throws, and the target reference is dropped before the
     * fields are nulled.
     */
    @Override
    public void unbind() {
        RiderProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
