/*
 * Runs the first registration screen, which has two tabs. On the third-party tab the user picks
 * WeChat, QQ or blog and authorizes through ThirdPartyLoginHelper. On the phone tab the user
 * requests an SMS code, enters it and moves on to Registj2Activity. onCreate binds the views and
 * initState opens the screen in third-party mode; after that, onClick routes every tap by view id.
 * The chosen platform lives in selectedOption, the gathered values travel onward in the shared
 * userInfo as the "info" extra, and network replies come back through three Handler fields.
 */
package com.fennotix.wonder_3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.api.VerifyCodeRequest;
import com.fennotix.wonder_3.api.profile.OpenIdLoginClient;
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
import com.fennotix.wonder_3.util2.TrackInfo;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.SendCodeTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registj1Activity extends BaseTitleActivity implements View.OnClickListener {
    
	private LinearLayout tabBar;
	private RelativeLayout wechatTab;
	private TextView wechatTabText;
	private ImageView wechatTabIcon;
	private RelativeLayout phoneTab;
	private TextView phoneTabText;
	private ImageView phoneTabIcon;
	private ImageView logoImage;
	private LinearLayout phoneForm;
	private EditText phoneEdit;
 	private EditText codeEdit;
	private Button sendCodeButton; 
	private Button nextButton;
	private LinearLayout codeForm;
	private Button submitButton;
	private RelativeLayout wechatOption;
	private ImageView wechatIcon;
	private ImageView wechatCheck;
	private TextView wechatLabel;
	private RelativeLayout qqOption;
	private ImageView qqIcon;
	private TextView qqLabel;
	private ImageView qqCheck;
	private RelativeLayout blogOption;
	private ImageView blogIcon;
	private TextView blogLabel;
	private ImageView blogCheck;
	private ImageView clearImage;
	
	/**
	 * Platform choice on the third-party tab: 1 is WeChat, 2 is QQ and 3 is blog. onClick reads it
	 * both to restore the check marks and to pick the platform string on submit.
	 */
	private int selectedOption = 1;
	private String action = null;
	private String selectedPlatform = null;
	/**
	 * Set to this in onCreate; the requests, dialogs and intents built here all pass it, so none
	 * of those paths may run before onCreate.
	 */
	Activity activity;
    	TrackInfo userInfo;
	String thirdPartyId;
	TCPReceive tcpReceiver;
	LoadingDialog loadingDialog;
	String registerType = "3";
	String openId;
	String phoneNumber;
	/**
	 * Kept so that a new code request or onDestroy can cancel the running countdown instead of
	 * leaving two timers driving the same button.
	 */
	SendCodeTimer countDownTimer;
	
	/**
	 * Disables the tapped button so a second tap cannot start another authorization while the
	 * first is pending; onResume turns the submit button back on. userInfo's enabled flag is set
	 * to true here, whereas the phone path sets it to false. The helper reports its result through
	 * platformListener.
	 */
	private void authorizePlatform(View v, String platform) {
		v.setEnabled(false);
		loadingDialog = new LoadingDialog(activity, "请稍候...");
		userInfo.setEnabled(true);
		ThirdPartyLoginHelper helper = new ThirdPartyLoginHelper(activity, platformListener);
		helper.loginWithPlatform(platform);
	}
	private final int msgSendCode = 0x112;
	private final int msgLogin = 0x113;
	private final int msgOpenId = 0x114;

	// 请求验证码
	private void requestVerifyCode(String phoneNumber) {
		// Sends the code request only when a connection exists, with replies going to codeHandler.
		// Any earlier timer is cancelled first, so the countdown always restarts from full after a
		// fresh request.
		if (CheckNet.checkNet(this)) {
			VerifyCodeRequest ur = new VerifyCodeRequest(activity, codeHandler, phoneNumber);
			ur.setBaseControlInterface(ur);
			ur.postRequestParams();

			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// Counts down 60 * 2 * 1000 = 120000 ms in 1000 ms ticks, so the timer drives the send
			// button for 120 seconds.
			countDownTimer = new SendCodeTimer(this, 60 * 2 * 1000L, 1000L, sendCodeButton);
			countDownTimer.start();
		} else {
			showToast("网络连接异常!");
			// Re-enables the send button so the user can retry once the network is back.
			sendCodeButton.setEnabled(true);
		}
	}
	
	// 初始化数据
	private void initState() {
		// Reads the launching intent's action. It creates userInfo when none is held, otherwise it
		// refills the phone and code fields from it.
		Intent intent = getIntent();
		action = intent.getAction();

		if (userInfo == null) {
			userInfo = new TrackInfo();
		} else {
			phoneEdit.setText(userInfo.getTitle());
			codeEdit.setText(userInfo.getAlbum());
		}

		// Forces the third-party tab as the starting view: its tab is highlighted, the code form
		// and submit button are shown, and the phone form and next button are hidden. WeChat is
		// checked, and selectedOption is reset to 1 to match.
		wechatTabText.setTextColor(Color.parseColor("#FE7167"));
		wechatTabIcon.setBackgroundResource(R.drawable.grenade);
		phoneTabIcon.setVisibility(View.INVISIBLE);
		phoneTabText.setTextColor(Color.parseColor("#000000"));
		nextButton.setVisibility(View.GONE);
		submitButton.setVisibility(View.VISIBLE);
		phoneForm.setVisibility(View.GONE);
		codeForm.setVisibility(View.VISIBLE);

		wechatCheck.setVisibility(View.VISIBLE);
		qqCheck.setVisibility(View.GONE);
		blogCheck.setVisibility(View.GONE);

		selectedOption = 1;
		selectedPlatform = "wechat";
	}
	final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Looks up every view and wires its taps to onClick. initState writes to these fields, so
	 * bindViews must run first.
	 */
	private void bindViews() {
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		sendCodeButton = (Button) findViewById(R.id.send_code_button);
		nextButton = (Button) findViewById(R.id.next_button);
		clearImage = (ImageView) findViewById(R.id.clear_image);

		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		wechatOption = (RelativeLayout) findViewById(R.id.wechat_option);
		wechatIcon = (ImageView) findViewById(R.id.wechat_icon);
		wechatLabel = (TextView) findViewById(R.id.wechat_label);
		wechatCheck = (ImageView) findViewById(R.id.wechat_check);
		qqOption = (RelativeLayout) findViewById(R.id.qq_option);
		qqIcon = (ImageView) findViewById(R.id.qq_icon);
		qqLabel = (TextView) findViewById(R.id.qq_label);
		qqCheck = (ImageView) findViewById(R.id.qq_check);
		phoneForm = (LinearLayout) findViewById(R.id.phone_form);
		codeForm = (LinearLayout) findViewById(R.id.code_form);
		blogOption = (RelativeLayout) findViewById(R.id.blog_option);
		blogIcon = (ImageView) findViewById(R.id.blog_icon);
		blogLabel = (TextView) findViewById(R.id.blog_label);
		blogCheck = (ImageView) findViewById(R.id.blog_check);
		submitButton = (Button) findViewById(R.id.submit_button);
		wechatTabText = (TextView) findViewById(R.id.wechat_tab_text);
		phoneTabText = (TextView) findViewById(R.id.phone_tab_text);
		logoImage = (ImageView) findViewById(R.id.logo_image);
		wechatTabIcon = (ImageView) findViewById(R.id.wechat_tab_icon);
		phoneTabIcon = (ImageView) findViewById(R.id.phone_tab_icon);
		phoneTab = (RelativeLayout) findViewById(R.id.phone_tab);
		wechatTab = (RelativeLayout) findViewById(R.id.wechat_tab);

		wechatTab.setOnClickListener(this);
		phoneTab.setOnClickListener(this);
		wechatOption.setOnClickListener(this);
		qqOption.setOnClickListener(this);
		blogOption.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Each adapt call passes fixed layout numbers for one view. nextButton and submitButton
		// get the same 648, 77, 102 values, so the two buttons that swap places on a tab change
		// match each other.
		ScreenAdapter adapter = new ScreenAdapter(this);
		adapter.adaptRelativeLayout(phoneForm, 0f, 190f, 0f, 0f, 0f, 0f);
		adapter.adaptRelativeLayout(nextButton, 648f, 77f, 102f, 0f, 0f, 0f);
		adapter.adaptLinearLayout(phoneEdit, 0f, 94f, 0f, 0f, 0f, 0f);
		adapter.adaptRelativeLayout(clearImage, 0f, 0f, 15f, 0f, 0f, 15f);
		adapter.adaptRelativeLayout(tabBar, 0f, 100f, 0f, 0f, 0f, 0f);

		adapter.adaptLinearLayout(wechatOption, 0f, 94f, 0f, 0f, 0f, 0f);
		adapter.adaptRelativeLayout(wechatIcon, 50f, 41f, 42f, 40f, 0f, 0f);
		adapter.adaptRelativeLayout(wechatLabel, 0f, 0f, 0f, 76f, 0f, 0f);
		adapter.adaptRelativeLayout(wechatCheck, 0f, 0f, 0f, 0f, 40f, 0f);

		adapter.adaptLinearLayout(qqOption, 0f, 94f, 0f, 0f, 0f, 0f);
		adapter.adaptRelativeLayout(qqIcon, 39f, 42f, 42f, 40f, 0f, 0f);
		adapter.adaptRelativeLayout(qqLabel, 0f, 0f, 0f, 87f, 0f, 0f);
		adapter.adaptRelativeLayout(qqCheck, 0f, 0f, 0f, 0f, 40f, 0f);

		adapter.adaptLinearLayout(blogOption, 0f, 94f, 0f, 0f, 0f, 0f);
		adapter.adaptRelativeLayout(blogIcon, 46f, 39f, 42f, 40f, 0f, 0f);
		adapter.adaptRelativeLayout(blogLabel, 0f, 0f, 0f, 80f, 0f, 0f);
		adapter.adaptRelativeLayout(blogCheck, 0f, 0f, 0f, 0f, 40f, 0f);

		adapter.adaptRelativeLayout(submitButton, 648f, 77f, 102f, 0f, 0f, 0f);
		adapter.adaptLinearLayout(logoImage, 0f, 0f, 20f, 0f, 0f, 20f);
	}
	
	/**
	 * Goes straight to Registj3Activity with userInfo, skipping the password screen that the phone
	 * path passes through, and finishes this screen.
	 */
	final void openNextStep() {
		Intent intent = new Intent();
		intent.setClass(activity, Registj3Activity.class);
		intent.putExtra("info", userInfo);
		startActivityForFinish(intent);
	}

	public void openTabActivity() {
		Intent intent = new Intent(activity, TabActivity.class);
		startActivityForFinish(intent);
	}

	/**
	 * Built while the activity is constructed, with this activity passed in; ThirdPartyLoginHelper
	 * reports authorization results to it.
	 */
	private PlatformActionListener platformListener = new RegisterPlatformListener(this);

	@Override
	protected void onBackward(View backwardView) {
		finishForAnim();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Restores the third-party tab and shows the check mark saved in selectedOption, so a
		// choice made before switching to the phone tab is kept.
		case R.id.wechat_tab:
			wechatTabText.setTextColor(Color.parseColor("#FE7167"));
			wechatTabIcon.setVisibility(View.VISIBLE);
			wechatTabIcon.setBackgroundResource(R.drawable.grenade);
			phoneTabIcon.setVisibility(View.INVISIBLE);
			phoneTabText.setTextColor(Color.parseColor("#000000"));
			phoneForm.setVisibility(View.GONE);
			codeForm.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);

			if (selectedOption == 1) {
				wechatCheck.setVisibility(View.VISIBLE);
				qqCheck.setVisibility(View.GONE);
				blogCheck.setVisibility(View.GONE);
			} else if (selectedOption == 2) {
				wechatCheck.setVisibility(View.GONE);
				qqCheck.setVisibility(View.VISIBLE);
				blogCheck.setVisibility(View.GONE);
			} else if (selectedOption == 3) {
				wechatCheck.setVisibility(View.GONE);
				qqCheck.setVisibility(View.GONE);
				blogCheck.setVisibility(View.VISIBLE);
			}
			break;
		// Shows the phone form with the next button and hides the platform list and the submit
		// button.
		case R.id.phone_tab:
			wechatTabText.setTextColor(Color.parseColor("#000000"));
			wechatTabIcon.setVisibility(View.INVISIBLE);
			phoneTabIcon.setVisibility(View.VISIBLE);
			phoneTabIcon.setBackgroundResource(R.drawable.grenade);
			phoneTabText.setTextColor(Color.parseColor("#FE7167"));
			phoneForm.setVisibility(View.VISIBLE);
			codeForm.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.GONE);
			break;
		// Each option tap records its number in selectedOption and shows only its own check mark.
		case R.id.wechat_option:
			selectedOption = 1;
			wechatCheck.setVisibility(View.VISIBLE);
			qqCheck.setVisibility(View.GONE);
			blogCheck.setVisibility(View.GONE);
			break;
		case R.id.qq_option:
			selectedOption = 2;
			wechatCheck.setVisibility(View.GONE);
			qqCheck.setVisibility(View.VISIBLE);
			blogCheck.setVisibility(View.GONE);
			break;
		case R.id.blog_option:
			selectedOption = 3;
			wechatCheck.setVisibility(View.GONE);
			qqCheck.setVisibility(View.GONE);
			blogCheck.setVisibility(View.VISIBLE);
			break;
		// Maps selectedOption 1, 2 or 3 to the platform string "wechat", "qq" or "blog".
		case R.id.submit_button:
			if (selectedOption == 1) {
				authorizePlatform(v, "wechat");
			} else if (selectedOption == 2) {
				authorizePlatform(v, "qq");
			} else if (selectedOption == 3) {
				authorizePlatform(v, "blog");
			}
			break;
		case R.id.send_code_button:
			// An empty entry and a malformed number get separate messages; only a number that
			// passes isValidPhone reaches requestVerifyCode.
			String phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone) || !isValidPhone(phone)) {
				if (TextUtils.isEmpty(phone)) {
					showToast("手机号码不能为空!");
				} else {
					showToast("请输入正确的手机号码!");
				}
			} else {
				requestVerifyCode(phone);
			}

			break;
			
		case R.id.next_button:
			{
				// Marks the flow as phone registration, both on userInfo and in the "UserInfo"
				// cache, before any check runs, so these flags change even when validation later
				// fails.
				userInfo.setEnabled(false);
				cachePut.putCacheBooleanG(getApplicationContext(), "UserInfo", "is_other_login", false);
				phoneNumber = phoneEdit.getText().toString().trim();
				String code = codeEdit.getText().toString().trim();
				
				// The entered code is compared with the code stored in the cache under "Regist";
				// when no stored code is found, the user is asked to fetch a new one. Example: an
				// entry of "1234" with "1234" cached continues, while "1243" cached shows the
				// wrong-code message.
				String cacheCode = new CacheGet().getCacheStringG(activity, "Regist", "");
				
				if(TextUtils.isEmpty(code)){
					showToast("验证码不能为空！");
					return;
				}
				
				if(TextUtils.isEmpty(cacheCode)){
					showToast("验证码失效，请重新获取！");
					return;
				}
				
				if(TextUtils.equals(code, cacheCode)){
					// The phone number is checked only after the code matches. On success the
					// phone number, code and openId go into userInfo for the next screen.
					if (TextUtils.isEmpty(phoneNumber)) {
						showToast("手机号码不能为空!");
					} else {
						userInfo.setTitle(phoneNumber);
						userInfo.setAlbum(code);
						userInfo.setArtist(openId);
						
						Intent intent = new Intent();
						intent.setClass(activity, Registj2Activity.class);
						intent.putExtra("info", userInfo);
						startActivityForFinish(intent);
					}
				}else{
					showToast("验证码输入错误！");
					return;
				}
			}
			break;
		}
	}

	/**
	 * Records in the "UserInfo" cache that this is a third-party login. When a connection exists,
	 * it then shows a loading dialog and sends the login with openIDtoString and thirdPartyId, and
	 * the reply goes to loginHandler.
	 */
	public void loginThirdParty(Context context, String openIDtoString) {
		boolean isOtherLogin = true;
		cachePut.putCacheBooleanG(getApplicationContext(), "UserInfo", "is_other_login", isOtherLogin);

		boolean isConnected = NetworkUtils.isNetworkConnected(this);
		if (isConnected) {
			// 正在登陆的锁定对话框
			loadingDialog = new LoadingDialog(activity, "正在登陆中...");
			new LoginRequester(activity, loginHandler).login(openIDtoString, thirdPartyId, Boolean.valueOf(isOtherLogin));
		} else {
			Toast.makeText(activity, "您的网络不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	// 判断手机格式
	public boolean isValidPhone(String mobilePhone) {
		// Accepts exactly 11 digits: a three-digit prefix from the listed ranges followed by eight
		// digits. Example: "13812345678" matches through 13[0-9], while "15412345678" fails
		// because the 15 prefix excludes 4 as its third digit.
		String regex = "^((13[0-9])|(14[5,7,9])|(15[^4,\\D])|(17[0,3,5-8])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(mobilePhone);
		return m.matches();
	}

	/**
	 * Receives replies to the verification code request.
	 */
	Handler codeHandler = new RegisterVerifyHandler(this);

	/**
	 * Receives replies from LoginRequester and from every FriendListRequest sent by syncLocalData.
	 */
	Handler loginHandler = new RegisterLoginHandler(this);

	/**
	 * Clears the friend, group list, group info and class member tables first, then requests fresh
	 * data, so old rows do not mix with new ones. It sends one friend list request per child id
	 * held in UserInfoCache, using that child's class id; when there are no child ids, nothing is
	 * requested.
	 */
	public void syncLocalData() {
		FriendDao friendDao = new FriendDao(activity);
		GroupInfoDao groupInfoDao = new GroupInfoDao(activity);
		GroupListDao groupListDao = new GroupListDao(activity);
		ClassMemberDao classMemberDao = new ClassMemberDao(activity);

		// 1. 清空所有离线表数据
		friendDao.deleteAll();
		groupListDao.deleteAll();
		groupInfoDao.deleteAll();
		classMemberDao.deleteAll();

		// 2. 添加离线表数据
		new ImRequestSender(activity);

		UserInfoCache userInfoCache = new UserInfoCache(activity);
		ChildInfoCache childInfoCache = new ChildInfoCache(activity);
		String[] childid = userInfoCache.getAllChildIds();
		for (int i = 0; i < childid.length; i++) {
			String childID = childInfoCache.getClassId(childid[i]);
			new FriendListRequest(activity, loginHandler, childID).requestFriends(childID);
		}
	}

	/**
	 * When a connection exists, shows the open id in a toast and posts an OpenIdLoginClient
	 * request whose reply goes to openIdHandler.
	 */
	public void loginWithOpenId(String openID) {
		if (NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(activity, "open_id = " + openID, Toast.LENGTH_SHORT).show();
			OpenIdLoginClient ur = new OpenIdLoginClient(activity, openIdHandler, openID);
			ur.setBaseControlInterface(ur);
			ur.postRequestParams();
		} else {
			Toast.makeText(activity, "您的网络不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receives the reply to the open id login.
	 */
	private Handler openIdHandler = new RegisterResultHandler(this);

	/**
	 * Formats the current time as a four-digit year, a two-digit month and a two-digit day joined
	 * by hyphens, in the device's default time zone.
	 */
	public String getCurrentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);

		return str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registj1);
		setTitle("注册");
		showBackwardView(true);
		// Assigned before any tap can reach the code that uses it.
		activity = this;

		// bindViews must run before initState, which writes to the views that bindViews looks up.
		bindViews();
		initState();
	}

	@Override
	protected void onResume() {
		// Re-enables the submit button that authorizePlatform disabled, so coming back from
		// authorization allows another attempt.
		super.onResume();

		// 验证重复点击
		submitButton.setEnabled(true);

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it no longer updates the send button after this screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
