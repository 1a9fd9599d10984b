/*
 * Builds and at once shows a full-screen popup, anchored to the bottom, for changing the avatar.
 * It animates the content and its inner layout in, then wires the camera, album and cancel buttons
 * to listeners that each get this window. The constructor itself shows the window, so creating an
 * instance is all a caller does, as ProfileFragment's avatar click shows.
 */
package com.fennotix.wonder_3.group;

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

// 更换头像弹窗
public class AvatarPopupWindow extends PopupWindow {
    final ProfileFragment owner;

    public AvatarPopupWindow(ProfileFragment profileFragment, Context context, View view) {
        super();
        this.owner = profileFragment;
        View v = View.inflate(context, R.layout.img_popup, null);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.tran_bottom_in);
        v.startAnimation(anim);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.picpopLayout);
        Animation layout_anim = AnimationUtils.loadAnimation(context, R.anim.layout_anim);
        layout.startAnimation(layout_anim);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, and outside-touchable lets touches outside its
        // content reach it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(v);
        // Shown at the bottom of the window that holds the clicked view, with zero offsets.
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        this.update();
        // 弹窗按钮
        Button rText1 = (Button) v.findViewById(R.id.btn_picpop_photo);
        Button rText2 = (Button) v.findViewById(R.id.btn_picpop_album);
        Button cText = (Button) v.findViewById(R.id.btn_picpop_cancel);
        // Each button listener gets this window, not the fragment; what they do with it lives in
        // those classes.
        rText1.setOnClickListener(new CameraClickListener(this));
        rText2.setOnClickListener(new GalleryClickListener(this));
        cText.setOnClickListener(new DismissClickListener(this));
    }
}
