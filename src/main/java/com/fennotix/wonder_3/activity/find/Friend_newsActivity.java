/*
 * Shows a pull-to-refresh feed of friend-group posts for the logged-in user's school. onCreate
 * reads the user id, role and school from the caches and binds the list to the shared items list.
 * It then fills items from the local GroupDao store and asks the network through InfoListClient,
 * which reports to messageHandler. Refresh, scroll, item and comment events go to helper listener
 * classes, each given this activity. On resume, pending uploads from UploadDao are merged into
 * items, which are then sorted and redrawn. A receiver registered in initData and unregistered in
 * onDestroy listens for friend-list refresh results and connectivity changes.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter.FeedAdapter;
import com.fennotix.wonder_3.database2.GroupDao;
import com.fennotix.wonder_3.upload.db.UploadDao;
import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.network.InfoListClient;
import com.fennotix.wonder_3.publishtools.activity.PublishFindActivity;
import com.fennotix.wonder_3.publishtools.activity.UpLoadService;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 家长好友新鲜事
 */
public class Friend_newsActivity extends BaseTitleActivity {
	
	private String tag = getClass().getSimpleName();
	private int page = 0;
	String userId;
	String userRole;
	private String schoolId;
	private String groupType;
	private GroupDao loader;
	private UploadDao cacheStore;
	public static int pageSizeIndex = 0;
	PullToRefreshListView refreshList;
	FeedAdapter adapter;
	Activity activity;
	LoadingDialog dialog;
	int lastLoaded = 0;
	int offset = 0;
	List items = new ArrayList();
	int pageIndex = 1;
	int startIndex;
	int endIndex;
	boolean loaded;
	private Handler messageHandler;
	Handler refreshHandler;
	Handler loadHandler;

	private BroadcastReceiver refreshReceiver;

	/**
	 * The handlers and the receiver are built in the constructor, so they exist before onCreate
	 * calls initData and loadNews. Each is given this activity.
	 */
	public Friend_newsActivity() {
		messageHandler = new FriendNewsHandler(this);
		refreshHandler = new FriendLikeHandler(this);
		loadHandler = new FriendRemoveHandler(this);
		refreshReceiver = new FriendBroadcastReceiver(this);
	}

	/**
	 * 获取家长好友新鲜事的网络数据
	 * 
	 * @param pageIndex
	 * @param flag
	 */
	final void loadNews(int pageIndex, boolean flag) {
		// With a network, items and loader are handed to InfoListClient, and the reply goes to
		// messageHandler. Without one, a toast is shown and a message with what=504 is sent to
		// that same handler, so the offline case reaches the code that handles network replies.
		if (CheckNet.checkNet(this)) {
			InfoListClient infoListClient = new InfoListClient(this, messageHandler,
					userId, schoolId, groupType, pageIndex,loader, items, flag);
			// The client is set as its own base control interface before the request is posted.
			infoListClient.setBaseControlInterface(infoListClient);
			infoListClient.postRequestParams();
		}else{
			Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
			Message message = Message.obtain();
			message.what = 504;
			messageHandler.sendMessage(message);
		}
	}

	/**
	 * 初始化资源
	 */
	private void initData() {
		// initView relies on the activity field set here, so initData must run first.
		this.activity = this;
		this.loaded = false;
		UserInfoCache userinfo = new UserInfoCache(activity);
		ChildInfoCache childinfo = new ChildInfoCache(activity);
		this.userId = UserInfoCache.getPid(activity);
		this.userRole = userinfo.getRole();
		this.schoolId = childinfo.getSchoolId(userinfo.getLoginChildId());
		// One fixed group type is used for the local store, the upload cache, the network request
		// and the publish intent.
		this.groupType = "friend_group";
		this.loader = new GroupDao(activity, userId);
		this.cacheStore = new UploadDao(activity);
		// The receiver is registered once per onCreate and is matched by the unregister call in
		// onDestroy.
		registerReceivers();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list);
		// The adapter wraps items itself, so any change to items shows once notifyDataSetChanged
		// runs.
		adapter = new FeedAdapter(this, items);
		refreshList.setAdapter(adapter);// 设置Adapter
		refreshList.setPullToRefreshEnabled(true);// 设置有可以上拉加载下拉刷新属性
		refreshList.setMode(PullMode.BOTH);
		refreshList.setScrollingWhileRefreshingEnabled(true);
		refreshList.setScrollbarFadingEnabled(true);
		refreshList.setOnRefreshListener(new FriendRefreshListener(this));
		refreshList.setOnScrollListener(new FriendScrollListener(this));
		adapter.setItemActionListener(new FriendDeleteLongClickListener(this));
		adapter.setCommentActionListener(new FriendPraiseClickListener(this));
		// When initView runs, nothing has been loaded yet. The loaded flag makes sure the empty
		// view is added only once.
		if(items.isEmpty() && !loaded){
			CommonUtil.addEmptyView(activity, refreshList);
			loaded = true;
		}
	}

	/**
	 * 发送Action值为"load_ok"的广播
	 */
	private void sendLoadOkBroadcast() {
		Intent intent = new Intent("load_ok");
		activity.sendBroadcast(intent);
	}
	
	/**
	 * 注册广播
	 */
	public void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		// These action strings must match the sender's strings exactly, spelling included.
		filter.addAction("refersh_parent_friend_list");
		filter.addAction("refersh_parent_friend_list_fail");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onBackward(View view) {
		super.onBackward(view);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_with_bottom);
		initData();
		showBackwardView(true);
		setTitle("好友动态");
		showForwardViewImg(R.drawable.ic_publish, true, 47, 47);
		initView();
		dialog = new LoadingDialog(activity, activity.getString(R.string.loading_info));
		// Items from the local store (arguments 1 and 8) go into the list before the network
		// request is sent.
		loader.loadGroupPageAt(items, 1, 8, groupType, schoolId);
		loadNews(1,true);
	}

	@Override
	protected void onForward(View view) {
		super.onForward(view);
		Intent intent = new Intent(this, PublishFindActivity.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("user_role", userRole);
		intent.putExtra("school_id", schoolId);
		intent.putExtra("type", groupType);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy balances the registration made in initData.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断上传服务是否正在运行
		if (UpLoadService.isServiceRunning(activity)) {
			// 如果存在待上传的动态
			if (!cacheStore.isGroupEmpty(userId, schoolId, groupType)) {
				// 重新加载上传任务
				List upItems = cacheStore.loadGroups(userId, groupType, schoolId);
				// An upload equal to an existing item is removed and then added again, so it
				// appears only once. For example, items [B, A] with upload B becomes [A, B]. The
				// sort that follows sets the final order.
				for(int i = 0; i < upItems.size(); i++){
					FeedItem item = (FeedItem) upItems.get(i);
					if(items.contains(item)){
						items.remove(item);
					}
					items.add(item);
				}
				// 发送刷新广播
				sendLoadOkBroadcast();
			}
			// 排序
			Collections.sort(items, new FriendNewsComparator(this));
			// 刷新列表
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onTitleDoubleClick() {
		// The last loaded count is passed as the task's only argument.
		new ProgressCountTask(this).execute(new Integer[]{Integer.valueOf(lastLoaded)});
	}

}
