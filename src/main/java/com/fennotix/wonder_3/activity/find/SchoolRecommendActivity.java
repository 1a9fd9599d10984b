/*
 * Hosts two tab pages, RecommendActivity and CloseToMeActivity, in a ViewPager. It runs them as
 * embedded activities through a LocalActivityManager and uses their decor views as pages. A
 * RadioGroup serves as the tab bar, with page-change and check-change listeners that are given
 * this activity, and the forward button opens SearchActivity.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter.PageListAdapter;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园推荐
 * 
 */
public class SchoolRecommendActivity extends BaseTitleActivity {
	
	RadioGroup tabGroup;
	ViewPager pager;
	
	private ScreenAdapter layoutHelper;
	private LocalActivityManager activityManager;
	
	private void setupTabs(){
		List views = new ArrayList();
		pager = (ViewPager) findViewById(R.id.school_recommend_pager);
		tabGroup = (RadioGroup) findViewById(R.id.school_recommend_tabGroup);
		
		Intent intent1 = new Intent(this, RecommendActivity.class);
		// The child activity starts under the id "recommend", and its window's decor view becomes
		// a page.
		View view1 = activityManager.startActivity("recommend", intent1).getDecorView();
		
		Intent intent2 = new Intent(this, CloseToMeActivity.class);
		View view2 = activityManager.startActivity("closetome", intent2).getDecorView();
		
		// The order of adding sets the page positions: 0 is recommend and 1 is close to me.
		views.add(view1);
		views.add(view2);
		
		PageListAdapter adapter = new PageListAdapter(views);
		
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new SchoolRecommendPageListener(this));
		tabGroup.setOnCheckedChangeListener(new SchoolRecommendCheckListener(this));
	}
	
	private void layoutViews(){
		layoutHelper = new ScreenAdapter(this);
		// tabGroup is bound in setupTabs, so this must run after it.
		layoutHelper.adaptLinearLayout(tabGroup, 0, 85, 0, 0, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_activity);
		showBackwardView(true);
		setTitle("校园推荐");
		showForwardViewImg(R.drawable.img_search, true, 47, 47);
		// The manager must exist and receive dispatchCreate before setupTabs starts the child
		// activities.
		activityManager = new LocalActivityManager(this,true);
		activityManager.dispatchCreate(savedInstanceState);
		setupTabs();
		layoutViews();
	}
	
	@Override
	protected void onForward(View view) {
		startActivity(new Intent(this, SearchActivity.class));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are passed on, so the embedded activities follow the host's lifecycle.
		// isFinishing tells them whether the host is ending.
		activityManager.dispatchPause(isFinishing());
	}
	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}
}
