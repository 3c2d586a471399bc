/*
 * Attaches debouncing click listeners to StartActivity's guest, sign-up and login buttons, each
 * calling the matching navigation method, and binds no fields. The one-argument constructor
 * searches the window's decor view. Each button is kept in its own field so unbind can remove its
 * listener, and unbind throws on a second call since target is cleared first.
 */
package com.dalratix.myride.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    private View view7f0a04de;
    private View view7f0a04e1;
    private View view7f0a04df;

    @UiThread
    public StartActivity_ViewBinding(StartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartActivity_ViewBinding(final StartActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, naming the method in the message.
        view = Utils.findRequiredView(source, R.id.rev_your_ride_goRideBT, "method 'goToStartRidingAsGuest'");
        view7f0a04de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToStartRidingAsGuest();
            }
        });
        view = Utils.findRequiredView(source, R.id.rev_your_ride_signUpBT, "method 'goToSignUpActivity'");
        view7f0a04e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToSignUpActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.rev_your_ride_loginBT, "method 'goToLoginActivity'");
        view7f0a04df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToLoginActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Only listeners are cleared here, as StartActivity has no bound fields to null.
        view7f0a04de.setOnClickListener(null);
        view7f0a04de = null;
        view7f0a04e1.setOnClickListener(null);
        view7f0a04e1 = null;
        view7f0a04df.setOnClickListener(null);
        view7f0a04df = null;
    }
}
