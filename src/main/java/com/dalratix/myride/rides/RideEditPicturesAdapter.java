package com.dalratix.myride.rides;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.model.Image;

import java.util.List;

/**
 * The photos of a ride being edited plus a trailing "add photo" cell. The list is the caller's,
 * so the caller notifies after changing it.
 */
class RideEditPicturesAdapter extends RecyclerView.Adapter<RidePictureViewHolder> implements
        RidePictureViewHolder.AdapterListener {
    private final List<Image> mImages;
    private final RidePictureViewHolder.RidePictureListener mRidePictureListener;
    private final String mAddPhotoResource;

    RideEditPicturesAdapter(List<Image> images, RidePictureViewHolder.RidePictureListener listener, String addPhotoResource) {
        mImages = images;
        mRidePictureListener = listener;
        mAddPhotoResource = addPhotoResource;
    }

    @Override
    public RidePictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pictures, null);
        return new RidePictureViewHolder(view, mRidePictureListener, this);
    }

    /**
     * Server photos have no local path, so each photo shows its link (a local path for photos added
     * in this edit).
     */
    @Override
    public void onBindViewHolder(RidePictureViewHolder holder, int position) {
        if (isLastPosition(position)) {
            holder.onBindView(mAddPhotoResource, null);
        } else {
            Image image = mImages.get(position);
            holder.onBindView(image.getLink(), image);
        }
    }

    @Override
    public int getItemCount() {
        return mImages.size() + 1;
    }

    @Override
    public boolean isLastPosition(int position) {
        return position == mImages.size();
    }
}
