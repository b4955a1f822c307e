/*
 * Tracks whether any of the app's screens is in the foreground by counting resumes against pauses,
 * and exposes the result through one static check. The constructor stores the new instance in a
 * static field, so isActivityVisible reads the counter of the tracker built most recently.
 */
package com.brivetor.neox;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the app's screens between onResume and onPause; Global registers it once a process. */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker registered;
    private int resumedCount = 0;

    public ActivityTracker() {
        registered = this;
    }

    /**
     * Returns false until a tracker exists, and false again once every resumed screen has paused.
     */
    public static boolean isActivityVisible() {
        return registered != null && registered.resumedCount > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
