/*
 * Bottom popup for choosing a new avatar. The constructor inflates the layout, fades in the whole
 * view and slides in the content panel. It sizes the window to fill the parent, shows it at the
 * bottom of the given parent view, and wires the three buttons to the camera, gallery and dismiss
 * listeners. Those listeners reach EditInformationActivity through the activity field.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fennotix.wonder_3.R;

public class AvatarPopupWindow extends PopupWindow {

	final EditInformationActivity activity;
	public AvatarPopupWindow(final EditInformationActivity activity,Context context, View parent){
		super();
		this.activity = activity;
		View view = View.inflate(context, R.layout.popupwindow_main, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.myalpha));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.take_pic_popup_content);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Being focusable lets the popup take key events such as back, which dismisses it.
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// The popup is shown from the constructor, so creating an instance displays it. parent
		// must already be attached to a window.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		Button bt1 = (Button) view.findViewById(R.id.takePicFromCameraButton);
		Button bt2 = (Button) view.findViewById(R.id.takePicFromGalleryButton);
		Button bt3 = (Button) view.findViewById(R.id.takePicCancelButton);
		bt1.setOnClickListener(new CameraClickListener(this));
		bt2.setOnClickListener(new GalleryPickClickListener(this));
		bt3.setOnClickListener(new DialogDismissClickListener(this));
	}
}
