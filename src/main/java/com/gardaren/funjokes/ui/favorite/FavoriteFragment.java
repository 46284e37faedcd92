/*
 * Displays the favorites list. Once the view exists, it gets a favorites cursor from DataManager
 * and hands it to a FavoriteAdapter. The cursor is closed when the view is destroyed. Opening in
 * onViewCreated and closing in onDestroyView means each new view runs its own query.
 */
package com.gardaren.funjokes.ui.favorite;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardaren.funjokes.App;
import com.gardaren.funjokes.R;
import com.gardaren.funjokes.data.DataManager;

public class FavoriteFragment extends Fragment {

    private DataManager dataManager;
    private RecyclerView favoriteRecyclerView;
    /**
     * The adapter reads this cursor directly, so it stays open while the list is shown and is
     * closed with the view.
     */
    private Cursor listFavoriteCursor;
    private Activity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view that onCreateView just built, so this is the same view as the
        // parameter.
        favoriteRecyclerView = getView().findViewById(R.id.favoriteRecyclerView);
        favoriteRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        activity = getActivity();
        dataManager = DataManager.getInstance(activity.getApplicationContext());
        listFavoriteCursor = dataManager.getFavoriteCursor();
        FavoriteAdapter adapter = new FavoriteAdapter(activity, listFavoriteCursor);
        favoriteRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tracking runs on every start, not only on creation, and passes the class name for both
        // name arguments.
        App.getInstance().trackScreenName(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Pairs with the query in onViewCreated. The adapter still refers to this cursor, so no
        // row may be bound after this point.
        listFavoriteCursor.close();
        super.onDestroyView();
    }
}
