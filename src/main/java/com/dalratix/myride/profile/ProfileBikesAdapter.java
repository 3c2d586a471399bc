/*
 * Binds each bike in a list into an inflated card. The card shows the names, the default marker,
 * the completion ring, the ride stats and a circle-cropped image, and a tap on it goes to the
 * listener. setMBikes only swaps the list reference; the view shows the new list once the caller
 * notifies the adapter. The context is cast to BaseActivity during binding, so it has to be one.
 */
package com.dalratix.myride.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.data.models.VehicleNetworkModel;
import com.dalratix.myride.data.models.VehicleNetworkModelKtKt;
import com.dalratix.myride.helper.BikeViewHelper;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.views.themed.ThemedCompletionRing;

import java.util.List;

/**
 * The rider's current bikes on the own profile, one bike card each (without the communication
 * unit parts). Tapping a card reports its bike.
 */
public class ProfileBikesAdapter extends RecyclerView.Adapter<ProfileBikesAdapter.BikeViewHolder> {

    public interface BikeClickListener {
        void onBikeClicked(VehicleNetworkModel bike);
    }

    private final Context mContext;
    /**
     * Not final, so that setMBikes can swap it. getItemCount and onBindViewHolder read it each
     * time, so a null list throws.
     */
    private List<VehicleNetworkModel> mBikes;
    private final BikeClickListener mBikeClickListener;
    private final StringResources.StringSupplier mStringSupplier;

    public ProfileBikesAdapter(Context context, List<VehicleNetworkModel> bikes, BikeClickListener bikeClickListener,
                               StringResources.StringSupplier stringSupplier) {
        mContext = context;
        mBikes = bikes;
        mBikeClickListener = bikeClickListener;
        mStringSupplier = stringSupplier;
    }

    public void setMBikes(List<VehicleNetworkModel> bikes) {
        mBikes = bikes;
    }

    @NonNull
    @Override
    public BikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself. Passing the parent
        // still gives the view its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_bikes, parent, false);
        return new BikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BikeViewHolder holder, int position) {
        holder.bind(mBikes.get(position));
    }

    @Override
    public int getItemCount() {
        return mBikes.size();
    }

    /**
     * Not static, so it can read the adapter's context, string supplier and listener.
     */
    class BikeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBikeIV;
        private final TextView mModelTV;
        private final TextView mNickNameTV;
        private final ImageView mDefaultBikeIndicatorIV;
        private final ThemedCompletionRing mCompletionRing;
        private final TextView mAmountRidesTV;
        private final TextView mTotalDistanceTV;
        private final TextView mTotalTimeTV;

        BikeViewHolder(View itemView) {
            super(itemView);
            mBikeIV = itemView.findViewById(R.id.layout_circle_image_IV);
            mModelTV = itemView.findViewById(R.id.item_list_bikes_modelTV);
            mNickNameTV = itemView.findViewById(R.id.item_list_bikes_nickTV);
            mDefaultBikeIndicatorIV = itemView.findViewById(R.id.item_list_bikes_standardBikeIndicatorImageView);
            mCompletionRing = itemView.findViewById(R.id.layout_circle_image_completionRing);
            mAmountRidesTV = itemView.findViewById(R.id.layout_bike_stats_totalRidesTV);
            mTotalDistanceTV = itemView.findViewById(R.id.layout_bike_stats_totalDistanceTV);
            mTotalTimeTV = itemView.findViewById(R.id.layout_bike_stats_totalTimeTV);
            // The titles and the hidden views do not depend on the bike, so they are set once per
            // holder rather than on each bind.
            BikeViewHelper.showBikeStatTitles(itemView, mStringSupplier);
            // The shared card layout also has follower and following counts, a BLE status bar, a
            // connectivity view and a last-location line, and this loop hides all five. Each id
            // must exist in item_list_bikes, or findViewById returns null and the call throws.
            for (int id : new int[]{R.id.layout_circle_image_view_followersContainer, R.id.layout_circle_image_view_followingsContainer,
                    R.id.ble_status_bar, R.id.bike_connectivity_view, R.id.last_known_location_text}) {
                itemView.findViewById(id).setVisibility(View.GONE);
            }
        }

        void bind(VehicleNetworkModel bike) {
            // Example: brand B and model M give "B M". A null part prints as "null".
            mModelTV.setText(bike.getBrand() + " " + bike.getModel());
            mNickNameTV.setText(bike.getNickname());
            // A null or empty nickname hides the line, so no empty gap is left in the card.
            mNickNameTV.setVisibility(TextUtils.isEmpty(bike.getNickname()) ? View.GONE : View.VISIBLE);
            mDefaultBikeIndicatorIV.setVisibility(bike.isDefault() ? View.VISIBLE : View.GONE);
            mCompletionRing.setBikeType(bike.getBikeType());
            mCompletionRing.setProgress(VehicleNetworkModelKtKt.completionPercentage(bike), false);
            mAmountRidesTV.setText(String.valueOf(bike.getNumberOfTrips()));
            // If the context is not a BaseActivity, this throws ClassCastException on the first
            // bind.
            mTotalDistanceTV.setText(((BaseActivity) mContext).getConversionUtils().getDistance(bike.getTotalDistance(), true, false));
            mTotalTimeTV.setText(ConversionUtils.getDayHourMinuteFormat(bike.getTotalTimeRidden()));
            // A null or empty image URL loads the placeholder drawable instead. The Object cast
            // gives both branches one type for load.
            Glide.with(mContext)
                    .load(TextUtils.isEmpty(bike.getImage()) ? (Object) R.drawable.bike_image_placeholder : bike.getImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into(mBikeIV);
            // Set again on every bind because holders are reused. The lambda captures this bike,
            // so a recycled holder reports the bike it now shows.
            itemView.setOnClickListener(v -> mBikeClickListener.onBikeClicked(bike));
        }
    }
}
