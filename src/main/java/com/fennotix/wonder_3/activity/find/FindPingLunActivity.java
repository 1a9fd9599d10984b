/*
 * Shows and posts comments for one article, identified by the intent's "id". loadComments sends
 * CommentListRequest with commentList, which CardAdapter displays, and replies go to
 * CommentListHandler. sendComment posts the content field through CreateCommentRequest, and
 * replies go to CommentPageHandler. The pull-to-refresh and send-button listeners are separate
 * classes that get this activity. onCreate runs initData before initViews and initViews before
 * initLayout, because the adapter needs activity and the layout step needs the views.
 */
package com.fennotix.wonder_3.activity.find;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter3.CardAdapter;
import com.fennotix.wonder_3.request.CommentListRequest;
import com.fennotix.wonder_3.request.CreateCommentRequest;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class FindPingLunActivity extends BaseTitleActivity {

	Activity activity;
	PullToRefreshListView listView;
	CardAdapter adapter;
	/**
	 * Handed to each CommentListRequest and shown by CardAdapter.
	 */
	List commentList = new ArrayList();
	int page = 1;
	private String userId;
	private String parentType;
	private String articleId;
	private LinearLayout inputLayout;
	EditText commentEdit;
	private Button sendButton;
	/**
	 * sendComment posts this field as the comment text, so it must be set before that call.
	 */
	String content;
	LoadingDialog progressDialog;
	boolean isRequesting;
	
	/**
	 * Gets the replies for comment-list requests; sendHandler gets the replies for new comments.
	 */
	private Handler loadHandler = new CommentListHandler(this);
	private Handler sendHandler = new CommentPageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_detail_pinglun);
		initData();
		setTitle("评论");
		showBackwardView(true);
		initViews();
		initLayout();
		// Built after initData, because it needs activity and a string resource from it.
		progressDialog = new LoadingDialog(activity, activity.getString(R.string.loading));
		loadComments(1);
	}

	private void initData() {
		isRequesting = false;
		activity = this;
		userId = UserInfoCache.getPid(activity);
		// Sent with every new comment as its parent type.
		parentType = "parent";
		articleId = getIntent().getStringExtra("id");
	}

	private void initLayout() {
		ScreenAdapter layoutHelper = new ScreenAdapter(activity);
		layoutHelper.adaptRelativeLayout(listView, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 75.0F);
		layoutHelper.adaptRelativeLayout(inputLayout, 0.0F, 75.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		layoutHelper.adaptLinearLayout(commentEdit, 552.0F, 61.0F, 0.0F, 22.0F, 22.0F, 0.0F);
		layoutHelper.adaptLinearLayout(sendButton, 121.0F, 61.0F, 0.0F, 0.0F, 15.0F, 0.0F);
	}

	public void initViews(){
		listView = (PullToRefreshListView) findViewById(R.id.pinglun_listview);
		inputLayout = (LinearLayout) findViewById(R.id.plun_input);
		commentEdit = (EditText) findViewById(R.id.comment_edit_content);
		sendButton = (Button) findViewById(R.id.comment_send_button);
		adapter = new CardAdapter( activity, commentList);
		listView.setAdapter(adapter);
		listView.setPullToRefreshEnabled(true);
		listView.setMode(PullMode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setScrollbarFadingEnabled(true);
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		inputLayout = (LinearLayout) findViewById(R.id.plun_input);
		commentEdit = (EditText) findViewById(R.id.comment_edit_content);
		sendButton = (Button) findViewById(R.id.comment_send_button);
		sendButton.setOnClickListener(new CommentSendClickListener(this));
	}
	
	/**
	 * With no network, it shows a toast and sends nothing.
	 */
	public void loadComments( int page){
		if (CheckNet.checkNet(this)) {
			CommentListRequest request = new CommentListRequest(activity, commentList, loadHandler, articleId, page);
			request.setBaseControlInterface(request);
			request.postRequestParams();
		} else {
			Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void sendComment(){
		// Each call makes a new dialog labeled for sending, replacing the loading one from
		// onCreate. This method does not show it.
		progressDialog = new LoadingDialog(activity, "正在发送...");
		if (CheckNet.checkNet(this)) {
			CreateCommentRequest request = new CreateCommentRequest(activity, sendHandler, userId, parentType, articleId, content);
			request.setBaseControlInterface(request);
			request.postRequestParams();
		} else {
			Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
		}
	}
}
