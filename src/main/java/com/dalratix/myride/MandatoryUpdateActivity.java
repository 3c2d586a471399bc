/*
 * Tells the user an update is required and offers one button that opens the app's store listing.
 * presetStrings sets all text from StringKey lookups rather than from the layout. ButterKnife.bind
 * in onCreate wires the button click to goToGooglePlay.
 */
package com.dalratix.myride;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.string_resources.StringKey;

public class MandatoryUpdateActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mandatory_update);
    ButterKnife.bind(this);
  }

  @Override
  public String getScreenName() {
    // Returns no screen name, unlike LoginToSaveActivity, which returns a fixed string.
    return null;
  }

  @Override
  protected void presetStrings() {
    TextView titleTV = (TextView) findViewById(R.id.activity_mandatory_update_titleTV);
    titleTV.setText(showString(StringKey.APP_MANDATORY_UPDATE));

    TextView messageTV =
      (TextView) findViewById(R.id.activity_mandatory_update_messageTV);
    messageTV.setText(showString(StringKey.APP_MANDATORY_UPDATE_MESSAGE));

    TextView playStoreBt =
      (TextView) findViewById(R.id.activity_mandatory_update_googlePlayButton);
    playStoreBt.setText(showString(StringKey.APP_GO_TO_GOOGLE_PLAY));
  }

  @OnClick(R.id.activity_mandatory_update_googlePlayButton)
  public void goToGooglePlay() {
    Intent goToGooglePlayIntent = new Intent(Intent.ACTION_VIEW);
    // ACTION_VIEW on a market: URI opens this package's listing in whichever installed app handles
    // that scheme.
    goToGooglePlayIntent.setData(Uri.parse("market://details?id=com.dalratix.myride"));
    startActivity(goToGooglePlayIntent);
  }
}
