package com.fennotix.wonder_3.widget.pullrefreshview;

/**
 * The labels of a pull header or footer: the time of the last update, and the text shown while
 * pulling, once pulled far enough to release, and while refreshing.
 */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
