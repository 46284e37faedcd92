package com.gardaren.funjokes.ui.favorite;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Feeds a RecyclerView from a Cursor that must contain an "_id" column, which is used for item
 * ids.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     *Context from which the recycler view will be used (Activity or Fragment)
     */
    private Context mContext;

    /**
     * {@link Cursor} getted while querying the source for data. Can be null
     */
    private Cursor mCursor;

    /**
     * This DataSetObserver will try to detect any change in the data source
     *and invoke {@link #notifyDataSetChanged()} in case any change is detected
     */
    private DataSetObserver mDataSetObserver;

    /**
     * False when there is no cursor or after the cursor reports invalidation; the count then drops
     * to 0 and binding throws.
     */
    private boolean mDataValid;

    /**
     * -1 whenever there is no cursor.
     */
    private int mRowIdColumn;

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        mContext = context;
        mCursor = cursor;

        mDataValid = this.mCursor != null;
        // getColumnIndex returns -1 when "_id" is missing, while swapCursor throws in that case
        // instead.
        mRowIdColumn = mDataValid ? this.mCursor.getColumnIndex("_id") : -1;

        mDataSetObserver = new NotifyingDataSetObserver();

        if (this.mCursor != null)
            this.mCursor.registerDataSetObserver(mDataSetObserver);
    }

    public Cursor getCursor() { return mCursor; }

    @Override
    public int getItemCount() {
        if(mDataValid && mCursor!=null)
            return mCursor.getCount();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for an invalid position or a missing cursor, so 0 is not a real row id.
        if(mDataValid && mCursor != null && mCursor.moveToPosition(position))
            return mCursor.getLong(mRowIdColumn);
        return 0;
    }

    /**Items of this adapter always have stable IDs (the "_id" column),
     * so the passed value is ignored and true is always set.
     * @param hasStableIds Whether items in data set have unique identifiers or
     * not.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Forced to true because ids come from the "_id" column.
        super.setHasStableIds(true);
    }


    public abstract void onBindViewHolder(VH viewHolderType, Cursor cursor);

    /**
     *This method will take care internally if the cursor is valid
     *then pass the cursor to the subclass to edit
     */
    @Override
    public void onBindViewHolder(VH viewHolderType, int position) {
        // RecyclerView should not bind while the count is 0, so reaching this with invalid data is
        // treated as a state error.
        if(!mDataValid)
            throw new IllegalStateException("this should only be called when the cursor is valid");
        if(!mCursor.moveToPosition(position))
            throw new IllegalStateException("couldn't move cursor to position " + position);
        onBindViewHolder(viewHolderType, mCursor);

    }

    /**
     * Unlike swapCursor, this closes the cursor being replaced, so callers must not keep using it.
     */
    public void changeCursor(Cursor cursor){
        Cursor old = swapCursor(cursor);
        if (old != null)
            old.close();
    }

    public Cursor swapCursor(Cursor cursor){
        // Passing the current cursor again changes nothing and returns null, so changeCursor will
        // not close the cursor that is still in use.
        if(cursor == mCursor) return null;
        Cursor oldCursor = mCursor;
        //Unregister our observer because this cursor will be replaced and we won't use it anymore,
        if(oldCursor != null && mDataSetObserver != null)
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
        //Now set the mCursor to the new one
        mCursor = cursor;
        if(mCursor != null){
            if(mDataSetObserver != null)
                mCursor.registerDataSetObserver(mDataSetObserver);
            // Throws IllegalArgumentException if the new cursor has no "_id" column, and the new
            // cursor is already stored at that point.
            mRowIdColumn = cursor.getColumnIndexOrThrow("_id");
            mDataValid = true;
            notifyDataSetChanged();
        } else {
            mRowIdColumn = -1;
            mDataValid = false;
            notifyDataSetChanged();
        }
        // The caller now owns the returned cursor and is responsible for closing it.
        return oldCursor;
    }

    /**
     *This internal class will keep track
     * of any change in the data source
     * to respond to that change and invalidate data
     * and notify the adapter about this change
     */

    private class NotifyingDataSetObserver extends DataSetObserver{
        @Override
        public void onChanged() {
            super.onChanged();
            // A requery or content change makes the data usable again.
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            // After invalidation, getItemCount reports 0 until a change or swap.
            mDataValid = false;
            notifyDataSetChanged();
        }
    }
}
