/*
 * Joins any number of string parts into one tab-separated message and sends it to android.util.Log
 * at the info, error, warning or debug level, with the caller's where argument as the log tag. The
 * overloads that take a who object put that object's class name before the message, or leave it
 * out when who is null, and they do not check isEnable. The overloads that take only a tag return
 * early when isEnable is false.
 */
package com.gardaren.funjokes.utils;

import android.util.Log;

public class Logger {
    /**
     * Package name of this class, read once when the class loads; callers such as Utils pass it as
     * the where tag.
     */
    static public String LOG_TAG = Logger.class.getPackage().getName();
    /**
     * Compile-time constant that only the tag-only overloads read; while it is true, those
     * overloads always log.
     */
    static final public boolean isEnable = true;

    static public void i(Object who, String where, String... messages) {
        StringBuffer message = new StringBuffer();
        // Each part is followed by a tab, the last one too, so parts a and b give a, tab, b, tab,
        // and no parts give an empty message.
        for (String p : messages) {                        // loop through the arguments
            message.append(p);
            message.append("\t");
        }

        // A null who logs the bare message; otherwise the fully qualified runtime class name of
        // who and a colon come first.
        if (who == null) {
            Log.i(where, message.toString());
        } else {
            Log.i(where, who.getClass().getName() + ": " + message);
        }
    }

    static public void e(Object who, String where, String... messages) {
        StringBuffer message = new StringBuffer();
        for (String p : messages) {                        // loop through the arguments
            message.append(p);
            message.append("\t");
        }

        if (who == null) {
            Log.e(where, message.toString());
        } else {
            Log.e(where, who.getClass().getName() + ": " + message);
        }
    }

    static public void w(Object who, String where, String... messages) {
        StringBuffer message = new StringBuffer();
        for (String p : messages) {                        // loop through the arguments
            message.append(p);
            message.append("\t");
        }

        if (who == null) {
            Log.w(where, message.toString());
        } else {
            Log.w(where, who.getClass().getName() + ": " + message);
        }
    }

    static public void d(Object who, String where, String... messages) {
        StringBuffer message = new StringBuffer();
        for (String p : messages) {                        // loop through the arguments
            message.append(p);
            message.append("\t");
        }

        if (who == null) {
            Log.d(where, message.toString());
        } else {
            Log.d(where, who.getClass().getName() + ": " + message);
        }
    }


    static public void i(String where, String... messages) {
        // The method returns before any buffer is built, so disabled calls do no string work.
        if (!isEnable) return;

        StringBuffer message = new StringBuffer();
        for (String p : messages) {                        // loop through the arguments
            message.append(p);
            message.append("\t");
        }

        Log.i(where, message.toString());
    }

    static public void e(String where, String... messages) {
        if (!isEnable) return;

        StringBuffer message = new StringBuffer();
        for (String p : messages) {                        // loop through the arguments
            message.append(p);
            message.append("\t");
        }

        Log.e(where, message.toString());
    }

    static public void w(String where, String... messages) {
        if (!isEnable) return;

        StringBuffer message = new StringBuffer();
        for (String p : messages) {                        // loop through the arguments
            message.append(p);
            message.append("\t");
        }

        Log.w(where, message.toString());
    }

    static public void d(String where, String... messages) {
        if (!isEnable) return;

        StringBuffer message = new StringBuffer();
        for (String p : messages) {                        // loop through the arguments
            message.append(p);
            message.append("\t");
        }

        Log.d(where, message.toString());
    }

}
