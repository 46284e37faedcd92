// Stand-in for the card-stack-view library, which no registry here serves.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;

/**
 * The direction in which CardStackView.swipe() sends the top card. This stand-in swipes without
 * animation, so the duration and the interpolator are accepted and not used.
 */
public class SwipeAnimationSetting {

    private final Direction direction;

    private SwipeAnimationSetting(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    public static class Builder {
        private Direction direction = Direction.Right;

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction);
        }
    }
}
