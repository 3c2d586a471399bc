package com.dalratix.myride.go_ride;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.dalratix.myride.GoRideAsGuestActivity;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.MyRideDialog;

/**
 * Shows the delete ride dialog and helps with returning to the home page after deleting the ride
 */
public abstract class EndRideHelper {


    /**
     * Shows a confirm dialog where cancel only dismisses. On delete, the listener runs before any
     * navigation.
     */
    public static void showDeleteRide(final BaseActivity activity, final EndRideListener listener) {
        final MyRideDialog builder = new MyRideDialog(
                activity,
                activity.showString(StringKey.APP_DELETE_RIDE),
                activity.showString(StringKey.APP_DELETE_RIDE_MESSAGE));

        builder.setNegativeButton(activity.showString(StringKey.APP_CANCEL),
                (DialogInterface dialog, int which) -> { /* do nothing */});
        builder.setPositiveButton(activity.showString(StringKey.APP_DELETE),
                (DialogInterface dialog, int which) -> {
                    listener.onRideDeleted();

                    // An empty user id or NO_RIDER_ID means a guest session. The back stack is
                    // rebuilt as StartActivity then GoRideAsGuestActivity, so back from the guest
                    // screen lands on the start screen.
                    String userId = activity.getConfigPreferences().getUserId();
                    if (TextUtils.isEmpty(userId) || ConfigPreferences.NO_RIDER_ID.equals(userId)) {
                        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(activity);
                        taskStackBuilder.addParentStack(StartActivity.class);
                        taskStackBuilder.addNextIntent(new Intent(activity, StartActivity.class));
                        taskStackBuilder.addNextIntent(new Intent(activity, GoRideAsGuestActivity.class));
                        taskStackBuilder.startActivities();
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    }
                    // finishAffinity closes every activity of this task, so the ride screens
                    // cannot be reached again with back.
                    activity.finishAffinity();
                });

        builder.show();
    }

    public interface EndRideListener {
        void onRideDeleted();
    }
}
