/*
 * Builds a shareable ride picture: ride stats drawn over a chosen background, which can be the map
 * snapshot, a bundled asset, a camera photo or a gallery pick. onCreate binds the views and loads
 * the snapshot, and subclasses then call setupBackgroundRV and setupCanvas. The canvas layout
 * listener creates the output bitmap, selects the snapshot tile and enables sharing.
 * mSelectedPosition is shared by the scroll listener, the tile clicks and the photo results to
 * keep one tile highlighted. Below Android Q, storage permission is requested with request codes
 * that onRequestPermissionsResult maps back to the gallery or the share flow. Sharing draws the
 * container into the bitmap, writes a JPEG on a background thread and opens a share chooser.
 */
package com.dalratix.myride.rides;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.go_ride.RideTrackingShareActivity;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.DynamicLinkHelper;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public abstract class AbstractRideShareActivity extends UserAwareBaseActivity
        implements BackgroundPictureAdapter.BackgroundListener {
    /**
     * Adapter positions: 0 is the camera/gallery tile and 1 is the map snapshot tile.
     * setNewSelectedPosition never unselects position 0, because that tile has no selected look to
     * clear.
     */
    public static final int CAMERA_AND_GALLERY_POSITION = 0;
    public static final int MAP_SNAPSHOT_POSITION = 1;
    /**
     * onRequestPermissionsResult and onActivityResult dispatch on these codes, so they must stay
     * distinct from each other and from the literals 45, 46 and 2001 used there.
     */
    protected static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_GALLERY = 3;
    protected static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SHARING = 5;
    protected static final int PICK_IMAGE = 2;
    /**
     * Intent extra key whose value is a storage path, not a bitmap. onCreate loads the bitmap from
     * that path through MediaUtils.
     */
    protected static final String MAP_SNAPSHOT_EXTRA = RideTrackingShareActivity.class.getSimpleName() + "MAP_SNAPSHOT_EXTRA";

    @BindView(R.id.activity_ride_share_coordinator)
    protected CoordinatorLayout mCoordinator;
    @BindView(R.id.menu_toolbar_title)
    protected ThemedToolbarTitleTextView mToolbarTitle;
    @BindView(R.id.menu_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.layout_map_share_stats_distanceTV)
    protected TextView mDistanceTV;
    @BindView(R.id.layout_map_share_stats_timeTV)
    protected TextView mTimeTV;
    @BindView(R.id.layout_map_share_stats_speedIconView)
    protected View mTopSpeedIconView;
    @BindView(R.id.layout_map_share_stats_topSpeedTV)
    protected TextView mTopSpeedTV;
    @BindView(R.id.layout_map_share_stats_speedTitleTV)
    protected TextView mTopSpeedTitleTV;
    @BindView(R.id.layout_map_share_stats_leanAngleIV)
    protected ImageView mMaxLeanAngleIV;
    @BindView(R.id.layout_map_share_stats_maxLeanAngleTV)
    protected TextView mMaxLeanAngleTV;
    @BindView(R.id.layout_map_share_stats_leanAngleTitleTV)
    protected TextView mMaxLeanAngleTitleTV;
    @BindView(R.id.activity_ride_share_shareButton)
    protected Button mShareButton;
    @BindView(R.id.activity_ride_share_shareContainer)
    protected View mCanvas;
    @BindView(R.id.activity_ride_share_backgroundImageView)
    protected ImageView mBackgroundIV;
    @BindView(R.id.activity_ride_share_picturesRV)
    protected RecyclerView mBackgroundRecyclerView;
    @BindView(R.id.activity_ride_share_progressBar)
    protected ProgressBar mProgressBar;
    @BindView(R.id.activity_ride_share_contentView)
    protected View mContentView;

    /**
     * Kept so onDestroy can cancel a JPEG write that is still running.
     */
    protected Subscription mSharingSubscription;
    /**
     * Adapter position of the highlighted background. CAMERA_AND_GALLERY_POSITION means a camera
     * or gallery photo is showing.
     */
    protected int mSelectedPosition;
    /**
     * Stays null when the intent has no MAP_SNAPSHOT_EXTRA. Position 1 then falls back to the
     * asset of its view holder.
     */
    protected Bitmap mMapSnapShot;
    /**
     * Created once by the canvas layout listener at the container's size. startSharing draws into
     * it, so sharing before that listener has run has nothing to draw into.
     */
    protected Bitmap mCanvasBitmap;
    /**
     * When non-empty, the share intent also carries a trip link and a subject.
     */
    protected String mTripId;
    /**
     * Target file handed to the camera app. It is read back when the camera result arrives.
     */
    protected File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_share);
        ButterKnife.bind(this);
        setupActionBar();
        // The snapshot is loaded here, before subclasses call setupBackgroundRV, because the
        // adapter receives mMapSnapShot when it is built.
        if (getIntent().hasExtra(MAP_SNAPSHOT_EXTRA)) {
            mMapSnapShot = MediaUtils.loadBitmapFromStorage(getIntent().getStringExtra(MAP_SNAPSHOT_EXTRA));
        }
    }

    @Override
    protected void presetStrings() {
        ((TextView) findViewById(R.id.layout_map_share_stats_distanceTitleTV)).setText(showString(StringKey.APP_DISTANCE));
        ((TextView) findViewById(R.id.layout_map_share_stats_timeTitleTV)).setText(showString(StringKey.APP_TIME));
        ((TextView) findViewById(R.id.layout_map_share_stats_speedTitleTV)).setText(showString(StringKey.APP_TOP_SPEED));
        ((TextView) findViewById(R.id.layout_map_share_stats_leanAngleTitleTV)).setText(showString(StringKey.APP_MAX_LEAN_ANGLE));
        ((TextView) findViewById(R.id.activity_ride_share_selectBackgroundTV)).setText(showString(StringKey.APP_SELECT_BACKGROUND));
        mShareButton.setText(showString(StringKey.APP_SHARE));
    }


    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Subclasses decide through showDisplayUp whether the toolbar shows an up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(showDisplayUp());
        }

        mToolbarTitle.setText(showString(StringKey.APP_SHARE_RIDE));
    }

    protected abstract boolean showDisplayUp();

    protected void setupBackgroundRV() {
        // The theme colour comes from the configured bike type and is passed to the adapter for
        // the tiles.
        int bikeColorTheme = BikeType.fromBikeName(getConfigPreferences().getBikeType()).getColorTheme();
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mBackgroundRecyclerView.setLayoutManager(llm);
        BackgroundPictureAdapter backgroundAdapter = new BackgroundPictureAdapter(this, mMapSnapShot, bikeColorTheme);
        mBackgroundRecyclerView.setAdapter(backgroundAdapter);

        mBackgroundRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The loop starts at the scroll state value and runs itemCount times, so its range
                // shifts with the state. With 5 items, idle (0) checks positions 0..4, while
                // settling (2) checks 2..6, where 5 and 6 have no holder. Positions without a
                // bound holder are skipped, and every other visible holder except
                // mSelectedPosition is unselected.
                for (int i = newState; i < backgroundAdapter.getItemCount() + newState; i++) {
                    if (i != mSelectedPosition && mBackgroundRecyclerView.findViewHolderForAdapterPosition(i) != null) {
                        ((BackgroundPictureAdapter.BackgroundPictureViewHolder) mBackgroundRecyclerView.findViewHolderForAdapterPosition(i)).setUnselected();
                    }
                }
            }
        });
    }

    protected void setupCanvas() {
        mCanvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Timber.d("Got on global layout");
                try {
                    // createBitmap throws when the container still has zero width or height. In
                    // that case the catch below logs the error, the listener is never removed, and
                    // it runs again on the next layout pass.
                    mCanvasBitmap = Bitmap.createBitmap(mCanvas.getWidth(), mCanvas.getHeight(), Bitmap.Config.ARGB_8888);
                    mCanvas.layout(mCanvas.getLeft(), mCanvas.getTop(), mCanvas.getRight(), mCanvas.getBottom());

                    // The snapshot tile starts selected. Without a snapshot, the asset of the
                    // holder at position 1 is loaded instead, which needs that holder to be bound
                    // already. A null holder throws into the catch below, and the listener then
                    // retries on the next layout.
                    mSelectedPosition = MAP_SNAPSHOT_POSITION;
                    if (mMapSnapShot != null) {
                        showSharingImage(mMapSnapShot);
                    } else {
                        onViewHolderClicked(MAP_SNAPSHOT_POSITION);
                    }

                    // Removing the listener here means the bitmap is allocated only once, not on
                    // every later layout change.
                    mCanvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mShareButton.setEnabled(true);

                } catch (Exception e) {
                    Timber.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * The lean-angle row is shown with the value formatted through R.string.angleValue.
     * hideMaxLeanAngle uses GONE so the row takes no space.
     */
    protected void showMaxLeanAngle(int maxLeanAngle) {
        mMaxLeanAngleIV.setVisibility(View.VISIBLE);
        mMaxLeanAngleTitleTV.setVisibility(View.VISIBLE);
        mMaxLeanAngleTV.setVisibility(View.VISIBLE);
        mMaxLeanAngleTV.setText(getString(R.string.angleValue, maxLeanAngle));
    }

    protected void hideMaxLeanAngle() {
        mMaxLeanAngleIV.setVisibility(View.GONE);
        mMaxLeanAngleTitleTV.setVisibility(View.GONE);
        mMaxLeanAngleTV.setVisibility(View.GONE);
    }

    protected void showTopSpeed(double topSpeed) {
        mTopSpeedIconView.setVisibility(View.VISIBLE);
        mTopSpeedTitleTV.setVisibility(View.VISIBLE);
        mTopSpeedTV.setVisibility(View.VISIBLE);
        // Speed text comes from the base class conversion utilities; the hide counterpart
        // collapses the row with GONE.
        mTopSpeedTV.setText(getConversionUtils().getSpeed(topSpeed, true));
    }

    protected void hideTopSpeed() {
        mTopSpeedIconView.setVisibility(View.GONE);
        mTopSpeedTitleTV.setVisibility(View.GONE);
        mTopSpeedTV.setVisibility(View.GONE);
    }

    //background adapter interface
    @Override
    public void onViewHolderClicked(int position) {
        // The holder is looked up before the selection changes. findViewHolderForAdapterPosition
        // gives null for positions without a laid-out holder, so the clicked position must be on
        // screen when setSelected runs.
        BackgroundPictureAdapter.BackgroundPictureViewHolder selectedViewHolder = (BackgroundPictureAdapter.BackgroundPictureViewHolder) mBackgroundRecyclerView.findViewHolderForAdapterPosition(position);
        setNewSelectedPosition(position);
        selectedViewHolder.setSelected();

        //load selected bitmap and show it as background
        if (mMapSnapShot != null && position == MAP_SNAPSHOT_POSITION) {
            showSharingImage(mMapSnapShot);
        } else {
            showSharingImage(MediaUtils.getBitmapFromAsset(this, selectedViewHolder.getAssetName()));
        }
    }

    private void setNewSelectedPosition(int position) {
        // The previous highlight is cleared only if it was an asset tile that is currently bound.
        // An off-screen holder is reset later by the scroll listener.
        if (mSelectedPosition != CAMERA_AND_GALLERY_POSITION && mBackgroundRecyclerView.findViewHolderForAdapterPosition(mSelectedPosition) != null) {
            ((BackgroundPictureAdapter.BackgroundPictureViewHolder) mBackgroundRecyclerView.findViewHolderForAdapterPosition(mSelectedPosition)).setUnselected();
        }
        mSelectedPosition = position;
    }

    private void showSharingImage(Bitmap bitmap) {
        mBackgroundIV.setImageBitmap(bitmap);
    }


    //open camera
    @Override
    public void onCameraClicked() {
        //check if we have camera and storage permissions
        if (hasCameraAndStoragePermissions(true)) {
            // When the permission check fails, the camera is started later from
            // onRequestPermissionsResult under request codes 45 or 46.
            startCameraIntent();
        }
    }

    private void startCameraIntent() {
        // MediaUtils returns the file the camera will write to. It is kept in mPhotoFile so the
        // result handler can load it, and errors are shown as a message on the coordinator.
        mPhotoFile = MediaUtils.showCameraIntent(this, getShareImageName(), new MediaUtils.MediaErrorListener() {
            @Override
            public void onError(String error) {
                showError(error, mCoordinator, null);
            }
        });
    }

    private static String getShareImageName() {
        DateTime dateTime = DateTime.now();
        // The name is "Share_" plus a timestamp to the second, so two photos taken within the same
        // second get the same name.
        return "Share_" + DateTimeFormat.forPattern("yyyyMMdd_HHmmss").print(dateTime);
    }

    //open gallery
    @Override
    public void onGalleryClicked() {
        // On Android Q and above the gallery opens without a storage check. Below Q,
        // WRITE_EXTERNAL_STORAGE is requested first and the gallery opens from
        // onRequestPermissionsResult.
        if (isAndroidQOrHigher()) {
            startGalleryIntent();
        } else {
            if (ContextCompat.checkSelfPermission(AbstractRideShareActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Timber.d("Permission not granted. Asking");
                ActivityCompat.requestPermissions(AbstractRideShareActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_GALLERY);
            } else {
                Timber.d("Permission granted");
                startGalleryIntent();
            }
        }
    }

    private void startGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back in onActivityResult under PICK_IMAGE.
        startActivityForResult(intent, PICK_IMAGE);
    }


    //result from gallery or camera
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2001 is the camera request code
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            Timber.d("Got camera image");
            // mPhotoFile can be null if the camera intent could not be started, in which case the
            // result is ignored.
            if (mPhotoFile != null) {
                showImageFromGalleryOrCamera(mPhotoFile.getAbsolutePath());
            }

        } else if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Timber.d("Got selected image");
            Bitmap bitmap;
            try {
                // The stream is decoded as RGB_565 only to check that the URI gives a readable
                // image. The bitmap itself is then dropped and Glide loads the URI string again.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // try-with-resources closes the stream. A missing or unreadable URI throws an
                // IOException, which shows the failure message and returns.
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (IOException e) {
                e.printStackTrace();
                showError(showString(StringKey.APP_FAILED_LOADING_BACKGROUND_IMAGE), mCoordinator, null);
                return;
            }
            if (bitmap != null) {
                showImageFromGalleryOrCamera(data.getData().toString());
            } else {
                showError(showString(StringKey.APP_FAILED_LOADING_BACKGROUND_IMAGE), mCoordinator, null);
            }
        }
    }

    private void showImageFromGalleryOrCamera(String path) {
        // A photo moves the selection to position 0, so any highlighted asset tile is unselected.
        setNewSelectedPosition(CAMERA_AND_GALLERY_POSITION);

        Glide.with(this)
                .load(path)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        showError(showString(StringKey.APP_FAILED_LOADING_BACKGROUND_IMAGE), mCoordinator, null);
                        // Returning false in both callbacks lets Glide go on with its default
                        // handling of the target; the failure callback only adds an error message.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mBackgroundIV);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // If any permission is denied, nothing happens and no message is shown.
        if (isAllPermissionsGranted(grantResults)) {
            switch (requestCode) {

                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_GALLERY:
                    startGalleryIntent();
                    break;
                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SHARING:
                    startSharing();
                    break;
                // camera permission request codes
                case 45:
                case 46:
                    startCameraIntent();
                    break;
            }
        }
    }

    //share
    @OnClick(R.id.activity_ride_share_shareButton)
    public void shareImage() {
        // Below Android Q, WRITE_EXTERNAL_STORAGE is checked first; if it is missing, sharing
        // resumes from onRequestPermissionsResult.
        if (isAndroidQOrHigher()) {
            startSharing();
        } else {
            if (ContextCompat.checkSelfPermission(AbstractRideShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                Timber.d("Permission not granted. Asking");
                // MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SHARING is an
                // app-defined int constant. The callback method gets the
                // result of the request.
                ActivityCompat.requestPermissions(AbstractRideShareActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_SHARING);
            } else {
                Timber.d("Permission granted");
                // Permission has already been granted
                startSharing();
            }
        }
    }

    private void startSharing() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // The container is drawn into mCanvasBitmap on the main thread before the background work
        // starts. The subscriber then only compresses a finished bitmap.
        Canvas canvas = new Canvas(mCanvasBitmap);
        mCanvas.draw(canvas);

        mSharingSubscription = Observable.just(mCanvasBitmap)
                .map(bitmap -> {
                    // mkdirs also returns false when the folder already exists, so this log fires
                    // on every share after the first. If the folder really is missing,
                    // FileOutputStream throws and the error toast is shown.
                    File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyRide");
                    if (!dir.mkdirs()) {
                        Timber.e("Directory not created");
                    }
                    // The same file name is used every time, so each share overwrites the previous
                    // picture.
                    File file = new File(dir, "sharePicture.jpg");

                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(file);
                        mCanvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    } catch (IOException e) {
                        // Exceptions.propagate wraps the checked exception so that it reaches the
                        // error lambda of subscribe.
                        throw Exceptions.propagate(e);
                    } finally {
                        try {
                            if (fOut != null) {
                                fOut.close();
                            }
                        } catch (IOException e) {
                            Timber.e("Failed to close FileOutputStream");
                        }
                    }
                    return file;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    // The file is exposed as a FileProvider content URI so the receiving app can
                    // read it. The authority from MediaUtils.getFileProvider must match a provider
                    // declared for the app.
                    Uri uri = FileProvider.getUriForFile(AbstractRideShareActivity.this, MediaUtils.getFileProvider(), file);

                    Timber.d("file path: " + uri);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // The trip link and subject are added only when a trip id is set. Otherwise
                    // only the image is shared.
                    if (!TextUtils.isEmpty(mTripId)) {
                        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        String shareBody = DynamicLinkHelper.createTripLink(this, mTripId);
                        share.putExtra(Intent.EXTRA_TEXT, shareBody);
                    }

                    startActivity(Intent.createChooser(share, showString(StringKey.APP_SHARE_RIDE)));
                }, e -> {
                    Timber.e(e.getMessage());
                    // Any failure in the write or share step ends here as a log entry and a long
                    // toast.
                    Toast.makeText(AbstractRideShareActivity.this, showString(StringKey.APP_ERROR_CAPTURING_IMAGE), Toast.LENGTH_LONG).show();
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the share callback from running after the activity is gone.
        if (mSharingSubscription != null && !mSharingSubscription.isUnsubscribed()) {
            mSharingSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        // The same screen name is returned for every subclass unless one overrides it.
        return "GoRideShare";
    }
}
