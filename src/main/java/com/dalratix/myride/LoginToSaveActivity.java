/*
 * Lets the user register, sign in or discard the current tracked trip. createIntent stores a
 * boolean extra, onCreate copies it into mOnSavedClicked, and presetStrings uses it to choose
 * between the save and add-co-riders titles. The tracking data source comes from a tracking
 * subcomponent built in onCreate, and only the delete confirmation uses it. Confirming the delete
 * restarts at StartActivity in a new task and finishes this task's activities.
 */
package com.dalratix.myride;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.go_ride.TrackingDataSource;
import com.dalratix.myride.go_ride.TrackingModule;
import com.dalratix.myride.login.LoginActivity;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.MyRideDialog;

import javax.inject.Inject;

public class LoginToSaveActivity extends BaseActivity {

  /**
   * Extra key shared by createIntent and onCreate.
   */
  private static final String ON_SAVED_CLICKED_EXTRA = "ON_SAVED_CLICKED_EXTRA";
  /**
   * Stays false when the activity is started without the extra.
   */
  private boolean mOnSavedClicked;

  @BindView(R.id.menu_toolbar)
  Toolbar mToolbar;
  @BindView(R.id.menu_toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.activity_login_to_save_titleTV)
  TextView mTitleTV;

  @Inject
  TrackingDataSource mTrackingDataSource;

  public static Intent createIntent(Context context, boolean onSavedClicked) {
    Intent intent = new Intent(context, LoginToSaveActivity.class);
    intent.putExtra(ON_SAVED_CLICKED_EXTRA, onSavedClicked);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_to_save);
    ButterKnife.bind(this);

    // Guards against an intent with no extras bundle, such as one not built by createIntent.
    if (getIntent().getExtras() != null &&
        getIntent().getExtras().containsKey(ON_SAVED_CLICKED_EXTRA)) {
      mOnSavedClicked = getIntent().getExtras().getBoolean(ON_SAVED_CLICKED_EXTRA);
    }

    // Fills mTrackingDataSource from a new tracking subcomponent each time the activity is
    // created.
    getMyRideApp().getApplicationComponent()
      .newTrackingSubComponent(new TrackingModule()).inject(this);

    setupActionBar();
  }

  @Override
  protected void presetStrings() {
    // True selects the sign-up-to-save title; false selects the add-co-riders title.
    mTitleTV.setText(showString(mOnSavedClicked ? StringKey.APP_SIGN_UP_TO_SAVE : StringKey.APP_SIGN_UP_TO_ADD_CO_RIDERS));

    TextView messageTV = (TextView) findViewById(R.id.activity_login_to_save_messageTV);
    messageTV.setText(showString(StringKey.APP_SIGN_UP_TO_SAVE_MESSAGE));

    Button signUpBt = (Button) findViewById(R.id.activity_login_to_save_signUpBT);
    signUpBt.setText(showString(StringKey.APP_REGISTER));

    Button loginBt = (Button) findViewById(R.id.activity_login_to_save_loginBT);
    loginBt.setText(showString(StringKey.APP_SIGN_IN));

    Button noThanksBt = (Button) findViewById(R.id.activity_login_to_save_noThanksBT);
    noThanksBt.setText(showString(StringKey.APP_NOTHANKS));
  }

  private void setupActionBar() {
    setSupportActionBar(mToolbar);
    // With no action bar, the toolbar title text is left unset too.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      mToolbarTitle.setText(showString(StringKey.APP_SIGN_UP_TO_SAVE));
    }
  }

  @Override
  public String getScreenName() {
    return "TrialSignUpToSave";
  }

  @OnClick(R.id.activity_login_to_save_signUpBT)
  public void goToSignUpActivity() {
    Intent startSignUpIntent = new Intent(LoginToSaveActivity.this,
      StartActivity.class);
    // Boolean extra for StartActivity; the key string must match the one StartActivity reads.
    startSignUpIntent.putExtra("INIT_REGISTER_EXTRA", true);
    this.startActivity(startSignUpIntent);
  }

  @OnClick(R.id.activity_login_to_save_loginBT)
  public void goToLoginActivity() {
    Intent goToLoginIntent = new Intent(this, LoginActivity.class);
    this.startActivity(goToLoginIntent);
  }

  @OnClick(R.id.activity_login_to_save_noThanksBT)
  public void removeTrialRide() {
    MyRideDialog trialRideWarningDialog =
      new MyRideDialog(this, showString(StringKey.APP_DELETE_RIDE), showString(StringKey.APP_DELETE_RIDE_MESSAGE));

    // Cancel only dismisses the dialog; nothing is removed.
    trialRideWarningDialog.setNegativeButton(showString(StringKey.APP_CANCEL),
      (dialog, which) -> { });

    trialRideWarningDialog.setPositiveButton(showString(StringKey.APP_DELETE),
      (dialog, which) -> {
        mTrackingDataSource.removeTrip(-1);

        Intent restartIntent = new Intent(LoginToSaveActivity.this,
          StartActivity.class);
        // Together with finishAffinity below, these flags mean back navigation cannot return to
        // screens of the discarded trip.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
          Intent.FLAG_ACTIVITY_NEW_TASK);

        LoginToSaveActivity.this.startActivity(restartIntent);
        ActivityCompat.finishAffinity(LoginToSaveActivity.this);
      });

    trialRideWarningDialog.show();
  }
}
