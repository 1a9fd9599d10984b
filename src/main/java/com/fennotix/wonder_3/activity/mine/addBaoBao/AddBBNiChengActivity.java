/*
 * Screen where the user types a baby nickname and submits it from the title bar's forward action.
 * A non-empty entry is returned to the caller as the "data" extra, and the screen closes. Nothing
 * is sent to a server here.
 */
package com.fennotix.wonder_3.activity.mine.addBaoBao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class AddBBNiChengActivity extends BaseTitleActivity
{

    private EditText nicknameInput;
    private ScreenAdapter layoutHelper;
    /**
     * Passed to setResult as the result code, so the caller receives 291 as resultCode rather than
     * a standard result constant.
     */
    private int requestCode = 291;

    public void setNicknameHint() {
        nicknameInput.setHint("请输入宝宝名称");
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2130903051);
        setTitle("\u6DFB\u52A0\u6635\u79F0");
        showBackwardView(true);
        showForwardViewText("\u63D0\u4EA4", true);
        nicknameInput = (EditText)findViewById(2131296374);
        layoutHelper = new ScreenAdapter(this);
        // Scales the input's layout with ScreenAdapter. Only the second value, 120, is non-zero.
        layoutHelper.adaptLinearLayout(nicknameInput, 0.0F, 120F, 0.0F, 0.0F, 0.0F, 0.0F);
        setNicknameHint();
    }

    @Override
    protected void onForward(View view)
    {
        super.onForward(view);
        // An empty field shows a toast and keeps the screen open. Whitespace-only text counts as
        // non-empty and is returned.
        if(TextUtils.isEmpty(nicknameInput.getText().toString()))
        {
            Toast.makeText(getApplicationContext(), "\u8BF7\u8F93\u5165\u65B0\u7684\u6635\u79F0", Toast.LENGTH_SHORT).show();
        } else
        {
            Intent intent = new Intent();
            intent.putExtra("data", nicknameInput.getText().toString());
            setResult(requestCode, intent);
            finish();
        }
    }
}
