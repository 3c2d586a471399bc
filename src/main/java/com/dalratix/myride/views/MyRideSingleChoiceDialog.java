/*
 * An alert dialog that lists string options as radio-button rows in a RecyclerView, with one row
 * marked as selected, plus a title and a cancel text. onCreate sets the layout, lets ButterKnife
 * fill the annotated view fields, then init sets up the title, divider and cancel text before
 * attaching the adapter and scrolling to the selected row. The adapter and view holder read the
 * dialog's options, selected index and bike type directly. A tap stores the new index, rebinds
 * every row and reports the position to the caller's listener, and the dialog stays open.
 */
package com.dalratix.myride.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedRadioButton;
import com.dalratix.myride.views.themed.ThemedView;

import timber.log.Timber;

public class MyRideSingleChoiceDialog extends AlertDialog {

    /**
     * mOptions supplies both the row count and the text of each row, so it must not be null.
     */
    private final String mTitle, mOptions[];
    private String mCancelText, mBikeType;
    private final DialogInterface.OnClickListener mOnClickListener;
    /**
     * The index of the checked row; it starts at the caller's value and changes on each tap.
     */
    private int mSelectedIndex;

    @BindView(R.id.single_choice_title)
    TextView mTitleTV;
    @BindView(R.id.single_choice_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.single_choice_divider)
    ThemedView mDivider;
    @BindView(R.id.single_choice_negativeTextView)
    TextView mCancelTV;

    public MyRideSingleChoiceDialog(Context context, String title, String cancel, String options[], int selectedIndex, DialogInterface.OnClickListener onClickListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTitle = title;
        mCancelText = cancel;
        mOptions = options;
        mSelectedIndex = selectedIndex;
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_ride_single_choice_dialog);
        // Must come after setContentView, because the bound views are looked up in the content
        // that was just set.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A null or empty title hides both the title and the divider.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTV.setText(mTitle);
        } else {
            mTitleTV.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBikeType)) {
            mDivider.setBikeType(mBikeType);
        }
        // With no cancel text, the view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(mCancelText)) {
            mCancelTV.setText(mCancelText.toUpperCase());
        }
        setupChoiceList();
    }

    private void setupChoiceList() {
        ChoiceAdapter adapter = new ChoiceAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // This only brings the row into view; onBindView checks the row by comparing positions.
        mRecyclerView.scrollToPosition(mSelectedIndex);
    }

    @OnClick(R.id.single_choice_negativeTextView)
    @Override
    public void cancel() {
        setOnDismissListener(null);
        dismiss();
    }

    public void setBikeType(String bikeType) {
        mBikeType = bikeType;
        // mDivider is null until ButterKnife binds it in onCreate, so an earlier call is only
        // stored for init. Rows that have already been built keep their old radio-button theme.
        if (mDivider != null) {
            mDivider.setBikeType(bikeType);
        }
    }

    private class ChoiceAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {

        @Override
        public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_single_choice_layout, parent, false);
            return new ChoiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChoiceViewHolder holder, int position) {
            holder.onBindView(position);
            Timber.d("Binding view: " + position);
        }

        @Override
        public int getItemCount() {
            return mOptions.length;
        }
    }

    private class ChoiceViewHolder extends RecyclerView.ViewHolder {

        private final ThemedRadioButton mChoiceRB;

        ChoiceViewHolder(View itemView) {
            super(itemView);
            mChoiceRB = itemView.findViewById(R.id.item_single_choice_layout_radioButton);
            // The bike type is read once per holder, when the row view is created.
            if (!TextUtils.isEmpty(mBikeType)) {
                mChoiceRB.setBikeType(mBikeType);
            }
        }

        void onBindView(final int position) {
            // Rows are recycled, so the checked state must be set in both directions on every
            // bind.
            if (position == mSelectedIndex) {
                mChoiceRB.setChecked(true);
            } else {
                mChoiceRB.setChecked(false);
            }
            mChoiceRB.setText(mOptions[position]);
            // position is captured at bind time, and the full rebind after each tap refreshes it.
            // Example: with options A, B and C and an index of 0, tapping C sets mSelectedIndex to
            // 2, the rebind unchecks A, and the listener receives which 2.
            mChoiceRB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pick is stored and every row is rebound, so only this row stays checked.
                    // mOnClickListener must not be null.
                    mSelectedIndex = position;
                    mChoiceRB.setChecked(true);
                    mChoiceRB.setSelected(true);
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    mOnClickListener.onClick(MyRideSingleChoiceDialog.this, position);
                }
            });
        }
    }
}
