package com.fennotix.wonder_3.widget.pullrefreshview;

/**
 * Which pulls a PullToRefreshBase answers: none, down from the start (reload), up from the end
 * (next page), or both.
 */
public enum PullMode {
    DISABLED,
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH;

    boolean permitsPullFromStart() {
        return this == PULL_FROM_START || this == BOTH;
    }

    boolean permitsPullFromEnd() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
