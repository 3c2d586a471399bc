/*
 * Lets the user edit a rider profile (name, phone, salutation, birth date, public or private
 * status and picture) and posts the edits through the injected UserProfileDataSource. onCreate
 * injects dependencies and wraps the UserDetails from the launching Intent in an EditRider, which
 * collects every edit. It then overlays any saved salutation, birth date and visibility and fills
 * the views. A picture change goes from a bottom sheet to the image chooser and then a square
 * crop, whose Uri is kept in profileImageUri; removal only sets a flag. The save menu item
 * validates the fields and picks one of three posts from those two picture states. The
 * DataSourceSyncCallback methods end the loading state and either finish with RESULT_OK or offer a
 * retry.
 */
package com.dalratix.myride.profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.helper.ValidationHelper;
import com.dalratix.myride.model.profile.EditRider;
import com.dalratix.myride.model.profile.UserDetails;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.MyRideSingleChoiceDialog;
import com.dalratix.myride.views.themed.ThemedCompletionRing;
import com.dalratix.myride.views.themed.ThemedTextInputLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Acts as its own sync callback, so this instance receives onOk or onError for each post it
 * starts.
 */
public class EditProfileActivity extends UserAwareBaseActivity implements DataSource.DataSourceSyncCallback {
    private static final String IMAGE_FILE_EXTRA = "IMAGE_FILE_EXTRA";
    private static final String IMAGE_PATH_BUNDLE = "IMAGE_PATH_BUNDLE";
    private static final String SALUTATION_BUNDLE = "SALUTATION_BUNDLE";
    private static final String BIRTH_DATE_BUNDLE = "BIRTH_DATE_BUNDLE";
    private static final String PUBLIC_BUNDLE = "PUBLIC_BUNDLE";

    /**
     * Prefixing with the simple class name makes the key "EditProfileActivityRIDER_DETAILS_EXTRA".
     */
    private static final String RIDER_DETAILS_EXTRA = EditProfileActivity.class.getSimpleName() + "RIDER_DETAILS_EXTRA";

