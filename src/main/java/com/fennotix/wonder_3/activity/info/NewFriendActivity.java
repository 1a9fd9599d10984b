/*
 * Screen listing incoming friend requests. onCreate asks ImRequestSender for the applications,
 * giving FriendListHandler2 the handler and friendList; NewFriendHandler code 1 then redraws the
 * adapter from that list. Accepting a row sends an add-friend request; on code 11117
 * NewFriendHandler sends a greeting and calls syncData, which empties the local friend, group and
 * class tables and requests friends for each child's class. A "TCPChatinfo" receiver, registered
 * in onCreate and unregistered in onDestroy, triggers an online-status insert.
 */
package com.fennotix.wonder_3.activity.info;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter2.RequestAdapter;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.unread.ClassMemberDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.unread.GroupInfoDao;
import com.fennotix.wonder_3.unread.GroupListDao;
import com.fennotix.wonder_3.net.ImRequestSender;
import com.fennotix.wonder_3.service.FriendListHandler2;
import com.fennotix.wonder_3.service.FriendListRequest;
import com.fennotix.wonder_3.service.SimpleResponseHandler;
import com.fennotix.wonder_3.service.TipResponseHandler;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseTitleActivity {
	
	String myPhone;
    String myNickname;
    String userId;
    /**
     * Passed to the list, add-friend and per-class requests, so their results come back through
     * NewFriendHandler.
     */
    private Handler handler = new NewFriendHandler(this);
    /**
     * Zero-padded id set by FriendSelectListener and read by NewFriendHandler and
     * updateOnlineStatus.
     */
    String friendId;
    /**
     * Set to this in onCreate; serves as the Context for senders, DAOs and caches.
     */
    Activity activity;
    RequestAdapter adapter;
	private ListView friendListView; // 好友列表模块
	/**
	 * Backs the adapter rows; FriendSelectListener indexes it by position, so it must stay in step
	 * with what is shown.
	 */
	List friendList = new ArrayList<>();
	private BroadcastReceiver receiver = new NewFriendReceiver(this);

	/**
	 * Needs friendListView from findViews and activity from onCreate, both set before this runs.
	 */
	private void setupAdapter() {
		this.adapter = new RequestAdapter(this.friendList, this.activity);
		this.friendListView.setAdapter(this.adapter);
		this.adapter.setOnAcceptListener(new FriendSelectListener(this));
	}
	
	private void findViews() {
		this.friendListView = ((ListView) findViewById(R.id.contact_list));

		ScreenAdapter sizeAdapter = new ScreenAdapter(this.activity);
		float fontSizePercent = 0.0F;
		float btnPercent = 0.0F;
		float imgPercent = 0.0F;
		float lrPercent = 0.0F;
		float tbPercent = 0.0F;
		float innerPercent = 0.0F;
		// Only the image percentage is non-zero, so the list is sized with 20 and every other
		// adjustment at 0.
		imgPercent = 20.0F;
		sizeAdapter.adaptRelativeLayout(this.friendListView, fontSizePercent,
				btnPercent, imgPercent, lrPercent, tbPercent, innerPercent);
	}
	
	public void loadFriends() {
		ImRequestSender sender = new ImRequestSender(this.activity);
		// FriendListHandler2 receives this screen's handler and friendList for the response.
		sender.setListener(new FriendListHandler2(this.activity, this.handler, this.friendList));
		sender.requestApplyFriends();
	}
	
	/**
	 * phone goes straight to addFriend with "ok" as the third argument; TipResponseHandler handles
	 * the reply through this screen's handler.
	 */
	public void sendFriendRequest(String pid, String phone) {
		ImRequestSender sender = new ImRequestSender(this.activity);
		sender.setListener(new TipResponseHandler(this.handler, this.activity));
		sender.addFriend(pid, phone, "ok");
	}

	public void updateOnlineStatus(String[] statuses) {
	    int disRunType = ServerConfigCache.getTypeKey(this.activity);
	    ImRequestSender requestSender = new ImRequestSender(this.activity);
	    SimpleResponseHandler simpleResponseHandler = new SimpleResponseHandler(this.activity);
	    requestSender.setListener(simpleResponseHandler);
	    int randomNum = CommonUtil.getRandomNum((Context) this.activity);
	    // Differs from the greeting config in NewFriendHandler only in payload length 0, the first
	    // flag true and the last value 0.
	    requestSender.insertOnline("", new MsgConfig(0, disRunType,
		    1, 22, randomNum, 1, this.friendId,
		    this.userId, true, false, 0, 0));
	}
	
	/**
	 * The four tables are emptied before any request is sent, so nothing fetched after this call
	 * is deleted by it.
	 */
	public void syncData() {
		// 清空群组
		FriendDao friendDao=new FriendDao(activity);//好友
		GroupListDao groupListDao = new GroupListDao(
				activity); // 讨论组
		GroupInfoDao groupInfoDao = new GroupInfoDao(
				activity);// 讨论组信息
		ClassMemberDao  classMemberDao =new ClassMemberDao(activity);
		friendDao.deleteAll();
		groupInfoDao.deleteAll();
		groupListDao.deleteAll();
		classMemberDao.deleteAll();
				
		ImRequestSender sender =new ImRequestSender(activity);
		UserInfoCache userInfoCache =new UserInfoCache(activity);
		ChildInfoCache childInfoCache =new ChildInfoCache(activity);
		
		// request the friends of each child's class
		String[] childList=userInfoCache.getAllChildIds();
		String classId = "";
		// One FriendListRequest per child's class id: two children send two requests, and none
		// leaves only the cleared tables.
		for(int i=0;i<childList.length;i++){
			classId=childInfoCache.getClassId(childList[i]);
			FriendListRequest request =new FriendListRequest(activity, handler, classId);
			request.requestFriends(classId);
		}
	}
	
	public void registerOnlineReceiver() {
	    IntentFilter action = new IntentFilter();
	    action.addAction("TCPChatinfo");
	    // Both receivers in this package check the action "TCPChatinfo"; the filter also carries
	    // the DEFAULT category.
	    action.addCategory("android.intent.category.DEFAULT");
	    registerReceiver(this.receiver, action);
	}

	protected void onBackward(View view) {
		super.onBackward(view);
		// activity is this screen, so this finishes it after the base handling.
		this.activity.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("新朋友");
		setContentView(R.layout.comm_friend_list);
		this.activity = this;
		this.userId = UserInfoCache.getPid(activity);
		findViews();
		showBackwardView(true);
		loadFriends();
		setupAdapter();
		registerOnlineReceiver();
	}

	@Override
    public void onDestroy() {
		super.onDestroy();
		// Pairs with registerOnlineReceiver in onCreate so the receiver does not outlive the
		// screen.
		unregisterReceiver(receiver);
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

}
