/*
 * Shows the detail table of one disinfection record, chosen by the "id" extra, with its date in a
 * header and a footer below the list. onCreate reads the extras and builds the views and footer.
 * requestData then posts an XdInfoRequest that fills the shared TitledList xdData, which
 * CategoryAdapter displays, and reports to XdTableHandler. The footer's loading row starts hidden.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter3.CategoryAdapter;
import com.fennotix.wonder_3.bean.TitledList;
import com.fennotix.wonder_3.request.XdInfoRequest;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.LoadingDialog;

/**
 * 消毒记录明细
 */
public class Xd_Table_Activity extends BaseTitleActivity implements
		View.OnClickListener {

	private String id;
	private String xdDate;
	private RelativeLayout headerLayout;
	private TextView dateView;

	ListView listView;
	CategoryAdapter xdAdapter;

	LoadingDialog loadingDialog;

	Activity activity;

	boolean loading;

	/**
	 * Created at construction and shared by reference with the adapter and the request, so it has
	 * to be filled in place rather than replaced.
	 */
	TitledList xdData = new TitledList();
	private Handler handler = new XdTableHandler(this);
	private LinearLayout footerView;
	TextView footerText;
	LinearLayout footerLoading;

	/**
	 * Must run before initViews: it sets activity, which the footer inflation uses, and xdDate,
	 * which the header shows.
	 */
	private void readIntentExtras() {
		loading = false;
		activity = this;
		id = getIntent().getStringExtra("id");
		xdDate = getIntent().getStringExtra("xd_date");
	}

	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.xd_header);
		dateView = (TextView) findViewById(R.id.xd_date_tv);
		dateView.setText(xdDate);

		listView = (ListView) findViewById(R.id.xd_table_lv);
		footerView = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.common_compat_footer, null);
		footerLoading = (LinearLayout) footerView
				.findViewById(R.id.compat_footer_loading_ll);
		footerLoading.setVisibility(View.GONE);
		footerText = (TextView) footerView
				.findViewById(R.id.compat_footer_tip_tv);
		// Sizes the header and the footer's loading row, so it can only run after footerLoading
		// has been found.
		layoutViews();
		// The footer is added before setAdapter, because older ListView versions throw when
		// addFooterView is called after an adapter is set.
		listView.addFooterView(footerView);
		xdAdapter = new CategoryAdapter(this, xdData);
		listView.setAdapter(xdAdapter);
		xdAdapter.notifyDataSetChanged();
	}

	private void requestData() {
		if (CheckNet.checkNet(this)) {
			// Unlike the list screens, the dialog is always created here. When offline, only a
			// toast is shown and no message reaches the handler.
			loadingDialog = new LoadingDialog(this, getString(R.string.common_loading));
			XdInfoRequest req = new XdInfoRequest(this, id, handler, xdData);
			req.setBaseControlInterface(req);
			req.postRequestParams();
		} else {
			Toast.makeText(this, "网络连接异常",Toast.LENGTH_SHORT).show();
		}
	}

	private void layoutViews() {
		ScreenAdapter ada = new ScreenAdapter(this);
		ada.adaptLinearLayout(headerLayout, 0, 100, 0, 0, 0, 0);
		ada.adaptLinearLayout(footerLoading, 0, 101, 0, 0, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xd_table_activity_layout);
		this.showBackwardView(true);
		this.setTitle("消毒记录");
		readIntentExtras();
		initViews();
		requestData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

}
