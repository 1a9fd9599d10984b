/*
 * Runs the message tab: three fixed header rows sit above the chat sessions that the session store
 * holds for the logged-in user. onAttach opens the stores and registers the refresh receiver.
 * onCreateView builds the list. onResume and each broadcast reload the rows through
 * refreshSessions. An incoming chat first goes through recordChat, which replaces that chat's row
 * with one carrying the new text and a raised unread count.
 */
package com.fennotix.wonder_3.group;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.LazyLoadFragment;
import com.fennotix.wonder_3.activity.info.ContactActivity;
import com.fennotix.wonder_3.adapter2.BadgeListAdapter;
import com.fennotix.wonder_3.adapter2.ContactItemClickListener;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.model.chat.ChatSession;
import com.fennotix.wonder_3.net.MessageDispatcher;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ClassListDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.unread.InformationDao;
import com.fennotix.wonder_3.util2.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Fragment：门禁、班级、新的朋友三个固定条目，其后是聊天会话（聊天数据库），收到消息时记入会话并刷新
 */
public class InformationFragment extends LazyLoadFragment implements ContactItemClickListener {

	List<ChatSession> messages = new ArrayList<ChatSession>();
	String loginType;
	String userId;
	FriendDao messageStore;
	ClassListDao recordStore;
	private InformationDao sessionStore;
	private Activity hostActivity;
	private ListView listView;
	private BadgeListAdapter sessionAdapter;
	private MessageListClickListener itemListener;
	private TextView doorBadge;
	private TextView friendBadge;
	private InformationRefreshReceiver refreshReceiver = new InformationRefreshReceiver(this);

	/**
	 * 11115：门禁条目已点开，清除门禁提示
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 11115:
					// Shows the count from arg1 and hides the badge when it is zero or below, so
					// sendUiMessage(11115, 0) hides it and sendUiMessage(11115, 3) shows 3.
					doorBadge.setText(String.valueOf(msg.arg1));
					doorBadge.setVisibility(msg.arg1 > 0 ? View.VISIBLE : View.GONE);
					break;
			}
		}
	};

	@Override
	protected void loadData() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
		loginType = cacheGet.getCacheStringG(activity, "login_type", "type");
		userId = UserInfoCache.getPid(activity);
		messageStore = new FriendDao(activity);
		recordStore = new ClassListDao(activity);
		sessionStore = new InformationDao(activity);
		// Registered on the host activity before any view exists, so a broadcast can reach
		// refreshSessions before onCreateView has run.
		IntentFilter filter = new IntentFilter("refershInformationFragment");
		activity.registerReceiver(refreshReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information, container, false);
		// A non-zero status bar height in the arguments pads the title bar down; with no arguments
		// the height is 0 and nothing changes.
		int statusBarHeight = getArguments() == null ? 0 : getArguments().getInt("height", 0);
		if (statusBarHeight != 0) {
			view.findViewById(R.id.information_title_bar).setPadding(0, statusBarHeight, 0, 0);
		}
		((TextView) view.findViewById(R.id.information_title)).setText("消息");
		// 通讯录：好友、班级成员、群组，以及添加好友
		view.findViewById(R.id.information_contacts).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(hostActivity, ContactActivity.class));
			}
		});
		listView = (ListView) view.findViewById(R.id.information_list);
		// These rows are added as headers before setAdapter, so they take list positions 0 to 2.
		doorBadge = addFixedRow(inflater, R.drawable.info_door_icon, "门禁消息");
		addFixedRow(inflater, R.drawable.info_class_icon, "班级");
		friendBadge = addFixedRow(inflater, R.drawable.info_friend_icon, "新的朋友");
		sessionAdapter = new BadgeListAdapter(hostActivity, messages, getResources().getDisplayMetrics().widthPixels);
		sessionAdapter.setListener(this);
		listView.setAdapter(sessionAdapter);
		itemListener = new MessageListClickListener(this);
		listView.setOnItemClickListener(itemListener);
		refreshSessions();
		return view;
	}

	/**
	 * 加入一个固定条目，返回它的提示数字
	 */
	private TextView addFixedRow(LayoutInflater inflater, int icon, String title) {
		View row = inflater.inflate(R.layout.information_fixed_row, listView, false);
		((ImageView) row.findViewById(R.id.information_row_icon)).setImageResource(icon);
		((TextView) row.findViewById(R.id.information_row_title)).setText(title);
		listView.addHeaderView(row);
		return (TextView) row.findViewById(R.id.information_row_badge);
	}

	/**
	 * 收到的聊天消息记入它的会话（私聊按发送者，班级按群），未读数加一；会话行同 ChattingPageActivity.finish
	 */
	final void recordChat(ChatMessage chat) {
		// Class chats (type C) are keyed by group id; every other type is keyed by destUserId.
		String friendId = "C".equals(chat.getChatType()) ? chat.getGroupId() : chat.getDestUserId();
		int unread = 1;
		// Starts at 1 for the new message and adds the unread count of any stored row for this
		// chat, so an existing count of 4 gives 5.
		for (ChatSession session : sessionStore.findByUser(userId)) {
			if (session.getSessionId().equals(friendId)) {
				unread += session.getUnreadCount();
			}
		}
		// Any earlier rows for this chat are deleted before the insert, so the summed count
		// replaces them.
		sessionStore.deleteByUserAndFriend(userId, friendId);
		String content;
		// Voice and image messages show a fixed label; every other content type shows the text
		// itself.
		if (chat.getContentType() == 2) {
			content = "图片";
		} else if (chat.getContentType() == 1) {
			content = "语音消息";
		} else {
			content = chat.getContent();
		}
		String photo = "C".equals(chat.getChatType()) ? "" : chat.getHeadImage();
		// Arguments follow the ChatSession constructor in order: title gets the logged-in user id,
		// lastMessage and lastTime both get the name, avatar gets the photo, remark gets the
		// current time, kind gets the content and extra gets the chat type.
		sessionStore.insert(new ChatSession(friendId, userId, chat.getDestUserName(), chat.getDestUserName(), photo, FormatUtils.currentTime(), content, chat.getChatType(), unread));
	}

	/**
	 * 从聊天数据库重新读取会话
	 */
	final void refreshSessions() {
		messages.clear();
		messages.addAll(sessionStore.findByUser(userId));
		// The badge and the adapter stay null until onCreateView runs. The list is still refilled
		// here, so the adapter finds it current once it is created.
		if (friendBadge != null) {
			friendBadge.setVisibility(MessageDispatcher.refreshPending ? View.VISIBLE : View.GONE);
		}
		if (sessionAdapter != null) {
			sessionAdapter.notifyDataSetChanged();
		}
	}

	void sendUiMessage(int what, int arg) {
		uiHandler.sendMessage(uiHandler.obtainMessage(what, arg, 0));
	}

	/**
	 * 会话条目内的点击，按列表位置（三个固定条目之后）交给条目监听
	 */
	@Override
	public void onItemClick(View view, int position) {
		// The adapter counts positions among the sessions only. Adding the header count turns
		// session 0 into list position 3, which is what a direct row tap would report.
		itemListener.onItemClick(listView, view, position + listView.getHeaderViewsCount(), position);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshSessions();
	}

	@Override
	public void onDestroy() {
		hostActivity.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
}
