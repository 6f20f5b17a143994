/*
 * Holds just the enter and exit animations, which a tab switch passes to setCustomAnimations.
 */
package com.ncapdevi.fragnav;

/** Stand-in for the com.ncapdevi fragment switcher's transaction options: the switch's animations. */
public class FragNavTransactionOptions {
    final int enterAnimation;
    final int exitAnimation;

    private FragNavTransactionOptions(Builder builder) {
        enterAnimation = builder.enterAnimation;
        exitAnimation = builder.exitAnimation;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int enterAnimation;
        private int exitAnimation;

        public Builder customAnimations(int enterAnimation, int exitAnimation) {
            this.enterAnimation = enterAnimation;
            this.exitAnimation = exitAnimation;
            return this;
        }

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}
