/*
 * Holds the views of one remark row and scales them once, at creation, through the owning
 * adapter's ScreenAdapter.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennotix.wonder_3.R;

class RemarkViewHolder {
  final RemarkListAdapter owner;

  RelativeLayout addPanel;
  ImageView addIcon;
  RelativeLayout itemPanel;
  ImageView photo;
  EditText remarkEdit;

  /**
   * The views are looked up inside the given container, so it must already be inflated from the
   * remark item layout.
   */
  public RemarkViewHolder(RemarkListAdapter owner, View container) {
    this.owner = owner;
    addPanel = (RelativeLayout) container.findViewById(R.id.publish_remark_list_item_panel_add);
    addIcon = (ImageView) container.findViewById(R.id.publish_remark_list_item_addIcon);
    itemPanel = (RelativeLayout) container.findViewById(R.id.publish_remark_list_item_panel);
    photo = (ImageView) container.findViewById(R.id.publish_remark_list_item_photo);
    remarkEdit = (EditText) container.findViewById(R.id.publish_remark_list_item_remarkEdit);

    layoutViews();
  }

  /**
   * addPanel and itemPanel receive the same values, so an add row and a photo row take the same
   * space; photo is left as laid out.
   */
  public void layoutViews() {
    owner.layoutHelper.adaptRelativeLayout(addPanel, 0, 381, 0, 0, 0, 0);
    owner.layoutHelper.adaptRelativeLayout(addIcon, 87, 80, 0, 0, 0, 0);

    owner.layoutHelper.adaptRelativeLayout(itemPanel, 0, 381, 0, 0, 0, 0);

    owner.layoutHelper.adaptRelativeLayout(remarkEdit, 0, 70, 0, 0, 0, 0);
  }
}
