/*
 * Shows the address book of friends. loadData reads ChatEntity rows from FriendDao into contacts.
 * loadContacts turns each nickname, user id and head image url into a ContactItem with a
 * first-letter sort key, sorts the items with PinyinComparator and sets a ContactIndexAdapter. Two
 * header rows are added above the friends before the adapter is set, and the title bar's forward
 * button toggles a popup menu whose add-contact row has its own click listener. onCreate's order
 * matters: initViews binds the list and the pinyin tools, addHeaderViews needs the bound list, and
 * loadContacts needs both. onRestart and onResume re-read the friends into contacts.
 */
package com.fennotix.wonder_3.activity.info;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter2.ContactIndexAdapter;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.bean.info.UserToken;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.tools.util.AppInfoHelper;
import com.fennotix.wonder_3.tools.util.PinyinComparator;
import com.fennotix.wonder_3.tools.util.PinyinHelper;
import com.fennotix.wonder_3.widget.CircleImageView;
import com.fennotix.wonder_3.widget.ContactItem;
import com.fennotix.wonder_3.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录所有好友信息显示
 */
public class ContactActivity extends BaseTitleActivity {

	private SideBar sideBar; // 侧边字母
	private TextView letterHint; // 字母提示
	ListView listView; // 好友列表
	ContactIndexAdapter contactAdapter;
	List sortedContacts; // 好友列表
	private List contacts = new ArrayList(); // 数据库中的好友列表
	private PinyinHelper pinyinHelper;
	private PinyinComparator pinyinComparator;

	FriendDao contactRepo; // 好友数据访问
	private List rawContacts = new ArrayList();
	Activity activity; // 当前活动引用

	private ScreenAdapter screenScaler; // 屏幕适配器
	/**
	 * Null until the forward button first opens the menu. onTouchEvent sets it back to null after
	 * dismissing it, and showMenu replaces it with a new popup each time.
	 */
	PopupWindow menuPopup;

	/**
	 * 条目数据封装
	 * 
	 * @param words
	 *            汉字字符串
	 * @return 好友集合
	 */
	private List buildItems(String[] words, String[] users, String[] headUrls) {
		// This local list shadows the contacts field; the field is not changed here.
		List contacts = new ArrayList();
		for (int i = 0; i < words.length; i++) {
			ContactItem item = new ContactItem();
			item.setName(words[i]);
			item.setUserId(users[i]);
			item.setHeadUrl(headUrls[i]); // 设置头像url
			String newWords = words[i];
			newWords = newWords.replace(" ", "");
			// An empty or all-space nickname becomes "#" so that toPinyin always receives a
			// non-empty string.
			if (newWords.isEmpty()) {
				newWords = "#";
			}
			String letter = pinyinHelper.toPinyin(newWords).substring(0, 1)
					.toUpperCase();
			// 校验该汉字
			if (letter.matches("[A-Z]")) {
				item.setSortLetters(letter.toUpperCase());
			} else {
				item.setSortLetters("#");
			}
			contacts.add(item);
		}
		return contacts;
	}

	/**
	 * 加载好友列表，排序后显示
	 */
	private void loadContacts() {
		loadData();

		// Index i in all three arrays comes from the same ChatEntity, which keeps each name, id
		// and avatar together when buildItems pairs them.
		String[] tokens = new String[contacts.size()];
		String[] users = new String[contacts.size()];
		String[] headUrls = new String[contacts.size()];
		for (int i = 0; i < tokens.length; i++) {
			tokens[i] = ((ChatEntity) contacts.get(i)).getPetName();
			users[i] = ((ChatEntity) contacts.get(i)).getUserId();
			headUrls[i] = ((ChatEntity) contacts.get(i)).getHeadImage();
		}
		sortedContacts = buildItems(tokens, users, headUrls);
		Collections.sort(sortedContacts, pinyinComparator); // 根据a-z进行排序
		contactAdapter = new ContactIndexAdapter(this, sortedContacts);
		listView.setAdapter(contactAdapter);
	}

	/**
	 * 添加header
	 * 
	 * @param m
	 */
	private void addHeaderViews(LayoutInflater m) {
		// 加载两个头部视图
		View firstHeader = LayoutInflater.from(this).inflate(
				R.layout.custom_header_friend, null);
		View secondHeader = LayoutInflater.from(this).inflate(
				R.layout.custom_header_first, null);
		// 获取头部中的控件
		RelativeLayout huashu = (RelativeLayout) firstHeader
				.findViewById(R.id.h_huashu);
		RelativeLayout addContact = (RelativeLayout) secondHeader
				.findViewById(R.id.h_addContact);
		CircleImageView huashuIcon = (CircleImageView) firstHeader
				.findViewById(R.id.h_huashu_img);
		CircleImageView addContactImg = (CircleImageView) secondHeader
				.findViewById(R.id.h_addContact_img);
		TextView huashuTextView = (TextView) firstHeader
				.findViewById(R.id.h_huashu_text);
		TextView addContactTextView = (TextView) secondHeader
				.findViewById(R.id.h_addContact_text);

		// 设置图片和radiusLayout布局
		screenScaler = new ScreenAdapter(this);
		// The header icons, rows and labels are scaled through a ScreenAdapter stored in
		// screenScaler.
		screenScaler.adaptRelativeLayout(huashuIcon, 57, 58, 0, 20, 0, 0);
		screenScaler.adaptLinearLayout(huashu, 0, 110, 25, 0, 0, 0);
		screenScaler.adaptRelativeLayout(huashuTextView, 0, 0, 0, 20, 0, 0);
		screenScaler.adaptRelativeLayout(addContactImg, 57, 58, 0, 20, 0, 0);
		screenScaler.adaptLinearLayout(addContact, 0, 110, 0, 0, 0, 0);
		screenScaler.adaptRelativeLayout(addContactTextView, 0, 0, 0, 20, 0, 0);
		// 把两个头部视图添加进listview
		listView.addHeaderView(firstHeader);
		// With both headers added, the ListView positions passed to item click listeners count
		// these two rows before the first friend.
		listView.addHeaderView(secondHeader);
	}

