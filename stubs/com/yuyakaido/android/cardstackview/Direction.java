// Stand-in for the card-stack-view library, which no registry here serves.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.List;

/**
 * The sides a card can leave the stack to.
 */
public enum Direction {
    Left,
    Right;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
