/*
 * Find-password screen that works in two steps. Sending a code first checks the phone number,
 * posts a VerifyCodeRequest and starts a 120-second countdown on the send button. Submitting
 * requires a code, a phone number and verifyToken, then posts all three with UserInfoRequest.
 * verifyToken is never assigned in this class, so submit only shows a failure toast until
 * something else sets it.
 */
package com.fennotix.wonder_3.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.api.UserInfoRequest;
import com.fennotix.wonder_3.api.VerifyCodeRequest;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.SendCodeCountDown;

import java.util.regex.Pattern;

public class Regist_zhaohuimima extends BaseTitleActivity {
	
	Activity activity;
	String verifyToken;
	LoadingDialog loadingDialog;
	SendCodeCountDown countDownTimer;
	private EditText phoneEdit, codeEdit;
	Button sendCodeButton;
	private Button submitButton;
	private ImageView logoImage;
	
    /**
     * Receives replies to the UserInfoRequest that verifyAndReset sends.
     */
    private Handler sendCodeHandler = new ResetPasswordHandler(this);
	/**
	 * Receives replies to the VerifyCodeRequest that requestVerifyCode sends.
	 */
	private Handler resetHandler = new ResetCodeHandler(this);
	
	private void bindViews() {
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		LinearLayout mLi = (LinearLayout) findViewById(R.id.ll_find_password);
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		logoImage = (ImageView) findViewById(R.id.index_logo);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		ScreenAdapter sc = new ScreenAdapter(this);
		sc.adaptRelativeLayout(mLi, 0l, 190, 33, 0, 0, 0);
		sc.adaptRelativeLayout(submitButton, 648, 77, 102, 0, 0, 0);
		sc.adaptLinearLayout(phoneEdit, 0, 94, 0, 0, 0, 0);
		sc.adaptRelativeLayout(logoImage, 0, 0, 15, 0, 0, 15);
	}
	
	private void verifyAndReset(String phone, String verifyToken, String verifyCode) {
		if (CheckNet.checkNet(Regist_zhaohuimima.this)) {
			loadingDialog = new LoadingDialog(activity, "正在请求数据...");
			UserInfoRequest verifyClient = new UserInfoRequest(
					activity, sendCodeHandler, phone,
					verifyToken, verifyCode);
			verifyClient.setBaseControlInterface(verifyClient);
			verifyClient.postRequestParams();
		} else {
			showToast("网络连接异常!");
		}
	}
	
	/**
	 * Any running countdown is cancelled before a new one starts, so two timers never drive
	 * sendCodeButton at once. With 120000 ms and a 1000 ms tick, the countdown gets 120 ticks.
	 * When the device is offline, the button is enabled again so the user can retry.
	 */
	private void requestVerifyCode(String phone) {
		if (CheckNet.checkNet(Regist_zhaohuimima.this)) {
			VerifyCodeRequest httpClient = new VerifyCodeRequest(activity,
					resetHandler, phone);
			httpClient.setBaseControlInterface(httpClient);
			httpClient.postRequestParams();
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = new SendCodeCountDown(this, 120000L, 1000l,
					sendCodeButton);
			countDownTimer.start();
		} else {
			sendCodeButton.setEnabled(true);
			showToast("网络连接异常!");
		}
	}
	
	final void showToast(String text) {
		Toast.makeText(Regist_zhaohuimima.this, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Accepts exactly 11 digits: a listed three-digit prefix followed by eight digits. For
	 * example, "13812345678" matches 13[0-9]. "15412345678" fails because the 15 class excludes 4,
	 * and a 12-digit number fails because the pattern is anchored at both ends.
	 */
	public boolean isPhoneValid(String phone) {
		Pattern phonePattern = Pattern
				.compile("^((13[0-9])|(14[5,7,9])|(15[^4,\\D])|(17[0,3,5-8])|(18[0-9]))\\d{8}$");
		return phonePattern.matcher(phone).matches();
	}
	
	@Override
	protected void onBackward(View view) {
		finishForAnim();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Send-code gives one message for an empty phone number and another for a format mismatch.
		// Submit checks the code before the phone number and does not check the phone format
		// again.
		switch (view.getId()) {
		case R.id.btn_send_code:
			String phone = phoneEdit.getText().toString().trim();
			if ((!TextUtils.isEmpty(phone)) && isPhoneValid(phone)) {
				requestVerifyCode(phone);
			} else if (TextUtils.isEmpty(phone)) {
				showToast("手机号码不能为空!");
			} else {
				showToast("请输入正确的手机号码!");
			}
			break;
		case R.id.btn_submit:
			String account = phoneEdit.getText().toString().trim();
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				showToast("验证码不能为空！");
			} else if (TextUtils.isEmpty(account)) {
				showToast("手机号码不能为空!");
			} else {
				if (TextUtils.isEmpty(verifyToken)) {
					showToast("验证码获取失败");
				} else {
					verifyAndReset(account, verifyToken, code);
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_zhaohuimima);
		activity = this;
		setTitle("找回密码");
		showBackwardView(true);
		bindViews();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before super.onDestroy so it stops updating sendCodeButton once
		// the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

}
