/*
 * Shows access-control messages from the local database one page at a time, ten to a page.
 * onCreate first calls syncMessages, which sends the slot of the newest stored record to the
 * server through ImRequestSender with a ChildListHandler. It then calls loadMessages, which counts
 * the user's records, reads the current page, and attaches a MessageAdapter and the
 * pull-to-refresh listener. refreshPage re-reads the current page into the existing adapter.
 */
package com.fennotix.wonder_3.activity.info;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter2.MessageAdapter;
import com.fennotix.wonder_3.model.chat.ChildBooking;
import com.fennotix.wonder_3.unread.DoorControlDao;
import com.fennotix.wonder_3.net.ImRequestSender;
import com.fennotix.wonder_3.service.ChildListHandler;
import com.fennotix.wonder_3.service.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁消息的列表
 */
public class DoorContralActivity extends BaseTitleActivity {

	private final int pageSize = 10; // 默认一页十个消息
	private int totalCount; // 总的消息条数
	/**
	 * Number of pages, rounded up; set by loadMessages.
	 */
	int pageCount;

	private ListView listView;
	private RelativeLayout emptyLayout;
	private RelativeLayout errorLayout;
	SwipeRefreshLayout refreshLayout; // 下拉刷新
	private List messages = new ArrayList(); // 门禁消息列表

	private DoorControlDao messageRepo;
	private MessageAdapter messageAdapter;

	private String userId; // 用户Id
	/**
	 * 1-based page number passed to findPage.
	 */
	int currentPage = 1; // 默认从第一页开始读取分页数据

	/**
	 * 消息集合载入
	 */
	private void loadMessages() {
		/* 查询数据库获取门禁消息 */
		messageRepo = new DoorControlDao(this);
		// userId is the cached pid and is used for both the count and the page query. The page
		// count below rounds up: 25 records give 25 / 10 + 1 = 3 pages, 20 give 2, and 0 give 0.
		userId = UserInfoCache.getPid(this);
		// 获取门禁数据总条数
		totalCount = messageRepo.countByUser(userId);
		// 根据数据总条数计算页数
		pageCount = totalCount % pageSize == 0 ? totalCount / pageSize
				: (totalCount / pageSize) + 1;
		// 获取当前页门禁数据
		messages = messageRepo.findPage(currentPage, pageSize, userId);
		// 初始化adapter
		messageAdapter = new MessageAdapter(this, messages);
		// 控件绑定适配器并设置默认选择项
		listView.setAdapter(messageAdapter);
		// Selects the last row of the loaded page.
		listView.setSelection(messages.size() - 1);
		// 下拉刷新监听
		refreshLayout.setOnRefreshListener(new DoorRefreshListener(this));
	}

	/**
	 * 从数据库获取最新门禁数据的md值，并发送请求服务器，更新本地数据库消息
	 */
	public void syncMessages() {
		// 实例化门禁数据访问
		messageRepo = new DoorControlDao(this);
		// 获取数据库中最新门禁数据
		ChildBooking child = messageRepo.findLatest();
		// 设置md为默认值，表示从第一条开始检索
		int md = 0;
		// 如果最新数据不为空则获取md值
		if (child != null) {
			// With no stored record, md stays 0 and the request starts from the beginning.
			// Otherwise the newest record's slot is sent as a decimal string.
			md = child.getSlot();
		}
		// 配置请求发送器
		ImRequestSender sender = new ImRequestSender(this);
		// 配置同步响应处理回调
		ChildListHandler requestHandler = new ChildListHandler(this);
		// 配置监听
		sender.setListener(requestHandler);
		// 发送请求
		sender.requestSlotList(String.valueOf(md));
	}

	/**
	 * 保证当前页消息更新
	 */
	public void refreshPage() {
		// Must run after loadMessages, which sets messageRepo, userId and messageAdapter.
		messages = messageRepo.findPage(currentPage, pageSize, userId);
		messageAdapter.setItems(messages);
		messageAdapter.notifyDataSetChanged();
		// The selection moves back one page's worth of rows for each page past the first. With 30
		// rows loaded and currentPage 3, it is 30 - 1 - 2 * 10 = 9.
		listView.setSelection(messages.size() - 1 - (currentPage - 1)
				* pageSize);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door_contral);
		setTitle("门禁消息");
		showBackwardView(true);
		listView = (ListView) findViewById(R.id.door_contral_list);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_doorRefresh);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_door_empty);
		errorLayout = (RelativeLayout) findViewById(R.id.rl_door_error);
		// Both status layouts start hidden, and nothing in this class makes them visible.
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		// 更新消息
		syncMessages();
		// 加载数据库中消息
		loadMessages();
	}

}
