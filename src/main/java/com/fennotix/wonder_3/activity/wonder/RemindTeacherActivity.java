/*
 * Shows the parent's reminders to teachers in a pull-to-refresh list, and the title bar's forward
 * button opens AddRemindActivity. loadSession reads the account id and role. initListView wires
 * RemindAdapter to the shared items list and adds separate listeners for refresh, row taps, cancel
 * and re-alert. loadPage posts an AlertListRequest that fills items and reports to handler. Two
 * more handlers, deleteHandler and updateHandler, are kept as package-visible fields.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter3.RemindAdapter;
import com.fennotix.wonder_3.publishtools.activity.AddRemindActivity;
import com.fennotix.wonder_3.request.AlertListRequest;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒老师-列表
 */
public class RemindTeacherActivity extends BaseTitleActivity {

	PullToRefreshListView listView;
	RemindAdapter remindAdapter;

	private String accountId;
	private String sessionKey;

	LoadingDialog loadingDialog;

	Activity activity;
	boolean loading;
	List items = new ArrayList();
	private Handler handler = new RemindTeacherHandler(this);
	int pageNo = 1;

	int totalPages;
	int totalCount;

	private void loadSession() {
		loading = false;
		activity = this;
		UserInfoCache userService = new UserInfoCache(this);
		// accountId comes from the static getPid, while sessionKey holds the role from the
		// instance's getRole.
		accountId = UserInfoCache.getPid(this);
		sessionKey = userService.getRole();
	}

	/**
	 * With nhShown false, a new LoadingDialog is created before the request. When offline, handler
	 * gets what code 504 instead of a request being posted.
	 */
	final void loadPage(int page, boolean nhShown) {
		if (CheckNet.checkNet(this)) {
			if (!nhShown) {
				loadingDialog = new LoadingDialog(this, activity.getString(R.string.common_loading));
			}
			AlertListRequest req = new AlertListRequest(this, handler, accountId,
					sessionKey, page, items);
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
		listView = (PullToRefreshListView) findViewById(R.id.remindteacher_lv);
		remindAdapter = new RemindAdapter(this, items);
		listView.setAdapter(remindAdapter);
		listView.setPullToRefreshEnabled(true);
		listView.setMode(com.fennotix.wonder_3.widget.pullrefreshview.PullMode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setScrollbarFadingEnabled(true);
		
		listView.setOnRefreshListener(new RemindTeacherPullListener(this));
		
		listView.setOnItemClickListener(new RemindItemClickListener(this));
		
		// Cancel and re-alert clicks inside rows are set on the adapter, not on the list, so they
		// are kept apart from whole-row clicks handled by RemindItemClickListener.
		remindAdapter.setCancelListener(new RemindCancelClickListener(this));
		
		remindAdapter.setRepeatListener(new RemindRealertClickListener(this));
	}

	/**
	 * Field initializers run before onCreate, so both handlers exist before any listener set up in
	 * initListView can fire.
	 */
	Handler deleteHandler = new RemindTeacherItemHandler(this);
	
	Handler updateHandler = new RemindTeacherHandler2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("提醒老师");
		setContentView(R.layout.common_pull_listview);
		// Shows the add button; its clicks arrive at onForward below.
		this.showForwardViewImg(R.drawable.button_add_selector, true ,47, 47);
		this.showBackwardView(true);
		loadSession();
		initListView();
		// The first load always asks for page 1 directly and does not read pageNo.
		loadPage(1, false);
	}

	@Override
	protected void onForward(View v) {
		startActivity(new Intent(this, AddRemindActivity.class));
	}
}
