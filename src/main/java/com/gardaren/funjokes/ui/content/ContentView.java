package com.gardaren.funjokes.ui.content;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gardaren.funjokes.App;
import com.gardaren.funjokes.R;
import com.gardaren.funjokes.data.SharedPreferenceManager;
import com.gardaren.funjokes.utils.Utils;

import java.util.Locale;

/**
 * Холдер для отображения данных контента.
 */
public class ContentView extends RecyclerView.ViewHolder {

    /**
     * Holder for one content card; the font size is applied once, when the holder is created.
     */
    public TextView
            tvCategory,
            tvSubCategory;
    public ImageView imgBntFavorite;
    public TextView tvContentText;
    public TextView tvContentCount; // количество контента
    public String contentLanguageCode;

    public ContentView(View v) {
        super(v);

        tvContentText = v.findViewById(R.id.contentText);
        imgBntFavorite = v.findViewById(R.id.imgBntFavorite);
        tvCategory = v.findViewById(R.id.tvCategory);
        tvSubCategory = v.findViewById(R.id.tvSubCategory);
        tvContentCount = v.findViewById(R.id.tvContentCount);

        // Заставляем параметр появляться в меню выбора.
        tvContentText.setCustomSelectionActionModeCallback(new StyleCallback());

        SharedPreferenceManager srm = new SharedPreferenceManager(App.getInstance().getApplicationContext());
        // A font size changed later applies only to holders created afterwards.
        tvContentText.setTextSize(srm.getFontSize());

    }

    // ActionMode.Callback is an interface that has methods that map to the lifecycle of the ActionMode.
    class StyleCallback implements ActionMode.Callback {

        // Called when the action mode is created; startActionMode() was called.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            mode.getMenuInflater().inflate(R.menu.menu_text_content, menu); // Inflate our menu from a resource file.

            return true; // Return true if you want the mode to be started, false if you don't.
        }

        // Called each time the action mode is shown.
        // Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done.
        }

        // Called when the user selects a contextual menu item.
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            // The start is greater than the end when selecting backwards, so the smaller one is
            // taken first.
            int indexStartSelection = tvContentText.getSelectionStart(); // индекс первого выделенного символа
            int indexEndSelection = tvContentText.getSelectionEnd(); // индекс последнего выделенного символа

            String translateText = "";

            switch (item.getItemId()) {
                case R.id.menu_item_google_translate:

                    // Выделенная строка - подстрока всего текста элемента
                    translateText = tvContentText.getText().toString().substring(
                            Math.min(indexStartSelection, indexEndSelection), Math.max(indexStartSelection, indexEndSelection));

                    String languageCodeFrom = contentLanguageCode;
                    String languageCodeTo = Locale.getDefault().getLanguage();

                    // Nothing to translate when the source language already equals the device
                    // language.
                    if (languageCodeTo.equals(languageCodeFrom)) {
                        return true;
                    }
                    if (Utils.isNetworkAvailable(App.getInstance().getApplicationContext())) {

                        TranslationTask translationTask = new TranslationTask(translateText, languageCodeFrom, languageCodeTo);
                        // The result is shown as a toast when the background work finishes.
                        translationTask.execute((Void) null);

                    } else { // нет доступа к интернет

                        Toast.makeText(App.getInstance().getApplicationContext(),
                                App.getInstance().getResources().getString(R.string.message_no_internet_connection),
                                Toast.LENGTH_LONG).show();
                    }
                    return true;
            }
            return false;
        }

        // Called when the user exits the action mode.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
