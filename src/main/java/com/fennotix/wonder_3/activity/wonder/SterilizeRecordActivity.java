/*
 * Lists disinfection records for the logged-in child's school and class in a pull-to-refresh list.
 * loadSession fills the school and class ids, and initListView binds TableAdapter to the shared
 * items list. loadPage posts an XdListRequest that fills items and reports to
 * SterilizeRecordHandler. Unlike the other list screens, no role value is read or sent.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter3.TableAdapter;
import com.fennotix.wonder_3.request.XdListRequest;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消毒记录
 */
public class SterilizeRecordActivity extends BaseTitleActivity {

	PullToRefreshListView listView;

	TableAdapter recordAdapter;

	private String schoolCode;
	private String classCode;
	
	LoadingDialog loadingDialog;

	Activity activity;
	
	boolean loading;
	
	List items = new ArrayList();
	private Handler handler = new SterilizeRecordHandler(this);
	int pageNo = 1;

	private void loadSession() {
		loading = false;
		activity = this;
		UserInfoCache userService = new UserInfoCache(activity);
		ChildInfoCache childService = new ChildInfoCache(activity);
		// Both ids come from ChildInfoCache, keyed by the logged-in child id from UserInfoCache.
		schoolCode = childService.getSchoolId(userService.getLoginChildId());
		classCode = childService.getClassId(userService.getLoginChildId());
	}

	/**
	 * When offline, a toast is shown and handler gets what = 504, as if a response had arrived.
	 */
	final void loadPage(int page, boolean nhShown) {
		if (CheckNet.checkNet(this)) {
			if (!nhShown) {
				loadingDialog = new LoadingDialog(this, activity.getString(R.string.common_loading));
			}
			// activity is assigned in loadSession, so loadSession must run before loadPage, and
			// onCreate keeps that order. The page goes as its decimal string, so 3 becomes "3",
			// followed by the fixed "8".
			XdListRequest req = new XdListRequest(activity, handler, items,
					schoolCode, classCode, page + "", "8");
			req.setBaseControlInterface(req);
			req.postRequestParams();
		} else {
			Toast.makeText(this, "网络连接异常",Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessage(504);
		}
	}

	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.sterilize_record_lv);
		recordAdapter = new TableAdapter(this, items);
		listView.setAdapter(recordAdapter);
		listView.setPullToRefreshEnabled(true);
		listView.setMode(PullMode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(true);

		listView.setScrollbarFadingEnabled(true);
		
		listView.setOnRefreshListener(new SterilizeRecordPullListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sterilize_record_activity_layout);
		this.showBackwardView(true);
		loadSession();
		this.setTitle("消毒记录");
		initListView();
		loadPage(1, false);
	}
}
