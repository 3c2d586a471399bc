package com.dalratix.myride.bikes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.data.Constants;

import com.dalratix.myride.bluetooth.BtTest;
import com.dalratix.myride.testsupport.TestApp;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** Steps the bikes and profile tests share. */
public final class Garage {

    private Garage() {
    }

    /** Like TestApp.await, letting main-looper time pass too (the app's coroutines delay on it). */
    public static void await(BooleanSupplier condition) {
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Taps the option with this text in a dialog that shows (the latest first). */
    public static void pick(String option) {
        View[] found = {null};
        TestApp.await(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--)
                if (dialogs.get(i).isShowing()) found[0] = withText(dialogs.get(i).getWindow().getDecorView(), option);
            return found[0] != null;
        });
        found[0].performClick();
        TestApp.idle();
    }

    /** The view under root showing this text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup group)
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Clicks the positive button of the app's dialog shown last. */
    public static void confirm() {
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.my_ride_dialog_positiveTextView).performClick();
        TestApp.idle();
    }

    /** The bikes tab's page of this status once its first fetch is shown. */
    public static BikesFragment page(FragmentActivity main, String status) {
        BikesFragment[] found = {null};
        TestApp.await(() -> {
            BikesHostFragment host = BtTest.find(main.getSupportFragmentManager(), BikesHostFragment.class);
            if (host != null) for (Fragment f : host.getChildFragmentManager().getFragments())
                if (status.equals(ReflectionHelpers.getField(f, "mBikeStatus")) && ((BikesFragment) f).mProgressBar.getVisibility() != View.VISIBLE) found[0] = (BikesFragment) f;
            return found[0] != null;
        });
        await(() -> true);
        return found[0];
    }

    /** The row of the page at this position, laid out. */
    public static View row(BikesFragment page, int position) {
        RecyclerView list = page.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The details of the current bike at this position of the bikes tab, once shown. */
    public static Activity details(FragmentActivity main, int position) {
        row(page(main, Constants.BIKE_STATUS_CURRENT), position).performClick();
        Activity details = TestApp.follow(main);
        await(() -> details.findViewById(R.id.activity_bike_details_detailsPB).getVisibility() != View.VISIBLE);
        return details;
    }

    /** Answers the photo chooser the screen started last with a picture from the gallery. */
    public static void pickPhoto(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri picture = Uri.parse("content://media.example/images/" + System.nanoTime());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        TestApp.idle();
    }

    /** The rider's bikes on the server that are not deleted. */
    public static java.util.List<JsonNode> bikes(String riderId) {
        java.util.List<JsonNode> out = new java.util.ArrayList<>();
        for (JsonNode b : StubServer.table("bikes"))
            if (riderId.equals(b.path("userId").asText()) && !b.path("deleted").asBoolean()) out.add(b);
        return out;
    }

    public static String text(com.dalratix.myride.string_resources.StringKey key) {
        return BtTest.text(key);
    }
}
