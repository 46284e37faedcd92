// Stand-in for the card-stack-view library, which no registry here serves.
package com.yuyakaido.android.cardstackview;

/**
 * The side from which the cards under the top one peek out.
 */
public enum StackFrom {
    Bottom
}
