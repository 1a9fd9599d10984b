/*
 * Full-screen popup, shown as soon as it is constructed, that offers a PhotoCaptureActivity three
 * choices: camera, album or cancel. Each button gets a listener that holds this popup; those
 * listeners reach back through owner and context to start the camera or the album chooser, then
 * dismiss the popup.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fennotix.wonder_3.R;

/**
 * 选择图片弹出提示框
 */
 public class PhotoPopupWindow extends PopupWindow {

	Context context;

	/**
	 * The activity whose takePhoto, maxCount and startActivity the button listeners use.
	 */
	final PhotoCaptureActivity owner;

	public PhotoPopupWindow(final PhotoCaptureActivity photoCaptureActivity, final Context context, View view) {
		super();
		owner = photoCaptureActivity;
		this.context = context;

		// 拿到我们自定义的那个PopupWindow的View
		View view2 = View.inflate(context,R.layout.popup_pic_select, null);
		// 拿到我们的动画资源文件，为我们PopupWindow显示的View添加动画效果
		Animation animation = AnimationUtils.loadAnimation(context,R.anim.fade_out_delay);

		// 给我们自定义的PopupWindow的大View添加一个动画效果
		view2.startAnimation(animation);

		// 拿到我们自定义的那个PopupWindow的子View
		LinearLayout linearlayout = (LinearLayout) view2.findViewById(R.id.ll_popup);

		// 设置我们自定义的那个PopupWindow的子View的动画效果
		Animation animation2 = AnimationUtils.loadAnimation(context,R.anim.push_bottom_in);

		// 给这个子View添加动画效果
		linearlayout.startAnimation(animation2);

		// 我们可以设置PopupWindow的高宽
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The popup covers the whole window and the bottom panel animates inside it.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置PopupWindow获取焦点
		setFocusable(true);
		setOutsideTouchable(true);

		setContentView(view2);

		// The content view has to be set before this call.
		showAtLocation(view, Gravity.BOTTOM, 0, 0);

		// Applies the size and focus settings to the popup now on screen.
		update();

		// 获取到我们自定义的PopupWindow中的组件
		Button btn_take_photo = (Button) view2.findViewById(R.id.item_popupwindows_camera);
		Button btn_pick_photo = (Button) view2.findViewById(R.id.item_popupwindows_Photo);
		Button btn_cancel = (Button) view2.findViewById(R.id.item_popupwindows_cancel);

		// 为我们自定义的PopupWindow中的组件设置监听器
		btn_take_photo.setOnClickListener(new CapturePhotoClickListener(this));
		// The listeners are attached after the popup is shown; a tap can reach them only once this
		// constructor has returned on the UI thread.
		btn_pick_photo.setOnClickListener(new ChooseAlbumClickListener(this));
		btn_cancel.setOnClickListener(new DismissPopupClickListener(this));
	}
}
