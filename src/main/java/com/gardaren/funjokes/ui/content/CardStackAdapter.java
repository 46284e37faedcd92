/*
 * Binds content cards for a swipe deck. Each card shows the category and subcategory names, a
 * favorite icon, the text parsed as HTML and an "order/amount" counter. It also stores the
 * content's language code on the holder, where the text-selection translate action reads it. The
 * list is the same object the fragment appends to and sets to null after swipes.
 */
package com.gardaren.funjokes.ui.content;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardaren.funjokes.R;

import java.util.ArrayList;
import java.util.List;

public class CardStackAdapter extends RecyclerView.Adapter<ContentView> {

    List<ContentViewModel> data = new ArrayList<>();

    private Context context;

    public CardStackAdapter(List<ContentViewModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public ContentView onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.fragment_content, parent, false);

        return new ContentView(v);
    }

    @Override
    public void onBindViewHolder(ContentView holder, int position) {

        // Slots nulled by the fragment after a swipe lie before the top card and are not bound.
        ContentViewModel contentViewModel = data.get(position);

        if (contentViewModel.category != null) {
            holder.tvCategory.setText(contentViewModel.category.getName());
        } else {
            // The name is cleared because holders are reused, so a card with no category would
            // otherwise keep the previous card's name.
            holder.tvCategory.setText("");
        }
        if (contentViewModel.subCategory != null) {
            holder.tvSubCategory.setText(contentViewModel.subCategory.getName());
        } else {
            holder.tvSubCategory.setText("");
        }
        // The content must not be null here; only category and subcategory are checked for null.
        if (contentViewModel.content.isFavorite()) {
            holder.imgBntFavorite.setImageResource(R.drawable.favorite);
        } else {
            holder.imgBntFavorite.setImageResource(R.drawable.not_favorite);
        }
        // The content text is parsed as HTML, so tags in it are shown as formatting rather than as
        // raw text.
        holder.tvContentText.setText(Html.fromHtml(contentViewModel.content.getName()));
        // For example, the fifth of twenty items in a category shows as "5/20".
        holder.tvContentCount.setText(contentViewModel.currentOrderContentInCatecory + "/" + contentViewModel.amountContentInCategory);

        // Stored on the holder so the translate action knows which language the selected text is
        // in.
        holder.contentLanguageCode = contentViewModel.content.getLanguage().getCode();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
