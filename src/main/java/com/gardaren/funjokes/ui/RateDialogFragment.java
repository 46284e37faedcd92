/*
 * Builds the three-button rating dialog. Only the never choice writes to the default shared
 * preferences, setting isDontAskAgain to true before finishing the activity; the rate button only
 * starts the rate activity and does not finish the activity itself.
 */
package com.gardaren.funjokes.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gardaren.funjokes.R;
import com.gardaren.funjokes.utils.Utils;

/**
 * Asks to rate the app when Back leaves it: rate opens the store page, "don't ask again" stores
 * isDontAskAgain, and it and "later" close the activity.
 */
public class RateDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each listener calls requireActivity at click time, which throws if the fragment is no
        // longer attached.
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_button_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.startRateActivity(requireActivity());
                    }
                })
                .setNegativeButton(R.string.rate_button_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk in the background, but the in-memory preferences
                        // already hold the flag, so a later start of the activity reads it.
                        PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
                                .putBoolean("isDontAskAgain", true).apply();
                        requireActivity().finish();
                    }
                })
                .setNeutralButton(R.string.rate_button_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requireActivity().finish();
                    }
                })
                .create();
    }
}
