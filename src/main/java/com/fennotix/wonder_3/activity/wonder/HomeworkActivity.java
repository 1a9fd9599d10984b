/*
 * Lists the teacher's homework for the logged-in child's class in a pull-to-refresh list that can
 * be pulled from both ends. loadSession reads the class id and role from the caches, and
 * initListView binds GroupAdapter to the shared items list. loadPage then posts a
 * HomeworkListRequest that fills that list and reports to HomeworkHandler. When the network check
 * fails, what code 504 goes to the same handler instead.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter3.GroupAdapter;
import com.fennotix.wonder_3.request.HomeworkListRequest;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师作业
 */
public class HomeworkActivity extends BaseTitleActivity {

	PullToRefreshListView refreshList;
	GroupAdapter homeworkAdapter;

	private String sessionToken;
	private String classCode;
	
	LoadingDialog loadingDialog;

	Activity activity;
	
	boolean loadingShown;
	
	List items = new ArrayList();
	private Handler messageHandler = new HomeworkHandler(this);
	/**
	 * The first page is 1, and onCreate loads it.
	 */
	int pageNo = 1;
	
	private void loadSession() {
		loadingShown = false;
		activity = this;
		UserInfoCache userService = new UserInfoCache(activity);
		ChildInfoCache childService = new ChildInfoCache(activity);
		// The class id is looked up through the logged-in child id taken from UserInfoCache.
		classCode = childService.getClassId(userService.getLoginChildId());
		// Despite the field name, this stores the role string from UserInfoCache, and it is sent
		// with each page request.
		sessionToken = userService.getRole();
	}

	/**
	 * Passing nhShown as true skips creating a LoadingDialog, so loadingDialog keeps whatever
	 * value it held before.
	 */
	final void loadPage(int page, boolean nhShown) {
		if (CheckNet.checkNet(this)) {
			if (!nhShown) {
				loadingDialog = new LoadingDialog(this, activity.getString(R.string.common_loading));
			}
			HomeworkListRequest req = new HomeworkListRequest(this,
					messageHandler, page, items, sessionToken, classCode);
			req.setBaseControlInterface(req);
			req.postRequestParams();
		} else {
			Toast.makeText(this, "网络连接异常",Toast.LENGTH_SHORT).show();
			// The handler gets what code 504, so an offline attempt also reaches HomeworkHandler.
			Message msg = Message.obtain();
			msg.what = 504;
			messageHandler.sendMessage(msg);
		}
	}

	private void initListView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.invite_lv_id);
		homeworkAdapter = new GroupAdapter(this, items);
		refreshList.setAdapter(homeworkAdapter);
		refreshList.setPullToRefreshEnabled(true);
		refreshList.setMode(PullMode.BOTH);
		refreshList.setScrollingWhileRefreshingEnabled(true);

		refreshList.setScrollbarFadingEnabled(true);
		
		refreshList.setOnRefreshListener(new HomeworkPullListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_activity_layout);
		loadSession();
		this.showBackwardView(true);
		this.setTitle("作业");
		initListView();
		loadPage(pageNo, false);
	}
}
