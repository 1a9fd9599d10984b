/*
 * Handles result messages for adding a child on the thread that created the handler. Code 200
 * takes the BaoBaoInfo from the message and writes its fields, plus the school, grade and class
 * names held by AddBaoBaoActivity, into one cache group. It then closes the loading dialog and the
 * activity. Codes 500 and 504 show an error toast and close only the dialog, so the form stays
 * open for another try. Any other code is ignored.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.fennotix.wonder_3.model.region.BaoBaoInfo;

class AddBaoBaoHandler extends Handler{
	final AddBaoBaoActivity activity;
	/**
	 * The no-argument Handler constructor binds to the Looper of the calling thread, so this must
	 * be built on a thread that has one, normally the UI thread, for the toast and dialog calls
	 * below to work.
	 */
	AddBaoBaoHandler(AddBaoBaoActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 200:
			Toast.makeText(activity.getApplicationContext(), "添加成功！！！", Toast.LENGTH_SHORT).show();
			// msg.obj must be a BaoBaoInfo here, or the cast throws ClassCastException.
			activity.childInfo = (BaoBaoInfo)msg.obj;
			// The cache group is the prefix followed by the child id, so a prefix "P" and id "17"
			// give group "P17". Each child gets its own group, and adding the same id again
			// overwrites it.
			StringBuilder child = new StringBuilder(String.valueOf(activity.childInfoPrefix));
			child.append(activity.childInfo.getChildId());
			String childinfo = child.toString();
			CachePut childIdPut = new CachePut();
			childIdPut.putCacheStringG(activity.context, childinfo, activity.childIdKey, activity.childInfo.getChildId());
			childIdPut.putCacheStringG(activity.context, childinfo, activity.childNameKey, activity.childInfo.getName());
			childIdPut.putCacheStringG(activity.context, childinfo, activity.childAvatarKey, activity.childInfo.getAvatar());
			childIdPut.putCacheStringG(activity.context, childinfo, activity.sexKey, activity.childInfo.getSex());
			childIdPut.putCacheStringG(activity.context, childinfo, activity.birthdayKey, activity.childInfo.getBirthday());
			childIdPut.putCacheStringG(activity.context, childinfo, activity.relationKey, activity.childInfo.getRelation());
			// The school date and grade id are stored as empty strings. The school, grade and
			// class names come from the activity's fields, not from the server object.
			childIdPut.putCacheStringG(activity.context, childinfo, activity.goSchoolDateKey,"");
			childIdPut.putCacheStringG(activity.context, childinfo, activity.schoolIdKey, activity.childInfo.getSchoolId());
			childIdPut.putCacheStringG(activity.context, childinfo, activity.schoolNameKey, activity.schoolNameValue);
			childIdPut.putCacheStringG(activity.context, childinfo, activity.gradeIdKey, "");
			childIdPut.putCacheStringG(activity.context, childinfo, activity.gradeNameKey, activity.gradeNameValue);
			childIdPut.putCacheStringG(activity.context, childinfo, activity.classIdKey, activity.childInfo.getClassId());
			childIdPut.putCacheStringG(activity.context, childinfo, activity.classNameKey, activity.classNameValue);
			// The dialog is dismissed before finish() so it is not left attached to a finishing
			// activity.
			activity.loadingDialog.dismiss();
			activity.finish();
			break;

		case 500:
			// Here msg.obj must be the error text as a String.
			Toast.makeText(activity.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			break;

		case 504:
			Toast.makeText(activity.context, "服务器请求失败,请稍后再试", Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			break;

		default:
			break;
		}
	}

}
