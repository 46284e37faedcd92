/*
 * Application subclass that starts Firebase Analytics and Flurry when the process starts, and
 * makes itself reachable through a static accessor. Screen and event calls each report to both
 * services. They use the analytics instance that onCreate creates, so they work only after
 * onCreate has run.
 */
package com.gardaren.funjokes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

public class App extends Application{
    private static App instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * instance is set in the constructor, which runs before onCreate, so getInstance returns this
     * object as soon as the framework builds it. DataConstants depends on this while its class
     * initializes.
     */
    public App() {
        instance = this;
    }

    public static App getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every analytics method below reads this field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .build(this, "YOUR_FLURRY_API_KEY");

        // Logs and reports uncaught exceptions, then hands them on to the default handler, which
        // ends the process.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("gardaren.App", e.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
                FlurryAgent.onError(e.getClass().getName(),e.toString(), e);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, e);
                }
            }
        });
    }

    public void trackScreenName(Activity activity, String screenTag, String screenName) {
        // Flurry gets an empty parameter map here. The screen is named only by the "screen_"
        // prefix plus screenTag, so the tag "home" logs the event "screen_home".
        mFirebaseAnalytics.setCurrentScreen(activity, screenTag, screenName);
        Map<String, String> params = new HashMap<>();
        FlurryAgent.logEvent("screen_" + screenTag, params);
    }

    public void sendEvent(String name, Bundle params) {
        mFirebaseAnalytics.logEvent(name, params);
        // Flurry takes only string maps, so each Bundle value is turned into text with toString. A
        // null Bundle still logs the event, with an empty map.
        Map<String, String> flurryParams = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                flurryParams.put(key, params.get(key).toString());
            }
        }
        FlurryAgent.logEvent(name, flurryParams);
    }

    public String getInstanceId() {
        return mFirebaseAnalytics.getFirebaseInstanceId();
    }

}
