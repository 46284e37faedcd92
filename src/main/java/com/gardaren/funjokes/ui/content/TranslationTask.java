/*
 * Translates a piece of text on a background thread and shows the result in a long toast.
 * doInBackground calls Translate.execute with the text and both language codes. Any exception is
 * logged and the empty initial result is kept, so a failed translation shows an empty toast.
 */
package com.gardaren.funjokes.ui.content;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaren.funjokes.App;
import com.gardaren.funjokes.translate.Translate;
import com.gardaren.funjokes.utils.Logger;

class TranslationTask extends AsyncTask<Void, Void, String> {

    private String translateText;
    private String languageCodeFrom;
    private String languageCodeTo;

    TranslationTask(String translateText, String languageCodeFrom, String languageCodeTo) {
        this.translateText = translateText;
        this.languageCodeFrom = languageCodeFrom;
        this.languageCodeTo = languageCodeTo;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(Void... voids) {

        String translate = "";

        try {
            // Runs off the main thread, so a slow network call here does not block the UI.
            translate = Translate.execute(translateText, languageCodeFrom, languageCodeTo);
        } catch (Exception e) {
            Logger.i(Logger.LOG_TAG, "Translate.execute=" + e.toString());
        }

        Logger.i(Logger.LOG_TAG, "TranslationTask doInBackground() translate=" + translate);

        return translate;
    }

    @Override
    protected void onPostExecute(String translate) {

        // Runs on the main thread and uses the application context, since the task holds no
        // activity.
        Toast.makeText(App.getInstance().getApplicationContext(), translate, Toast.LENGTH_LONG).show();
    }
}
