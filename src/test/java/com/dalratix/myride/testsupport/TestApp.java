package com.dalratix.myride.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dalratix.myride.base.AppComponent;
import com.dalratix.myride.base.MyRideApplication;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.login.OAuthConfig;
import com.dalratix.myride.login.UserModule;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.RedirectUriReceiverActivity;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenResponse;

import org.json.JSONObject;

import stub.server.StubServer;

/**
 * Shared test support: the stand-in server, and the app driven under Robolectric the way Android
 * would (start an activity from an intent, follow the activities it starts, let background work land).
 */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the stand-in server (stub.port; its TLS listener on stub.httpsPort, trusted here) with its seed data. */
    public static void server() {
        activities();
        StubServer.start();
        StubServer.trustStubCertificate();
        StubServer.reset();
        OUTSIDE.clear();
        // JVM-wide state the last test may have left: FileProvider's roots (each test has its own app folders) and
        // ButterKnife's click gate (reopened by a main-looper post that a test's end drops).
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Onboarding, the privacy and the background-location disclaimers seen, as after a first run. */
    public static void pastFirstRun() {
        component().config().seenOnboarding().set(true);
        component().config().setSeenPrivacyDisclaimer();
        component().config().setSeenBackgroundLocationDisclaimer();
    }

    public static AppComponent component() {
        return ((MyRideApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
    }

    /**
     * Signs the rider (seed: rider-anna has a connected bike, rider-ben a bike, rider-carla none) in as the app stores
     * it: the sign-in stand-in's tokens in the AuthState, then the app's own backend login (profile,
     * default bike).
     */
    public static void signIn(String riderId) {
        try {
            OAuthConfig oauth = OAuthConfig.getInstance(RuntimeEnvironment.getApplication());
            AuthorizationRequest request = new AuthorizationRequest.Builder(
                    new AuthorizationServiceConfiguration(oauth.getLoginAuthEndpointUri(), oauth.getTokenEndpointUri()),
                    oauth.getClientId(), ResponseTypeValues.CODE, oauth.getRedirectUri()).build();
            AuthorizationResponse authorization = new AuthorizationResponse.Builder(request).setAuthorizationCode("test").build();
            TokenResponse tokens = new TokenResponse.Builder(authorization.createTokenExchangeRequest())
                    .fromResponseJson(new JSONObject(StubServer.signIn(riderId, oauth.getClientId()).toString())).build();
            component().authStateManager().replace(new AuthState(authorization, tokens, null));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        String[] result = {null};
        component().newLogOutSubComponent(new UserModule()).apiDataSource().loginUser(new DataSource.DataSourceSyncCallback() {
            @Override
            public void onOk() {
                result[0] = "";
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        });
        await(() -> result[0] != null);
        if (!result[0].isEmpty()) throw new AssertionError("Sign-in failed: " + result[0]);
    }

    /** The manifest's launcher activity, started and followed. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("The manifest names no launcher activity");
        return follow(start(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)));
    }

    /** Creates, starts, resumes and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities().add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the activities started since (oldest first), and those they start, until none is left; returns
     * the one in front (from, when none starts). Intents for other apps are kept for outside().
     */
    public static Activity follow(Activity from) {
        Activity front = from;
        idle();
        leaveBehind(front);
        List<Intent> started;
        while (!(started = drainStarted()).isEmpty()) {
            for (Intent next : started) {
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    OUTSIDE.add(next);
                    continue;
                }
                Activity activity = start(next);
                if (!activity.isFinishing() || front == null || front.isFinishing()) front = activity;
                idle();
                leaveBehind(front);
            }
        }
        return front;
    }

    private static Object sApplication;
    private static final List<ActivityController<? extends Activity>> sActivities = new ArrayList<>();

    private static List<ActivityController<? extends Activity>> activities() {
        if (sApplication != RuntimeEnvironment.getApplication()) {
            // An earlier test's screens leave the screen: its leftover work (uploads, Realm commits) would
            // otherwise have their views laid out on this test's main looper.
            for (ActivityController<? extends Activity> controller : sActivities) {
                try {
                    controller.get().getWindowManager().removeViewImmediate(controller.get().getWindow().getDecorView());
                } catch (RuntimeException e) {
                    // not on the screen any more
                }
            }
            sApplication = RuntimeEnvironment.getApplication();
            sActivities.clear();
        }
        return sActivities;
    }

    /** Android's part for the activities under the front one: each is stopped; finishing ones (the front too) are destroyed. */
    private static void leaveBehind(Activity front) {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities())) {
            Activity activity = controller.get();
            Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED || (activity == front && !activity.isFinishing())) continue;
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop();
            if (activity.isFinishing()) {
                controller.destroy();
                activities().remove(controller);
            }
            idle();
        }
    }

    /**
     * Back from a finished screen to the stopped one that started it for a result: Android restarts the
     * caller, hands it the result, resumes it, and destroys the finished screen.
     */
    public static void backTo(Activity caller, Activity screen) {
        for (ActivityController<? extends Activity> controller : activities()) {
            if (controller.get() != caller) continue;
            controller.restart();
            shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            controller.resume();
        }
        idle();
        leaveBehind(caller);
    }

    /** The screen closed by Android before the main looper runs again (work it started may still answer later). */
    public static void close(Activity activity) {
        activity.finish();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities())) {
            if (controller.get() != activity) continue;
            controller.pause().stop().destroy();
            activities().remove(controller);
        }
    }

    private static final List<Intent> OUTSIDE = new ArrayList<>();

    /** The intents for other apps (browser, store...) that follow() met, oldest first; cleared by server(). */
    public static List<Intent> outside() {
        return OUTSIDE;
    }

    private static List<Intent> drainStarted() {
        List<Intent> all = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) all.add(0, next);
        return all;
    }

    /** The latest activity intent started and not yet followed, or null. */
    public static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (Rx, coroutines, AsyncTask) post back to the main looper until the condition holds; fails after 60 s of wall-clock time (a busy or 2-core machine is slow). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The screen as shown: the activity, then each visible view with an id or a text, indented by depth;
     * then a dialog in front of it, if one shows.
     */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), 0, sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("dialog\n");
            describe(dialog.getWindow().getDecorView(), 1, sb);
        }
        return sb.toString();
    }

    /** Whether the screen shows the text, letting up to 3 s pass on the main looper (snackbars and dialogs animate in). */
    public static boolean shows(Activity activity, String text) {
        for (int i = 0; i < 30; i++) {
            if (screen(activity).contains(text)) return true;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return false;
    }

    private static void describe(View view, int depth, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? null : name(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean show = id != null || (text != null && text.length() > 0);
        if (show) {
            sb.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text != null && text.length() > 0) sb.append(" \"").append(text).append('"');
            sb.append('\n');
        }
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), show ? depth + 1 : depth, sb);
    }

    private static String name(View view) {
        if (view.getId() >>> 24 == 0) return null; // generated at run time, not a resource id
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The host's geocoding service, as a device's answers: a place's country, from the stand-in's country boxes; no
     * address outside them. Robolectric's own geocoder answers only what a test gave that one instance. Registered for
     * every test (and the start command) in robolectric.properties.
     */
    @Implements(Geocoder.class)
    public static class HostGeocoder {

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            String country = StubServer.country(latitude, longitude);
            if (country == null) return found;
            Address address = new Address(Locale.ENGLISH);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setCountryCode(country);
            found.add(address);
            return found;
        }
    }

    /** Installs a browser app that handles http and https links, as sign-in (AppAuth) and the web pages need. */
    public static void installBrowser() {
        PackageInfo browser = new PackageInfo();
        browser.packageName = "browser.example";
        browser.versionName = "1";
        browser.signatures = new Signature[]{new Signature("00")};
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        links.addDataScheme("http");
        links.addDataScheme("https");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(browser);
        ComponentName activity = new ComponentName(browser.packageName, "browser.example.Browser");
        pm.addActivityIfNotPresent(activity);
        pm.addIntentFilterForActivity(activity, links);
    }

    /** Opens the page in the "browser" (the stand-in server) without following redirects; returns the Location it answers, or null. */
    public static String browse(Uri page, String loginHint) {
        try {
            String url = page + (loginHint == null ? "" : "&login_hint=" + URLEncoder.encode(loginHint, StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(false);
            c.getResponseCode();
            return c.getHeaderField("Location");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The sign-in pages in the browser (installBrowser() before the sign-in screen starts): takes the
     * AppAuth flow the caller started for a result, signs in on the stand-in with the login hint (e-mail
     * or rider id), hands the redirect to the app's redirect receiver and the result back to the caller.
     */
    public static void browserSignIn(Activity caller, String loginHint) {
        org.robolectric.shadows.ShadowActivity.IntentForResult flow = shadowOf(caller).getNextStartedActivityForResult();
        drainStarted();
        ActivityController<AuthorizationManagementActivity> management =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, flow.intent).setup();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(browse(page.getData(), loginHint)))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).setup();
        management.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();
        shadowOf(caller).receiveResult(flow.intent, shadowOf(management.get()).getResultCode(), shadowOf(management.get()).getResultIntent());
    }
}
