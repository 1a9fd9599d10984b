/*
 * Shows a loading dialog as soon as it is constructed, using the asy_loading layout and an
 * optional message. Outside touches do not close it, and dismiss acts only while it is showing.
 */
package com.fennotix.wonder_3.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

public class LoadingDialog {

	private AlertDialog dialog;
	@SuppressWarnings("unused")
	private Context context;
	private Window window;
	private TextView messageView;
	
	public LoadingDialog(Context context, String message) {
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		try {
			dialog.show();
		}catch (Exception e){

		}
		window = dialog.getWindow();
		// Setting the content view after show() replaces the alert's built-in layout with
		// asy_loading.
		window.setContentView(R.layout.asy_loading);
		messageView = (TextView)window.findViewById(R.id.tv_msg);
		// A null or empty message keeps the layout's own text.
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
	}
	
	public boolean isShowing(){
		if(dialog != null){
			return dialog.isShowing();
		}
		return false;
	}

	public void dismiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
