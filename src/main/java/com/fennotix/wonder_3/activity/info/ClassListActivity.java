/*
 * Shows the class chat list. loadData reads ChatInfo rows from ClassListDao, and loadClasses turns
 * their names and ids into ContactItems, each tagged with a first-letter sort key. It then sorts
 * them with PinyinComparator and sets a ContactAdapter2 on the list. initViews must run before
 * loadClasses, because loadClasses needs the pinyinHelper, pinyinComparator and listView that
 * initViews sets up. onRestart and onResume re-query the database into classes but do not rebuild
 * the adapter.
 */
package com.fennotix.wonder_3.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter2.ContactAdapter2;
import com.fennotix.wonder_3.model.chat.ChatInfo;
import com.fennotix.wonder_3.unread.ClassListDao;
import com.fennotix.wonder_3.tools.util.PinyinComparator;
import com.fennotix.wonder_3.tools.util.PinyinHelper;
import com.fennotix.wonder_3.widget.ContactItem;
import com.fennotix.wonder_3.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 班级聊天列表
 */
public class ClassListActivity extends BaseTitleActivity {

	private SideBar sideBar; // 侧边字母
	private TextView letterHint; // 字母提示
	ListView listView; // 班级列表
	ContactAdapter2 classAdapter;
	List sortedClasses; // 排序后的班级列表
	private List classes = new ArrayList(); // 数据库中的班级列表
	private PinyinHelper pinyinHelper;
	private PinyinComparator pinyinComparator;

	ClassListDao classRepo; // 班级数据访问
	Activity activity; // 当前活动引用

	/**
	 * 条目数据封装
	 * 
	 * @param tokens
	 *            名称
	 * @param users
	 *            ID
	 * @param headUrls
	 *            头像url
	 * @return 条目集合
	 */
	private List buildItems(String[] tokens, String[] users, String[] headUrls) {
		List contacts = new ArrayList();
		for (int i = 0; i < tokens.length; i++) {
			ContactItem item = new ContactItem();
			item.setName(tokens[i]);
			item.setUserId(users[i]);
			item.setHeadUrl(headUrls[i]); // 设置头像url
			// Spaces are stripped before the pinyin lookup, and an empty or all-space name becomes
			// "#" so that toPinyin is never given an empty string.
			String words = tokens[i].replace(" ", "");
			if (words.isEmpty()) {
				words = "#";
			}
			// 校验该汉字
			String letter = pinyinHelper.toPinyin(words).substring(0, 1).toUpperCase();
			// Only a single letter A to Z is kept as the section key. For example, a converted
			// string that starts with "z" gives "Z", while one that starts with "3" fails the
			// match and is filed under "#".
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
	 * 加载班级列表，排序后显示
	 */
	private void loadClasses() {
		loadData();

		// The three arrays share one index per class. headUrls is never filled here, so every item
		// gets a null head url.
		String[] w3Tokens = new String[classes.size()];
		String[] users = new String[classes.size()];
		String[] headUrls = new String[classes.size()];
		for (int i = 0; i < w3Tokens.length; i++) {
			w3Tokens[i] = ((ChatInfo) classes.get(i)).getChatName();
			users[i] = ((ChatInfo) classes.get(i)).getChatId();
		}
		sortedClasses = buildItems(w3Tokens, users, headUrls);
		// Sorting happens before the adapter is built, so the adapter receives the list already in
		// letter order.
		Collections.sort(sortedClasses, pinyinComparator); // 根据a-z进行排序
		classAdapter = new ContactAdapter2(this, sortedClasses);
		listView.setAdapter(classAdapter);
	}

	/**
	 * 初始化页面控件及数据
	 */
	private void initViews() {
		sideBar = (SideBar) findViewById(R.id.sideBar);
		letterHint = (TextView) findViewById(R.id.letter_hint);
		listView = (ListView) findViewById(R.id.list_view);
		pinyinHelper = PinyinHelper.getInstance();
		pinyinComparator = new PinyinComparator();
		// 设置字母导航触摸监听
		sideBar.setTextView(letterHint);
		sideBar.setOnTouchingLetterChangedListener(new ClassListSectionListener(
				this));
		// 设置列表项的监听
		listView.setOnItemClickListener(new ClassListItemClickListener(this));
		loadData(); // 加载数据库数据
	}

	/**
	 * 从数据库加载班级数据
	 */
	private void loadData() {
		// A new DAO is made on every call, and classes is replaced by the query result rather than
		// added to.
		classRepo = new ClassListDao(activity); // 实例化班级数据访问
		classes = classRepo.queryAll(); // 获取班级列表
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("班级聊天");
		activity = this;
		setContentView(R.layout.student_list);
		showBackwardView(true);
		initViews();
		loadClasses();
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
