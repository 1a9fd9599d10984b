/*
 * Searches schools by keyword and shows the results in a pull-to-refresh list, with an overlay of
 * past keywords. search saves the keyword to SchoolSearchCache and then posts a
 * SchoolSearchControl request, whose replies go to SearchResultHandler. The result list starts
 * disabled: showHistory disables it and brings the history layout to the front, and hideHistory
 * enables it again and hides the history. Input events from the cancel text and the search field
 * go to helper listener classes, each given this activity.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.adapter.SchoolListAdapter;
import com.fennotix.wonder_3.adapter.SearchHistoryAdapter;
import com.fennotix.wonder_3.network.SchoolSearchControl;
import com.fennotix.wonder_3.service.search.SchoolSearchCache;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.pullrefreshview.LoadingLayout;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索校园
 * 
 */
public class SearchActivity extends Activity {

	private LinearLayout topLayout;
	
	TextView cancelText;
	
	LinearLayout historyLayout;
	
	private ImageView clearIcon;
	private ListView historyList;
	private SchoolListAdapter resultAdapter;

	EditText searchInput;
	
	PullToRefreshListView resultList;
	
	List results = new ArrayList();
	
	Activity activity;
	
	int page = 1;
	
	private Handler handler = new SearchResultHandler(this);
	
	private void setLabels(){
		LoadingLayout header = resultList.getLoadingLayoutProxy(true, false);
		
		header.setPullLabel("下拉刷新...");
		header.setRefreshingLabel("正在载入...");
		header.setReleaseLabel("放开立即刷新...");
		
		LoadingLayout footer = resultList.getLoadingLayoutProxy(false, true);
		
		footer.setPullLabel("上拉加载更多...");
		footer.setRefreshingLabel("正在载入...");
		footer.setReleaseLabel("放开加载更多...");
	}
	
	final void search(int page,String keys,boolean real){
		SchoolSearchCache store = new SchoolSearchCache(this);
		// The keyword is saved on every call, including calls for later pages of the same search.
		store.save(keys);
		// The page number is sent as a string, and the refresh flag is passed through.
		SchoolSearchControl control = new SchoolSearchControl(this, handler, String.valueOf(page),keys, real);
		control.setBaseControlInterface(control);
		control.postRequestParams();
	}
	
	final void showResults(List list){
		// A null or empty result leaves the current results on screen, and no empty message is
		// shown.
		if(list != null && !list.isEmpty()){
			if(resultAdapter != null){
				resultAdapter.setSchools(list);
				resultAdapter.notifyDataSetChanged();
			}else{
				resultAdapter = new SchoolListAdapter(this,list);
				ListView list2 = resultList.getRefreshableView();
				list2.setAdapter(resultAdapter);
				
			}
		}
	}
	
	final void showHistory(){
		// A new history adapter and the item click listener are set up on each call.
		resultList.setEnabled(false);
		if(historyLayout!=null){
			historyLayout.setVisibility(View.VISIBLE);
			historyLayout.bringToFront();
			SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(this);
			historyList.setAdapter(historyAdapter);
			historyList.setOnItemClickListener(new SearchItemClickListener(this));
		}
	}
	
	final void showSearchHistory(){
		// Unlike showHistory, this neither disables the result list nor brings the layout to the
		// front, and it sets no click listener.
		if(historyLayout!=null){
			historyLayout.setVisibility(View.VISIBLE);
			historyLayout.setFocusable(true);
			SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(this);
			historyList.setAdapter(historyAdapter);
		}
	}
	
	final void hideHistory(){
		resultList.setEnabled(true);
		if(historyLayout!=null){
			historyLayout.setVisibility(View.GONE);
		}
	}
	
	private void setListeners(){
		resultList.setOnRefreshListener(new SearchRefreshListener(this));
	}
	
	private void bindViews(){
		this.topLayout = (LinearLayout) findViewById(R.id.school_search_layout);
		this.historyLayout = (LinearLayout) findViewById(R.id.school_search_historyLayout);
		this.cancelText = (TextView) findViewById(R.id.school_search_cancelText);
		this.resultList = (PullToRefreshListView) findViewById(R.id.school_search_resultList);
		// The list stays disabled until hideHistory enables it.
		resultList.setEnabled(false);
		this.historyList = (ListView) findViewById(R.id.school_search_historyList);
		this.clearIcon = (ImageView) findViewById(R.id.school_search_clearIcon);
		this.searchInput = (EditText) findViewById(R.id.school_search_input);
		cancelText.setOnClickListener(new SearchCloseClickListener(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.setOnClickListener(new SearchToggleClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	private void layoutViews(){
		ScreenAdapter layoutHelper = new ScreenAdapter(this);
		layoutHelper.adaptRelativeLayout(topLayout, 0, 90, 0, 0, 0, 0);
		layoutHelper.adaptRelativeLayout(clearIcon, 29, 29, 0, 50, 0, 0);
		layoutHelper.adaptRelativeLayout(searchInput, 563, 64, 0, 30, 0, 0);
		// The left padding is the scaled value of 65 and is applied after the field's size is
		// adapted.
		searchInput.setPadding(layoutHelper.scaleWidth(65), 0, 0, 0);
	}
	
	/**
	 * No search runs on start, so the result list stays empty until the user searches.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_school);
		this.activity = this;
		bindViews();
		setLabels();
		layoutViews();
		setListeners();
	}

}
