/*
 * Moves SchoolRecommendActivity's pager to match the checked tab: the rental tab shows page 0, the
 * offers tab page 1, and other ids change nothing. SchoolRecommendPageListener maps the other way.
 */
package com.fennotix.wonder_3.activity.find;

import android.widget.RadioGroup;

import com.fennotix.wonder_3.R;

class SchoolRecommendCheckListener implements RadioGroup.OnCheckedChangeListener
{
  final SchoolRecommendActivity activity;

  SchoolRecommendCheckListener(SchoolRecommendActivity activity)
  {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup gr, int checkId)
  {
    switch (checkId)
    {
    default:
      return;
    case R.id.activity_school_recommend_tab_rental:
      activity.pager.setCurrentItem(0);
      return;
    case R.id.activity_school_recommend_tab_offers:
    }
    activity.pager.setCurrentItem(1);
  }
}
