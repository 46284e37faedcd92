// Stand-in for the Flurry analytics agent, which no registry here serves: it writes to the
// Android log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Writes the events and errors it receives to the Android log under the tag FlurryAgent.
 */
public class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "event " + eventId + " " + parameters);
    }

    public static void onError(String errorId, String message, Throwable exception) {
        Log.e(TAG, "error " + errorId + ": " + message, exception);
    }

    public static class Builder {
        private boolean logEnabled;
        private boolean captureUncaughtExceptions;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean captureUncaughtExceptions) {
            this.captureUncaughtExceptions = captureUncaughtExceptions;
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.i(TAG, "started, log " + logEnabled + ", uncaught exceptions " + captureUncaughtExceptions);
        }
    }
}
