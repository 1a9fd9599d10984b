/*
 * Full-screen popup for AddBaoBaoActivity offering camera, gallery and cancel buttons. The
 * constructor builds the popup and shows it at once at the bottom of parent, so creating it is
 * enough to display it. It then wires each button to a listener that holds this popup and reaches
 * the activity through its activity field.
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

/**
 * 点击展示照片选择框
 *
 */
public class PhotoSelectPopup extends PopupWindow {
	
	final AddBaoBaoActivity activity;

	/**
	 * context is used for inflation and animations. parent serves only as the anchor for
	 * showAtLocation, so it must already be attached to a window.
	 */
	public PhotoSelectPopup(AddBaoBaoActivity activity, Context context, View parent) {
		this.activity = activity;
		
		View popview = View.inflate(context, R.layout.popup_select_photo, null);
		// 加载popup window的动画
		popview.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) popview.findViewById(R.id.ll_popup);
		ll_popup
				.startAnimation(AnimationUtils.loadAnimation(context, 
						R.anim.push_bottom_in));

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true); // 获取焦点
		this.setOutsideTouchable(true);
		
		
		this.setContentView(popview); // 引用上面的布局，添加到popup中

		// Gravity.BOTTOM with zero offsets pins the window to the bottom, and with MATCH_PARENT
		// width and height it covers the whole window.
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		this.update();

		Button parentCamera = (Button) popview
				.findViewById(R.id.btn_pop_camera);
		Button parentPhoto = (Button) popview.findViewById(R.id.btn_pop_photo);
		Button parentCancel = (Button) popview
				.findViewById(R.id.btn_pop_cancel);
		
		// Each listener receives this popup and uses its activity field for startActivityForResult
		// and caching.
		parentCamera.setOnClickListener(new PopupTakePhotoClickListener(this));
		parentPhoto.setOnClickListener(new PopupGalleryClickListener(this));
		parentCancel.setOnClickListener(new PopupDismissClickListener(this));
	}

}
