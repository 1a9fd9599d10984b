/*
 * Lists groups from the static FriendListRequest.groups and opens a chat for the tapped group. The
 * activity handles its own item clicks. It takes the GroupInfo at the tapped position, puts it in
 * a Bundle under the key "group", starts ChattingPageActivity and then finishes itself.
 */
package com.fennotix.wonder_3.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter2.ImageTextAdapter;
import com.fennotix.wonder_3.model.chat.GroupInfo;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.service.FriendListRequest;

import java.util.List;

/**
 * 
 * 群聊
 *
 */
public class GroupActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener{

	private ListView listView;
	private List groups;
	private ImageTextAdapter groupAdapter;
	private Activity activity;
	private ScreenAdapter screenScaler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setTitle("群组");
		setContentView(R.layout.activity_search_class);
		showBackwardView(true);
		// groups refers to the same list object as FriendListRequest.groups, so the adapter and
		// the click lookup read shared state.
		groups = FriendListRequest.groups;
		// The adapter and onItemClick read the same list object as FriendListRequest.groups.
		groupAdapter = new ImageTextAdapter(groups,activity);
		listView = (ListView) findViewById(R.id.class_listview);
		screenScaler = new ScreenAdapter(activity); 
		screenScaler.adaptLinearLayout(listView, 0,0, 25, 0, 0,0);
		listView.setOnItemClickListener(this);
		listView.setAdapter(groupAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has no header views, so position indexes groups directly.
		GroupInfo group = (GroupInfo) groups.get(position);
		Intent intent = new Intent(activity,ChattingPageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("group", group);
		intent.putExtras(bundle);
		startActivity(intent);
		// Calling finish removes this screen, so pressing back in the chat does not return here.
		finish();
	}
	
	
}
