/*
 * Full-screen notice for a dropped session. The confirm view and the back key both call logout,
 * which asks Myapplication to finish its activities, opens IndexActivity and closes this dialog;
 * touches outside the window do not dismiss it.
 */
package com.fennotix.wonder_3.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennotix.wonder_3.Myapplication;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.IndexActivity;

public class Offline_dialog_activity extends Activity {

    private TextView messageView;

    /**
     * Package-visible so OfflineDialogClickListener can call it.
     */
    final void logout() {
	((Myapplication) this.getApplication()).finishAllAndStartReceiver();
	startActivity(new Intent(Offline_dialog_activity.this,
		IndexActivity.class));
	finish();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
	boolean bool = false;
	// Back is intercepted only on ACTION_DOWN; its ACTION_UP and every other key take the default
	// dispatch.
	if ((event.getKeyCode() != KeyEvent.KEYCODE_BACK)
		|| (event.getAction() != KeyEvent.ACTION_DOWN)) {
	    bool = super.dispatchKeyEvent(event);
	} else {
	    this.logout();
	}
	return bool;
    }

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// requestWindowFeature must run before setContentView, or the platform throws.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	this.setContentView(R.layout.offline_dialog);
	this.setFinishOnTouchOutside(false);
	this.messageView = ((TextView) this.findViewById(R.id.sure));
	this.messageView
		.setOnClickListener(new OfflineDialogClickListener(this));
    }
}
