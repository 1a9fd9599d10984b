/*
 * Screen for renaming the logged-in child. The old value from the "data" extra becomes the hint,
 * and a non-empty entry is posted with StudentInfoClient. BabyMessageHandler receives the reply
 * and, on success, writes the name through dbHelper under babyId. onCreate must create userPrefs
 * and dbHelper before any submit, because submitBabyMessage and the handler use them.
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
import com.fennotix.wonder_3.api.profile.StudentInfoClient;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;

public class XiuGaiBaoBaoMessageActivity extends BaseTitleActivity
{

    String errorMessage;
    private String oldValue;
    EditText nicknameInput;
    private String userId;
    /**
     * Package-private and set only in submitBabyMessage, so the handler's save uses the child id
     * taken at submit time.
     */
    String babyId;
    private UserInfoCache userPrefs;
    LoadingDialog loadingDialog;
    ChildInfoCache dbHelper;
    private Handler handler;
    private ScreenAdapter layoutHelper;

    public XiuGaiBaoBaoMessageActivity()
    {
        // Created in the constructor, before onCreate, so it is ready for any request.
        handler = new BabyMessageHandler(this);
    }

    public void initData()
    {
        oldValue = getIntent().getStringExtra("data");
        nicknameInput.setHint(oldValue);
    }

    public void submitBabyMessage()
    {
        if(CheckNet.checkNet(this))
        {
            loadingDialog = new LoadingDialog(this, "\u6B63\u5728\u8BF7\u6C42\u6570\u636E...");
            // Both ids are read at submit time rather than in onCreate, so they reflect the
            // current login and selected child.
            userId = UserInfoCache.getPid(getApplicationContext());
            babyId = userPrefs.getLoginChildId();
            String s = nicknameInput.getText().toString();
            // Only the name is given. The last three values are passed as empty strings.
            StudentInfoClient studentinfoclient = new StudentInfoClient(this, handler, userId, babyId, s, "", "", "");
            studentinfoclient.setBaseControlInterface(studentinfoclient);
            studentinfoclient.postRequestParams();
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
        // Must run before any forward click, since submitBabyMessage calls
        // userPrefs.getLoginChildId().
        userPrefs = new UserInfoCache(getApplicationContext());
        dbHelper = new ChildInfoCache(getApplicationContext());
        setTitle("\u4FEE\u6539\u6635\u79F0");
        showBackwardView(true);
        showForwardViewText("\u63D0\u4EA4", true);
        nicknameInput = (EditText)findViewById(2131296374);
        layoutHelper = new ScreenAdapter(this);
        layoutHelper.adaptLinearLayout(nicknameInput, 0.0F, 120F, 0.0F, 0.0F, 0.0F, 0.0F);
        initData();
    }

    @Override
    protected void onForward(View view)
    {
        super.onForward(view);
        if(TextUtils.isEmpty(nicknameInput.getText().toString()))
            Toast.makeText(getApplicationContext(), "\u8BF7\u8F93\u5165\u65B0\u7684\u6635\u79F0", Toast.LENGTH_SHORT).show();
        else
            submitBabyMessage();
    }
}
