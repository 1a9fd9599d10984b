/*
 * Lists schools near the user. BaseLocationActivity delivers a location, and onReceiveLocation
 * cuts a city and a district out of its strings. loadNearby then asks SchoolListClient for "near"
 * results, and its replies go to CloseToMeHandler. While locating, on failure or when results are
 * empty, an empty layout with a message replaces the list. showList swaps results in and builds
 * the adapter on first use.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseLocationActivity;
import com.fennotix.wonder_3.adapter.SchoolListAdapter;
import com.fennotix.wonder_3.network.SchoolListClient;
import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CloseToMeActivity extends BaseLocationActivity {

    Activity activity;
    List list = new ArrayList();
    PullToRefreshListView listView;
    private SchoolListAdapter adapter;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    String city;
    String district;
    /**
     * Page sent with the location-triggered request.
     */
    int pageIndex = 1;
    Handler handler = new CloseToMeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_to_me_layout);
        activity = this;
        initLocation();
        configLocation();
        initListener();
        onVisible();
    }

    private void initLocation() {
        listView = (PullToRefreshListView) findViewById(R.id.nearly_listview);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.message_text);
        showMessage("正在定位城市...");
    }

    private void configLocation() {
        LoadingLayout proxy = listView.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("下拉刷新...");
        proxy.setRefreshingLabel("正在载入...");
        proxy.setReleaseLabel("放开刷新...");
        proxy = listView.getLoadingLayoutProxy(false, true);
        proxy.setPullLabel("上拉刷新...");
        proxy.setRefreshingLabel("正在载入...");
        proxy.setReleaseLabel("放开刷新...");
    }

    private void initListener() {
        listView.setOnRefreshListener(new CloseToMeRefreshListener(this));
    }

    @Override
    protected void onReceiveLocation(BDLocation location) {
        if (location != null) {
            String address = location.m();
            String cityStr = location.n();
            if (!TextUtils.isEmpty(cityStr)) {
                // The city is the text before the first "市", so "杭州市" gives "杭州". Text without "市"
                // is kept whole. Values from earlier callbacks persist if a new one lacks them.
                int cityEnd = cityStr.indexOf("市");
                city = cityEnd >= 0 ? cityStr.substring(0, cityEnd) : cityStr;
            }
            if (!TextUtils.isEmpty(address)) {
                // The district runs from just after the first "市" through the first "区", or "县"
                // when there is no "区". For "浙江省杭州市西湖区文三路" this gives "西湖区". With neither marker,
                // indexEnd is -1, and a match only happens when there is also no "市"; it yields an
                // empty string, which the check below rejects.
                int indexEnd = address.indexOf("区");
                if (indexEnd < 0) {
                    indexEnd = address.indexOf("县");
                }
                int indexStart = address.indexOf("市") + 1;
                if (indexEnd + 1 >= indexStart) {
                    district = address.substring(indexStart, indexEnd + 1);
                }
            }
        }
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {

            loadNearby(pageIndex, city, district, true);
        } else {
            showMessage("定位城市失败，请打开网络！");
        }
    }

    /**
     * The client serves as its own control interface. addAll is passed through unchanged.
     */
    final void loadNearby(int pageIndex, String city, String district, boolean addAll) {
        if (CheckNet.checkNet(this)) {
            SchoolListClient client = new SchoolListClient(activity, handler, pageIndex, "near", addAll);
            client.setRegion(city, district);
            client.setBaseControlInterface(client);
            client.postRequestParams();
        } else {
            showMessage("网络连接失败，请打开网络！");
        }
    }

    /**
     * The list-to-message swap happens only once while the empty layout is hidden. The text is
     * updated on every call.
     */
    void showMessage(String message) {
        if (emptyLayout != null && emptyLayout.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        emptyText.setText(message);
    }

    /**
     * A null or empty result shows the no-content message. The first non-empty result makes the
     * adapter on the inner ListView, and later results replace its data in place.
     */
    void showList(List schools) {
        if (schools != null && !schools.isEmpty()) {
            hideEmptyLayout();
            if (adapter != null) {
                adapter.setSchools(schools);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SchoolListAdapter(this, schools);
                ListView realListView = listView.getRefreshableView();
                realListView.setAdapter(adapter);
            }
        } else {
            showMessage("暂时没有相应的内容！");
        }
    }

    private void hideEmptyLayout() {
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

}
