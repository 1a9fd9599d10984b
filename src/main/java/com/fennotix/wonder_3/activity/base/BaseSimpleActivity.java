/*
 * Lighter base activity that installs the same activity_base frame and status bar tint as
 * BaseActivity and routes setContentView into that frame. It has no progress dialog, no
 * registration with the application, no onPause or onResume hooks and no custom finish transition.
 * contentLayout is assigned in onCreate, so subclasses must call setContentView after
 * super.onCreate. statusBarHeight stays 0 below API 19.
 */
package com.fennotix.wonder_3.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util2.SystemBarTint;
import com.fennotix.wonder_3.font.FontContextWrapper;

public class BaseSimpleActivity extends Activity {
    private FrameLayout contentLayout;
    private SystemBarTint tintManager;
    public int statusBarHeight = 0;

    private void setSystemBar() {
        tintManager = new SystemBarTint(this);
        tintManager.setTintVisible(true);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Same bit handling as BaseActivity: OR sets, and AND with the complement clears only
            // FLAG_TRANSLUCENT_STATUS.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void setupViews() {
        // super bypasses the override below, which needs contentLayout before it is assigned.
        super.setContentView(R.layout.activity_base);
        contentLayout = (FrameLayout) findViewById(R.id.framelayout_conent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setSystemBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back calls the plain Activity.finish, so this class sets no exit transition pair.
            finish();
        }
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes repeat calls replace content. onContentChanged is called by hand
        // because Activity's own setContentView is bypassed.
        contentLayout.removeAllViews();
        View.inflate(this, layoutResID, contentLayout);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, params);
        onContentChanged();
    }

    @Override
    public void startActivity(Intent intent) {
        // Starts from this class get the same slide pair as BaseActivity, and so do starts for
        // result below.
        super.startActivity(intent);
        overridePendingTransition(R.anim.retain_translate, R.anim.out_to_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.retain_translate, R.anim.out_to_right);
    }
}
