/*
 * Shows the recommended school list, requested with type "tj", in a pull-to-refresh list that
 * swaps with an empty-message layout. onCreate binds the views, starts with the message showing,
 * sets the header and footer labels and the refresh listener, and then requests page 1.
 * SchoolListControl sends its replies to RecommendHandler. showItems and showMessage are the two
 * display paths.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.adapter.SchoolListAdapter;
import com.fennotix.wonder_3.network.SchoolListControl;
import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表界面
 *
 */
public class RecommendActivity extends Activity {

	PullToRefreshListView listView;
	private TextView emptyText;
	private RelativeLayout emptyLayout;
	private SchoolListAdapter adapter;
	
	List items = new ArrayList();
	Activity activity;
	
	int page = 1;
	
	Handler handler = new RecommendHandler(this);
	
	private void bindViews(){
		// 列表视图
		this.listView = (PullToRefreshListView) findViewById(R.id.recommend_listview);
		this.emptyLayout = (RelativeLayout) findViewById(R.id.recommend_layout);
		this.emptyText = (TextView) findViewById(R.id.recommend_emptyText);
		// The message layout starts out visible, so the list stays hidden until showItems gets a
		// non-empty list.
		showMessage("暂时没有相应的内容！");
	}
	
	/**
	 * 获取"推荐"列表的网络数据
	 * 
	 * @param index 请求页码
	 * @param real 是否刷新
	 */
	final void loadRecommend(int index,boolean real) {
		if (CheckNet.checkNet(this)) {
			// The index and the refresh flag are passed through unchanged, and replies go to
			// handler.
			SchoolListControl control = new SchoolListControl(activity, handler, index, "tj", real);
			control.setBaseControlInterface(control);
			control.postRequestParams();
		} else {
			showMessage("网络连接失败，请连接网络！");
		}
	}
	
	void showMessage(String msg) {
		// Visibility changes only when the message layout is not already showing. The text is
		// updated on every call.
		if(emptyLayout!=null && emptyLayout.getVisibility() != View.VISIBLE){
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			
		}
		emptyText.setText(msg);
	}
	
	void showItems(List list){
		if(list != null && !list.isEmpty()){
			showList();
			// The first non-empty result creates the adapter on the inner ListView. Later results
			// replace its data through setSchools.
			if(adapter != null){
				adapter.setSchools(list);
				adapter.notifyDataSetChanged();
			}else{
				adapter = new SchoolListAdapter(this,list);
				ListView list2 = listView.getRefreshableView();
				list2.setAdapter(adapter);
				
			}
		}else{
			showMessage("暂时没有相应的内容！");
		}
	}
	
	private void setLabels(){
		// (true, false) selects the header proxy and (false, true) selects the footer proxy.
		LoadingLayout header = listView.getLoadingLayoutProxy(true, false);
		
		header.setPullLabel("下拉刷新...");
		header.setRefreshingLabel("正在载入...");
		header.setReleaseLabel("放开刷新...");
		
		LoadingLayout footer = listView.getLoadingLayoutProxy(false, true);
		
		footer.setPullLabel("上拉刷新...");
		footer.setRefreshingLabel("正在载入...");
		footer.setReleaseLabel("放开刷新...");
	}
	
	private void setListeners(){
		listView.setOnRefreshListener(new RecommendPullListener(this));
	}
	
	private void showList(){
		if(emptyLayout!=null && emptyLayout.getVisibility() == View.VISIBLE){
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		this.activity = this;
		bindViews();
		setLabels();
		setListeners();
		loadRecommend(page, true);
	}

}
