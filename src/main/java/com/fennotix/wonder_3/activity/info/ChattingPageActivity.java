package com.fennotix.wonder_3.activity.info;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter2.ChatAdapter;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.model.chat.ChatInfo;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.model.chat.ChatSession;
import com.fennotix.wonder_3.model.chat.ChatStatus;
import com.fennotix.wonder_3.model.chat.GroupInfo;
import com.fennotix.wonder_3.model.chat.SchoolInfo;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.net.FtpFileTransfer;
import com.fennotix.wonder_3.net.ImLogger;
import com.fennotix.wonder_3.net.ImRequestSender;
import com.fennotix.wonder_3.net.MessageDispatcher;
import com.fennotix.wonder_3.net.TCPReceive;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.service.ChatMessageHandler;
import com.fennotix.wonder_3.service.SimpleResponseHandler;
import com.fennotix.wonder_3.service.cache.ServerConfigCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.unread.ChatGroupRecordDao;
import com.fennotix.wonder_3.unread.ChatRecordDao;
import com.fennotix.wonder_3.unread.ClassChatRecordDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.unread.GroupInfoDao;
import com.fennotix.wonder_3.unread.InformationDao;
import com.fennotix.wonder_3.unread.UnreadRecordDao;
import com.fennotix.wonder_3.util2.AudioHelper;
import com.fennotix.wonder_3.util2.FormatUtils;
import com.fennotix.wonder_3.util2.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChattingPageActivity extends BaseTitleActivity {
	
	SwipeRefreshLayout swipeRefreshWidget;
	private RelativeLayout returnButtonContainer;
	private RelativeLayout photoButtonContainer;
	private ImageView stateImageView;
	ImageView audioButton;
	ImageView keyboardButton;
	private ImageView emojiButton;
	private ImageView photoButton;
	RelativeLayout voiceInputLayout;
	private RelativeLayout inputContainer;
	private ImageView inputBackground;
	ImageView switchButton;
	Button sendButton;
	RelativeLayout bottomContainer;
	private LinearLayout attachmentPanelLayout;
	private LinearLayout emojiPanelLayout;
	RelativeLayout extraPanelContainer;
	EditText messageInput;
	ListView messageListView;
	
	TextView statusTextView;
	private TextView statusInfoTextView;
	private TextView statusTitleTextView;
	private ImageView statusIconImageView;
	private RelativeLayout recordPopupLayout;
	
	PopupWindow popupWindow;
	private View popupView;
	private final int TYPE_TEXT = 0;
	private final int TYPE_IMAGE = 1;
	private final int TYPE_VOICE = 2;
	private final int PANEL_HEIGHT_SMALL = 291;
	private final int PANEL_HEIGHT_LARGE_A = 1110;
	private final int PANEL_HEIGHT_LARGE_B = 1383;
	private final int PANEL_HEIGHT_LARGE_C = 1656;
	private final int PANEL_HEIGHT_BOTTOM = 564;
	
	String friendId;
	
	boolean scrollToBottom = true;
	
	int recordState = 0;
	
	private String elapsedSeconds;
	
	//录音文件存放路径
	String recordPath;
	
	String msgInput;
	
	String imagePath;
	
	private ChatEntity friendChatInfo = null;
	private ChatEntity targetChatInfo = null;

	FriendDao storeE;
	InformationDao recentStore;
	
	private NotificationManager notificationManager;
	String myId;
	
	/**
	 * These fields are static, so every instance of this activity shares them. Opening another
	 * chat page changes chatType for this one too.
	 */
	static String chatType;
	static boolean recordCancelled = false;
	static float touchStartX = 0.0F;
	static float touchStartY = 0.0F;
	static boolean touchMoved = false;
	
	private String chatKind;
	private String friendPhoto;
	private String remarkName;
	private String chatName;
	
	ChatRecordDao chatStoreB;
	ClassChatRecordDao chatStoreC;
	ChatGroupRecordDao chatStoreG;
	UnreadRecordDao messageStore;
	GroupInfoDao storeI;
	List<ChatMessage> messages = new ArrayList<ChatMessage>();
	private List<ChatMessage> pageMessages = new ArrayList<ChatMessage>();
	public List<PhotoItem> pendingImages = new ArrayList<PhotoItem>();
	String myNickname;
	private int userId;
	@SuppressWarnings("unused")
	private String imageFileName;

	
	Activity activity;
	ChatAdapter adapter;
	boolean isIsContented = false;
	
	String myPhone;
	/**
	 * 消息序列号
	 */
	int messageSeq;
	
	AudioHelper recorder;
	ScreenAdapter layoutScaler;
	private TCPReceive tcpReceiver;
	private MessageDispatcher tcpListener;
	public FtpFileTransfer fileTransfer;
	
	/**
	 * 发送线程池
	 */
	private ExecutorService sendExecutor = null;
	private ExecutorService downloadExecutor = null;
	
	public ChatStatus chatState = null;
	
	/**
	 * 当前页数
	 */
	int currentPage = 1;
	/**
	 * 每页加载的记录条数
	 */
	private final int pageSize = 15;
	/**
	 * 总的页数
	 */
	int pageCount;
	/**
	 * 本回话已发送的记录条数
	 */
	int sentCount = 0;
	/**
	 * This must match the action registered in registerChatReceiver.
	 */
	String chatInfoAction = "TCPChatinfo";
	
	/**
	 * 消息处理
	 */
	Handler handler = new ChattingHandler(this);
	TextWatcher textWatcher = new InputTextWatcher(this);
	Runnable animateRunnable = new VoiceLevelUpdater(this);
	private BroadcastReceiver chatReceiver = new ChatReceiver(this);
	
	/**
	 * 按等级切换录音弹窗中的状态图片
	 */
	void updateEmojiIcon(int i) {
		switch (i) {
		case 0:
			stateImageView.setImageResource(2130838300);
			break;
		case 1:
			stateImageView.setImageResource(2130838301);
			break;
		case 2:
			stateImageView.setImageResource(2130838302);
			break;
		case 3:
			stateImageView.setImageResource(2130838303);
			break;
		case 4:
			stateImageView.setImageResource(2130838304);
			break;
		case 5:
			stateImageView.setImageResource(2130838298);
			break;
		default:
			stateImageView.setImageResource(2130838299);
			
			break;
		}
		
		// This reposts the animation every 100 ms, so the icon keeps refreshing until
		// finishVoiceRecord removes the callback. Levels 0 to 5 have their own image, and any
		// other level uses the last one.
		handler.postDelayed(animateRunnable, 100);

	}
	
	/**
	 * 对当前消息成功与否的状态进行缓存 消息数据存入数据库
	 */
	void saveMessageAt(int i, ChatMessage chatMes){
		// "R" shares the private-chat store with "D". Group status is written through a different
		// update for own and received messages. "G" records no status.
		switch (chatType) {
		case "D":
			chatStoreB.updateSuccess(i, chatMes);
			break;
		case "C":
			if (chatMes.getIsMyself() == 1) {
				chatStoreC.updateGroupSuccess(i,chatMes);
			} else {
				chatStoreC.updateGroupSuccessForDest(i,chatMes);
			}
			break;
		case "R":
			chatStoreB.updateSuccess(i, chatMes);
			break;
		case "G":
			break;
		default:
			break;
		}
		
	}
	
	void sendHandlerMessage(int what, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	/**
	 * The popup is built only while popupWindow is null. After that it is reused and reset on each
	 * call. The touchable and focusable values set last are the ones that stay in effect.
	 */
	synchronized void showRecordingPopup(View v){
		if(popupWindow == null){
			LayoutInflater layoutInflater = LayoutInflater.from(this);  
			popupView = layoutInflater.inflate(2130903209, null);
			popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setTouchable(false); // 这个属性将终止popupWindow响应点击事件
			
			popupWindow.setTouchable(true);

			popupWindow.setFocusable(true);  
			
			stateImageView = (ImageView)popupView.findViewById(2131296775);
			statusTitleTextView = (TextView)popupView.findViewById(2131297159);
			statusInfoTextView = (TextView)popupView.findViewById(2131297158);
			statusIconImageView = (ImageView)popupView.findViewById(2131297157);
			recordPopupLayout = (RelativeLayout)popupView.findViewById(2131297156);
			
			ScreenAdapter screenAdapter = new ScreenAdapter(ChattingPageActivity.this);
			screenAdapter.adaptRelativeLayout(recordPopupLayout, 291f, 291f, 0f, 0f, 0f, 0f);
			screenAdapter.adaptRelativeLayout(statusIconImageView, 31f, 191f, 0f, 0f, 0f, 0f);
			screenAdapter.adaptRelativeLayout(stateImageView, 89f, 151f, 0f, 0f, 0f, 0f);
			screenAdapter.adaptRelativeLayout(statusInfoTextView, 0f, 0f, 7f, 0f, 0f, 0f);
			screenAdapter.adaptRelativeLayout(statusTitleTextView, 0f, 0f, 27f, 0f, 0f, 0f);
			
			
			popupWindow.setOutsideTouchable(false);
			popupWindow.setFocusable(false);
		}
		resetPopupState();
		if(!popupWindow.isShowing()){
			popupWindow.showAtLocation(v,Gravity.CENTER, 0, 0);
		}
	}
	
	void showRecordingState(View v){
		statusIconImageView.setVisibility(View.VISIBLE);
		statusInfoTextView.setVisibility(View.VISIBLE);
		statusTitleTextView.setVisibility(View.GONE);
		stateImageView.setVisibility(View.GONE);
	}
	void showMessageMenu(View v, final ChatMessage message, final boolean isContented) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
		
		View menuView = null;  
		menuView = inflater.inflate(2130903207, null);  
		
		
		// This overwrites the shared popupWindow field with the menu popup.
		popupWindow = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		popupWindow.setTouchable(true);
		
		RelativeLayout bg_voice_time = (RelativeLayout)menuView.findViewById(2131297146);
		ImageView rl_emoji_ui = (ImageView)menuView.findViewById(2131297148);
		RelativeLayout item3 = (RelativeLayout) menuView.findViewById(2131297154);
		RelativeLayout rl_long_click_information = (RelativeLayout)menuView.findViewById(2131297151);
		LinearLayout attachmentControls = (LinearLayout) menuView.findViewById(2131297150);
		TextView tx_collect = (TextView) menuView.findViewById(2131297152);
		TextView showRecords = (TextView)menuView.findViewById(2131296591);
		View show_line_2 = menuView.findViewById(2131296710);
		if (isContented) {
			tx_collect.setText("重发");
		} else {
			tx_collect.setText("下载");
		}
		
		ScreenAdapter screenAdapter = new ScreenAdapter(ChattingPageActivity.this);
		screenAdapter.adaptRelativeLayout(bg_voice_time, 200f, 100f, 0f, 0f, 0f, 0f);
		screenAdapter.adaptRelativeLayout(rl_emoji_ui, 40f, 35f, 0f, 0f, 0f, 20f);
		screenAdapter.adaptLinearLayout(show_line_2, 0f, 1f, 0f, 10f, 10f, 0f);
		screenAdapter.adaptRelativeLayout(attachmentControls, 0f, 60f, 0f, 0f, 0f, 0f);
		
		
		
		final String content = message.getContent();
		final String voiceLength = message.getVoiceLength();
		final int contentType = message.getContentType();
		rl_long_click_information.setOnClickListener(new MessageActionListener(this, isContented, message, contentType, content, voiceLength));
		item3.setOnClickListener(new DismissDialogListener(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());  
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true); 
		
		int[] location = new int[2];		
		v.getLocationOnScreen(location);
		// Offsets are scaled. At scale 1.5, x is -120 and y is 16, because 16.5 is truncated
		// toward zero.
		int xPos = (int) (-80 * screenAdapter.getScale());
		int yPos =  (int) (11 * screenAdapter.getScale());
		popupWindow.showAsDropDown(v, xPos, yPos);
	}
	
	
	/**
	 * Unlike sendTextMessage, "G" is stored here, in the group record store.
	 */
	void persistMessage(ChatMessage chatMessage) {
		switch (chatType) {
		case "D":
			chatStoreB.insert(chatMessage);
			
			break;
		case "C":
			chatStoreC.insertGroup(chatMessage);
			break;
		case "R":
			chatStoreB.insert(chatMessage);
			break;
		case "G":
			chatStoreG.insert(chatMessage);
			break;
		default:
			break;
		}
	}
	
	
	void broadcastMessage(ChatMessage chatMessage, String action, String extra) {
		Intent intent = new Intent(action);
		Bundle bundle = new Bundle();
		bundle.putSerializable(extra, chatMessage);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}
	/**
	 * A single-thread executor, created on first use, runs file sends one at a time in submission
	 * order. downloadInBackground follows the same pattern with its own executor.
	 */
	void sendFileInBackground(String filePath, String remoteFolder, int messageType, String messageId) {
		if (sendExecutor == null) {
			sendExecutor = Executors.newSingleThreadExecutor();
		}
		Runnable fileTask = new UploadTask(this, filePath, remoteFolder, messageType, messageId);
		sendExecutor.execute(fileTask);
	}
	
	final void downloadInBackground(String remotePath, String fileName, String localDir, boolean isImage, ChatMessage chatMessage) {
		if (downloadExecutor == null) {
			downloadExecutor = Executors.newSingleThreadExecutor();
		}
		Runnable downloadTask = new SendTaskRunnable(this, remotePath, fileName, localDir, isImage, chatMessage);
		downloadExecutor.execute(downloadTask);
	}
	
	void sendTextMessage(String content) {
		isIsContented = true;
		// Post-increment: the message takes the current value and the counter moves on. If
		// messageSeq is 30, this message gets "30" and the field becomes 31.
		int serialNumber = messageSeq++;
		String serialNum = String.valueOf(serialNumber);
		byte[] bytes = content.getBytes();
		ChatMessage chatMes = createMessage(content, TYPE_TEXT, 1, "", 0, serialNum);
		messages.add(chatMes);
		adapter.notifyDataSetChanged();
		messageInput.setText("");
		messageListView.setSelection(messages.size() - 1);
		sentCount++;
		// The message is shown and counted before it is sent. "G" is displayed only, never sent or
		// stored.
		switch (chatType) {
		case "D":
			sendMessageOverTcp(content, 1, 11, serialNumber);
			chatStoreB.insert(chatMes);
			break;
		case "C":
			sendMessageOverTcp(content, 2, 11, serialNumber);
			chatStoreC.insertGroup(chatMes);
			break;
		case "R":
			// The "R" body is built from msgInput, not from content, so msgInput must already hold
			// the text being sent.
			String classQuesInf = JsonUtil.buildClassJson(msgInput, "", "", myNickname, myPhone).toString();
			sendMessageOverTcp(classQuesInf, 1, 14, serialNumber);
			chatStoreB.insert(chatMes);
			break;
		case "G":
			break;
		default:
			break;
		}
	}
	/**
	 * Extras are checked in order: friend, school, replay, class, group, then chatdemo. If several are
	 * present, each one reloads history into the same list, and the later ones overwrite the chat
	 * fields. This must run after bindViews, because it uses the list and refresh views. It must
	 * also run before bindInputListeners, because it creates the adapter.
	 */
	private void initFromIntent() {
		Intent getIntent = getIntent();
		// 账户中好友列表
		friendChatInfo = (ChatEntity) getIntent.getSerializableExtra("friend");
		 
		ChatMessage chatmes = (ChatMessage) getIntent.getSerializableExtra("chatdemo");
		SchoolInfo schoolinfo = (SchoolInfo) getIntent.getSerializableExtra("school");
		//教学问答
		com.fennotix.wonder_3.bean.ChatInfo classQuesInf = (com.fennotix.wonder_3.bean.ChatInfo) getIntent.getSerializableExtra("replay");
		//群聊
		ChatInfo classInfo = (ChatInfo) getIntent.getSerializableExtra("class");
		//群组
		GroupInfo groupInfo = (GroupInfo) getIntent.getSerializableExtra("group");
		
		// 传递个人
		if (friendChatInfo != null) {
			
			chatType = "D";
			setTitle(friendChatInfo.getPetName());
			friendId = friendChatInfo.getUserId();
			//显示
			chatName = friendChatInfo.getPetName();
			chatKind = "D";
			remarkName = friendChatInfo.getRemarkName();
			friendPhoto = friendChatInfo.getHeadImage();
			loadHistory();
			
		} 
		
		if (schoolinfo != null) {
			chatType = "D";
			setTitle(schoolinfo.getName());
			friendId = schoolinfo.getId();
			//显示
			chatName = schoolinfo.getName();
			chatKind = "D";
			
			remarkName = schoolinfo.getName();
			friendPhoto = schoolinfo.getHeadImage();
			loadHistory();
			
		}
		
		if (classQuesInf != null) {
			
			chatType = "R";
			setTitle(classQuesInf.getName());
			friendId = classQuesInf.getUserId();
			//显示
			chatName = classQuesInf.getName();
			chatKind = "R";
			remarkName = classQuesInf.getName();
			friendPhoto = classQuesInf.getHeadImage();
			loadHistory();
			
		}
		if ((classInfo != null)) {
			chatType = "C";
			setTitle(classInfo.getChatName());
			friendId = classInfo.getChatId();
			friendPhoto = "";
			//显示
			chatName = classInfo.getChatName();
			chatKind = "C";
			remarkName = classInfo.getChatName();
			loadHistory();
			
		}
		if (groupInfo != null) {
			chatType = "C";
			setTitle(groupInfo.getName());
			friendId = groupInfo.getUserId();
			friendPhoto = groupInfo.getHeadImage();
			chatName = groupInfo.getName();
			chatKind = "C";
			remarkName = groupInfo.getName();
			loadHistory();
		}
		if (chatmes != null) {
			setTitle(chatmes.getDestUserName());
			//显示
			chatName = chatmes.getDestUserName();
			remarkName = chatmes.getDestUserName();
				switch (chatmes.getChatType()) {
				case "C" :
					//班级聊天标记
					chatType = "C";
					chatKind = "C";
					friendId = chatmes.getGroupId();
					friendPhoto = "";
					loadHistory();
					break;
				case "D" :
					chatType = "D";
					
					chatKind = "D";
					chatName = "D";
					friendId = chatmes.getDestUserId();
					friendPhoto = chatmes.getHeadImage();
					loadHistory();
					break;
				case "R":
					chatType = "R";
					chatKind = "R";
					friendId = chatmes.getDestUserId();
					friendPhoto = chatmes.getHeadImage();
					loadHistory();
					break;
				default:
				break;
			}
		}
		
		
		adapter = new ChatAdapter(this, messages);
		messageListView.setAdapter(adapter);
		//SwipeRefreshLayout适配
		swipeRefreshWidget.setOnRefreshListener(new RefreshListener(this));
	}
	/**
	 * Restore the pending images from the shared preferences
	 */
	private void restorePendingImages() {
		// The same file and key are cleared in clearPendingImages.
		SharedPreferences sp = getSharedPreferences("wonder_news_parent", MODE_PRIVATE);
		String imageArrayJson = sp.getString("news_temp_images", null);
		// A missing or empty preference leaves pendingImages as it was.
		if (!TextUtils.isEmpty(imageArrayJson)) {
			List<PhotoItem> list = JSON.parseArray(imageArrayJson, PhotoItem.class);
			pendingImages.clear();
			pendingImages.addAll(list);
		}
	}

	/**
	 * Clear the pending images
	 */
	private void clearPendingImages() {
		SharedPreferences sp = getSharedPreferences("wonder_news_parent", MODE_PRIVATE);
		// commit writes synchronously, so the key is gone before the method returns.
		sp.edit().remove("news_temp_images").commit();
	}
	
	private void bindViews() {
		swipeRefreshWidget = (SwipeRefreshLayout) findViewById(2131296771);
		returnButtonContainer = (RelativeLayout) findViewById(2131296774);
		photoButtonContainer = (RelativeLayout) findViewById(2131296782);
		audioButton = (ImageView) findViewById(2131296775);
		emojiButton = (ImageView) findViewById(2131296789);
		photoButton = (ImageView) findViewById(2131296787);
		keyboardButton = (ImageView) findViewById(2131296776);
		voiceInputLayout = (RelativeLayout) findViewById(2131296779);
		inputBackground = (ImageView) findViewById(2131296780);
		switchButton = (ImageView) findViewById(2131296784);
		sendButton = (Button) findViewById(2131296783);
		messageInput = (EditText) findViewById(2131296778);
		messageInput.addTextChangedListener(textWatcher);
		messageListView = (ListView) findViewById(2131296772);
		statusTextView = (TextView) findViewById(2131296781);
		inputContainer = (RelativeLayout) findViewById(2131296777);
		bottomContainer = (RelativeLayout) findViewById(2131296773);
		extraPanelContainer = (RelativeLayout) findViewById(2131296785);
		attachmentPanelLayout = (LinearLayout) findViewById(2131296786);
		emojiPanelLayout = (LinearLayout) findViewById(2131296788);
		// The screen starts in text mode: voice input and the extra panel are hidden.
		keyboardButton.setVisibility(View.GONE);
		voiceInputLayout.setVisibility(View.GONE);
		messageInput.setVisibility(View.VISIBLE);
		audioButton.setVisibility(View.VISIBLE);
		extraPanelContainer.setVisibility(View.GONE);
	}
	private void bindClickListeners() {
		audioButton.setOnClickListener(new ShowVoiceInputListener(this));
		keyboardButton.setOnClickListener(new ShowTextInputListener(this));
		voiceInputLayout.setOnTouchListener(new VoiceTouchListener(this));
	}
	private void resetPopupState() {
		statusIconImageView.setVisibility(View.GONE);
		statusInfoTextView.setVisibility(View.GONE);
		statusTitleTextView.setVisibility(View.VISIBLE);
		stateImageView.setVisibility(View.VISIBLE);
	}
	private void bindInputListeners() {
		adapter.setItemClickListener(new ItemLongClickListener(this));
		adapter.setBubbleClickListener(new ItemClickListener(this));
		sendButton.setOnClickListener(new SendTextClickListener(this));
		switchButton.setOnClickListener(new ToggleBottomPanelListener(this));
		emojiButton.setOnClickListener(new ChatButtonClickListener(this));
		photoButton.setOnClickListener(new OpenImageChooserListener(this));
	}
	private void layoutViews() {
		layoutScaler.adaptLinearLayout(bottomContainer, 0f, 120f, 0f, 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(returnButtonContainer, 67f, 66f, 20f, 24f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(photoButtonContainer, 82f, 80f, 20f, 0f, 24f, 0f);
		layoutScaler.adaptRelativeLayout(switchButton, 67f, 66f, 0f, 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(inputContainer, 475f, 70f, 20f, 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(voiceInputLayout, 475f, 70f, 0f, 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(inputBackground, 475f, 70f, 0f, 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(messageInput, 475f, 70f, 0f , 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(inputBackground, 475f, 70f, 0f, 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(sendButton, 82f, 66f, 0f, 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(extraPanelContainer, 0f, 0f, 10f, 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(attachmentPanelLayout, 0f, 0f, 0f, 30f, 0f, 0f);
		layoutScaler.adaptLinearLayout(photoButton, 100f, 100f, 0f, 0f, 0f, 0f);
		layoutScaler.adaptRelativeLayout(emojiPanelLayout, 0f, 0f, 0f, 40f, 0f, 0f);
		layoutScaler.adaptLinearLayout(emojiButton, 100f, 100f, 0f, 0f, 0f, 0f);
	}
	
	final void startVoiceRecord() {
		// A new recording starts only before any too-short attempt, or once more than 1500 ms have
		// passed since the last one. For example, after a too-short take at time t, a press at
		// t+1000 is ignored and a press at t+1600 starts.
		if (retryCount == 0 || System.currentTimeMillis() - lastRecordTime > 1500) {
			recordPath = recorder.startRecording();
			handler.postDelayed(animateRunnable, 100);
		} 
	}
	
	private long lastRecordTime;
	private int retryCount;
	String startTimestamp;
	private String currentTimestamp;
	/**
	 * 完成录音操作
	 * @return true 完成录音 false 录音未完成
	 */
	final boolean finishVoiceRecord() {
		//录音完成时间
		currentTimestamp = FormatUtils.currentTime();
		recorder.stopRecording();
		// startTimestamp must be set before this call. Otherwise the elapsed seconds and the
		// length check have nothing to measure from.
		elapsedSeconds = String.valueOf(FormatUtils.secondsBetween(startTimestamp, currentTimestamp));
		handler.removeCallbacks(animateRunnable);
		return checkRecordLength();
	}
	/**
	 * A take under one second counts as a retry and stamps lastRecordTime, which gates the next
	 * start. It also posts 2 now and 3 after 1000 ms, deletes the output file and returns false. A
	 * long enough take posts only 3.
	 */
	private boolean checkRecordLength() {
		boolean programState = true;
		if (FormatUtils.secondsBetween(startTimestamp, currentTimestamp) < 1) {
			//如果录音文件存在,删除
			retryCount++;
			lastRecordTime = System.currentTimeMillis(); 
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessageDelayed(3, 1000);
			if (recorder.getOutputFile().exists()) {
				recorder.getOutputFile().delete();
			}
			programState = false;
		} else {
			handler.sendEmptyMessage(3);
		}
		return programState;
	}
	
	/**
	 * 构建ChatMessage
	 * @param content
	 * @param contentType
	 * @param isMyself
	 * @param voiceLength
	 * @param isSuccess
	 * @param sendNum
	 * @return ChatMessage
	 */
	public ChatMessage createMessage(String content, int contentType, int isMyself, String voiceLength, int isSuccess, String sendNum) {
		ChatMessage chatMes = new ChatMessage();
		chatMes.setContent(content);
		chatMes.setChatType("C");
		chatMes.setContentType(contentType);
		chatMes.setIsMyself(isMyself);
		chatMes.setVoiceLength(voiceLength);
		chatMes.setPublishTime(FormatUtils.currentTime());
		chatMes.setDestUserId(friendId);
		chatMes.setUserId(myId);
		chatMes.setGroupId(friendId);
		chatMes.setHeadImage(myNickname);
		chatMes.setDestUserName(chatName);
		chatMes.setIsSuccess(isSuccess);
		chatMes.setSendNum(sendNum);
		return chatMes;
	}
	
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Files are named by the current millisecond. An existing file of that name is deleted
		// first. imagePath is kept so that result code 0 can find the photo.
		File file = new File(Environment.getExternalStorageDirectory() + "/new_wonder/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		
		if (!file.exists()) {
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			file.delete();
		}
		imagePath = file.getPath();
		// "output" is the key the camera app reads as the target location for the full-size image.
		intent.putExtra("output", Uri.fromFile(file));
		startActivityForResult(intent, 0);
	}
	
	public void sendImage(String path) {
		
		isIsContented = true;
		int serialNumber = messageSeq++;
		String serialNum = String.valueOf(serialNumber);
		
		File file = new File(path);
		
		ChatMessage chatMes = createMessage(path,TYPE_IMAGE, 1, elapsedSeconds, 0, serialNum);
		
		messages.add(chatMes);
		persistMessage(chatMes);
		adapter.setMessages(messages);
		adapter.notifyDataSetChanged();
		messageInput.setText("");
		messageListView.setSelection(messages.size() - 1);
		
		String chatJson = JsonUtil.buildClassJson(path, elapsedSeconds, "", "", "").toString();
		
		sendFileInBackground(chatJson, "/", TYPE_IMAGE, serialNum);
		
		sentCount++;
	}
	public void sendMessageOverTcp(String content, int type, int action, int seq) {
		// The length field counts bytes in the default charset, not characters. For example, "你好"
		// is 6 bytes in UTF-8 but 2 chars.
		MsgConfig config = new MsgConfig(content.getBytes().length, userId, type, action, CommonUtil.getRandomNum(activity), 0, friendId, myId, true, false, 0, seq);
		tcpReceiver.sendMessageAsync(content, config);
	}
	public void handleSendTask(String[] mes) {
		ImRequestSender sender = new ImRequestSender(activity);
		sender.setListener(new SimpleResponseHandler(activity));
		File file;
		String chatJson;
		// mes[0] is the type and mes[1] the action. Both must parse as integers, or parseInt
		// throws NumberFormatException. For type 2, mes[2] is the destination, so the array then
		// needs at least three entries.
		int type = Integer.parseInt(mes[0]);
		int action = Integer.parseInt(mes[1]);
		// The counter is advanced before the header is built, so a resent message always carries a
		// new sequence number, not its original one.
		messageSeq++;
		switch (action) {
		case 11:
			if (type == 1) {
				if (!TextUtils.isEmpty(msgInput)) {
					MsgConfig config = new MsgConfig(msgInput.getBytes().length, userId, 1, 11, CommonUtil.getRandomNum(activity), 1, friendId, myId, true, false, 0, messageSeq);
					sender.insertOnline(msgInput, config);
				}
			} else if (type == 2) {
				if (!TextUtils.isEmpty(msgInput)) {
					chatJson = JsonUtil.buildClassJson(msgInput, "", friendId, "", "").toString();
					MsgConfig config = new MsgConfig(chatJson.getBytes().length, userId, 2, 11, CommonUtil.getRandomNum(activity), 1, mes[2], myId, true, false, 0, messageSeq);
					sender.insertOnline(chatJson, config);
				}
			}
			break;
		case 12:
			// recordPath must be non-null here, because the File is built before the emptiness
			// check.
			file = new File(recordPath);
			if (type == 1) {
				if (!TextUtils.isEmpty(recordPath)) {
					chatJson = JsonUtil.buildClassJson(file.getName(), elapsedSeconds, "", "", "").toString();
					MsgConfig config = new MsgConfig(chatJson.getBytes().length, userId, 1, 12, CommonUtil.getRandomNum(activity), 1, friendId, myId, true, false, 0, messageSeq);
					sender.insertOnline(chatJson, config);
				}
			} else if (type == 2) {
				if (!TextUtils.isEmpty(recordPath)) {
					chatJson = JsonUtil.buildClassJson(file.getName(), elapsedSeconds, friendId, "","").toString();
					MsgConfig config = new MsgConfig(chatJson.getBytes().length, userId, 2, 12, CommonUtil.getRandomNum(activity), 1, mes[2], myId, true, false, 0, messageSeq);
					sender.insertOnline(chatJson, config);
				}
			}
			break;
		case 13:
			file = new File(imagePath);
			if (type == 1) {
				if (!TextUtils.isEmpty(imagePath)) {
					MsgConfig config = new MsgConfig(file.getName().getBytes().length, userId, 1, 13, CommonUtil.getRandomNum(activity), 1, friendId, myId, true, false, 0, messageSeq);
					sender.insertOnline(file.getName(), config);
				}
			} else if (type == 2) {
				if (!TextUtils.isEmpty(imagePath)) {
					chatJson = JsonUtil.buildClassJson(file.getName(), "", friendId, "", "").toString();
					MsgConfig config = new MsgConfig(chatJson.getBytes().length, userId, 2, 13, CommonUtil.getRandomNum(activity), 1, mes[2], myId, true, false, 0, messageSeq);
					sender.insertOnline(chatJson, config);
				}
			}
			break;
		// Action 14 goes out with action 11 in its header. Only the JSON body adds the nickname
		// and phone.
		case 14:
			if (type == 1) {
				if (!TextUtils.isEmpty(msgInput)) {
					chatJson = JsonUtil.buildClassJson(msgInput, "", "", myNickname, myPhone).toString();
					MsgConfig config = new MsgConfig(chatJson.getBytes().length, userId, 1, 11, CommonUtil.getRandomNum(activity), 1, friendId, myId, true, false, 0, messageSeq);
					sender.insertOnline(chatJson, config);
				}
			} 
			break;
		// Action 15 goes out with action 12 in its header.
		case 15:
			file = new File(recordPath);
			if (type == 1) {
				if (!TextUtils.isEmpty(recordPath)) {
					chatJson = JsonUtil.buildClassJson(file.getName(), elapsedSeconds, "", myNickname, myPhone).toString();
					MsgConfig config = new MsgConfig(chatJson.getBytes().length, userId, 1, 12, CommonUtil.getRandomNum(activity), 1, friendId, myId, true, false, 0, messageSeq);
					sender.insertOnline(chatJson, config);
				}
			}
			break;
		case 16:
			file = new File(imagePath);
			if (type == 1) {
				if (!TextUtils.isEmpty(imagePath)) {
					chatJson = JsonUtil.buildClassJson(file.getName(), "", "", myNickname, myPhone).toString();
					MsgConfig config = new MsgConfig(chatJson.getBytes().length, userId, 1, 16, CommonUtil.getRandomNum(activity), 1, friendId, myId, true, false, 0, messageSeq);
					sender.insertOnline(chatJson, config);
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void registerChatReceiver() {
		IntentFilter chatFilter = new IntentFilter();
		chatFilter.addAction("TCPChatinfo");
		chatFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(chatReceiver, chatFilter);
	}
	public void loadHistory() {
		switch (chatType) {
		case "D":
			// 消息总记录数
			messageSeq = chatStoreB.countMessages(myId, friendId);
			// 初始化总页数
			pageCount = messageSeq % pageSize == 0 ? messageSeq / pageSize
					: messageSeq / pageSize + 1;
			//已读历史消息
			pageMessages = chatStoreB.queryPage(currentPage, pageSize, sentCount,
				friendId, myId);
			if (pageMessages.size() != 0) {
				messages.addAll(pageMessages);
			}
			break;
		case "C":
			messageSeq = chatStoreC.countGroupMessages(myId, friendId);
			pageCount = messageSeq % pageSize == 0 ? messageSeq / pageSize
					: messageSeq / pageSize + 1;
			pageMessages = chatStoreC.queryGroupPage(currentPage,
					pageSize, sentCount, friendId, myId);
			if (pageMessages.size() != 0) {
				messages.addAll(pageMessages);
			}
			break;
		// "R" loads a page but leaves messageSeq and pageCount as they were.
		case "R":
			pageMessages = chatStoreB.queryPage(currentPage, pageSize, sentCount,
					friendId, myId);
			if (pageMessages.size() != 0) {
				messages.addAll(pageMessages);
			}
			break;
		default:
			break;
		}

	}
	
	public void reloadMessages() {
		switch (chatType) {
		case "C":
			// This replaces the list object, so the adapter must be handed the new list, as below.
			messages = chatStoreC.queryGroupPage(currentPage,
					pageSize, sentCount, friendId,myId);
			break;
		case "D":
			messages = chatStoreB.queryPage(currentPage, pageSize,
					sentCount, friendId, myId);
			break;
		case "R":
			messages = chatStoreB.queryPage(currentPage, pageSize,
					sentCount, friendId, myId);
			break;
		default:
			break;
		}
		adapter.setMessages(messages);
		adapter.notifyDataSetChanged();
		// 设置滚动条位置
		messageListView.setSelection(messages.size() - 1
				- (currentPage - 1) * pageSize);
	}
	@Override
	public void finish() {
		// This runs only if something was sent in this session. Every path that sets the flag adds
		// a message first, so the list is never empty here. The recent-session row for this peer
		// is replaced by one that previews the last message.
		if (isIsContented) {
			if (recentStore.existsByFriendAndUser(friendId, myId)) {
				recentStore.deleteByUserAndFriend(myId, friendId);
			}
			String lastmes = messages.get(messages.size() - 1).getContent();
			int type = messages.get(messages.size() - 1).getContentType();
			String content = "";
			// Content type 2 is previewed as picture text and type 1 as voice text. Any other type
			// shows its raw content.
			if (type == 2) {
				content = "图片";
			} else if (type == 1) {
				content = "语音消息";
			} else {
				content = lastmes;
			}
			recentStore.insert(new ChatSession(friendId, myId, chatName, remarkName, friendPhoto, FormatUtils.currentTime(), content, chatKind, 0));
		}
		super.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		// 拍照所得
		case 0:
			// Only a confirmed capture is sent. Cancelling leaves the list and the counters
			// untouched.
			if (resultCode == RESULT_OK) {
				if (!TextUtils.isEmpty(imagePath)) {
					isIsContented = true;
					// 生成消息序列号
					int serialNumber = messageSeq++;
					String serialNum = String.valueOf(serialNumber);
					// 获取数据
					File file = new File(imagePath);
					imageFileName = file.getName();
					// 创建消息对象
					ChatMessage chatMes = createMessage(imagePath, 2, 1, "", 0, serialNum);
					messages.add(chatMes);
					adapter.setMessages(messages);
					adapter.notifyDataSetChanged();

					messageListView.setSelection(messages.size() - 1);
					persistMessage(chatMes);
					// 异步发送消息
					sendFileInBackground(imagePath, "/", 2, serialNum);
					sentCount++;
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903112);
		activity = this;
		this.showBackwardView(true);
		recorder = new AudioHelper();
		userId = ServerConfigCache.getTypeKey(activity);
		myId = UserInfoCache.getPid(activity);
		myNickname = UserInfoCache.getAvatar(activity);
		myPhone = UserInfoCache.getName(activity);
		layoutScaler = new ScreenAdapter(activity);
		storeE = new FriendDao(activity);
		storeI = new GroupInfoDao(activity);
		messageStore = new UnreadRecordDao(activity);
		chatStoreB = new ChatRecordDao(activity);
		chatStoreC = new ClassChatRecordDao(activity);
		chatStoreG = new ChatGroupRecordDao(activity);
		recentStore = new InformationDao(activity);
		// 绑定控件
		bindViews();
		// 处理界面跳转
		initFromIntent();
		layoutViews();
		// 绑定点击事件
		bindClickListeners();
		// 绑定输入事件
		bindInputListeners();
		// The input takes focus last, after all views and listeners are bound.
		messageInput.setFocusable(true);
		messageInput.setFocusableInTouchMode(true);
		messageInput.requestFocus();
		registerChatReceiver();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(chatReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 消息通知
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Notification id 100 is cancelled, and this peer's unread count is reset to zero on every
		// resume.
		notificationManager.cancel(100);
		recentStore.updateInfoNum(friendId, 0);
		// 恢复未发送的照片
		restorePendingImages();
		//消息监听器
		tcpReceiver = TCPReceive.getInstance(activity, handler, myId);
		tcpReceiver.setAccount(myId);
		// A new dispatcher bound to the current friendId replaces the listener on each resume.
		tcpListener = new MessageDispatcher(handler, activity, friendId);
		tcpReceiver.setDataListener(tcpListener);
		// 发送未发送的照片
		
		for (int i = 0;i<pendingImages.size();i++) {
			isIsContented = true;
			int iMessageId = messageSeq++;
			String sMessageId = String.valueOf(iMessageId);
			PhotoItem item = pendingImages.get(i);
			imagePath = item.originalPath;
			String  bitmapPath = item.thumbPath;
			ChatMessage chatMes = createMessage(imagePath, 2, 1,"",0,sMessageId);
			messages.add(chatMes);
			adapter.notifyDataSetChanged();
			messageListView.setSelection(messages.size() - 1);
			persistMessage(chatMes);
			sendFileInBackground(imagePath, "/", 2, sMessageId);
			sentCount++;
		}
		//接收未发送的消息
		ImLogger.log("聊天页面朋友id:" + friendId);
		// Every unread record fetched here is deleted from the store and the handler queue,
		// whether or not it belongs to this chat. Only records whose peer or group id equals
		// friendId are downloaded. Voice files go to the audio cache and keep the flag false;
		// images go to the image dir with the flag true.
		List<ChatMessage> streams = (List<ChatMessage>) messageStore.getUnreadRecords(friendId, myId);
		for (ChatMessage m2 : streams) {
			String username = "";
			// This local shadows the static chatType for the rest of the loop body.
			String chatType = m2.getChatType();
			switch(chatType) {
			case "D" : username =m2.getDestUserId();
			break;
			case "R" : username =m2.getDestUserId();
			break;
			case "C" : username =m2.getGroupId();
			break;
			default:
			break;
			}
			if (username.equals(friendId)) {
				if (m2.getContentType() == 1) {
					downloadInBackground("/", new File(m2.getContent()).getName(), AudioHelper.audioCacheDir, false, m2);
				} else if (m2.getContentType() == 2) {
					downloadInBackground("/", new File(m2.getContent()).getName(), CommonUtil.getImageDir(activity), true, m2);
				}
				
			}
			messageStore.deleteRecord(myId, m2.getSendNum());
			// contains and remove both match by equals, so the queue loses the entry equal to this
			// record.
			Boolean inQueue = ChatMessageHandler.messageQueue.contains(m2);
			if (inQueue) {
				ChatMessageHandler.messageQueue.remove(m2);
			}
		}
		// Pending photos are cleared from memory and from preferences after being queued, so the
		// next resume does not send them again.
		pendingImages.clear();
		clearPendingImages();
		adapter.setMessages(messages);
		adapter.notifyDataSetChanged();
		messageListView.setSelection(messages.size() - 1);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
		layoutScaler.adaptLinearLayout(bottomContainer, 0f, 120f, 0f, 0f, 0f, 0f);
		extraPanelContainer.setVisibility(View.GONE);
		scrollToBottom = true;
	}

}
