/*
 * Reset-password screen that binds the new-password and confirm-password fields and the submit
 * button, sizes the button, and leaves the submit action to ChangePasswordClickListener, which is
 * given this activity.
 */
package com.fennotix.wonder_3.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class Regist_chongzhimima extends BaseTitleActivity {
	
	private EditText newPasswordEdit, confirmPasswordEdit;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_chongzhimima);
		showBackwardView(true);
		setTitle("重置密码");
		newPasswordEdit = (EditText) findViewById(R.id.et_newpassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
		submitButton = (Button) findViewById(R.id.btn_submit_password);
		ScreenAdapter adapter = new ScreenAdapter(this);
		// These sizing arguments match the login button in LoginActivity and the submit button in
		// Regist_zhaohuimima.
		adapter.adaptRelativeLayout(submitButton, 648, 77, 102, 0, 0, 0);
		submitButton.setOnClickListener(new ChangePasswordClickListener(this));
	}

}