	/**
	 * 显示popup
	 * 
	 * @param anchor
	 */
	private void showMenu(final View anchor) {
		// 初始化popup弹窗
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new popup view is inflated on every call rather than reused.
		View popView = inflater.inflate(R.layout.popup_add_contact, null);
		menuPopup = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// 设置popup可触摸
		menuPopup.setTouchable(true);
		// 获取控件
		RelativeLayout layout = (RelativeLayout) popView
				.findViewById(R.id.broad_layout);
		RelativeLayout addContentlayout = (RelativeLayout) popView
				.findViewById(R.id.message_layout);
		ImageView addCotactView = (ImageView) popView
				.findViewById(R.id.lay_image);
		RelativeLayout addContactLayout = (RelativeLayout) popView
				.findViewById(R.id.chat_layout);
		TextView addCotactText = (TextView) popView
				.findViewById(R.id.lay_correlation);
		// 设置控件适配屏幕
		ScreenAdapter adapter = new ScreenAdapter(this);
		adapter.adaptRelativeLayout(layout, 230, 95, 0, 0, 0, 0);
		adapter.adaptRelativeLayout(addContentlayout, 0, 168, 0, 0, 0, 0);
		adapter.adaptRelativeLayout(addCotactView, 25, 22, 0, 0, 0, 0);
		adapter.adaptRelativeLayout(addContactLayout, 0, 84, 0, 0, 0, 0);
		// Only the chat_layout row gets a click listener.
		addContactLayout.setOnClickListener(new AddContactClickListener(this));
		// 设置popup背景，触摸外面能够退出popup
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		/*
		 * 在指定view位置显示点击弹出菜单 anchor 弹出菜单位置的参考点 xoff X轴的偏移量 yoff Y轴的偏移量
		 */
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// 弹窗的位置根据设备分辨率手动设置
		int xOff = (int) (-185 * adapter.getScale());
		int yOff = (int) (21 * adapter.getScale());
		menuPopup.showAsDropDown(anchor, xOff, yOff);
	}

	/**
	 * 初始化页面控件及数据
	 */
	private void initViews() {

		sideBar = (SideBar) findViewById(R.id.sideBar);
		letterHint = (TextView) findViewById(R.id.letter_hint);
		// The list is looked up with the class_member_list id inside the activity_contact layout.
		listView = (ListView) findViewById(R.id.class_member_list);
		pinyinHelper = PinyinHelper.getInstance();
		pinyinComparator = new PinyinComparator();
		// 设置字母导航触摸监听
		sideBar.setTextView(letterHint);
		sideBar.setOnTouchingLetterChangedListener(new ContactSectionListener(
				this));
		// 设置列表项的监听
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		// 加载数据库数据
		loadData();
		// 初始化成员列表
		String[] Tokens = new String[rawContacts.size()];
		for (int i = 0; i < Tokens.length; i++) {
			Tokens[i] = ((UserToken) rawContacts.get(i)).getToken();
		}

	}

	/**
	 * 从数据库加载好友数据
	 */
	private void loadData() {
		// 实例化好友数据访问
		contactRepo = new FriendDao(activity);
		// contacts is replaced by a fresh query, and a new FriendDao is created on every call, in
		// addition to the one made in onCreate.
		contacts = contactRepo.findAll();
	}

	@Override
	protected void onBackward(View v) {
		super.onBackward(v);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		String mac = AppInfoHelper.getMacAddress(this);
		Log.v("ContactActivity", mac);
		setTitle("通讯录");
		activity = this;
		contactRepo = new FriendDao(activity);
		showBackwardView(true);
		// The forward button shows an image, and onForward below handles its taps.
		showForwardViewImg(R.drawable.group_create_btn, true, 47, 47);
		initViews(); // 初始化控件
		// Headers are added after initViews binds listView and before loadContacts calls
		// setAdapter. On older Android versions, calling addHeaderView after setAdapter throws.
		addHeaderViews(LayoutInflater.from(activity));
		loadContacts(); // 加载数据
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 当popup显示的时候点击外面关闭popup
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
			// Because the field is cleared after dismissing, the next forward tap builds a fresh
			// popup.
			menuPopup = null;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onForward(View v) {
		super.onForward(v);
		// 点击右上角的加号 弹出popup 在点击一次取消弹窗
		if (menuPopup != null && menuPopup.isShowing()) {
			// After this dismiss the field still holds the popup, but isShowing is false, so the
			// next tap calls showMenu again.
			menuPopup.dismiss();
		} else {
			showMenu(v);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}
}
