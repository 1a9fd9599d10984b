package com.fennotix.wonder_3.widget.pullrefreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list or grid with a header above and a footer below. When the list stands at its top the
 * user pulls it down to reload, when it stands at its end he pulls it up to load the next page:
 * the header (footer) grows with the pull, shows the release label once pulled farther than its
 * content, and on release past that point the view turns refreshing and tells its
 * PullRefreshListener. onRefreshComplete() folds the header (footer) back.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
    static final float FRICTION = 2.0f;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final T refreshableView;
    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    private final int touchSlop;

    private PullMode mode = PullMode.BOTH;
    private boolean pullToRefreshEnabled = true;
    private boolean scrollingWhileRefreshingEnabled = false;
    private PullRefreshListener refreshListener;

    private int state = STATE_RESET;
    private boolean pullingFromStart = true;
    private boolean beingDragged = false;
    private float initialY;
    private float lastY;
    private float lastX;

    private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            headerLayout.setLastUpdatedLabel(label);
            footerLayout.setLastUpdatedLabel(label);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            headerLayout.setPullLabel(pullLabel);
            footerLayout.setPullLabel(pullLabel);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            headerLayout.setRefreshingLabel(refreshingLabel);
            footerLayout.setRefreshingLabel(refreshingLabel);
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            headerLayout.setReleaseLabel(releaseLabel);
            footerLayout.setReleaseLabel(releaseLabel);
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addViews(refreshableView);
    }

    /**
     * Makes the list or grid; the layout's attributes are handed on to it.
     */
    abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Places the header, the refreshable view and the footer, header and footer folded.
     */
    void addViews(T view) {
        addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * Whether the refresh under way was started by a pull up from the end (the next page).
     */
    public boolean isRefreshingFromEnd() {
        return isRefreshing() && !pullingFromStart;
    }

    /**
     * Ends a refresh: the header or footer folds back and shows its pull label again.
     */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(STATE_RESET);
        }
    }

    /**
     * The labels of the header and the footer together.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    /**
     * The header (includeStart) or else the footer, to set its labels.
     */
    public LoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart || !includeEnd ? headerLayout : footerLayout;
    }

    public LoadingLayout getLoadingLayout(boolean includeStart, boolean includeEnd) {
        return getLoadingLayoutProxy(includeStart, includeEnd);
    }

    // The list calls the screens make on this view go to the list or grid inside it.

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        refreshableView.setOnItemLongClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    public void setEmptyView(View emptyView) {
        refreshableView.setEmptyView(emptyView);
    }

    public void setSelector(Drawable selector) {
        refreshableView.setSelector(selector);
    }

    @Override
    public void setScrollbarFadingEnabled(boolean fadeScrollbars) {
        refreshableView.setScrollbarFadingEnabled(fadeScrollbars);
    }

    private boolean isReadyForPullStart() {
        Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (refreshableView.getFirstVisiblePosition() <= 0) {
            View first = refreshableView.getChildAt(0);
            return first == null || first.getTop() >= 0;
        }
        return false;
    }

    private boolean isReadyForPullEnd() {
        Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int last = refreshableView.getCount() - 1;
        int lastVisible = refreshableView.getLastVisiblePosition();
        if (lastVisible >= last) {
            View lastChild = refreshableView.getChildAt(lastVisible - refreshableView.getFirstVisiblePosition());
            return lastChild == null || lastChild.getBottom() <= refreshableView.getHeight();
        }
        return false;
    }

    /**
     * Starts a drag when the finger moved far enough, mostly vertically, in a direction the mode
     * and the list's position allow.
     */
    private void checkStartDrag(float x, float y) {
        float dy = y - lastY;
        float dx = x - lastX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (mode.permitsPullFromStart() && dy >= 1f && isReadyForPullStart()) {
                lastY = y;
                lastX = x;
                beingDragged = true;
                pullingFromStart = true;
            } else if (mode.permitsPullFromEnd() && dy <= -1f && isReadyForPullEnd()) {
                lastY = y;
                lastX = x;
                beingDragged = true;
                pullingFromStart = false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || mode == PullMode.DISABLED) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                lastX = event.getX();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (!isRefreshing()) {
                    checkStartDrag(event.getX(), event.getY());
                }
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || mode == PullMode.DISABLED) {
            return false;
        }
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && !isRefreshing()) {
                    checkStartDrag(event.getX(), event.getY());
                }
                if (beingDragged) {
                    lastY = event.getY();
                    lastX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH && refreshListener != null) {
                        setState(STATE_REFRESHING);
                    } else if (!isRefreshing()) {
                        setState(STATE_RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Grows the pulled header or footer by the pull (halved by the friction) and switches
     * between the pull and the release labels at the layout's content size.
     */
    private void pullEvent() {
        if (isRefreshing()) {
            return;
        }
        float distance = pullingFromStart ? lastY - initialY : initialY - lastY;
        int size = Math.round(Math.max(distance, 0) / FRICTION);
        LoadingLayout layout = pullingFromStart ? headerLayout : footerLayout;
        setLayoutHeight(layout, size);
        if (size > layout.getContentSize()) {
            if (state != STATE_RELEASE_TO_REFRESH) {
                state = STATE_RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
            }
        } else if (state != STATE_PULL_TO_REFRESH) {
            state = STATE_PULL_TO_REFRESH;
            layout.pullToRefresh();
        }
    }

    private void setState(int newState) {
        state = newState;
        if (newState == STATE_REFRESHING) {
            LoadingLayout layout = pullingFromStart ? headerLayout : footerLayout;
            layout.refreshing();
            setLayoutHeight(layout, layout.getContentSize());
            if (pullingFromStart) {
                refreshListener.onPullDownToRefresh(this);
            } else {
                refreshListener.onPullUpToRefresh(this);
            }
        } else if (newState == STATE_RESET) {
            beingDragged = false;
            headerLayout.reset();
            footerLayout.reset();
            setLayoutHeight(headerLayout, 0);
            setLayoutHeight(footerLayout, 0);
        }
    }

    private static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
