/*
 * Looks up the seven views of one background picture item, stores them in the view holder's
 * fields, and clears them again on unbind. mSelectIB is checked only as an ImageView, and the two
 * layouts plus the camera and gallery icons are kept as plain Views.
 */
package com.dalratix.myride.rides;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class BackgroundPictureAdapter$BackgroundPictureViewHolder_ViewBinding implements Unbinder {
  private BackgroundPictureAdapter.BackgroundPictureViewHolder target;

  public BackgroundPictureAdapter$BackgroundPictureViewHolder_ViewBinding(BackgroundPictureAdapter.BackgroundPictureViewHolder target,
      View source) {
    this.target = target;

    // Any id missing from the inflated item throws at once, naming the field in the message.
    target.mImageLayout = Utils.findRequiredView(source, R.id.item_view_pictures_imageLayout, "field 'mImageLayout'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_view_pictures_imageView, "field 'mImageView'", ImageView.class);
    target.mSelectIB = Utils.findRequiredViewAsType(source, R.id.item_view_pictures_iconImageView, "field 'mSelectIB'", ImageView.class);
    target.mDeleteIB = Utils.findRequiredViewAsType(source, R.id.item_view_pictures_deleteIB, "field 'mDeleteIB'", ImageButton.class);
    target.mCameraAndGalleryLayout = Utils.findRequiredView(source, R.id.item_view_pictures_cameraAndGalleryLayout, "field 'mCameraAndGalleryLayout'");
    target.mCameraIV = Utils.findRequiredView(source, R.id.item_view_pictures_cameraImageView, "field 'mCameraIV'");
    target.mGalleryIV = Utils.findRequiredView(source, R.id.item_view_pictures_galleryImageView, "field 'mGalleryIV'");
  }

  @Override
  public void unbind() {
    BackgroundPictureAdapter.BackgroundPictureViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no references to its item views through these fields.
    target.mImageLayout = null;
    target.mImageView = null;
    target.mSelectIB = null;
    target.mDeleteIB = null;
    target.mCameraAndGalleryLayout = null;
    target.mCameraIV = null;
    target.mGalleryIV = null;
  }
}
