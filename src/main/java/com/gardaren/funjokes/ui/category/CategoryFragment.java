package com.gardaren.funjokes.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardaren.funjokes.App;
import com.gardaren.funjokes.MainActivity;
import com.gardaren.funjokes.R;
import com.gardaren.funjokes.data.DataManager;
import com.gardaren.funjokes.data.SharedPreferenceManager;
import com.gardaren.funjokes.data.model.Category;
import com.gardaren.funjokes.data.model.Language;

import java.util.List;

/**
 * Фрагмент для отображения категорий контента
 */
public class CategoryFragment extends Fragment {

    private List<Category> list;
    private volatile boolean isDBCopy;

    // визуальные элементы
    private RecyclerView categoryRecyclerView;

    // поля для работы с данными
    private SharedPreferenceManager srm;
    private DataManager dataManager;

    private Activity activity; // активити фрагмента

    /**
     * Called to do initial creation of a fragment.  This is called after
     * (@link #onAttach(Activity)} and before
     * (@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false); // не отображать в фрагменте элементы ActionBar
    }

    /**
     * Called to have the fragment instantiate its user interface
     * view. This is optional, and non-graphical fragments can return null. This will be
     * called between (@link #onCreate(Bundle)} and
     * (@link #onActivityCreated(Bundle)}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);

        return view;
    }

    /**
     * Called immediately after (@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        categoryRecyclerView = getView().findViewById(R.id.categoryRecyclerView); // список категорий

        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The activity is looked up only once; it stays cached for later view recreations of this
        // fragment.
        if (activity == null) { // если активити не определена
            activity = getActivity(); // активити фрагмента
        }
        // The flag is copied only from MainActivity; under any other host it stays false.
        if (activity instanceof MainActivity) {
            isDBCopy = ((MainActivity) activity).isDBCopy;
        }
        // Needs a non-null activity, so this must run while the fragment is attached.
        srm = new SharedPreferenceManager(activity);
        dataManager = DataManager.getInstance(activity.getApplicationContext());

        Language contentLanguage = srm.getContentLanguage();
        // Categories are read once per view creation, so read counts refresh only when the view is
        // rebuilt.
        list = dataManager.getAllCategoryByLanguage(contentLanguage); // список категорий контента с указанным языком

        CategoryAdapter adapter = new CategoryAdapter(list);
        categoryRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {

        super.onStart();

        // Logs the screen at each start, with the class name used for both the screen name and the
        // class.
        App.getInstance().trackScreenName(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
    }
}
