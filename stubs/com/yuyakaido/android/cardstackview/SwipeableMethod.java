// Stand-in for the card-stack-view library, which no registry here serves.
package com.yuyakaido.android.cardstackview;

/**
 * How the top card may be swiped: AutomaticAndManual allows swipe() and dragging by hand.
 */
public enum SwipeableMethod {
    AutomaticAndManual
}
