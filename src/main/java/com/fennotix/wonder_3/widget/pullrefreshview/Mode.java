package com.fennotix.wonder_3.widget.pullrefreshview;

/**
 * The PullMode values under the name some screens use; PullToRefreshBase.setMode(Mode) takes the
 * PullMode of the same name.
 */
public enum Mode {
    DISABLED,
    PULL_FROM_START,
    PULL_FROM_END,
    BOTH
}
