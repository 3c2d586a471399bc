/*
 * Lets the user edit a reminder's title and returns the edited reminder to the caller. onCreate
 * first binds the views and reads the reminder from the intent. If no reminder is passed, it
 * builds a new custom one dated now with the default reminder string. It then themes the toolbar
 * and rider bar by bike type and prefills the edit field. The save menu item writes the field's
 * text into the reminder's custom text and finishes with RESULT_OK, carrying the reminder as
 * REMINDER_DATA_EXTRA. The home item only goes back, with no result set. getDataFromIntent must
 * run before the prefill, because the prefill reads editedReminderData.
 */
package com.dalratix.myride.bikes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.data.models.ReminderDataNetworkModel;
import com.dalratix.myride.helper.DateTimeUtils;
import com.dalratix.myride.model.bike.reminders.ReminderRawType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedRiderBar;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.Date;

import javax.annotation.Nullable;

public class BikeEditSetReminderTitleActivity extends UserAwareBaseActivity {

    // region constants
    public static final String REMINDER_DATA_EXTRA = "reminderDataExtra";
    /**
     * Optional extra holding the bike type string used to theme the toolbar title and rider bar.
     * When it is absent, both keep their default look.
     */
    public static final String BIKE_TYPE = "bikeTypeExtra";
    /**
     * Request code for callers that start this screen for a result. It is not read in this class.
     */
    public static final int REQUEST_CODE_SET_REMINDER_TITLE = 1004;
    // endregion

    // region class members
    private ReminderDataNetworkModel editedReminderData;
    /**
     * Copy of the bike type taken from the intent. It stays null when the extra is absent.
     */
    private String mBikeTypeString;
    // endregion

    // region Butterknife

    @BindView(R.id.activity_bike_edit_set_reminder_title_riderBar)
    ThemedRiderBar mSetReminderRiderBar;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.menu_toolbar_title)
    ThemedToolbarTitleTextView mToolbarTitle;

    @BindView(R.id.reminderTitleEditText)
    EditText reminderTitleEditText;

    /**
     * Empties the title field. It does nothing if the field is not bound.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.reminder_title_clear)
    void clearTitleClicked(){
        if(reminderTitleEditText!=null){
            reminderTitleEditText.setText("");
        }
    }

    /**
     * Left empty: this screen sets its toolbar text in setupActionBar instead.
     */
    @Override
    protected void presetStrings() {

    }
    // endregion

    // region overrides

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_edit_set_reminder_title);
        ButterKnife.bind(this);
        getDataFromIntent(getIntent());
        setupActionBar();
        setupThemeForItems();
        String initialText;
        // CUSTOM reminders are prefilled with the user's custom text, and other types with
        // getText. A null from either becomes "", so setText and setSelection get a valid string.
        // The cursor goes to the end; for example "Oil" gives selection 3.
        if(ReminderRawType.CUSTOM.name().equals(editedReminderData.getTypeId())){
            initialText = editedReminderData.getCustomReminderText();
        } else initialText = editedReminderData.getText();
        if (initialText==null)initialText ="";
        reminderTitleEditText.setText(initialText);
        reminderTitleEditText.setSelection(initialText.length());
        reminderTitleEditText.requestFocus();
        showKeyboard();
    }

    private void setupThemeForItems() {
        final Intent intent = getIntent();
        if (intent.hasExtra(BIKE_TYPE)) {
            final String bikeTypeString = intent.getStringExtra(BIKE_TYPE);
            mBikeTypeString = bikeTypeString;
            mToolbarTitle.setBikeType(bikeTypeString);
            mSetReminderRiderBar.setBikeType(bikeTypeString);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the reminder from the intent. If it is absent, or the intent is null, builds a CUSTOM
     * reminder with the current date, the time zone offset in seconds, and the localized default
     * reminder text. Afterwards editedReminderData is never null.
     */
    private void getDataFromIntent(final Intent intent) {
        // Reminder
        editedReminderData = getReminderFromIntent(intent);
        if(editedReminderData ==null){
            editedReminderData = new ReminderDataNetworkModel(
                    new Date(),
                    DateTimeUtils.getTimeZoneOffsetInSeconds(),
                    ReminderRawType.CUSTOM.name(),
                    showString(StringKey.APP_REMINDER)
            );
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_bike_edit_reminders, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable final MenuItem item) {
        // A null item returns false without reaching super.
        if (item == null) return false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the keyboard first so it is not left open after this screen closes.
                hideKeyboard();
                onBackPressed();
                break;
            case R.id.edit_reminders_activity_menu_save:
                final String title =  reminderTitleEditText.getText().toString();
                // Blank or whitespace-only input, such as "   ", falls back to the localized
                // default reminder string. Other text is kept untrimmed, so " Chain " is saved
                // with its spaces.
                final String newTitle = title.trim().isEmpty() ? showString(StringKey.APP_REMINDER): title;
                // Sets the custom text whatever the reminder's type; the type id is left as it
                // was.
                editedReminderData.setCustomReminderText(newTitle);
                Intent intent = new Intent();
                intent.putExtra(REMINDER_DATA_EXTRA, editedReminderData);
                setResult(Activity.RESULT_OK, intent);
                hideKeyboard();
                finish();
                break;
        }
        // Both handled cases still fall through to super, and its return value is what the caller
        // gets.
        return super.onOptionsItemSelected(item);
    }

    // endregion

    // region helper methods
    private ReminderDataNetworkModel getReminderFromIntent(@Nullable final Intent intent) {
        // Returns null for a null intent or a missing extra. getDataFromIntent then builds a
        // default reminder.
        if (intent == null) return null;
        return intent.getParcelableExtra(REMINDER_DATA_EXTRA);
    }

    private void setupActionBar() {
        // Any exception during toolbar setup is printed and swallowed. The screen then stays up
        // without a configured action bar or title.
        try {
            setSupportActionBar(this.mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            this.mToolbarTitle.setText(showString(StringKey.APP_SET_REMINDER));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    // endregion


    @Override
    public String getScreenName() {
        // Fixed name for this screen, returned to callers of getScreenName.
        return "ReminderEdit";
    }
}
