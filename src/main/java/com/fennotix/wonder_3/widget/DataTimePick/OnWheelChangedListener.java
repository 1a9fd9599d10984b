package com.fennotix.wonder_3.widget.DataTimePick;

/**
 * Told when a wheel's current item changes and when the user starts and stops scrolling it.
 * A listener overrides the calls it needs.
 */
public interface OnWheelChangedListener {
    default void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    default void onScrollingStarted(WheelView wheel) {
    }

    default void onScrollingFinished(WheelView wheel) {
    }
}
