/*
 * Shows the images of a Realm result set in a RecyclerView, followed by one extra cell for adding
 * a photo. Positions below the image count bind that image and its local path. The position equal
 * to the count binds the add-photo resource with a null Image. A Realm change listener refreshes
 * the whole list whenever the results change and are still valid.
 */
package com.dalratix.myride.go_ride;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.rides.RidePictureViewHolder;

import io.realm.RealmResults;

import timber.log.Timber;

class RidePicturesAdapter extends RecyclerView.Adapter<RidePictureViewHolder> implements
        RidePictureViewHolder.AdapterListener {
    private final RidePictureViewHolder.RidePictureListener mRidePictureListener;
    private final String mAddPhotoResource;
    private final RealmResults<Image> mImages;

    RidePicturesAdapter(RealmResults<Image> images, RidePictureViewHolder.RidePictureListener listener, String addPhotoResource) {
        mRidePictureListener = listener;
        mAddPhotoResource = addPhotoResource;
        mImages = images;

        // The listener is added only if the results are valid when the adapter is built. Otherwise
        // later changes to the data never trigger a refresh.
        if (mImages.isValid()) {
            Timber.d("Adding ride images changeListener");
            mImages.addChangeListener(results -> {
                // Checking validity again inside the listener avoids redrawing from results that
                // have become invalid.
                if (results.isValid()) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RidePictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pictures, null);
        return new RidePictureViewHolder(view, mRidePictureListener, this);
    }

    @Override
    public void onBindViewHolder(RidePictureViewHolder holder, int position) {
        String imagePath = mAddPhotoResource;
        Image image = null;
        // With 3 images, positions 0 to 2 bind mImages.get(position) and its local path. Position
        // 3 equals size(), so it keeps mAddPhotoResource and a null image.
        if (position != mImages.size()) {
            image = mImages.get(position);
            imagePath = image.getLocalImagePath();
        }

        holder.onBindView(imagePath, image);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add-photo cell. Empty results still produce one cell, the add-photo
        // one.
        return mImages.size() + 1;
    }

    @Override
    public boolean isLastPosition(int position) {
        // Lets each view holder tell whether it is showing the add-photo cell, using the same
        // size() test as onBindViewHolder.
        return position == mImages.size();
    }
}
