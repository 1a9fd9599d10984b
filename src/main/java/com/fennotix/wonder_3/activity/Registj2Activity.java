/*
 * Collects and confirms a password during registration. The "info" extra from the previous screen
 * becomes userInfo, a matching non-empty pair of entries is stored in it, and the filled object
 * goes on to Registj3Activity. The back action returns userInfo to Registj1Activity.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.util2.TrackInfo;

public class Registj2Activity extends BaseTitleActivity {
	private TrackInfo userInfo;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private void bindViews(){
		passwordEdit = (EditText)findViewById(R.id.password_edit);
		confirmEdit = (EditText)findViewById(R.id.confirm_password_edit);
		Button submitButton = (Button)findViewById(R.id.set_password_button);
		LinearLayout passwordForm = (LinearLayout)findViewById(R.id.password_form);
		
		submitButton.setOnClickListener(this);
		
		ScreenAdapter adapter = new ScreenAdapter(this);
		adapter.adaptRelativeLayout(passwordForm, 0f, 190f, 33f, 0f, 0f, 0f);
		adapter.adaptRelativeLayout(submitButton, 648f, 77f, 102f, 0f, 0f, 0f);
		adapter.adaptLinearLayout(passwordEdit, 0f, 94f, 0f, 0f, 0f, 0f);
	}
	
	/**
	 * Must run after bindViews because it writes both password fields. A missing extra gives a
	 * fresh TrackInfo; otherwise both fields are prefilled with the stored password.
	 */
	private void loadUserInfo(){
		userInfo = (TrackInfo)getIntent().getSerializableExtra("info");
		if(userInfo == null){
			userInfo = new TrackInfo();
		}else{
			passwordEdit.setText(userInfo.getGenre());
			confirmEdit.setText(userInfo.getGenre());
		}
	}
	
	@Override
	protected void onBackward(View v) {
		// Starts Registj1Activity with the current userInfo as this screen finishes, rather than
		// only closing.
		Intent intent = new Intent();
		intent.setClass(this, Registj1Activity.class);
		intent.putExtra("info", userInfo);
		finishForstartActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registj2);
		
		showBackwardView(true);
		setTitle("请设置密码");
		bindViews();
		loadUserInfo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.set_password_button:
			// Both entries are trimmed before the checks, so "abc " and "abc" count as equal. An
			// empty entry or a mismatch clears the stored password and stays on this screen; a
			// match stores the password and moves on to Registj3Activity.
			String password =passwordEdit.getText().toString().trim();
			String confirm = confirmEdit.getText().toString().trim();
			if(TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)){
				Toast.makeText(this, "密码不能为空，请认真输入", Toast.LENGTH_SHORT).show();
				userInfo.setGenre("");
			}else{
				if(TextUtils.equals(password, confirm)){
					userInfo.setGenre(password);
					Intent intent = new Intent();
					intent.setClass(this, Registj3Activity.class);
					intent.putExtra("info", userInfo);
					startActivityForFinish(intent);
				}else{
					Toast.makeText(this, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
					userInfo.setGenre("");
				}
			}
			
			break;
		}
	}
}
