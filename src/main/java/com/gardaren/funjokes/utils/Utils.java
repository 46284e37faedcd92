package com.gardaren.funjokes.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.gardaren.funjokes.App;
import com.gardaren.funjokes.R;
import com.gardaren.funjokes.data.DataConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {
    /**
     * Simple networkcheck
     *
     * @return true if any network is connected
     */
    static public boolean isNetworkAvailable(Context context) {

        // Stays false when context is null, so a null context reads as no network.
        boolean resultAvailabel = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only the connection state of each network is checked here, not whether it reaches
            // the internet.
            NetworkInfo[] arr = cm.getAllNetworkInfo();
            for (NetworkInfo net : arr) {
                if (net.isConnected()) {
                    resultAvailabel = true;
                    break;
                }
            }
        }
        Logger.i(Logger.LOG_TAG, "isNetworkAvailable", "result = ", String.valueOf(resultAvailabel));
        return resultAvailabel;
    }

    static public void startRateActivity(Activity activity) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        final String appPackageName = activity.getPackageName();

        // The store app link is tried first; if no activity handles it, the web link is tried, and
        // the toast shows only when both fail.
        rateIntent.setData(Uri.parse("market://details?id=" + appPackageName));
        if (!startIntent(activity, rateIntent)) {
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            if (!startIntent(activity, rateIntent)) {
                Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.message_error_open_market), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Only ActivityNotFoundException is caught; other exceptions from startActivity reach the
     * caller.
     */
    static public boolean startIntent(Activity activity, Intent intent) {
        boolean result = false;

        try {
            activity.startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException e) {
            Logger.e(activity, Logger.LOG_TAG, "Error start intent:", e.toString());
        }

        return result;
    }

    /**
     * Reports only whether the file exists at DATABASE_PATH, not whether it holds a readable
     * database.
     */
    static public synchronized boolean isInitializedDB() {
        try {
            Logger.i(Logger.LOG_TAG, "Try open database in folder:", DataConstants.DATABASE_PATH);
            File f = new File(DataConstants.DATABASE_PATH);

            Logger.i(Logger.LOG_TAG, "Check database file:", String.valueOf(f.exists()));
            return f.exists();
        } catch (Exception e) {
            Logger.w(Logger.LOG_TAG, "database does't exist yet:" + DataConstants.DATABASE_PATH);
            return false;      // There is no readable database. We'll have to create it later.
        }
    }

    /**
     * Synchronized on the class together with isInitializedDB, so two callers cannot both see a
     * missing file and unpack it twice.
     */
    static public synchronized void InitializeDB() {
        if (!isInitializedDB()) {
            copyInialZipDBfromAssets();
        }
    }

    static private void copyInialZipDBfromAssets() {
        Context context = App.getInstance().getApplicationContext();
        ZipInputStream zis;

        try {
            Log.i(Logger.LOG_TAG, "check folder:" + DataConstants.DATABASE_FOLDER);
            // mkdir creates only the last folder level, so the parent of DATABASE_FOLDER has to
            // exist already.
            File dir = new File(DataConstants.DATABASE_FOLDER);
            if (!dir.exists()) {
                Log.i(Logger.LOG_TAG, "create folder:" + DataConstants.DATABASE_FOLDER);
                dir.mkdir();
            }

            Log.i(Logger.LOG_TAG, "open inputstream from:" + DataConstants.DATABASE_ASSETS_PATH_ZIP);
            BufferedInputStream is_buff = new BufferedInputStream(context.getAssets().open(DataConstants.DATABASE_ASSETS_PATH_ZIP), 8192); // use BufferedInputStream to speed up

            zis = new ZipInputStream(new BufferedInputStream(is_buff));
        } catch (IOException e) {
            Log.w(Logger.LOG_TAG, "copyInialZipDBfromAssets()");
            Log.e(Logger.LOG_TAG, e.getMessage());
            return;
        }

        // only the first entry is unpacked; a read or write error ends the copy
        while (true) {
            // Only the first entry is passed on, and the method returns right after it; later
            // entries are never read.
            try {
                ZipEntry entry = zis.getNextEntry();
                if (entry != null) {
                    unpackZipEntity(zis, entry);
                    zis.close();
                    return;
                }

                Log.i(Logger.LOG_TAG, "Close streams");
                // Close the streams
                zis.close();
                return;
            } catch (IOException e) {
                Log.e(Logger.LOG_TAG, "copyInialZipDBfromAssets() " + e);
                // A partly written file would pass isInitializedDB, so it is removed.
                new File(DataConstants.DATABASE_PATH).delete();
                return;
            }
        }

    }

    /**
     * Writes the entry only when its name equals DATABASE_NAME; an entry with another name is
     * skipped and nothing is written.
     */
    static private void unpackZipEntity(ZipInputStream zis, ZipEntry entry) throws IOException {
        // extract files
        String entityName = entry.getName();
        Log.i(Logger.LOG_TAG, "find file in zip :" + entityName);
        if (entityName.equals(DataConstants.DATABASE_NAME)) {

            Log.i(Logger.LOG_TAG, "open outputstream from:" + DataConstants.DATABASE_PATH);
            BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(
                    DataConstants.DATABASE_PATH), 8192); // use BufferedOutputStream to speed up
            int buffSize = 8192; // max size of buffer

            try {
                byte data[] = new byte[buffSize];
                // A return of -1 marks the end of the entry and ends the loop.
                int count = zis.read(data);

                while (count > 0) {
                    Log.i(Logger.LOG_TAG, "read data from asserts:" + count);
                    // write the data to the destination file *
                    dest.write(data, 0, count); // writing the all readed data from entity
                    count = zis.read(data);
                }

                dest.flush();
            } finally {
                dest.close();
            }
        }
    }


    /**
     * Returns a psuedo-random number between min and max, inclusive.
     * The difference between min and max can be at most
     * <code>Integer.MAX_VALUE - 1</code>.
     *
     * @param min_limit Minimum value
     * @param max_limit Maximum value.  Must not be less than min_limit.
     * @return Integer between min_limit and max_limit, inclusive.
     * @see java.util.Random#nextInt(int)
     */
    static public int randInt(int min_limit, int max_limit) {

        // Usually this can be a field rather than a method variable
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max_limit - min_limit) + 1) + min_limit;

        return randomNum;
    }

    /**
     * Linear scan that stops at the first match; an empty array gives false.
     */
    static public boolean isArrayContainValue(int[] array, int val) {

        boolean result = false;
        for (int i = 0; i < array.length; i++) {
            if (array[i] == val) {
                result = true;
                break;
            }
        }

        return result;

    }
}
