// Stand-in for Firebase Crashlytics, which no registry here serves: it writes to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Writes the exceptions it receives to the Android log under the tag FirebaseCrashlytics.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "exception recorded", throwable);
    }
}
