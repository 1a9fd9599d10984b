/*
 * Screen for changing the parent's nickname. The current nickname from the "UCData" extra becomes
 * the hint, the input is checked on the forward action, and a non-empty value is posted with
 * ParentNameClient. Replies go to NicknameHandler, which reads this activity's package-private
 * nicknameInput, loadingDialog and errorMessage fields.
 */
package com.fennotix.wonder_3.activity.mine.bianjiziliao;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.api.profile.ParentNameClient;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;

public class NiChengActivity extends BaseTitleActivity
{

    String errorMessage;
    private String oldNickname;
    EditText nicknameInput;
    private String userId;
    LoadingDialog loadingDialog;
    private Handler handler;
    private ScreenAdapter layoutHelper;

    public NiChengActivity()
    {
        // Made in the constructor, so it exists before any request is given it.
        handler = new NicknameHandler(this);
    }

    public void initData()
    {
        oldNickname = getIntent().getStringExtra("UCData");
        nicknameInput.setHint(oldNickname);
        // userId is read once here, so submitNickname posts for the user who was stored when the
        // screen opened.
        userId = UserInfoCache.getPid(this);
    }

    public void submitNickname()
    {
        // Without a network only a toast is shown. No dialog is created and no request is sent.
        if(CheckNet.checkNet(this))
        {
            loadingDialog = new LoadingDialog(this, "");
            String s = nicknameInput.getText().toString();
            ParentNameClient parentnameclient = new ParentNameClient(this, handler, userId, s);
            // Each request in these screens is registered as its own control interface before
            // postRequestParams is called.
            parentnameclient.setBaseControlInterface(parentnameclient);
            parentnameclient.postRequestParams();
        } else
        {
            Toast.makeText(this, "\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2130903051);
        setTitle("\u4FEE\u6539\u6635\u79F0");
        showBackwardView(true);
        showForwardViewText("\u63D0\u4EA4", true);
        nicknameInput = (EditText)findViewById(2131296374);
        layoutHelper = new ScreenAdapter(this);
        layoutHelper.adaptLinearLayout(nicknameInput, 0.0F, 120F, 0.0F, 0.0F, 0.0F, 0.0F);
        // Must follow findViewById, since initData sets the hint on nicknameInput.
        initData();
    }

    @Override
    protected void onForward(View view)
    {
        super.onForward(view);
        if(TextUtils.isEmpty(nicknameInput.getText().toString()))
            Toast.makeText(getApplicationContext(), "\u8BF7\u8F93\u5165\u65B0\u7684\u6635\u79F0", Toast.LENGTH_SHORT).show();
        else
            submitNickname();
    }
}
