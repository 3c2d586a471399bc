/*
 * Shows the edit_start_finish_dialog layout as a dialog that the user can close only through its
 * bold OK button.
 */
package com.dalratix.myride.rides.edit_start_finish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.dalratix.myride.R;

public class EditStartFinishDialog extends Dialog implements View.OnClickListener {


    private MaterialButton okButton;

    public EditStartFinishDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_start_finish_dialog);
        // findViewById finds the button only after setContentView has inflated the layout, so
        // these two steps must stay in this order.
        okButton = findViewById(R.id.edit_dialog_okButton);
        okButton.setTypeface(okButton.getTypeface(), Typeface.BOLD);
        okButton.setOnClickListener(this);
        // Back presses and touches outside no longer close the dialog, so onClick's dismiss is the
        // user's way out.
        setCancelable(false);
    }

    /**
     * Only okButton uses this listener, so every click dismisses without checking which view fired
     * it.
     */
    @Override
    public void onClick(View v) {
        this.dismiss();
    }
}
