/*
 * Shows a ride's co-riders in a RecyclerView as rows, each with a remove button, followed by one
 * final cell for adding more. Rows index straight into mCoRiders, and the extra cell sits at
 * position mCoRiders.size(), so every change to that list is paired with the matching notify call.
 * Removal edits the list and hands the listener a set of the riders left. Adding re-sorts by name
 * and notifies each insert, while the two replace methods swap in a new list and redraw
 * everything.
 */
package com.dalratix.myride.rides;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for interacting with co-riders for a ride.
 */
public class CoRidersAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns only this value or ADD_CO_RIDERS_VIEW_TYPE, and onCreateViewHolder
     * switches on those same two values.
     */
    private static final int CO_RIDER_VIEW_TYPE = 0;
    private static final int ADD_CO_RIDERS_VIEW_TYPE = 1;

    /**
     * Listener interface for interacting with the adapter.
     */
    public interface CoRiderListener {

        /**
         * Called when the add co-riders cell is clicked.
         */
        void onAddCoRiderClicked();

        /**
         * Called with the remaining co-riders after one has been removed.
         */
        void updateCoRiders(Set<ListUser> coRiders);
    }

    /**
     * Holds the list it is given, not a copy, so sorting, removals and additions here also change
     * the caller's list.
     */
    @NonNull
    private List<ListUser> mCoRiders;
    @NonNull
    private final CoRiderListener mListener;
    @NonNull
    private final StringResources.StringSupplier mStringSupplier;

    public CoRidersAdapter(@NonNull final List<ListUser> initialCoRiders,
                           @NonNull final StringResources.StringSupplier stringSupplier,
                           @NonNull final CoRiderListener listener) {
        mCoRiders = initialCoRiders;
        // Sorting before any row is drawn makes positions match the shown order from the start.
        sortRidersByName();
        mListener = listener;
        mStringSupplier = stringSupplier;
    }

    private void sortRidersByName() {
        // Sorts in place and ignores case, so Bob, alice, Carl becomes alice, Bob, Carl. Each
        // rider needs a non-null display name, since compareToIgnoreCase is called with both
        // names.
        Collections.sort(mCoRiders, new Comparator<ListUser>() {
            @Override
            public int compare(ListUser o1, ListUser o2) {
                return o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case CO_RIDER_VIEW_TYPE: {
                final View view = inflater.inflate(R.layout.item_remove_co_rider, parent, false);
                return new RemoveCoRiderView(view);
            }
            case ADD_CO_RIDERS_VIEW_TYPE: {
                final View view = inflater.inflate(R.layout.item_add_co_riders, parent, false);
                return new AddCoRidersView(view);
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The add cell needs no per-position binding, because its text and click handler are set
        // once in its constructor.
        if (viewHolder instanceof RemoveCoRiderView) {
            final RemoveCoRiderView removeCoRiderView = (RemoveCoRiderView) viewHolder;
            removeCoRiderView.onBindView(mCoRiders.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Adding 1 for add co riders cell
        return mCoRiders.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        // With three riders, positions 0 to 2 are rider rows and position 3, the last of four
        // items, is the add cell.
        if (position < mCoRiders.size()) {
            return CO_RIDER_VIEW_TYPE;
        } else {
            return ADD_CO_RIDERS_VIEW_TYPE;
        }
    }

    private void removeCoRider(final ListUser coRiderToRemove) {
        // indexOf and remove both use equals, so remove takes out the first equal element, the one
        // at index, and the notified position is the row that goes away.
        final int index = mCoRiders.indexOf(coRiderToRemove);
        // A rider no longer in the list, such as after a second quick tap on the same row, changes
        // nothing and the listener is not called.
        if (index != -1) {
            mCoRiders.remove(coRiderToRemove);
            notifyItemRemoved(index);
            // The listener gets a new HashSet, so equal riders collapse into one entry and changes
            // to that set don't reach mCoRiders.
            final HashSet<ListUser> coRiders = new HashSet<ListUser>(mCoRiders);
            mListener.updateCoRiders(coRiders);
        }
    }

    /**
     * Adds co-riders to the list.
     *
     * @param coRidersToAdd A non-null list of co-riders to add.
     */
    public void addCoRiders(@NonNull final List<ListUser> coRidersToAdd) {
        // Positions are looked up after sorting, so each insert is notified at its final sorted
        // position, one at a time, in ascending order of position.
        mCoRiders.addAll(coRidersToAdd);
        sortRidersByName();
        // Example: with Ann and Dan shown, adding Cal and Bea sorts the list to Ann, Bea, Cal,
        // Dan. The loop finds Bea at 1 and Cal at 2, notifies both positions, then stops once
        // pending is empty.
        final List<ListUser> pending = new ArrayList<ListUser>(coRidersToAdd);
        for (int index = 0; index < mCoRiders.size() && !pending.isEmpty(); index++) {
            // remove takes out just one equal rider, so a rider added twice is matched and
            // notified twice.
            if (pending.remove(mCoRiders.get(index))) {
                notifyItemInserted(index);
            }
        }
    }

    /**
     * Replaces the list of co-riders after an update failed.
     *
     * @param coRidersFromServer A non-null list of the co-riders that should be shown.
     */
    public void failedToUpdateCoRiders(@NonNull final RealmList<ListUser> coRidersFromServer) {
        // The given list replaces mCoRiders as it is, without sorting. notifyDataSetChanged
        // redraws every row because no single-item change is known.
        mCoRiders = coRidersFromServer;
        notifyDataSetChanged();
    }

    /**
     * Updates the list of co-riders.
     *
     * @param coRiders A non-null list of co-riders
     */
    public void setCoRiders(@NonNull final RealmList<ListUser> coRiders) {
        // Same full replacement as failedToUpdateCoRiders, so riders appear in the given order and
        // later removals and additions act on this list itself.
        mCoRiders = coRiders;
        notifyDataSetChanged();
    }

    // ViewHolders

    public class RemoveCoRiderView extends RecyclerView.ViewHolder {

        @BindView(R.id.item_remove_co_rider_removeIV)
        ImageView mRemoveIV;
        @BindView(R.id.layout_rider_list_view_profileIV)
        ImageView mProfileIV;
        @BindView(R.id.layout_rider_list_view_nameTV)
        TextView mNameTV;
        /**
         * Holds the rider last bound, so the click handler removes whichever rider this recycled
         * row shows at click time.
         */
        private ListUser mListUser;

        public RemoveCoRiderView(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBindView(final ListUser listUser) {
            mListUser = listUser;

            showRider();

            mRemoveIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    removeCoRider(mListUser);
                }
            });
        }

        private void showRider() {
            mNameTV.setText(mListUser.getDisplayName());

            if (!TextUtils.isEmpty(mListUser.getProfileImageUrl())) {
                Glide.with(mProfileIV.getContext())
                        .load(mListUser.getProfileImageUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning true stops Glide's own failure handling on the
                                // target, so the placeholder set here stays.
                                mProfileIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean
                                    isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into
                                // mProfileIV itself.
                                return false;
                            }
                        })
                        .into(mProfileIV);
            } else {
                // Clearing cancels any load still running for a rider this row showed before, so
                // that picture can't replace the placeholder set next.
                Glide.with(mProfileIV.getContext()).clear(mProfileIV);
                mProfileIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
            }
        }
    }

    public class AddCoRidersView extends RecyclerView.ViewHolder {

        @BindView(R.id.activity_ride_summary_addCoRidersTitleTV)
        TextView mTitleTV;

        public AddCoRidersView(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The add cell never changes, so its text and click handler are set once here, using
            // the adapter's string supplier and listener through the inner-class reference.
            mTitleTV.setText(mStringSupplier.showString(StringKey.APP_ADD_CO_RIDERS));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mListener.onAddCoRiderClicked();
                }
            });
        }
    }
}
