/*
 * A custom alert dialog with a title, an optional message, up to two text buttons and a divider
 * that can take a theme. Callers pass the title and message to the constructor and set the buttons
 * and bike type through setters. onCreate then builds every view from those stored fields, so the
 * setters must be called before the dialog is first shown. Each button calls its listener, clears
 * any dismiss listener and dismisses the dialog.
 */
package com.dalratix.myride.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedView;

public class MyRideDialog extends AlertDialog {

    private String mTitle, mMessage, mPositiveText, mNegativeText, mBikeType;
    private OnClickListener mPositiveClickListener, mNegativeClickListener;

    public MyRideDialog(Context context, String title, String message) {
        super(context);
        // Requesting the feature here, before onCreate sets the content view, is required; Android
        // rejects window features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTitle = title;
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.layout_my_ride_dialog);
        TextView titleTV = findViewById(R.id.my_ride_dialog_title);
        titleTV.setText(mTitle);
        TextView messageTV = findViewById(R.id.my_ride_dialog_message);

        // A null message hides the text view; an empty string leaves it visible but blank.
        if (mMessage != null) {
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText(mMessage);
        } else {
            messageTV.setVisibility(View.GONE);
        }
        ThemedView divider = findViewById(R.id.my_ride_dialog_divider);
        // The divider keeps its default look when no bike type was set or the bike type is empty.
        if (divider != null && mBikeType != null && !mBikeType.isEmpty()) {
            divider.setBikeType(mBikeType);
        }
        // A button with null or empty text is left untouched: no text is assigned and no click
        // handler is attached.
        if (!TextUtils.isEmpty(mNegativeText)) {
            TextView negativeTextView = findViewById(R.id.my_ride_dialog_negativeTextView);
            // Labels are always shown in upper case, whatever case the caller used.
            negativeTextView.setText(mNegativeText.toUpperCase());
            negativeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNegativeClickListener != null) {
                        // The listener always receives 0 as the which argument, for the positive
                        // and negative buttons alike.
                        mNegativeClickListener.onClick(MyRideDialog.this, 0);
                    }
                    // Clearing the dismiss listener first means a listener set with
                    // setOnDismissListener runs only when the dialog closes some other way, such
                    // as with the back key.
                    setOnDismissListener(null);
                    MyRideDialog.this.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(mPositiveText)) {
            final TextView positiveTextView = findViewById(R.id.my_ride_dialog_positiveTextView);
            positiveTextView.setText(mPositiveText.toUpperCase());
            positiveTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositiveClickListener != null) {
                        mPositiveClickListener.onClick(MyRideDialog.this, 0);
                    }
                    setOnDismissListener(null);
                    MyRideDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * Looks up the message view on each call rather than keeping a reference.
     */
    public TextView getMessageTextView() {
        return findViewById(R.id.my_ride_dialog_message);
    }

    /**
     * Only stored here; init reads it during onCreate, so a later call does not change a dialog
     * that has already been created.
     */
    public void setPositiveButton(String title, OnClickListener listener) {
        mPositiveText = title;
        mPositiveClickListener = listener;
    }

    public void setNegativeButton(String title, OnClickListener listener) {
        mNegativeText = title;
        mNegativeClickListener = listener;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Like the button setters, this is read only by init, so it has no effect once the dialog has
     * been created.
     */
    public void setBikeType(String bikeType) {
        mBikeType = bikeType;
    }
}
