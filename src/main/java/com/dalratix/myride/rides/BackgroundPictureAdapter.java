/*
 * Supplies the tiles of a background picker in a RecyclerView. Position 0 is always a
 * camera-and-gallery tile. When a map snapshot is given, position 1 shows it preselected, and the
 * remaining positions show bundled asset images that start unselected. Asset images are decoded on
 * a computation thread with RxJava and set on the main thread, and the subscription is cancelled
 * when a holder is recycled or fails to recycle. Taps go to BackgroundListener: the camera and
 * gallery icons have their own callbacks, and image tiles pass a position.
 */
package com.dalratix.myride.rides;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import java.io.InputStream;

public class BackgroundPictureAdapter extends RecyclerView.Adapter<BackgroundPictureAdapter.BackgroundPictureViewHolder> {

    private final BackgroundListener mListener;
    /**
     * Whether this is null decides both the item count and how positions map to tiles.
     */
    private final Bitmap mMapSnapshot;
    /**
     * A style resource used to theme the select icon in both its selected and unselected states.
     */
    private final int mColorTheme;

    BackgroundPictureAdapter(BackgroundListener listener, Bitmap mapSnapshot, int colorTheme) {
        mListener = listener;
        mMapSnapshot = mapSnapshot;
        mColorTheme = colorTheme;
    }

