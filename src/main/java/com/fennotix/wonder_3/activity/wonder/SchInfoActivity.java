/*
 * Lists school notices for the logged-in child's school and class in a pull-to-refresh list.
 * loadSession reads the role plus the school and class ids. initListView binds NoticeAdapter to
 * the shared items list and attaches the refresh and item-click listeners. loadPage posts a
 * NoticeListRequest that fills items and reports to SchInfoHandler; when offline, the same handler
 * receives what code 504 after a toast.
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
import com.fennotix.wonder_3.adapter3.NoticeAdapter;
import com.fennotix.wonder_3.request.NoticeListRequest;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园通知
 */
public class SchInfoActivity extends BaseTitleActivity {

	PullToRefreshListView listView;

	NoticeAdapter noticeAdapter;
	/**
	 * Despite its name, token holds the role string from UserInfoCache.
	 */
	private String token;
	private String schoolCode;
	private String classCode;
	
	LoadingDialog loadingDialog;

	Activity activity;
	
	boolean loading;
	
	List items = new ArrayList();
	private Handler handler = new SchInfoHandler(this);
	int pageNo = 1;

	private void loadSession() {
		loading = false;
		activity = this;
		UserInfoCache userService = new UserInfoCache(activity);
		ChildInfoCache childService = new ChildInfoCache(activity);
		token = userService.getRole();
		// Both ids are looked up in ChildInfoCache by the same logged-in child id.
		schoolCode = childService.getSchoolId(userService.getLoginChildId());
		classCode = childService.getClassId(userService.getLoginChildId());
	}

	/**
	 * With nhShown true, the current loadingDialog field is left as is and no new dialog is
	 * created. The request carries the page, the shared items list and all three session values.
	 */
	final void loadPage(int page, boolean nhShown) {
		if (CheckNet.checkNet(this)) {
			if (!nhShown) {
				loadingDialog = new LoadingDialog(this, activity.getString(R.string.common_loading));
			}
			NoticeListRequest req = new NoticeListRequest(this,
					handler, page, items, token, schoolCode, classCode);
			req.setBaseControlInterface(req);
			req.postRequestParams();
		} else {
			Toast.makeText(this, "网络连接异常",Toast.LENGTH_SHORT).show();
			Message msg = Message.obtain();
			msg.what = 504;
			handler.sendMessage(msg);
		}
	}

	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.sch_info_lv);
		noticeAdapter = new NoticeAdapter(this, items);
		listView.setAdapter(noticeAdapter);
		listView.setPullToRefreshEnabled(true);
		listView.setMode(PullMode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(true);

		listView.setScrollbarFadingEnabled(true);
		
		listView.setOnRefreshListener(new SchInfoPullListener(this));
		
		// Item clicks go through the adapter's own listener, not through the ListView.
		noticeAdapter.setListener(new SchInfoItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sch_info_activity_layout);
		loadSession();
		this.setTitle("校园通知");
		this.showBackwardView(true);
		initListView();
		// The first load passes page 1 directly rather than reading the pageNo field.
		loadPage(1, false);
	}
}
