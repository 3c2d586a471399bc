/*
 * Base row for rider lists, binding its child views in the constructor. showRider puts the row
 * into plain rider mode: name, a circle-cropped profile picture or a placeholder, and a chevron.
 * The header, accept and decline icons and the progress bar are hidden. Subclasses then turn parts
 * back on with showFollowCheck and showProgressBar.
 */
package com.dalratix.myride.profile;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalratix.myride.R;

public abstract class AbstractRidersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_rider_viewholder_rootView)
    View mViewHolderRootView;

    @BindView(R.id.item_rider_viewholder_riderContainer)
    View mRiderContainer;

    @BindView(R.id.layout_rider_list_view_profileIV)
    ImageView mProfileIV;

    @BindView(R.id.layout_rider_list_view_nameTV)
    TextView mNameTV;

    @BindView(R.id.layout_rider_list_view_followCheckIV)
    ImageView mFollowCheckIV;

    @BindView(R.id.item_rider_viewholder_acceptIV)
    ImageView mAcceptIV;

    @BindView(R.id.item_rider_viewholder_declineIV)
    ImageView mDeclineIV;

    @BindView(R.id.item_rider_viewholder_chevronIV)
    ImageView mChevronIV;

    @BindView(R.id.item_rider_viewholder_progressBar)
    ProgressBar mRequestProgressBar;

    @BindView(R.id.item_rider_viewholder_headerTV)
    TextView mHeaderTV;

    public AbstractRidersViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Rows are recycled, so every optional view is reset here. Otherwise a row could keep icons or
     * a header from the rider shown in it before.
     */
    public void showRider(String name, String image) {
        // Show rider rows
        mViewHolderRootView.setVisibility(View.VISIBLE);
        mRiderContainer.setVisibility(View.VISIBLE);
        mHeaderTV.setVisibility(View.GONE);
        mAcceptIV.setVisibility(View.GONE);
        mDeclineIV.setVisibility(View.GONE);
        mRequestProgressBar.setVisibility(View.GONE);
        mChevronIV.setVisibility(View.VISIBLE);

        mNameTV.setText(name);

        // A picture is loaded only for a non-empty URL and an available context. Otherwise the
        // placeholder is used.
        if (!TextUtils.isEmpty(image) && mProfileIV.getContext() != null) {
            Glide.with(mProfileIV.getContext())
                    .load(image)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On a failed load the placeholder is set here. Returning true stops
                            // Glide's own failure handling, so the placeholder stays.
                            mProfileIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide place the loaded drawable into the view
                            // itself.
                            return false;
                        }
                    })
                    .into(mProfileIV);
        } else {
            // Cancels any pending load into this recycled view, so an earlier rider's picture
            // cannot appear after the placeholder is set.
            Glide.with(mProfileIV).clear(mProfileIV);
            mProfileIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
        }
    }

    public void showFollowCheck(boolean show) {
        mFollowCheckIV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the accept and decline icons with the spinner. Passing false makes both icons visible,
     * so this suits only rows meant to show them.
     */
    protected void showProgressBar(boolean show) {
        mAcceptIV.setVisibility(show ? View.GONE : View.VISIBLE);
        mDeclineIV.setVisibility(show ? View.GONE : View.VISIBLE);
        mRequestProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
