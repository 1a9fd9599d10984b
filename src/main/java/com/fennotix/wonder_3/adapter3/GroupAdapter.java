/*
 * Lists groups, with each row showing the group's name and description plus a nested list of its
 * members. On every bind getView builds a fresh ReplyItemAdapter over the group's member list and
 * gives it the signed-in user id, which is read once at construction. It attaches a
 * ChatOpenListener over the same list, so a tapped position maps to the right member. The context
 * and ScreenAdapter fields are package-visible because ChatOpenListener and GroupHolder read them.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.bean.GroupItem;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
	
	private List items;
	Context context;
	ScreenAdapter helper;
	private String currentUserId;

	public GroupAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		helper = new ScreenAdapter(context);
		currentUserId = UserInfoCache.getPid(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		GroupHolder holder = null;
		GroupItem item = (GroupItem) items.get(position);
		
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.group_item, null);
			holder = new GroupHolder(this, view);
			view.setTag(holder);
		}else {
			holder = (GroupHolder) view.getTag();
		}
		
		// Name and description are joined with three spaces, so "Math" and "Class 2" give "Math
		// Class 2".
		String name = item.getName() + "   " +item.getDescription();
		holder.titleText.setText(name);
		
		List data = item.getMembers();
		ReplyItemAdapter adapter = new ReplyItemAdapter(context, data, currentUserId );
		holder.listView.setAdapter(adapter);
		adapter.setItemClickListener(new ChatOpenListener(this, data));
		
		return view;
	}

}
