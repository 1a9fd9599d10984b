package com.fennotix.wonder_3.widget.pullrefreshview;

/**
 * PullRefreshListener under the name some screens use.
 */
public interface OnRefreshListener2 extends PullRefreshListener {
}