    @BindView(R.id.activity_edit_profile_coordinator)
    CoordinatorLayout mView;
    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.activity_edit_profile_firstName)
    EditText mFirstNameET;
    @BindView(R.id.activity_edit_profile_lastName)
    EditText mLastNameET;
    @BindView(R.id.activity_edit_profile_phoneNumber)
    EditText mPhoneNumberET;
    @BindView(R.id.activity_edit_profile_prefix)
    EditText mPrefixET;
    @BindView(R.id.activity_edit_profile_birthDate)
    EditText mBirthDateET;
    @BindView(R.id.layout_circle_image_IV)
    ImageView mProfilePictureIV;
    @BindView(R.id.layout_circle_image_addPhotoTV)
    TextView mAddPictureLabelTV;
    @BindView(R.id.layout_circle_image_progressBar)
    ProgressBar mImageProgressBar;
    @BindView(R.id.layout_circle_image_completionRing)
    ThemedCompletionRing mCompletionRing;
    @BindView(R.id.activity_edit_profile_publicSwitch)
    SwitchCompat mPublicSwitch;
    @BindView(R.id.activity_edit_profile_publicSwitchInfoTV)
    TextView mPublicInfoTV;
    @BindView(R.id.activity_edit_profile_publicSwitchTitleTV)
    TextView mPublicTitleTV;
    @Inject
    UserProfileDataSource mUserProfileDataSource;
    /**
     * Set by "remove" and cleared when a crop result arrives, so a cancelled chooser or crop
     * leaves the image as it was.
     */
    private boolean deleteProfileImage = false;
    /**
     * File the chooser may write a camera photo into; onActivityResult falls back to it when the
     * returned Intent carries no data Uri, so it is saved across recreation.
     */
    private File mImageFile;
    /**
     * Uri of the cropped image; non-null means a new picture will be uploaded on save.
     */
    private Uri profileImageUri;
    /**
     * Profile as passed in; read for the remote image URL and completion percentage, while edits
     * go to mEditedRider.
     */
    private UserDetails mUserDetails;
    private EditRider mEditedRider;
    /**
     * True while a post is in flight; onCreateOptionsMenu leaves out the save item while it is
     * set.
     */
    private boolean mProcessing;
    /**
     * Last date shown in the picker, with a 0-based month as DatePickerDialog uses; a year of 0
     * means the picker has not been seeded yet.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * The UserDetails extra is required: onCreate reads it back, and showProfilePicture
     * dereferences it whenever no cropped image exists.
     */
    public static Intent getIntent(Context context, UserDetails details) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra(RIDER_DETAILS_EXTRA, details);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);

        // Injection must finish before anything touches mUserProfileDataSource; fresh modules are
        // built on every onCreate, including recreation.
        UserProfileModule userProfileModule = new UserProfileModule();
        BikesModule bikesModule = new BikesModule();

        getMyRideApp().getApplicationComponent()
                .newProfileSubComponent(userProfileModule, bikesModule)
                .inject(this);

        setupActionBar();
        mUserDetails = getIntent().getParcelableExtra(RIDER_DETAILS_EXTRA);
        // Rebuilt from the Intent each time, so the saved-state values below are applied on top of
        // the original details.
        mEditedRider = new EditRider(mUserDetails);
        // PUBLIC_BUNDLE serves as the marker because onSaveInstanceState always writes it together
        // with salutation and birth date.
        if (savedInstanceState != null && savedInstanceState.containsKey(PUBLIC_BUNDLE)) {
            mEditedRider.setSalutation(savedInstanceState.getString(SALUTATION_BUNDLE));
            mEditedRider.setBirthDate((Date) savedInstanceState.getSerializable(BIRTH_DATE_BUNDLE));
            boolean isPublic = savedInstanceState.getBoolean(PUBLIC_BUNDLE);
            // The status is only rewritten when the saved value differs, e.g. a saved true for a
            // private rider sets "Public".
            if (isPublic != mEditedRider.isPublic()) {
                mEditedRider.setProfileStatus(isPublic ? "Public" : "Private");
            }
        }
        // The picture is not restored yet; onRestoreInstanceState runs after onCreate and
        // redisplays the cropped image.
        showRiderDetails();
        presetStrings();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IMAGE_FILE_EXTRA)) {
                Timber.d("Restoring image file");
                mImageFile = (File) savedInstanceState.getSerializable(IMAGE_FILE_EXTRA);
            }
            if (savedInstanceState.containsKey(IMAGE_PATH_BUNDLE)) {
                Timber.d("Restoring current image");
                profileImageUri = savedInstanceState.getParcelable(IMAGE_PATH_BUNDLE);
                showImage();
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void presetStrings() {
        mAddPictureLabelTV.setText(showString(StringKey.APP_ADD_A_PHOTO));
        mPublicTitleTV.setText(showString(StringKey.APP_PUBLIC_PROFILE));
        mPublicInfoTV.setText(showString(StringKey.APP_PUBLIC_PROFILE_INFO));
        // The input layouts are looked up by id here because they are not bound fields.
        ThemedTextInputLayout prefixInputLayout = findViewById(R.id.activity_edit_profile_prefixLayout);
        prefixInputLayout.setHint(showString(StringKey.APP_PREFIX));
        ThemedTextInputLayout firstNameInputLayout = findViewById(R.id.activity_edit_profile_firstNameLayout);
        firstNameInputLayout.setHint(showString(StringKey.APP_FIRST_NAME));
        ThemedTextInputLayout lastNameInputLayout = findViewById(R.id.activity_edit_profile_lastNameLayout);
        lastNameInputLayout.setHint(showString(StringKey.APP_LAST_NAME));
        ThemedTextInputLayout phoneInputLayout = findViewById(R.id.activity_edit_profile_phoneNumberLayout);
        phoneInputLayout.setHint(showString(StringKey.APP_REGISTRATION_PHONE_NUMBER));
        ThemedTextInputLayout birthDayInputLayout = findViewById(R.id.activity_edit_profile_birthDateLayout);
        birthDayInputLayout.setHint(showString(StringKey.APP_REGISTRATION_DATE_OF_BIRTH));
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            //Add the back arrow
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //On the left side is not the App title
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle.setText(showString(StringKey.APP_EDIT_PROFILE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // show/hideLoading call invalidateOptionsMenu, so the save item disappears during a post
        // and cannot be tapped twice.
        if (!mProcessing) {
            inflater.inflate(R.menu.menu_save, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_saveItem) {
            // validInput also copies the field text into mEditedRider, so saveProfile posts the
            // latest input.
            if (validInput()) {
                saveProfile();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void showRiderDetails() {
        showPrefix();
        mPublicSwitch.setChecked(mEditedRider.isPublic());
        mFirstNameET.setText(mEditedRider.getFirstName());
        mLastNameET.setText(mEditedRider.getLastName());
        mPhoneNumberET.setText(mEditedRider.getPhone());
        showBirthDate();
        showProfilePicture();
    }

    /**
     * A null birth date displays today's date but stores nothing. With an English locale, 5 March
     * 1990 appears as "05 March 1990".
     */
    private void showBirthDate() {
        Date date = mEditedRider.getBirthDate();

        if (mEditedRider.getBirthDate() == null) {
            date = new Date();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        String formattedDate = simpleDateFormat.format(date);
        mBirthDateET.setText(formattedDate);
    }

    private void showPrefix() {
        // Salutation "1" shows the Mr title and any other non-null code shows the Ms title; null
        // leaves the field empty.
        String prefix = "";
        if (mEditedRider.getSalutation() != null) {
            prefix = mEditedRider.getSalutation().equals("1") ? showString(StringKey.APP_MR) : showString(StringKey.APP_MS);
        }
        mPrefixET.setText(prefix);
    }

    /**
     * Order of precedence: a cropped local image, then the add-photo label when there is no remote
     * URL, else the remote image loaded as a circle.
     */
    private void showProfilePicture() {
        if (profileImageUri != null) {
            mAddPictureLabelTV.setVisibility(View.GONE);
            showImage();
        } else if (TextUtils.isEmpty(mUserDetails.getHighResProfileImageUrl())) {
            mAddPictureLabelTV.setVisibility(View.VISIBLE);
        } else {
            mAddPictureLabelTV.setVisibility(View.GONE);

            Glide.with(this).load(mUserDetails.getHighResProfileImageUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mAddPictureLabelTV.setVisibility(View.VISIBLE);
                            showError(showString(StringKey.APP_IMAGES_SOURCE_NOT_SUPPORTED), mView, null);
                            // Returning false lets Glide carry on with its default failure
                            // handling after the label and error are shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(mProfilePictureIV);
        }
        // The ring is always driven by the original details, not by unsaved edits.
        mCompletionRing.setProgress(mUserDetails.getCompletionPercentage(), false);
    }

    @OnClick(R.id.activity_edit_profile_publicSwitchLayout)
    public void onPublicStatusClicked() {
        mPublicSwitch.setChecked(!mPublicSwitch.isChecked());
        mEditedRider.setProfileStatus(mPublicSwitch.isChecked() ? "Public" : "Private");
    }

    @OnClick(R.id.activity_edit_profile_prefixLayout)
    public void openChoosePrefixDialog() {
        String mrTitle = showString(StringKey.APP_MR);

        // -1 passes no preselection when the field is empty; otherwise 0 is chosen when the text
        // equals the Mr title and 1 for anything else.
        int indexOfBirthDate = -1;
        if (!TextUtils.isEmpty(mPrefixET.getText().toString())) {
            indexOfBirthDate = mPrefixET.getText().toString().equals(mrTitle) ? 0 : 1;
        }
        String[] prefixes = getPrefixArray();

        MyRideSingleChoiceDialog myRideSingleChoiceDialog = new MyRideSingleChoiceDialog(this, showString(StringKey.APP_PREFIX),
                showString(StringKey.APP_CANCEL),
                prefixes, indexOfBirthDate,
                (dialog, which) -> {
                    // Maps the choice back to the "1" or "2" code that showPrefix reads.
                    mEditedRider.setSalutation(prefixes[which].equals(mrTitle) ? "1" : "2");
                    showPrefix();
                    dialog.dismiss();
                });
        myRideSingleChoiceDialog.show();
    }

    @OnClick(R.id.activity_edit_profile_birthDateLayout)
    public void openDatePicker() {
        Calendar calendar = Calendar.getInstance();

        // A year of 0 means first opening, so the picker is seeded from the rider's birth date;
        // Joda months are 1-based, hence the minus 1.
        if (mYear == 0) {
            final DateTime initialDateTime = new DateTime(mEditedRider.getBirthDate());
            mYear = initialDateTime.getYear();
            mMonth = initialDateTime.getMonthOfYear() - 1;
            mDay = initialDateTime.getDayOfMonth();
        }

        // Years before 1800 fall back to 1 January, 21 years before the current year.
        if (mYear < 1800) {
            mYear = calendar.get(Calendar.YEAR) - 21;
            mMonth = 0;
            mDay = 1;
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.datepicker,
                (view, year, month, day) -> {
                    mYear = year;
                    mMonth = month;
                    mDay = day;
                    DateTime dateTime = new DateTime(year, month + 1, day, 1, 1);
                    dateTime.withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day);
                    mEditedRider.setBirthDate(dateTime.toDate());
                    showBirthDate();
                }, mYear, mMonth, mDay);

        // The picker allows dates from 150 years ago up to now, so no future birth date can be
        // chosen.
        Calendar earliestDateCalendar = Calendar.getInstance();
        earliestDateCalendar.set(Calendar.YEAR, earliestDateCalendar.get(Calendar.YEAR) - 150);
        Date earliestDate = new Date();
        earliestDate.setTime(earliestDateCalendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(earliestDate.getTime());
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    @OnClick(R.id.layout_circle_image_IV)
    public void addPicture() {
        showBottomSheetDialog();
    }

    /**
     * When hasCameraAndStoragePermissions(true) returns false, the chooser may still open later
     * from onRequestPermissionsResult. A failure is only logged and leaves mImageFile as it was.
     */
    private void addNewPicture() {
        if (hasCameraAndStoragePermissions(true)) {
            try {
                mImageFile = MediaUtils.showChooserIntent(this, String.valueOf(MediaUtils.getUniqueImageID(0)));
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }
    }

    /**
     * profileImageUri is left as it is, but saveProfile checks the delete flag first, so removal
     * wins until a new crop arrives.
     */
    private void removeProfilePicture() {
        deleteProfileImage = true;
        mProfilePictureIV.setImageResource(R.drawable.bike_image_placeholder);
    }

    private void showBottomSheetDialog() {
        // Each button dismisses the sheet before acting, so the sheet is gone before the chooser
        // opens.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.edit_user_profile_picture_bottom_sheet);
        Button selectNewPicture = mBottomSheetDialog.findViewById(R.id.edit_picture_select_new);
        Button removePicture = mBottomSheetDialog.findViewById(R.id.edit_picture_remove);
        Button cancel = mBottomSheetDialog.findViewById(R.id.edit_picture_cancel);

        selectNewPicture.setOnClickListener(view -> {
            mBottomSheetDialog.dismiss();
            addNewPicture();
        });

        removePicture.setOnClickListener(view -> {
            mBottomSheetDialog.dismiss();
            removeProfilePicture();
        });

        cancel.setOnClickListener(view -> mBottomSheetDialog.dismiss());
        mBottomSheetDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both request codes take the same path and open the chooser only when
        // isAllPermissionsGranted accepts the results.
        switch (requestCode) {
            // storage and camera permission requests
            case 45:
            case 46:
                if (isAllPermissionsGranted(grantResults)) {
                    try {
                        mImageFile = MediaUtils.showChooserIntent(this, String.valueOf(MediaUtils.getUniqueImageID(0)));
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }

                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the picture and the delete flag unchanged.
        if (resultCode == RESULT_OK) {
            // image chooser result
            if (requestCode == 2001) {
                // A data Uri from the Intent takes priority; otherwise the camera file is used,
                // and with neither nothing happens.
                if (data != null && data.getData() != null) {
                    cropImage(data.getData());
                } else if (mImageFile != null) {
                    cropImage(MediaUtils.getUriFromFile(this, mImageFile));
                }
            }
            // A crop result replaces any pending removal with the new image.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                deleteProfileImage = false;
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                profileImageUri = result.getUri();
                showImage();
            }
        }
    }

    private void cropImage(Uri imageUri) {
        // The 1:1 ratio matches the circle-cropped view; the result returns with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri).setAspectRatio(1, 1).start(this);
    }

    /**
     * Does nothing when no cropped Uri exists, so callers may invoke it unconditionally.
     */
    private void showImage() {
        if (profileImageUri != null) {
            mAddPictureLabelTV.setVisibility(View.GONE);
            Glide.with(this).load(profileImageUri)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mAddPictureLabelTV.setVisibility(View.VISIBLE);
                            showError(showString(StringKey.APP_IMAGES_SOURCE_NOT_SUPPORTED), mView, null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(mProfilePictureIV);
        }
    }

    /**
     * Every field is checked so all errors show at once, and focus goes to the first invalid one
     * in order: first name, last name, phone. For example, first name "A" fails (1 < 2
     * characters), while an empty phone passes because the phone is optional.
     */
    private boolean validInput() {
        boolean cancel = false;
        EditText focusView = null;

        mEditedRider.setFirstName(mFirstNameET.getText().toString());
        mEditedRider.setLastName(mLastNameET.getText().toString());
        mEditedRider.setPhone(mPhoneNumberET.getText().toString());

        if (TextUtils.isEmpty(mEditedRider.getFirstName()) || mEditedRider.getFirstName().length() < 2) {
            mFirstNameET.setError(showString(StringKey.APP_MINIMUM_2_CHARACTERS));
            focusView = mFirstNameET;
            cancel = true;
        } else {
            mFirstNameET.setError(null);
        }
        if (TextUtils.isEmpty(mEditedRider.getLastName()) || mEditedRider.getLastName().length() < 2) {
            mLastNameET.setError(showString(StringKey.APP_MINIMUM_2_CHARACTERS));
            if (focusView == null) {
                focusView = mLastNameET;
            }
            cancel = true;
        } else {
            mLastNameET.setError(null);
        }
        if (!TextUtils.isEmpty(mEditedRider.getPhone())
                && !ValidationHelper.isValidPhone(mEditedRider.getPhone())) {
            mPhoneNumberET.setError(showString(StringKey.APP_INVALID_PHONE_NUMBER));

            if (focusView == null) {
                focusView = mPhoneNumberET;
            }
            cancel = true;
        } else {
            mPhoneNumberET.setError(null);
        }

        if (focusView != null) {
            focusView.requestFocus();
        }
        return !cancel;
    }

    private void saveProfile() {
        // Precedence is delete, then upload the new image, then a plain post; the retry in onError
        // also calls this.
        showLoading();
        if (deleteProfileImage) {
            mUserProfileDataSource.postProfileAndDeleteImage(this, mEditedRider, this);
        } else if (profileImageUri != null) {
            mUserProfileDataSource.postProfileWithImage(this, mEditedRider, profileImageUri, this);
        } else {
            mUserProfileDataSource.postProfile(mEditedRider, this);
        }
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        hideKeyboard();
        mProcessing = true;
        invalidateOptionsMenu();
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        mProcessing = false;
        invalidateOptionsMenu();
    }

    @Override
    public void onError(String message) {
        hideLoading();
        View.OnClickListener retryClickListener = view -> saveProfile();
        showError(message, mView, retryClickListener);
    }

    @Override
    public void onOk() {
        hideLoading();
        // RESULT_OK tells the launching screen the profile was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(IMAGE_PATH_BUNDLE, profileImageUri);
        outState.putString(SALUTATION_BUNDLE, mEditedRider.getSalutation());
        outState.putSerializable(BIRTH_DATE_BUNDLE, mEditedRider.getBirthDate());
        outState.putBoolean(PUBLIC_BUNDLE, mEditedRider.isPublic());
        if (mImageFile != null) {
            Timber.d("Saving image file");
            outState.putSerializable(IMAGE_FILE_EXTRA, mImageFile);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases the data source before super.onDestroy, including while a post may still be
        // running.
        mUserProfileDataSource.cleanUp();

        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return "ProfileEdit";
    }
}
