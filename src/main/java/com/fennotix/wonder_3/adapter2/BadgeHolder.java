/*
 * Looks up the views of one badge list row once and keeps them as fields, so a BadgeListAdapter
 * can rebind the row without searching the view tree again. The constructor finds each view by id
 * and then calls applyLayout, which passes the views through a new ScreenAdapter with fixed design
 * numbers. applyLayout is public, so it can run again later with another Context.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.CircleImageView;

/*
 * 列表项的数据 Holder
 *  
 */
public class BadgeHolder {
  /**
   * Set once in the constructor and final, so a holder stays tied to the adapter that created it.
   */
  final BadgeListAdapter adapter;
  RelativeLayout rootLayout;
  RelativeLayout clickLayout;
  CircleImageView avatar;
  TextView titleText;
  TextView subtitleText;
  TextView timeText;
  TextView countText;

  public BadgeHolder(final BadgeListAdapter adapter, Context context, View root) {
    this.adapter = adapter;
    rootLayout = (RelativeLayout) root.findViewById(R.id.root_layout);
    clickLayout = (RelativeLayout) root.findViewById(R.id.click_layout);
    avatar = (CircleImageView) root.findViewById(R.id.avatar_image);
    titleText = (TextView) root.findViewById(R.id.title_text);
    subtitleText = (TextView) root.findViewById(R.id.subtitle_text);
    timeText = (TextView) root.findViewById(R.id.time_text);
    countText = (TextView) root.findViewById(R.id.count_text);
    // Must come after the lookups above, because applyLayout reads every view field and would
    // otherwise get nulls.
    applyLayout(context);
  }

  public void applyLayout(Context context) {
    // This local name hides the adapter field inside this method only.
    ScreenAdapter adapter = new ScreenAdapter(context);
    adapter.adaptLinearLayout(rootLayout, 0f, 147f, 0f, 0f, 0f, 0f);
    adapter.adaptRelativeLayout(avatar, 101f, 102f, 0f, 19f, 0f, 0f);
    adapter.adaptRelativeLayout(titleText, 0f, 0f, 20f, 41f, 0f, 0f);
    adapter.adaptRelativeLayout(subtitleText, 0f, 0f, 10f, 41f, 0f, 0f);
    adapter.adaptRelativeLayout(timeText, 0f, 1f, 0f, 20f, 0f, 0f);
    adapter.adaptRelativeLayout(countText, 30f, 30f, 0f, 0f, 0f, 0f );
  }
}
