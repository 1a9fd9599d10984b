/*
 * Login screen that signs in either with the account and password typed in or through a
 * third-party platform. Both kinds of login go through LoginRequester and report to loginHandler;
 * the third argument is false for a typed login and true for an openId. Each path first writes the
 * cached "is_other_login" flag, which onResume reads so that it fills in the saved account name
 * only after a typed login. A third-party tap disables the icon that was tapped, and onResume
 * enables all three again.
 */
package com.fennotix.wonder_3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.api.profile.OpenIdLoginClient;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.net.ImRequestSender;
import com.fennotix.wonder_3.net.TCPReceive;
import com.fennotix.wonder_3.service.FriendListRequest;
import com.fennotix.wonder_3.service.LoginRequester;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ClassMemberDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.unread.GroupInfoDao;
import com.fennotix.wonder_3.unread.GroupListDao;
import com.fennotix.wonder_3.util2.NetworkUtils;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends BaseTitleActivity implements View.OnClickListener {
	Activity activity;
	String account, password;
	LoadingDialog loadingDialog;
	TCPReceive tcpReceive;
	private EditText accountEdit, passwordEdit;
	private Button forgotButton;
	private ImageView logoImage, qrImage, wechatIcon, qqIcon, blogIcon;
	private TextView registerText, protocolText;

	private LinearLayout thirdPartyLayout;

	/**
	 * Holds the platform chosen by the last third-party tap, either "wechat", "qq" or "blog".
	 */
	private String shareType = null;
	private final int msgWhatOk = 274;
	private final int msgWhatFail = 275;
	private final int msgWhatError = 276;
	/**
	 * A single listener instance is passed to every ThirdPartyLoginHelper this screen creates.
	 */
	private PlatformActionListener shareListener = new LoginPlatformListener(
			this);
	/**
	 * Shared by LoginRequester and by every FriendListRequest, so login replies and friend-list
	 * replies arrive on the same handler.
	 */
	Handler loginHandler = new LoginHandler(this);
	/**
	 * Receives only the OpenIdLoginClient replies sent by fetchUserInfo.
	 */
	private Handler resultHandler = new LoginResultHandler(this);

	/**
	 * Disabling the tapped icon keeps a second tap from starting another platform login while one
	 * is running. The loading dialog made here is dismissed in onResume if it is still showing.
	 */
	private void thirdPartyLogin(View view, String platform) {
		view.setEnabled(false);
		shareType = platform;
		loadingDialog = new LoadingDialog(activity, "请稍候...");
		new ThirdPartyLoginHelper(activity, shareListener)
				.loginWithPlatform(shareType);
	}

	final void showToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	final void enableButtons() {
		qqIcon.setEnabled(true);
		blogIcon.setEnabled(true);
		wechatIcon.setEnabled(true);
	}

	public void bindViews() {
		LinearLayout editLayout = (LinearLayout) findViewById(R.id.relLayout);
		forgotButton = (Button) findViewById(R.id.btn_forgot);
		Button loginButton = (Button) findViewById(R.id.btn_login);
		accountEdit = (EditText) findViewById(R.id.et_login_account);
		passwordEdit = (EditText) findViewById(R.id.et_login_password);
		logoImage = (ImageView) findViewById(R.id.index_logo);
		registerText = (TextView) findViewById(R.id.tv_register);
		protocolText = (TextView) findViewById(R.id.tv_register_protocol);
		qrImage = (ImageView) findViewById(R.id.iv_qr_code);
		thirdPartyLayout = (LinearLayout) findViewById(R.id.ll_third_party);
		wechatIcon = (ImageView) findViewById(R.id.iv_wechat);
		qqIcon = (ImageView) findViewById(R.id.iv_qq);
		blogIcon = (ImageView) findViewById(R.id.iv_blog);
		registerText.setOnClickListener(this);
		wechatIcon.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		blogIcon.setOnClickListener(this);
		forgotButton.setOnClickListener(this);
		ScreenAdapter adapter = new ScreenAdapter(this);
		adapter.adaptRelativeLayout(editLayout, 0l, 190, 33, 0, 0, 0);
		adapter.adaptLinearLayout(accountEdit, 0, 94, 0, 0, 0, 0);
		adapter.adaptLinearLayout(loginButton, 648, 77, 102, 0, 0, 0);
		adapter.adaptRelativeLayout(logoImage, 0, 0, 15, 0, 0, 15);
		adapter.adaptRelativeLayout(registerText, 0, 0, 40, 0, 20, 0);
		adapter.adaptRelativeLayout(protocolText, 0, 0, 40, 0, 0, 0);
		adapter.adaptRelativeLayout(qrImage, 0, 0, 286, 88, 88, 0);
		adapter.adaptRelativeLayout(thirdPartyLayout, 0, 0, 45, 0, 0, 0);
		adapter.adaptLinearLayout(wechatIcon, 87, 87, 0, 0, 0, 0);
		adapter.adaptLinearLayout(qqIcon, 87, 87, 0, 0, 0, 0);
		adapter.adaptLinearLayout(blogIcon, 87, 87, 0, 0, 0, 0);
	}

	/**
	 * The third-party flag is written before the network check, so it is set even when the device
	 * is offline and no request goes out. The openId is sent in the account position, together
	 * with whatever the password field holds.
	 */
	public void loginWithOther(Context context, String openId) {
		cachePut.putCacheBooleanG(getApplicationContext(), "UserInfo",
				"is_other_login", true);
		if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
			loadingDialog = new LoadingDialog(activity, "正在登陆中...");
			LoginRequester loginRequester = new LoginRequester(activity,
					loginHandler);
			loginRequester.login(openId, password, true);
		} else {
			Toast.makeText(activity, "您的网络不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The client is given itself as its control interface before it posts, and its reply goes to
	 * resultHandler instead of loginHandler.
	 */
	public void fetchUserInfo(String openId) {
		if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
			OpenIdLoginClient openidLoginClient = new OpenIdLoginClient(
					activity, resultHandler, openId);
			openidLoginClient.setBaseControlInterface(openidLoginClient);
			openidLoginClient.postRequestParams();
		} else {
			Toast.makeText(activity, "您的网络不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	public void openMainTab() {
		Intent mIntent = new Intent(activity, TabActivity.class);
		startActivityForFinish(mIntent);
	}

	/**
	 * All four local tables are emptied before any request is sent, so friend and group data are
	 * rebuilt from the server's replies and never merged with old rows. One FriendListRequest is
	 * sent per child, using that child's class id. With two children it sends two requests, and if
	 * both children share a class, that class is requested twice. With no children the tables are
	 * still cleared and nothing is requested.
	 */
	public void syncLocalData() {
		FriendDao friendDao = new FriendDao(activity);
		GroupInfoDao groupInfoDao = new GroupInfoDao(activity);
		GroupListDao grouplistDao = new GroupListDao(activity);
		ClassMemberDao classMemberDao = new ClassMemberDao(activity);
		friendDao.deleteAll();
		grouplistDao.deleteAll();
		groupInfoDao.deleteAll();
		classMemberDao.deleteAll();
		ImRequestSender imRequestSender = new ImRequestSender(LoginActivity.this);
		UserInfoCache userInfoCache = new UserInfoCache(activity);
		ChildInfoCache childInfoCache = new ChildInfoCache(LoginActivity.this);
		String[] childId = userInfoCache.getAllChildIds();
		for (int i = 0; i < childId.length; i++) {
			String classId = childInfoCache.getClassId(childId[i]);
			FriendListRequest friendListRequest = new FriendListRequest(
					activity, loginHandler, classId);
			friendListRequest.requestFriends(classId);
		}
	}

	/**
	 * Returns the date as a four-digit year, two-digit month and two-digit day joined by hyphens,
	 * in the device's default time zone and locale.
	 */
	public String getCurrentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String dateStr = formatter.format(curDate);
		return dateStr;
	}

	/**
	 * The network is checked before the fields are read. The fields are not trimmed, so an entry
	 * of a single space counts as non-empty and is sent.
	 */
	public void login(View view) {
		CommonUtil.hideKeyboard(activity);
		cachePut.putCacheBooleanG(getApplicationContext(), "UserInfo",
				"is_other_login", false);
		if (NetworkUtils.isNetworkConnected(LoginActivity.this)) {
			account = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();
			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
				loadingDialog = new LoadingDialog(LoginActivity.this, "正在登陆中...");
				LoginRequester loginRequester = new LoginRequester(
						LoginActivity.this, loginHandler);
				loginRequester.login(account, password, false);
			} else {
				Toast.makeText(activity, "用户名或密码不能为空！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "您的网络不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The back arrow in the title bar returns to IndexActivity instead of simply closing this
	 * screen.
	 */
	@Override
	protected void onBackward(View view) {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, IndexActivity.class);
		finishForstartActivity(intent);
	}

	/**
	 * The register link and the forgot-password button use different base-class helpers
	 * (startActivityForFinish and finishForstartActivity) to open their screens.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_register:
			Intent mIntent = new Intent();
			mIntent.setClass(LoginActivity.this, Registj1Activity.class);
			startActivityForFinish(mIntent);
			break;
		case R.id.btn_forgot:
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, Regist_zhaohuimima.class);
			finishForstartActivity(intent);
			break;
		case R.id.iv_wechat:
			thirdPartyLogin(view, "wechat");
			break;
		case R.id.iv_qq:
			thirdPartyLogin(view, "qq");
			break;
		case R.id.iv_blog:
			thirdPartyLogin(view, "blog");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setTitle("用户登录");
		showBackwardView(true);
		activity = this;
		bindViews();
	}

	/**
	 * Coming back from a platform's sign-in screen lands here, so this is where the third-party
	 * icons are enabled again and any loading dialog left over from a login attempt is closed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		enableButtons();
		String uname = cacheGet.getCacheStringG(activity, "UserInfo", "uname");
		boolean isOtherLogin = cacheGet.getCacheBooleanG(activity, "UserInfo",
				"is_other_login");
		if (!TextUtils.isEmpty(uname) && !isOtherLogin) {
			accountEdit.setText(uname);
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
