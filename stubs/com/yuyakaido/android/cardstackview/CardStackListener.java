// Stand-in for the card-stack-view library, which no registry here serves.
package com.yuyakaido.android.cardstackview;

import android.view.View;

/**
 * Events of the top card of a CardStackLayoutManager.
 */
public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);
    void onCardSwiped(Direction direction);
    void onCardRewound();
    void onCardCanceled();
    void onCardAppeared(View view, int position);
    void onCardDisappeared(View view, int position);
}
