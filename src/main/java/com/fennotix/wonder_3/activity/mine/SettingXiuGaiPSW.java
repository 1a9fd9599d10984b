/*
 * Screen for changing the account password. onCreate sets the layout and title and reads the
 * account id from UserInfoCache. It then binds the three password inputs and the submit button,
 * scales them with ScreenAdapter, and attaches ChangePasswordClickListener to the button. The
 * inputs, password strings, userAccount and handler are package-private, and the listener and
 * ChangePasswordHandler both receive this activity, so they can reach them.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

public class SettingXiuGaiPSW extends BaseTitleActivity {

    Context context;
    String userName;
    String userAccount;
    /**
     * Built while the activity object is constructed, before onCreate, so it binds to the Looper
     * of the constructing thread.
     */
    Handler handler = new ChangePasswordHandler(this);
    EditText oldPasswordInput;
    private LinearLayout passwordContainer;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    String oldPassword;
    String newPassword;
    private Button submitButton;
    private ScreenAdapter viewAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_xiugai_psw);
        // Must be set before bindViews, because the ScreenAdapter there is built from context.
        context = this;
        setTitle("修改密码");
        this.showBackwardView(true);
        // Holds the account id from UserInfoCache that the change request works on.
        userAccount = UserInfoCache.getPid(this);
        bindViews();
        setListeners();
    }

    public void bindViews() {
        oldPasswordInput = (EditText) findViewById(R.id.settingAccountOldPasswordInput);
        passwordContainer = (LinearLayout) findViewById(R.id.settingAccountPasswordLayout);
        newPasswordInput = (EditText) findViewById(R.id.settingAccountChangePasswordInput);
        confirmPasswordInput = (EditText) findViewById(R.id.settingAccountConfirmPasswordInput);
        submitButton = (Button) findViewById(R.id.settingAccountSubmitChangePasswordButton);
        viewAnimator = new ScreenAdapter(context);
        // The old-password field and the other two inputs share the second value, 100f. Only the
        // old-password field and the container get 20f in the third slot.
        viewAnimator.adaptLinearLayout(oldPasswordInput, 0f, 100f, 20f, 0f, 0f, 0f);
        viewAnimator.adaptLinearLayout(passwordContainer, 0f, 0f, 20f, 0f, 0f, 0f);
        viewAnimator.adaptLinearLayout(newPasswordInput, 0f, 100f, 0f, 0f, 0f, 0f);
        viewAnimator.adaptLinearLayout(confirmPasswordInput, 0f, 100f, 0f, 0f, 0f, 0f);
        viewAnimator.adaptLinearLayout(submitButton, 0f, 0f, 200f, 30f, 30f, 0f);
    }

    /**
     * Only the submit button gets a listener. All input is read when it is tapped.
     */
    public void setListeners() {
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));
    }
}
