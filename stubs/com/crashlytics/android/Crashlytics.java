/*
 * Unlike Crashlytics, nothing is sent to servers.
 */
package com.crashlytics.android;

import android.util.Log;

/** Stand-in for the crash reporting service, which cannot be had here: writes to the Android log. */
public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }
}
