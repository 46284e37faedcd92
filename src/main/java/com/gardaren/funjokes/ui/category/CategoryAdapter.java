/*
 * Shows categories in a RecyclerView: each row is inflated from the category item layout and bound
 * to one category's id, name and read-to-total count. The adapter keeps the same list object it
 * was given and reads it on every bind and size call.
 */
package com.gardaren.funjokes.ui.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardaren.funjokes.R;
import com.gardaren.funjokes.data.model.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private List<Category> values;

    public CategoryAdapter(List<Category> values) {
        this.values = values;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent is passed so the row gets its layout params, with attachToRoot false because
        // RecyclerView adds the row itself.
        View v = inflater.inflate(R.layout.fragment_category_item, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        Category category = values.get(position);
        // The id is turned into a string first, because an int passed to setText would be read as
        // a resource id.
        holder.tvCategoryId.setText(String.valueOf(category.getId()));
        holder.tvCategoryItem.setText(category.getName());
        // For example, 3 read out of 10 shows as "3 / 10".
        holder.tvContentCountItem.setText(category.getCountReadedContent() + " / " + category.getCountAllContent());
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are looked up once per inflated row, so binding does not search the view
         * tree again.
         */
        TextView tvCategoryId, tvCategoryItem, tvContentCountItem;

        public CategoryViewHolder(View v) {

            super(v);

            tvCategoryId = v.findViewById(R.id.tvCategoryId);
            tvCategoryItem = v.findViewById(R.id.tvCategoryItem);
            tvContentCountItem = v.findViewById(R.id.tvContentCountItem);

        }
    }
}
