/*
 * Screen for searching for users and sending friend requests. onCreate binds and scales the views,
 * hooks up the text watcher and the action button, and registers a broadcast receiver for the
 * "TCPChatinfo" action, which onDestroy unregisters. A tap on the action button sends the typed
 * text to the server through ImRequestSender with a FriendListHandler3, which reports back through
 * the shared handler. sendFriendRequest and queryFriends use the same pattern of a new sender plus
 * a listener, each with a different response handler. Results are listed from the friends list
 * through a ContactAdapter that is rebuilt on every onResume.
 */
package com.fennotix.wonder_3.activity.info;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseActivity;
import com.fennotix.wonder_3.adapter2.ContactAdapter;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.net.ImRequestSender;
import com.fennotix.wonder_3.service.TipResponseHandler;
import com.fennotix.wonder_3.service.FriendListHandler3;
import com.fennotix.wonder_3.service.SimpleResponseHandler;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友的Activity
 */
public class AddFriendActivity extends BaseActivity implements
		View.OnClickListener {

	EditText inputBox;
	private ListView friendList;
	TextView actionButton;
	TextView infoView;
	private RelativeLayout topLayout;
	private RelativeLayout middleLayout;
	private RelativeLayout bottomLayout;
	private ImageView avatarView;
	private ImageView arrowView;
	private TextView hintView;
	private ImageView iconView;
	private LinearLayout containerLayout;
	String inputText; // 输入框中的文本

	String token;
	String account;
	ContactAdapter friendAdapter;
	/**
	 * Backing list given to ContactAdapter; each onResume builds a new adapter over this same list
	 * object.
	 */
	List friends = new ArrayList();
	/**
	 * One handler is shared by onClick and by the search and friend-request response handlers, so
	 * all their results arrive on one message queue.
	 */
	private Handler handler = new AddFriendHandler(this);

	/**
	 * Set to this in onCreate; bindViews, setupAdapter and the request methods all use it, so none
	 * of them may run before onCreate assigns it.
	 */
	Activity activity;

	// 输入框文本监听。
	TextWatcher textWatcher = new SearchTextWatcher(this);

	/** 接受服务器发送过来的数据 **/
	private BroadcastReceiver chatReceiver = new AddFriendReceiver(this);

	/**
	 * Called from onResume, after onCreate has bound friendList; it builds a fresh adapter and
	 * item listener each time the screen comes to the foreground.
	 */
	private void setupAdapter() {
		friendAdapter = new ContactAdapter(friends, activity);
		friendList.setAdapter(friendAdapter);
		friendAdapter.setOnItemClickListener(new AddFriendItemListener(this));
	}

	private void bindViews() {
		inputBox = (EditText) findViewById(R.id.afa_email_text);
		friendList = (ListView) findViewById(R.id.afa_result_list);
		actionButton = (TextView) findViewById(R.id.afa_action);
		infoView = (TextView) findViewById(R.id.afa_userData);
		avatarView = (ImageView) findViewById(R.id.afa_avatar);
		arrowView = (ImageView) findViewById(R.id.afa_arrow);
		iconView = (ImageView) findViewById(R.id.afa_icon);
		hintView = (TextView) findViewById(R.id.afa_hint);
		topLayout = (RelativeLayout) findViewById(R.id.afa_top_layout);
		middleLayout = (RelativeLayout) findViewById(R.id.afa_info_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.afa_result_layout);
		containerLayout = (LinearLayout) findViewById(R.id.afa_container);
		// Scaling reads activity, which onCreate assigns before it calls bindViews.
		ScreenAdapter screenScaler = new ScreenAdapter(activity);
		screenScaler.adaptRelativeLayout(containerLayout, 500, 70, 0, 60, 0, 0);
		screenScaler.adaptRelativeLayout(actionButton, 81, 40, 0, 0, 40, 0);
		screenScaler.adaptRelativeLayout(iconView, 57, 57, 0, 20, 0, 0);
		screenScaler.adaptRelativeLayout(infoView, 0, 0, 0, 20, 0, 0);
		screenScaler.adaptRelativeLayout(hintView, 0, 0, 40, 0, 0, 0);
		screenScaler.adaptLinearLayout(avatarView, 47, 47, 0, 30, 10, 0);
		screenScaler.adaptLinearLayout(arrowView, 0, 1, 0, 0, 0, 0);
		screenScaler.adaptLinearLayout(inputBox, 420, 0, 0, 0, 0, 0);
		screenScaler.adaptLinearLayout(topLayout, 0, 100, 0, 0, 0, 0);
		screenScaler.adaptLinearLayout(middleLayout, 0, 110, 0, 0, 0, 0);
		screenScaler.adaptLinearLayout(bottomLayout, 0, 110, 0, 0, 0, 0);
		inputBox.addTextChangedListener(textWatcher); // 添加文本改变监听
		// The activity handles the clicks itself, and onClick acts only on the afa_action id.
		actionButton.setOnClickListener(this);
	}

	/**
	 * 注册广播接收者
	 */
	public void registerChatReceiver() {
		// A broadcast reaches chatReceiver only if it matches both this action and the default
		// category.
		IntentFilter filter = new IntentFilter();
		filter.addAction("TCPChatinfo");
		filter.addCategory("android.intent.category.DEFAULT");
		// 注册广播接受者
		registerReceiver(chatReceiver, filter);
	}

	/**
	 * 发送好友搜索参数
	 * 
	 * @param searchContent
	 */
	public void submitRequest(Object searchContent) {
		// A new sender and listener are created for each request, so no request state carries over
		// between searches.
		ImRequestSender sender = new ImRequestSender(activity);
		FriendListHandler3 requestHandler = new FriendListHandler3(activity,
				handler);
		sender.setListener(requestHandler);
		sender.searchFriends(searchContent);
	}

	// 请求加好友
	/**
	 * @param userId
	 *            好友ID
	 * @param message
	 *            好友信息
	 */
	public void sendFriendRequest(String userId, String message) {
		ImRequestSender sender = new ImRequestSender(activity);
		TipResponseHandler requestHandler = new TipResponseHandler(
				handler, activity);
		sender.setListener(requestHandler);
		// The third argument is always the fixed string "ok"; the reply goes to
		// TipResponseHandler, which posts to the shared handler.
		sender.addFriend(userId, message, "ok");
	}

	/**
	 * 好友在线状态查询
	 * 
	 * @param splitIds
	 */
	public void queryFriends(String[] splitIds) {
		// The server type key read from ServerConfigCache is passed into the MsgConfig below,
		// together with account and token. The reply is handled by SimpleResponseHandler, which is
		// not given the handler.
		int type = ServerConfigCache.getTypeKey(activity);
		ImRequestSender sender = new ImRequestSender(activity);
		SimpleResponseHandler requestHandler = new SimpleResponseHandler(
				activity);
		sender.setListener(requestHandler);
		MsgConfig msgConfig = new MsgConfig(0, type, 1, 21,
				CommonUtil.getRandomNum(activity), 1, account, token, true,
				false, 0, 0);
		sender.insertOnline("", msgConfig);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.afa_action:
			// The button also works as a cancel button: when its label reads 取消, a tap only clears
			// the input box and sends nothing.
			if (actionButton.getText().toString().equals("取消")) {
				inputBox.setText("");
			} else {
				// The text is read before the box is cleared, because clearing first would submit
				// an empty string. Message 291 goes to the handler after the search request has
				// been sent.
				inputText = inputBox.getText().toString(); // 获取账号中的文本
				submitRequest(inputText);
				inputBox.setText("");
				handler.sendEmptyMessage(291);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend);
		setTitle("添加好友");
		activity = this;
		// token holds the value cached by UserInfoCache.getPid; queryFriends sends it with its
		// request.
		token = UserInfoCache.getPid(activity);
		bindViews(); // 绑定各个控件
		// This registration is paired with unregisterReceiver in onDestroy, and Android throws
		// IllegalArgumentException when a receiver that was never registered is unregistered, so
		// the two calls must stay together.
		registerChatReceiver(); // 注册广播
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(chatReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupAdapter();
	}

}
