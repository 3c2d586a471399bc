package com.dalratix.myride.rides;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalratix.myride.R;
import com.dalratix.myride.model.Image;

/**
 * One cell of a ride's photo strip: a photo with a delete button, or, at the adapter's last
 * position, the cell that adds a photo.
 */
public class RidePictureViewHolder extends RecyclerView.ViewHolder {

    private final ImageView mImageView;
    private final ImageButton mDeleteIB;
    private final RidePictureListener mRidePictureListener;
    private final AdapterListener mAdapterListener;

    public RidePictureViewHolder(View itemView, RidePictureListener ridePictureListener, AdapterListener adapterListener) {
        super(itemView);
        mRidePictureListener = ridePictureListener;
        mAdapterListener = adapterListener;
        mImageView = itemView.findViewById(R.id.item_view_pictures_imageView);
        mDeleteIB = itemView.findViewById(R.id.item_view_pictures_deleteIB);
        itemView.findViewById(R.id.item_view_pictures_iconImageView).setVisibility(View.GONE);
    }

    /**
     * imagePath is a file path or a resource URI; image is null for the add cell.
     */
    public void onBindView(String imagePath, Image image) {
        Glide.with(mImageView.getContext()).load(imagePath).centerCrop().into(mImageView);
        if (mAdapterListener.isLastPosition(getAdapterPosition())) {
            mDeleteIB.setVisibility(View.GONE);
            mDeleteIB.setOnClickListener(null);
            itemView.setOnClickListener(v -> mRidePictureListener.addPicture());
        } else {
            mDeleteIB.setVisibility(View.VISIBLE);
            mDeleteIB.setOnClickListener(v -> mRidePictureListener.removePicture(image));
            itemView.setOnClickListener(null);
        }
    }

    public interface RidePictureListener {
        void addPicture();

        void removePicture(Image image);
    }

    public interface AdapterListener {
        boolean isLastPosition(int position);
    }
}
