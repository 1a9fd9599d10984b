/*
 * Shows one category's resources in a pull-to-refresh grid and loads them lazily. onCreate reads
 * typeId and channelId from the arguments. onCreateView builds the grid and then calls loadData(),
 * which fetches page 1 only when the view exists and the fragment is visible. SourceListLoader
 * reports through ResourceHandler, which replaces items, toggles the empty hint and ends the
 * refresh. RefreshListener and NewsItemClickListener read and change the package-private fields
 * for paging and item access.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.LazyLoadFragment;
import com.fennotix.wonder_3.adapter.ImageAdapter;
import com.fennotix.wonder_3.network.SourceListLoader;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ResourceFragment extends LazyLoadFragment {
    ImageAdapter adapter;
    Context context;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    PullToRefreshGridView refreshGrid;
    /**
     * Set at the end of onCreateView. Until then loadData() does nothing, because the grid and the
     * empty views do not exist yet.
     */
    private boolean viewCreated = false;
    /**
     * The Handler binds to the Looper of the thread that constructs the fragment, and loader
     * results run there.
     */
    Handler handler = new ResourceHandler(this);
    /**
     * Handed to the adapter in initViews and to each loader call; ResourceHandler assigns a new
     * list to this field on message code 200.
     */
    List items = new ArrayList();
    String channelId;
    String typeId;
    /**
     * Current page number: reset to 1 by a pull-down and incremented by each pull-up.
     */
    int page = 1;

    /**
     * Stores both ids under the same keys that onCreate reads back, so the fragment can be
     * recreated from its arguments.
     */
    public static ResourceFragment newInstance(String typeId, String channelId) {
        ResourceFragment fragment = new ResourceFragment();
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        args.putString("mChannelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call creates a new SourceListLoader bound to this fragment's handler, so results arrive
     * as messages, not as return values.
     */
    final void loadData(int page, String typeId, String channelId, List items) {
        new SourceListLoader(handler, typeId, channelId, items).loadPage(page);
    }

    private void initViews(View view) {
        this.refreshGrid = (PullToRefreshGridView) view.findViewById(R.id.grid_news);
        this.emptyLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        this.emptyText = (TextView) view.findViewById(R.id.emptyText);
        // Needs context, which onCreate sets, so onCreate must run before this.
        this.adapter = new ImageAdapter(this.context, this.items);
        this.refreshGrid.setAdapter(this.adapter);
        this.refreshGrid.setPullToRefreshEnabled(true);
        // BOTH turns on pull-down refresh and pull-up loading, and RefreshListener handles both.
        this.refreshGrid.setMode(PullMode.BOTH);
        this.refreshGrid.setScrollingWhileRefreshingEnabled(true);
        // A ColorDrawable with color 0 is transparent, so tapping a cell shows no pressed
        // highlight.
        this.refreshGrid.setSelector(new ColorDrawable(0));
        this.refreshGrid.setScrollbarFadingEnabled(true);
        this.refreshGrid.setOnRefreshListener(new RefreshListener(this));
        this.refreshGrid.setOnItemClickListener(new NewsItemClickListener(this));
    }

    private void showEmptyHint(String text) {
        // The layout is null until initViews has run, and in that case the hint is skipped.
        if (this.emptyLayout != null) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyText.setText(text);
        }
    }

    /**
     * A null list and an empty list both show the no-resources hint.
     */
    void handleList(List list) {
        if (list != null && !list.isEmpty()) {
            hideEmptyHint();
        } else {
            showEmptyHint("该分类没有资源，请切换其他分类！");
        }
    }

    private void hideEmptyHint() {
        if (this.emptyLayout != null) {
            this.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override // com.fennotix.wonder_3.activity.base.LazyLoadFragment
    protected void loadData() {
        // visible comes from LazyLoadFragment. Both flags must be true, so page 1 loads only once
        // the view exists and the page is shown.
        if (viewCreated && visible) {
            loadData(1, typeId, channelId, items);
            // Puts a loading text into the empty layout until handleList hides it or replaces it.
            showEmptyHint("正在加载数据...");
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle arguments = getArguments();
        // getArguments must not be null here; newInstance always sets the arguments.
        typeId = arguments.getString("typeId");
        channelId = arguments.getString("mChannelId");
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.resource_list, container, false);
        initViews(view);
        // Must be set before the loadData() call below, so that call can fetch page 1 when the
        // fragment is already visible.
        viewCreated = true;
        loadData();
        return view;
    }
}
