package com.dalratix.myride.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Abstract helper class for the current activities
 */
public abstract class ActivityHelper {

    /**
     * Get the activity count for the top running task
     *
     * @param activity The parent activity
     * @return The number of activities associated with the top running task
     */
    public static int getNumberOfActivities(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first returned task is read, and index 0 is assumed to exist. The limit of 10
        // has no effect on the result.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(10);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
        return runningTaskInfo.numActivities;
    }
}
