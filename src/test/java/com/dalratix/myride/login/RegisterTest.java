/*
 * Reaches the sign-up screen from the start screen in `setUp`, then registers through the form.
 * `register` fills the four fields and taps the account button. `result` waits for the reply
 * dialog, checks its title and message, and dismisses it. Server state carries across the steps of
 * one test, so an address registered first counts as existing later. Expected texts come from the
 * app's string resources, and server behaviour is changed through `StubServer.setting`.
 */
package com.dalratix.myride.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalratix.myride.R;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.testsupport.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Register by e-mail: field checks, the four results, then sign in; the terms link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The sign-up screen opened in `setUp` and shared by every helper and test.
     */
    private Activity signup;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.installBrowser();
        // Marks onboarding as seen so the launch lands on the screen with the sign-up button.
        TestApp.component().config().seenOnboarding().set(true);
        Activity start = TestApp.launch();
        start.findViewById(R.id.rev_your_ride_signUpBT).performClick();
        signup = TestApp.follow(start);
    }

    private static String text(StringKey key) {
        // Looks the text up by key the same way the app does, so the assertions follow the app's
        // wording.
        return TestApp.component().stringResources().getStringResource(key);
    }

    private void register(String first, String last, String email, boolean terms) {
        ((EditText) signup.findViewById(R.id.activity_signup_firstName)).setText(first);
        ((EditText) signup.findViewById(R.id.activity_signup_lastName)).setText(last);
        ((EditText) signup.findViewById(R.id.activity_signup_emailTV)).setText(email);
        ((CheckBox) signup.findViewById(R.id.activity_signup_termsCheckbox)).setChecked(terms);
        signup.findViewById(R.id.login_accountButton).performClick();
    }

    private void result(StringKey title, StringKey message) {
        // The reply arrives asynchronously, so this waits until a dialog is showing.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestApp.shows(signup, text(title)));
        assertTrue(TestApp.shows(signup, text(message)));
        // Dismissing the dialog means the next wait sees a new dialog rather than this one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void fieldChecks() {
        // A one-letter first name, a malformed address and unchecked terms each get a field error.
        // The two-letter-or-longer last name gets none.
        register("A", "Berg", "not-an-address", false);
        assertEquals(text(StringKey.APP_MINIMUM_2_CHARACTERS), ((EditText) signup.findViewById(R.id.activity_signup_firstName)).getError().toString());
        assertNull(((EditText) signup.findViewById(R.id.activity_signup_lastName)).getError());
        assertEquals(text(StringKey.APP_IN_STORE_EMAIL_CONFIGURATION_VIEW_ERROR_2), ((EditText) signup.findViewById(R.id.activity_signup_emailTV)).getError().toString());
        assertEquals("Please accept the terms and conditions.", ((CheckBox) signup.findViewById(R.id.activity_signup_termsCheckbox)).getError().toString());
        // No registration request is sent while any field check fails.
        assertNull(StubServer.lastRequest("POST", "community-user"));
    }

    @Test
    public void theFourResultsThenSignIn() {
        register("Eva", "Fischer", "Eva@Example.com", true);
        result(StringKey.APP_REGISTRATION_SUCCESSFUL, StringKey.APP_REGISTRATION_RESULT_SUCCESS);
        // The mixed-case address reaches the server in lower case.
        assertTrue(StubServer.lastRequest("POST", "hosts/accounts.example/").path("body").asText().contains("\"email\":\"eva@example.com\""));

        // Registering the same address again is reported as an existing account that still needs
        // verifying.
        register("Eva", "Fischer", "eva@example.com", true);
        result(StringKey.APP_ACCOUNT_ALREADY_EXISTS, StringKey.APP_EXISTING_NEEDS_VERIFICATION);
        register("Anna", "Berg", "anna@example.com", true);
        result(StringKey.APP_ACCOUNT_ALREADY_EXISTS, StringKey.APP_SIGN_IN_TO_CONTINUE);

        // With verification turned off, a new account is complete at once and the dialog offers
        // sign-in.
        StubServer.setting("verifyNewAccounts", "false");
        register("Finn", "Gray", "finn@example.com", true);
        result(StringKey.APP_REGISTRATION_SUCCESSFUL, StringKey.APP_REGISTRATION_COMPLETE_LOGIN);
        // Shows the dismissed dialog again so its positive button can be tapped.
        ShadowDialog.getLatestDialog().show();
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ride_dialog_positiveTextView).performClick();
        // the sign-in screen opens the e-mail sign-in page straight away
        TestApp.follow(signup);
        // The first intent sent outside the app is the e-mail authorization page.
        assertTrue(TestApp.outside().get(0).getDataString().contains("/idp/authorize/email?"));
    }

    @Test
    public void termsLinkOpensTheTermsForTheArea() {
        // Grants location permission before the tap, as the terms page is the one for the rider's
        // area.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TextView terms = signup.findViewById(R.id.activity_signup_termsTextView);
        Spanned spanned = (Spanned) terms.getText();
        // Calls the first clickable span's `onClick` directly on the text view.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(terms);
        // The page opens asynchronously, so this waits for a started intent before checking that
        // it is a view intent for a terms page.
        TestApp.await(() -> TestApp.peekStarted() != null);
        Intent page = TestApp.peekStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/terms/"));
    }
}