    @Override
    public BackgroundPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.item_view_pictures, parent, false);

        return new BackgroundPictureViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(BackgroundPictureViewHolder viewHolder, int position) {
        // Trace: with no snapshot, position 0 is the camera tile and 1 to 3 are assets. With a
        // snapshot, 0 is the camera tile, 1 is the snapshot, and 2 to 4 are assets. The boolean
        // tells the holder how to turn a position into an asset index.
        if (mMapSnapshot == null) {
            viewHolder.onBind(position, false);
        } else if (position == 1) {
            viewHolder.onBind(mMapSnapshot);
        } else {
            viewHolder.onBind(position, true);
        }
    }

    @Override
    public int getItemCount() {
        // The camera tile plus three asset tiles, plus one more when the snapshot tile is present.
        return mMapSnapshot == null ? 4 : 5;
    }

    @Override
    public void onViewRecycled(BackgroundPictureViewHolder holder) {
        // Stops a pending asset load so a late result cannot set an old image on a holder already
        // reused for another position.
        holder.cleanUp();
        super.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(BackgroundPictureViewHolder holder) {
        // Same cleanup when the view cannot be recycled; the super result, false by default, tells
        // RecyclerView not to reuse it.
        holder.cleanUp();
        return super.onFailedToRecycleView(holder);
    }

    public interface BackgroundListener {
        /**
         * Receives the adapter position of a tapped image tile, or 1 for the snapshot tile.
         */
        void onViewHolderClicked(int id);

        void onCameraClicked();

        void onGalleryClicked();
    }

    class BackgroundPictureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_view_pictures_cameraAndGalleryLayout)
        View mCameraAndGalleryLayout;

        @BindView(R.id.item_view_pictures_imageLayout)
        View mImageLayout;

        @BindView(R.id.item_view_pictures_imageView)
        ImageView mImageView;

        @BindView(R.id.item_view_pictures_iconImageView)
        ImageView mSelectIB;

        @BindView(R.id.item_view_pictures_cameraImageView)
        View mCameraIV;

        @BindView(R.id.item_view_pictures_galleryImageView)
        View mGalleryIV;

        @BindView(R.id.item_view_pictures_deleteIB)
        ImageButton mDeleteIB;
        /**
         * Name of the asset this holder last started loading; it keeps that value when the holder
         * is later bound as the camera or snapshot tile.
         */
        private String mAssetName;
        private Subscription mAssetSubscription;

        public BackgroundPictureViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields above; they are null until this runs.
            ButterKnife.bind(this, itemView);
        }

        public void onBind(Bitmap mapSnapshot) {

            Context context = mImageView.getContext();

            if (mapSnapshot != null) {
                mImageView.setImageBitmap(mapSnapshot);
            } else {
                Toast.makeText(context, R.string.APP_FAILED_LOADING_MAP, Toast.LENGTH_LONG).show();
            }
            mCameraAndGalleryLayout.setVisibility(View.GONE);
            mImageLayout.setVisibility(View.VISIBLE);

            mDeleteIB.setVisibility(View.GONE);
            mSelectIB.setVisibility(View.VISIBLE);

            // A white-themed circle becomes the background, and setSelected places the themed
            // check icon on top of it.
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.WhiteThemeColor);
            VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_circle, themedContext.getTheme());
            mSelectIB.setBackground(drawable);


            // The snapshot tile always binds as selected, unlike asset tiles.
            setSelected();
            mImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onViewHolderClicked(1);
                }
            });

        }

        public void onBind(final int position, boolean hasMap) {

            // Both layouts live in the item view, and each bind makes exactly one visible, because
            // a recycled holder may have shown the other.
            if (position == 0) {
                setupCameraAndGalleryLayout();
                mImageLayout.setVisibility(View.GONE);
                mCameraAndGalleryLayout.setVisibility(View.VISIBLE);
            } else {
                mCameraAndGalleryLayout.setVisibility(View.GONE);
                mImageLayout.setVisibility(View.VISIBLE);
                setupImageLayout(position, hasMap);
            }

        }

        private void setupCameraAndGalleryLayout() {
            mCameraIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.d("Camera onViewHolderClicked");

                    mListener.onCameraClicked();
                }
            });

            mGalleryIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.d("Gallery onViewHolderClicked");

                    mListener.onGalleryClicked();
                }
            });
        }

        private void setupImageLayout(final int position, boolean hasMap) {
            final Context context = mImageView.getContext();

            // Without the map snapshot the asset index is shifted by one
            mAssetName = context.getString(R.string.background_asset_name, hasMap ? position : position + 1);
            // Either way the first asset tile formats index 2: position 1 without a map becomes 2,
            // and position 2 with a map stays 2, so indices 2 to 4 are used.
            mAssetSubscription = Observable.just(mAssetName)
                    .map(new Func1<String, Drawable>() {
                        @Override
                        public Drawable call(String assetName) {
                            // Runs on the computation scheduler. Try-with-resources closes the
                            // asset stream even when decoding fails, and Exceptions.propagate
                            // wraps the checked exception so it reaches the error callback below.
                            try (InputStream stream = context.getAssets().open(assetName)) {
                                return Drawable.createFromStream(stream, null);
                            } catch (Exception e) {
                                throw Exceptions.propagate(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<Drawable>() {
                                @Override
                                public void call(Drawable drawable) {
                                    // observeOn delivers this on the main thread, so touching the
                                    // view here is allowed.
                                    mImageView.setImageDrawable(drawable);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A missing or unreadable asset only logs and shows a toast,
                                    // and the tile keeps its previous image.
                                    Timber.e(throwable.getMessage());

                                    Toast.makeText(context, R.string.APP_FAILED_LOADING_BACKGROUND_IMAGE, Toast.LENGTH_LONG).show();
                                }
                            }
                    );

            mDeleteIB.setVisibility(View.GONE);
            mSelectIB.setVisibility(View.VISIBLE);

            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.WhiteThemeColor);
            VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_circle, themedContext.getTheme());
            mSelectIB.setBackground(drawable);


            // Asset tiles bind unselected; setSelected and setUnselected can change the icon later
            // without rebinding.
            setUnselected();
            mImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    mListener.onViewHolderClicked(position);
                }
            });

        }


        public void setUnselected() {

            Context context = mSelectIB.getContext();
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, mColorTheme);
            VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_circle, themedContext.getTheme());
            mSelectIB.setImageDrawable(drawable);

        }

        public void setSelected() {

            Context context = mSelectIB.getContext();
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, mColorTheme);
            // Differs from setUnselected only in the drawable: a check circle instead of a plain
            // circle.
            VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_check_circle, themedContext.getTheme());
            mSelectIB.setImageDrawable(drawable);

        }

        public String getAssetName() {
            return mAssetName;
        }

        void cleanUp() {
            // Null until an asset tile is bound; loads that have already finished are skipped.
            if (mAssetSubscription != null && !mAssetSubscription.isUnsubscribed()) {
                mAssetSubscription.unsubscribe();
            }
        }
    }
}
