/*
 * Shows favorites in a list whose rows are read straight from a database cursor. The base adapter
 * moves the cursor to the row being bound. This class then copies three text columns into the
 * row's TextViews.
 */
package com.gardaren.funjokes.ui.favorite;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardaren.funjokes.R;

public class FavoriteAdapter extends CursorRecyclerViewAdapter<FavoriteAdapter.FavoriteViewHolder> {

    public FavoriteAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder viewHolderType, Cursor cursor) {
        // Column indexes are looked up by name on every bind. The cursor must have Category,
        // Content and _id columns, because getColumnIndex gives -1 for a missing name.
        int categoryIndex = cursor.getColumnIndex("Category");
        int contentIndex = cursor.getColumnIndex("Content");
        int contentIdIndex = cursor.getColumnIndex("_id");
        String category = cursor.getString(categoryIndex);
        String content = cursor.getString(contentIndex);
        // The id is read as a string because here it only goes into a TextView.
        String contentId = cursor.getString(contentIdIndex);

        viewHolderType.tvCategory.setText(category);
        viewHolderType.tvContent.setText(content);
        viewHolderType.tvContentId.setText(contentId);
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself but the row still gets the
        // parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_favorite_item, parent, false);
        return new FavoriteViewHolder(view);
    }

    /**
     * Holds the three text views of one row, found once so binding does not search the layout
     * again.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder{
        TextView tvCategory;
        TextView tvContent;
        TextView tvContentId;

        public FavoriteViewHolder(View itemView) {
            super(itemView);

            tvCategory = itemView.findViewById(R.id.favorite_category_item_text);
            tvContent = itemView.findViewById(R.id.favorite_content_item_text);
            tvContentId = itemView.findViewById(R.id.tvContentId);
        }
    }
}
