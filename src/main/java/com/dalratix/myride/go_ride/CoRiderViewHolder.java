/*
 * RecyclerView row that shows either a section header or one rider with a photo, a name and a
 * selection checkbox. onBindView first resets visibility, the click listener and alpha left over
 * from an earlier bind of this reused holder. It then asks the RiderListener which of three states
 * applies: the current user (checkbox disabled and unchecked), pre-selected (checked, not
 * clickable, row dimmed) or selectable (checked state from isSelected, and a row tap opens the
 * profile). Checkbox taps reach the listener through onChecked with the new checked state, while
 * onBindHeader switches the same holder into header mode.
 */
package com.dalratix.myride.go_ride;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalratix.myride.R;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.views.themed.ThemedCheckBox;

public class CoRiderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_rider_list_view_nameTV)
    TextView mNameTV;
    @BindView(R.id.layout_rider_list_view_followCheckIV)
    ImageView mFollowCheckIV;
    @BindView(R.id.layout_rider_list_view_profileIV)
    ImageView mProfileIV;
    @BindView(R.id.item_co_rider_riderContainer)
    View mRiderContainer;
    @BindView(R.id.item_co_rider_checkBox)
    ThemedCheckBox mCheckBox;
    @BindView(R.id.item_co_rider_headerTV)
    TextView mHeaderTV;

    /**
     * Supplies the selection state while binding and receives row and checkbox taps; fixed for the
     * life of the holder.
     */
    private final RiderListener mRiderListener;
    /**
     * The user from the latest onBindView, read by the click handlers so a tap always acts on the
     * row currently shown.
     */
    private ListUser mListUser;

    public CoRiderViewHolder(@NonNull View itemView, RiderListener riderListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mRiderListener = riderListener;
    }

    public void onBindView(ListUser listUser){
        // A holder last used for a header has the container hidden and the header shown, so both
        // visibilities are reset first.
        mRiderContainer.setVisibility(View.VISIBLE);
        mHeaderTV.setVisibility(View.GONE);

        mListUser = listUser;
        // An invalid user hides the whole rider container, which leaves an empty row.
        if (listUser.isValid()) {
            mNameTV.setText(mListUser.getDisplayName());
            if (!TextUtils.isEmpty(mListUser.getProfileImageUrl())) {
                Glide.with(mProfileIV.getContext())
                        .load(mListUser.getProfileImageUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mProfileIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
                                // Returning true marks the failure as handled, so Glide does not
                                // set its own error drawable over the placeholder.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into the view
                                // as usual.
                                return false;
                            }
                        })
                        .into(mProfileIV);
            } else {
                // Cancels any load still running from an earlier bind, so a late result cannot
                // replace the placeholder.
                Glide.with(mProfileIV.getContext()).clear(mProfileIV);
                mProfileIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
            }

            // Only the selectable branch sets a row listener again, so the current user and
            // pre-selected riders keep a row that does nothing on tap.
            mRiderContainer.setOnClickListener(null);
            mRiderContainer.setAlpha(1f);
            mCheckBox.setClickable(true);

            // The current-user check runs first, so the signed-in user never appears as
            // pre-selected, even if the listener would report it.
            if (mRiderListener.isCurrentUser(mListUser.getId())) {
                mCheckBox.setChecked(false);
                mCheckBox.setEnabled(false);
                mCheckBox.setAlpha(0.5f);
            } else if (mRiderListener.isPreSelected(mListUser)) {
                // no need to check previously selected
                mRiderContainer.setAlpha(0.5f);
                mCheckBox.setAlpha(1f);
                mCheckBox.setChecked(true);
                // Stays checked but not clickable, so an earlier selection cannot be undone from
                // this list.
                mCheckBox.setClickable(false);

            } else {
                mCheckBox.setEnabled(true);
                mCheckBox.setAlpha(1f);

                // Read from the listener on every bind, because a reused checkbox still holds the
                // state of the row it showed before.
                boolean checkState = mRiderListener.isSelected(mListUser);
                mCheckBox.setChecked(checkState);

                mRiderContainer.setOnClickListener(v -> {
                    // Validity is checked again at tap time, against whichever user is bound at
                    // that moment.
                    if (mListUser.isValid()) {
                        mRiderListener.goToRiderProfile(mListUser.getId());
                    }
                });
            }

        } else {
            mRiderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * By the time this runs, the checkbox has already toggled itself, so isChecked gives the state
     * after the tap.
     */
    @OnClick(R.id.item_co_rider_checkBox)
    public void onChecked() {
        if (mListUser.isValid()) {
            mRiderListener.onSwitchChecked(mListUser, mCheckBox.isChecked());
        }
    }

    /**
     * Header mode hides the rider container and leaves its listeners as they are, since it cannot
     * be tapped while hidden.
     */
    public void onBindHeader(String header) {
        mRiderContainer.setVisibility(View.GONE);
        mHeaderTV.setVisibility(View.VISIBLE);
        mHeaderTV.setText(header);
    }

    /**
     * Implemented by the list's owner; the holder keeps no selection state of its own.
     */
    public interface RiderListener {
        boolean isPreSelected(ListUser ride);

        boolean isCurrentUser(String userId);

        boolean isSelected(ListUser ride);

        void onSwitchChecked(ListUser ride, boolean isChecked);

        void goToRiderProfile(String userId);
    }
}
