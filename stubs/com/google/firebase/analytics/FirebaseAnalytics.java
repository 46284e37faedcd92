// Stand-in for Firebase Analytics, which no registry here serves: it writes to the Android log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

/**
 * Writes the screens and events it receives to the Android log under the tag FirebaseAnalytics.
 */
public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private final String instanceId = UUID.randomUUID().toString();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen " + screenName + " (" + screenClassOverride + ")");
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params);
    }

    public String getFirebaseInstanceId() {
        return instanceId;
    }
}
