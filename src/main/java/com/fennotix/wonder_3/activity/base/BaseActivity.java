/*
 * Base activity that wraps every subclass screen in a shared frame. onCreate registers the
 * activity with the application, installs activity_base, creates a progress dialog and, on API 19
 * and up, sets a translucent status bar with a tint. onDestroy dismisses the dialog and
 * unregisters the activity. The setContentView overrides place subclass content inside the frame,
 * so subclasses must call them after super.onCreate returns. Starting and finishing activities
 * apply one of two fixed overridePendingTransition pairs, and the dialog and tint have
 * null-guarded helpers.
 */
package com.fennotix.wonder_3.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.Myapplication;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util2.SystemBarTint;
import com.fennotix.wonder_3.font.FontContextWrapper;

public class BaseActivity extends Activity {
    private FrameLayout mContentLayout;
    public ProgressDialog progressDialog;
    private SystemBarTint mTintManager;
    /**
     * Holds the runtime subclass's simple name, not BaseActivity, because getClass() resolves on
     * the instance; onPause and onResume pass it on.
     */
    public String tag = getClass().getSimpleName();
    /**
     * Stays 0 below API 19, where setSystemBar skips the translucent setup, so readers of this
     * field get 0 on those versions.
     */
    public int StatusBarHeight = 0;


    private void setSystemBar() {
        mTintManager = new SystemBarTint(this);
        mTintManager.setTintVisible(true);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            // 获得状态栏高度
            StatusBarHeight = mTintManager.getConfig().getStatusBarHeight();
        }
    }
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Turning on ORs in only the translucent-status bit; turning off ANDs with its complement,
        // which clears just that bit and leaves every other flag as it was.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only once the params are handed back through
        // setAttributes.
        win.setAttributes(winParams);
    }

    private void setupViews() {
        // super bypasses this class's setContentView override, which would use mContentLayout
        // before the next line assigns it.
        super.setContentView(R.layout.activity_base);
        mContentLayout = (FrameLayout) findViewById(R.id.framelayout_conent);
        progressDialog = new ProgressDialog(BaseActivity.this);
        progressDialog.setTitle("请稍候...");
        // The dialog can be cancelled with back, but not by touching outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context this activity resolves goes through FontContextWrapper.
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }

    public void dismissDialog() {
        // Dismisses only a dialog that is showing, so a call with nothing shown, or a repeated
        // call, does nothing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void finish() {
        // Every finish, including the one the back key triggers in onKeyDown, leaves with the
        // retain_translate/out_to_right pair.
        super.finish();
        overridePendingTransition(R.anim.retain_translate, R.anim.out_to_right);
    }

    public void finishForAnim() {
        // super.finish avoids the override's own slide pair, so only the alpha pair set next
        // applies.
        super.finish();
        overridePendingTransition(R.anim.retain_translate_alpha, R.anim.alpha_out);
    }

    public void finishForAnim(int RequestCode) {
        // finishActivity closes the activity this one started for result with RequestCode, not
        // this activity, and then sets the alpha pair.
        super.finishActivity(RequestCode);
        overridePendingTransition(R.anim.retain_translate_alpha, R.anim.alpha_out);
    }

    public void finishForstartActivity(Intent intent) {
        // Uses the super versions of start and finish, so neither override's slide pair runs; the
        // single alpha pair below covers both.
        super.startActivity(intent);
        super.finish();
        overridePendingTransition(R.anim.retain_translate_alpha, R.anim.alpha_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.e.a.b_2.b(true);
        com.e.a.b_2.a(false);
        com.e.a.b_2.a(this, com.e.a.c_2.E_UM_NORMAL);
        ((Myapplication) getApplication()).addActivity(this);
        // The frame must exist before subclasses call setContentView, which they do after
        // super.onCreate returns.
        setupViews();
        setSystemBar();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left showing on a destroyed
        // activity.
        dismissDialog();
        ((Myapplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the overriding finish and its slide pair; false is returned for every
        // key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.b_2.b(tag);
        com.e.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.e.a.b_2.a(tag);
        com.e.a.b_2.b(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means a second call replaces the content instead of stacking it.
        // onContentChanged is called by hand because Activity.setContentView, which would trigger
        // it, is bypassed.
        mContentLayout.removeAllViews();
        View.inflate(this, layoutResID, mContentLayout);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        // Same replace-then-notify steps as the layout-id version, with the given view added
        // directly.
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, params);
        onContentChanged();
    }

    public void setDialogTitle(String string) {
        // progressDialog is null until setupViews runs in onCreate, so earlier calls are ignored.
        if (progressDialog != null) {
            progressDialog.setTitle(string);
        }
    }

    /**
     * mTintManager is null until setSystemBar runs in onCreate; this guard and the two below make
     * earlier calls do nothing.
     */
    public void setSystemBarColor(int color) {
        if (mTintManager != null) {
            mTintManager.setTintColor(color);
        }
    }

    public void setSystemBarDrawable(Drawable drawable) {
        if (mTintManager != null) {
            mTintManager.setTintDrawable(drawable);
        }
    }

    public void setSystemBarResource(int resid) {
        if (mTintManager != null) {
            mTintManager.setTintResource(resid);
        }
    }

    public void showDialog() {
        if (progressDialog != null) {
            // A dialog that is already showing is left as it is.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
                progressDialog.setContentView(R.layout.base_dialog);
            }
        }
    }

    public void showDialog(String string){
        if (progressDialog != null) {
            // If the dialog is already showing, the new text is not applied.
            if (!progressDialog.isShowing()) {
                progressDialog.setTitle(string);
                progressDialog.show();
                progressDialog.setContentView(R.layout.base_dialog);
                // set_dialog_title exists only once base_dialog is the dialog's content, so this
                // lookup must follow setContentView.
                TextView textView = (TextView) progressDialog.findViewById(R.id.set_dialog_title);
                textView.setText(string);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start from a subclass gets the slide pair.
        overridePendingTransition(R.anim.retain_translate, R.anim.out_to_right);
    }

    public void startActivityForAnim(Intent intent) {
        // Does the same as the startActivity override above.
        super.startActivity(intent);
        overridePendingTransition(R.anim.retain_translate, R.anim.out_to_right);
    }

    public void startActivityForFinish(Intent intent) {
        // super.finish skips the overriding finish's transition call, leaving one slide pair for
        // both the start and the finish.
        super.startActivity(intent);
        super.finish();
        overridePendingTransition(R.anim.retain_translate, R.anim.out_to_right);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.retain_translate, R.anim.out_to_right);
    }

}
