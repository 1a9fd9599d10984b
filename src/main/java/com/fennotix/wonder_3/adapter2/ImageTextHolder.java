/*
 * Plain field holder for one ImageTextAdapter row; getView assigns every view field after
 * construction, so only adapter is set here.
 */
package com.fennotix.wonder_3.adapter2;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.widget.CircleImageView;

class ImageTextHolder {
  CircleImageView avatar;
  TextView nameText;
  TextView timeText;
  RelativeLayout itemLayout;
  RelativeLayout rowLayout;
  final ImageTextAdapter adapter;


  ImageTextHolder(ImageTextAdapter adapter) {
    this.adapter = adapter;
  }
}
