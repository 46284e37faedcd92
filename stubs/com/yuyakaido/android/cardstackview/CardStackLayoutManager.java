// Stand-in for the card-stack-view library, which no registry here serves.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays out up to visibleCount cards from the top position, the top one in front and the others
 * peeking out below it, and moves on to the next position when the top card is swiped.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /** Share of the width that a card must be dragged past to be swiped when let go. */
    private static final float SWIPE_THRESHOLD = 0.3f;

    private final CardStackListener listener;
    private final float stackOffset;
    private int topPosition = 0;
    private int appearedPosition = RecyclerView.NO_POSITION;

    private StackFrom stackFrom;
    private int visibleCount = 3;
    private float maxDegree = 20.0f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
        this.stackOffset = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int last = Math.min(topPosition + visibleCount, state.getItemCount()) - 1;
        // The cards behind are added first, so the top card is drawn over them.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left = getPaddingLeft();
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view),
                    top + getDecoratedMeasuredHeight(view));
            view.setTranslationX(0);
            view.setTranslationY(stackFrom == StackFrom.Bottom ? (position - topPosition) * stackOffset : 0);
            view.setRotation(0);
        }
        View topView = findViewByPosition(topPosition);
        if (topView != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(topView, topPosition);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        topPosition = position;
        requestLayout();
    }

    /**
     * Sends the top card away: onCardSwiped and onCardDisappeared, then the next card comes on top.
     */
    void swipe(Direction direction) {
        View topView = findViewByPosition(topPosition);
        if (topView == null) {
            return;
        }
        topView.setTranslationX(direction == Direction.Left ? -getWidth() : getWidth());
        listener.onCardSwiped(direction);
        listener.onCardDisappeared(topView, topPosition);
        topPosition++;
        requestLayout();
    }

    boolean isManualSwipeAllowed() {
        return swipeableMethod == SwipeableMethod.AutomaticAndManual && canScrollHorizontal;
    }

    void drag(float dx, float dy) {
        View topView = findViewByPosition(topPosition);
        if (topView == null || getWidth() == 0) {
            return;
        }
        float ratio = Math.min(Math.abs(dx) / getWidth(), 1f);
        topView.setTranslationX(dx);
        topView.setTranslationY(canScrollVertical ? dy : 0);
        topView.setRotation(Math.signum(dx) * ratio * maxDegree);
        listener.onCardDragging(dx < 0 ? Direction.Left : Direction.Right, ratio);
    }

    void release(float dx) {
        Direction direction = dx < 0 ? Direction.Left : Direction.Right;
        if (Math.abs(dx) > getWidth() * SWIPE_THRESHOLD && directions.contains(direction)) {
            swipe(direction);
        } else {
            View topView = findViewByPosition(topPosition);
            if (topView != null) {
                topView.setTranslationX(0);
                topView.setTranslationY(0);
                topView.setRotation(0);
            }
            listener.onCardCanceled();
        }
    }

    SwipeAnimationSetting getSwipeAnimationSetting() {
        return swipeAnimationSetting;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }
}
