/*
 * Connects SignupActivity's name, email and terms views and the register button after the
 * superclass binding has run, and undoes this in unbind. The one-argument constructor uses the
 * window's decor view as the search root. Each lookup throws if the id is absent or has the wrong
 * type, naming the field or method in the message. The button calls registerAccount through a
 * debouncing listener, so rapid repeated taps are collapsed.
 */
package com.dalratix.myride.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class SignupActivity_ViewBinding extends AbstractLoginActivity_ViewBinding {
    private SignupActivity target;

    /**
     * Holds the register button so unbind can detach its click listener.
     */
    private View view7f0a0429;

    @UiThread
    public SignupActivity_ViewBinding(SignupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignupActivity_ViewBinding(final SignupActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mFirstNameTV = Utils.findRequiredViewAsType(source, R.id.activity_signup_firstName, "field 'mFirstNameTV'", EditText.class);
        target.mLastNameTV = Utils.findRequiredViewAsType(source, R.id.activity_signup_lastName, "field 'mLastNameTV'", EditText.class);
        target.mEmailTV = Utils.findRequiredViewAsType(source, R.id.activity_signup_emailTV, "field 'mEmailTV'", EditText.class);
        target.mTermsTV = Utils.findRequiredViewAsType(source, R.id.activity_signup_termsTextView, "field 'mTermsTV'", TextView.class);
        target.mTermsCheckbox = Utils.findRequiredViewAsType(source, R.id.activity_signup_termsCheckbox, "field 'mTermsCheckbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.login_accountButton, "method 'registerAccount'");
        view7f0a0429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerAccount();
            }
        });
    }

    @Override
    public void unbind() {
        SignupActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class's fields are cleared before super.unbind, the reverse of the constructor,
        // which bound the superclass first.
        target.mFirstNameTV = null;
        target.mLastNameTV = null;
        target.mEmailTV = null;
        target.mTermsTV = null;
        target.mTermsCheckbox = null;

        view7f0a0429.setOnClickListener(null);
        view7f0a0429 = null;

        super.unbind();
    }
}
