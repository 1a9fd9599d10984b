/*
 * Handles clicks on the two buttons of a school list row, looking up the school once at
 * construction from the adapter's list. The button with the call id opens the school detail
 * screen. The button with the consult id dials the school or opens a chat, depending on login
 * state and the school's contact type.
 */
package com.fennotix.wonder_3.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.find.SchoolDetailActivity;
import com.fennotix.wonder_3.activity.info.ChattingPageActivity;
import com.fennotix.wonder_3.model.chat.SchoolInfo;

class SchoolItemClickListener implements View.OnClickListener {

	final SchoolListAdapter adapter;
	SchoolInfo school = null;

	public SchoolItemClickListener(SchoolListAdapter adapter, int position) {
		this.adapter = adapter;
		// The school is read eagerly, so a later setSchools on the adapter does not change which
		// school this listener acts on.
		this.school = (SchoolInfo) adapter.schools.get(position);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.wonder_school_item_call_button: {
			Intent intent = new Intent(adapter.context, SchoolDetailActivity.class);
			Bundle bundle = new Bundle();
			// The detail screen receives only the school id, under the key schoolid.
			bundle.putString("schoolid", school.getId());
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
			break;
		}

		case R.id.wonder_school_item_consult_button:
			// Login state is read from the cache entry login_type/type. Only the exact value login
			// counts; null or any other value takes the logged-out branch.
			String logintype1 = new CacheGet().getCacheStringG(adapter.context, "login_type", "type");
			if(TextUtils.equals(logintype1, "login")) {
				// A contact type other than tel or im does nothing here when logged in.
				if("tel".equals(school.getContactType())) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + school.getPhone()));
					adapter.context.startActivity(intent);
				} else if("im".equals(school.getContactType())) {
					Intent it = new Intent(adapter.context, ChattingPageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("school", school);
					//传递参数
					it.putExtras(bundle);
					adapter.context.startActivity(it);
				}
			} else {
				// 未登录时仅支持拨打电话
				if("tel".equals(school.getContactType())) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + school.getPhone()));
					adapter.context.startActivity(intent);
				} else {
					Toast.makeText(adapter.context, "当前状态不支持资讯功能！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
}
