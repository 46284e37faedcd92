/*
 * Single activity that hosts the navigation drawer and the nav host. On start it points the data
 * layer at the database file for the current content language. If that file is not there yet, it
 * shows a progress dialog, copies the file on a background task, and sets up navigation only after
 * the copy succeeds. On the home, favorite and category screens, Back either closes the activity
 * or offers the rate dialog, depending on a saved preference. The card click handlers open home
 * with a category or content id.
 */
package com.gardaren.funjokes;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.gardaren.funjokes.data.DataConstants;
import com.gardaren.funjokes.ui.RateDialogFragment;
import com.gardaren.funjokes.utils.Utils;

public class MainActivity extends AppCompatActivity {
    public static final String LOG_TAG = MainActivity.class.toString();
    private AppBarConfiguration mAppBarConfiguration;
    private NavController navController;
    public Toolbar toolbar;

    private ProgressDialog progressDialog;
    /**
     * False only while the first-run copy is running. onPostExecute sets it to true even when the
     * copy failed.
     */
    public volatile boolean isDBCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // init must come first: it sets DATABASE_NAME and DATABASE_PATH for the current content
        // language before the existence check and before any OpenHelper opens the file.
        DataConstants.init();
        if (!Utils.isInitializedDB()) {
            isDBCopy = false;
            this.progressDialog = showProgressDialog("Inizilization...");
            // onCreate returns right away. Navigation and home are set up later, in onPostExecute
            // on the UI thread.
            new DataBaseInitializerTask().execute();
        }
        else {
            isDBCopy = true;
            init();
            openHome();
        }

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // During the first-run copy navController is still null, and Back does nothing.
                if (navController == null) {
                    return;
                }
                // Only these three destinations react to Back. On them it leads to
                // checkShowRateDialog.
                if (navController.getCurrentDestination().getId() == R.id.nav_home
                        || navController.getCurrentDestination().getId() == R.id.nav_favorite
                        || navController.getCurrentDestination().getId() == R.id.nav_category) {
                    checkShowRateDialog();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(callback);
    }

    private void init() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // These four ids are the top-level destinations: on them the toolbar shows the drawer icon
        // instead of an Up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_category, R.id.nav_settings, R.id.nav_favorite)
                .setDrawerLayout(drawer)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
    }

    /**
     * Opens home anew in place of the one that the layout created before isDBCopy was set, which
     * has no jokes.
     */
    private void openHome() {
        // setPopUpTo(nav_home, true) removes the existing home entry from the back stack, so the
        // new home replaces it rather than stacking on top of it.
        navController.navigate(R.id.nav_home, null,
                new NavOptions.Builder().setPopUpTo(R.id.nav_home, true).build());
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // On a top-level destination this opens the drawer, and elsewhere it pops one entry. If
        // neither applies, it falls back to the activity default.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }


    /**
     * Copies the database off the UI thread; an SQLiteException or a copy that left no file counts
     * as failure, other exceptions propagate.
     */
    private class DataBaseInitializerTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // init runs again on the worker thread so that the copy uses the paths of the
                // language set at this moment.
                DataConstants.init();
                Utils.InitializeDB();
            } catch (SQLiteException t) {
                return false;
            }

            return Utils.isInitializedDB();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            isDBCopy = true;
            progressDialog.dismiss();
            // On failure navigation is never set up, so the drawer stays inert and Back does
            // nothing.
            if (!result) {
                Toast.makeText(getApplicationContext(), "Error inizilization...", Toast.LENGTH_LONG).show();
            }
            else {
                MainActivity.this.init();
                openHome();
            }
        }
    }

    private ProgressDialog showProgressDialog(String message) {
        // The caller keeps the returned dialog and dismisses it in onPostExecute.
        ProgressDialog progreBar = new ProgressDialog(this);
        progreBar.setMessage(message);
        progreBar.show();
        return progreBar;
    }

    public void onCategoryItemCardView(View v) {
        TextView textViewId = v.findViewById(R.id.tvCategoryId);
        Bundle bundle = new Bundle();
        // The id is read from the tvCategoryId text inside the clicked card, so "7" becomes 7L
        // under "CategoryId". Text that does not parse as a number throws NumberFormatException.
        bundle.putLong("CategoryId", Long.valueOf(textViewId.getText().toString()));

        navController.navigate(R.id.nav_home, bundle);
    }

    public void onFavoriteItemCardView(View v) {
        TextView textViewId = v.findViewById(R.id.tvContentId);
        Bundle bundle = new Bundle();
        // Same as the category handler, but with tvContentId and the key "ContentId". Home
        // receives a single joke to show.
        bundle.putLong("ContentId", Long.valueOf(textViewId.getText().toString()));

        navController.navigate(R.id.nav_home, bundle);
    }

    private void checkShowRateDialog() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isNotAskNever = sharedPref.getBoolean("isDontAskAgain", false);
        // Once the user has chosen not to be asked again, Back closes the activity. Otherwise the
        // rate dialog is shown and the activity stays open.
        if (isNotAskNever) {
            this.finish();
        }
        else {
            RateDialogFragment fragment = new RateDialogFragment();
            fragment.show(this.getSupportFragmentManager(), "");
        }
    }
}
