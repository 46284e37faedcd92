package com.gardaren.funjokes.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ShareActionProvider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardaren.funjokes.App;
import com.gardaren.funjokes.MainActivity;
import com.gardaren.funjokes.R;
import com.gardaren.funjokes.data.DataManager;
import com.gardaren.funjokes.data.SharedPreferenceManager;
import com.gardaren.funjokes.data.model.Content;
import com.gardaren.funjokes.ui.content.generator.CategoryGenerator;
import com.gardaren.funjokes.ui.content.generator.ContentGenerator;
import com.gardaren.funjokes.ui.content.generator.FavoriteGenerator;
import com.gardaren.funjokes.ui.content.generator.RandomGenerator;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Фрагмент для отображения контента
 */
public class ContentDeckFragment extends Fragment {

    public static final String LOG_TAG = ContentDeckFragment.class.toString();
    public volatile boolean isDBCopy;
    private SharedPreferenceManager srm;
    private CardStackView cardStackView;
    private CardStackLayoutManager manager;
    private CardStackAdapter cardStackAdapter;

    private FloatingActionButton fabNext;
    private AdView adView;

    private Intent mShareIntent;
    private ShareActionProvider mShareActionProvider;

    List<ContentViewModel> data = new ArrayList<>();
    private long categoryIdArg, contentIdArg;
    private ContentGenerator contentGenerator;
    private ContentViewModel currentContentViewModel;
    private int currentContentPosition;
    private boolean isMarkContentAsReadOnOpen;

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
        setHasOptionsMenu(true);
    }

    /**
     * Called to have the fragment instantiate its user interface
     * view. This is optional, and non-graphical fragments can return null. This will be
     * called between (@link #onCreate(Bundle)} and
     * (@link #onActivityCreated(Bundle)}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_content_deck, container, false);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("CategoryId")) {
                categoryIdArg = args.getLong("CategoryId", 0);
            }
            if (args.containsKey("ContentId")) {
                contentIdArg = args.getLong("ContentId", 0);
            }
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            isDBCopy = ((MainActivity) activity).isDBCopy;
        }
        // Without the database copy no generator is created; getNewContent then returns null and
        // no cards appear.
        if (isDBCopy) {
            // A category id wins over a content id; when neither is positive, random content is
            // shown.
            if (categoryIdArg>0) {
                contentGenerator = new CategoryGenerator(getActivity(), categoryIdArg);
                ((MainActivity) activity).toolbar.setTitle(R.string.menu_category_title);
            } else if (contentIdArg>0){
                contentGenerator = new FavoriteGenerator(getActivity(), contentIdArg);
                ((MainActivity) activity).toolbar.setTitle(R.string.menu_favorite_title);
            } else {
                contentGenerator = new RandomGenerator(getActivity());
                ((MainActivity) activity).toolbar.setTitle(R.string.menu_content_title);
            }
        }

        cardStackView = view.findViewById(R.id.card_stack_view);
        fabNext = view.findViewById(R.id.fabNext);

        fabNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new card is queued before the swipe, so one stays under the card leaving the
                // stack.
                addCard();
                cardStackView.swipe();
            }
        });

        initializeAdMob(view);

        return view;
    }

    /**
     * Инициализация баннера AdMob
     */
    private void initializeAdMob(View view) {

        adView = view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.setAdListener(new AdListener() {

            /**
             * Called when an ad is loaded and ready to be displayed.
             */
            @Override
            public void onAdLoaded() {

                Log.i(LOG_TAG, "initializeAdMob onAdLoaded()");
            }

            /**
             * Called when an ad request failed. The error code is provided for debugging info.
             * Refer to the {@link AdRequest} error codes.
             *
             * @param errorCode
             */
            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.i(LOG_TAG, "initializeAdMob onAdFailedToLoad() errorCode=" + errorCode);
            }

            /**
             * Called when an ad opens an overlay that covers the screen.
             */
            @Override
            public void onAdOpened() {

                Log.i(LOG_TAG, "initializeAdMob onAdOpened()");
                // The banner is hidden after it is opened or clicked, and nothing here shows it
                // again.
                adView.setVisibility(View.GONE);
            }

            /**
             * Called when an ad is clicked.
             */
            @Override
            public void onAdClicked() {

                Log.i(LOG_TAG, "initializeAdMob onAdClicked()");
                adView.setVisibility(View.GONE);
            }

            /**
             * Called when an ad leaves the application.
             */
            @Override
            public void onAdLeftApplication() {

                Log.i(LOG_TAG, "initializeAdMob onAdLeftApplication()");
            }

            /**
             * Called when the user is about to return to the application after clicking on an ad.
             */
            @Override
            public void onAdClosed() {

                Log.i(LOG_TAG, "initializeAdMob onAdClosed()");
            }
        });

        adView.loadAd(adRequest);
    }

    private void initializeCardStack() {

        manager = new CardStackLayoutManager(getContext(), new CardStackListener() {

            @Override
            public void onCardDragging(Direction direction, float ratio) {
            }

            @Override
            public void onCardSwiped(Direction direction) {
                Log.i(LOG_TAG, "onCardSwiped()");
            }

            @Override
            public void onCardCanceled() {
            }

            @Override
            public void onCardAppeared(View view, int position) {
                // Tracks the top card for the share and favorite actions.
                currentContentViewModel = data.get(position);
                currentContentPosition = position;
            }

            @Override
            public void onCardDisappeared(View view, int position) {
                Log.i(LOG_TAG, "onCardDisappeared() position=" + position);

                ContentViewModel contentViewModel = data.get(position);
                markContentAsReadOnOpen(contentViewModel.content); // отметить что контент (шутка) был открыт
                // Страница с позицией заменяется на null
                data.set(position, null);
                // The list never shrinks, so this test is true for every valid position.
                if (data.size()>position) {
                    addCard();
                }
            }

            @Override
            public void onCardRewound() {
            }

        });

        manager.setStackFrom(StackFrom.Bottom);
        // Two cards are visible, which matches the two cards refreshContent adds at the start.
        manager.setVisibleCount(2);
        manager.setMaxDegree(20.0f);
        manager.setDirections(Direction.HORIZONTAL);
        manager.setCanScrollHorizontal(true);
        // Overridden below; only horizontal swipes are kept.
        manager.setCanScrollVertical(true);
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);

        manager.setCanScrollVertical(false);

        SwipeAnimationSetting setting = new SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(1250)
                .setInterpolator(new AccelerateInterpolator())
                .build();
        manager.setSwipeAnimationSetting(setting); // setup manager

    }

    @Override
    public void onStart() {

        super.onStart();

        App.getInstance().trackScreenName(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());

        // A new adapter and layout manager are made on every start, while the data list keeps its
        // cards from earlier starts; the swiped ones are null and the deck goes on after them.
        cardStackAdapter = new CardStackAdapter(data, getActivity());
        cardStackView.setAdapter(cardStackAdapter);

        if (isDBCopy) {
            refreshContent();
        }

        // The manager is created after the cards are added and set last, so the first cards are
        // laid out by the new manager.
        initializeCardStack();

        cardStackView.setLayoutManager(manager);
        cardStackView.scrollToPosition(data.lastIndexOf(null) + 1);
    }

    @Override
    public void onDestroyView() {
        // The banner goes with the view; onCreateView loads a new one.
        adView.destroy();
        super.onDestroyView();
    }

    /**
     * Initialize the contents of the Activity's standard options menu.  You
     * should place your menu items in to <var>menu</var>.
     * This is only called once, the first time the options menu is
     * displayed.  To update the menu every time it is displayed, see
     * (@link #onPrepareOptionsMenu}.
     * You can safely hold on to <var>menu</var> (and any items created
     * from it), making modifications to it as desired, until the next
     * time onCreateOptionsMenu() is called.
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        menu.clear(); // удаление всех элементов меню
        inflater.inflate(R.menu.menu_content, menu); // установка элементов меню

    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal
     * processing happen (calling the item's Runnable or sending a message to
     * its Handler as appropriate).  You can use this method for any items
     * for which you would like to do processing without those other
     * facilities.
     * Derived classes should call through to the base class for it to
     * perform the default menu handling.
     *
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_share:

                // Nothing happens until a card has appeared; the item still counts as handled.
                if ((currentContentViewModel != null) && (currentContentViewModel.content != null)) {

                    mShareIntent = new Intent();
                    mShareIntent.setAction(Intent.ACTION_SEND);
                    mShareIntent.setType("text/plain");
                    mShareIntent.putExtra(Intent.EXTRA_TEXT, currentContentViewModel.content.getName());

                    getActivity().startActivity(mShareIntent);
                }
                return true;

            case R.id.action_favorites:

                if ((currentContentViewModel != null) && (currentContentViewModel.content != null)) {
                    DataManager dataManager = DataManager.getInstance(getActivity().getApplicationContext());
                    // Flips the favorite flag, saves it, and rebinds the card so the star icon
                    // updates.
                    currentContentViewModel.content.setFavorite(!currentContentViewModel.content.isFavorite()); // установка признака смены избранного
                    dataManager.updateContent(currentContentViewModel.content);
                    cardStackAdapter.notifyItemChanged(currentContentPosition);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void refreshContent() {

        srm = new SharedPreferenceManager(getActivity());
        isMarkContentAsReadOnOpen = srm.isMarkContentAsReadOnOpen(); // получение значения настройки - отмечать ли контент как прочитанный

        // Two cards fill the visible stack of two.
        addCard();
        addCard();

    }

    private void addCard() {

        ContentViewModel contentViewModel = getNewContent();
        // A null from the generator means no more content; the list stays unchanged.
        if (contentViewModel == null) return;

        data.add(contentViewModel);

        // Always true after the add above.
        if (data.size() > 0) {
            // Reports the insertion at the new last index.
            cardStackAdapter.notifyItemInserted(data.size()-1);
        }

    }

    /**
     * Получат новый контент.
     *
     * @return контент или null при отсутствии контента
     */
    public ContentViewModel getNewContent() {

        // Guards against a null generator, which exists only when the database copy is ready.
        if (!isDBCopy) return null;

        return contentGenerator.getNewContent();
    }

    /**
     * отметить что контент (шутка) был открыт
     */
    private void markContentAsReadOnOpen(Content content) {

        Log.i(LOG_TAG, "markContentAsReadOnOpen() isMarkContentAsReadOnOpen=" + isMarkContentAsReadOnOpen);
        // The setting is read in refreshContent; before that it is false and nothing is marked.
        if (isMarkContentAsReadOnOpen) {

            Log.i(LOG_TAG, "markContentAsReadOnOpen()");
            DataManager dataManager = DataManager.getInstance(getContext());
            content.setReaded(1); // установка признака прочтения шутки
            dataManager.updateContent(content);
        }
    }

}
