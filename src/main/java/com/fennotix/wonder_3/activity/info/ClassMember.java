/*
 * Lists class members sorted by the first letter of their nicknames. loadData reads ChatEntity
 * rows from ClassMemberDao into rawMembers. loadMembers copies each nickname, user id and head
 * image url into a ContactItem, sorts the items with PinyinComparator and shows them through a
 * ContactIndexAdapter. onCreate calls initViews before loadMembers, because buildItems and
 * loadMembers need the pinyin helper, the comparator and the list view that initViews sets up. The
 * back button finishes the activity.
 */
package com.fennotix.wonder_3.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter2.ContactIndexAdapter;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.bean.info.UserToken;
import com.fennotix.wonder_3.unread.ClassMemberDao;
import com.fennotix.wonder_3.tools.util.PinyinComparator;
import com.fennotix.wonder_3.tools.util.PinyinHelper;
import com.fennotix.wonder_3.widget.ContactItem;
import com.fennotix.wonder_3.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 班级成员的Activity
 *
 */
public class ClassMember extends BaseTitleActivity{
	
	
	private SideBar sideBar;  //侧边字母
	private TextView letterHint;  //字母提示
	ListView listView;  //成员列表  
	ContactIndexAdapter memberAdapter;
	private List sortedMembers; //排序后的成员列表
	private List members = new ArrayList(); //成员token列表
	private PinyinHelper pinyinHelper;
	private PinyinComparator pinyinComparator;
	
	private ClassMemberDao memberRepo;  //成员数据访问
	/**
	 * Holds the most recent findAll result; each loadData call replaces it.
	 */
	private List rawMembers = new ArrayList();
	private Activity activity;   //当前活动引用
	
	/**
     * 条目数据封装
     * @param tokens 昵称
     * @param users 用户ID
     * @param headUrls 头像url
     * @return 成员集合
     */
    private List buildItems(String[] tokens, String[] users, String[] headUrls) {
    	List contacts = new ArrayList();
        for (int i = 0; i < tokens.length; i++) {
        	ContactItem item = new ContactItem();
        	item.setName(tokens[i]);
        	item.setUserId(users[i]);
        	item.setHeadUrl(headUrls[i]);
        	// Spaces are removed before conversion, and an empty or all-space nickname becomes "#"
        	// so that toPinyin is never given an empty string.
        	String words = tokens[i];
    		words = words.replace(" ","");
        	if(words.isEmpty()){
        		words = "#";
        	}
    		// Only the first converted character is taken; for example, a result that starts with
    		// "w" gives "W".
    		String letter = pinyinHelper.toPinyin(words).substring(0, 1).toUpperCase();
    		//校验该汉字
    		if(letter.matches("[A-Z]")){
    			item.setSortLetters(letter.toUpperCase());
    		}else{
    			// Anything outside A to Z, such as a digit or a symbol, is filed under "#".
    			item.setSortLetters("#");
    		}
            contacts.add(item);
        }
        return contacts;
    }
    
    /**
	 * 加载成员列表，排序后显示
	 */
	private void loadMembers() {
		// Re-reads rawMembers from the database, so the list shows the database contents as of
		// this call.
		loadData();
		
		String[] tokens = new String[rawMembers.size()];
		String[] users = new String[rawMembers.size()];
		String[] headUrls = new String[rawMembers.size()];
		// rawMembers may be empty, which gives zero-length arrays and an empty list.
		for(int i=0; i < tokens.length; i++){
			// Each ChatEntity fills the same index in all three arrays, so the name, id and head
			// url stay paired.
			tokens[i] = ((ChatEntity) rawMembers.get(i)).getPetName();
			users[i] = ((ChatEntity) rawMembers.get(i)).getUserId();
			headUrls[i] = ((ChatEntity) rawMembers.get(i)).getHeadImage();
		}
 		sortedMembers = buildItems(tokens, users, headUrls);
 		Collections.sort(sortedMembers, pinyinComparator); //根据a-z进行排序
	    memberAdapter = new ContactIndexAdapter(this, sortedMembers);
	    listView.setAdapter(memberAdapter);
	}
	
	/**
	 * 初始化页面控件及数据
	 */
	private void initViews(){
		
		sideBar = (SideBar) findViewById(R.id.sideBar);
		letterHint = (TextView) findViewById(R.id.letter_hint);
		listView = (ListView) findViewById(R.id.class_member_list);
		pinyinHelper = PinyinHelper.getInstance();
		pinyinComparator = new PinyinComparator();
		// 设置字母导航触摸监听
		sideBar.setTextView(letterHint);
		sideBar.setOnTouchingLetterChangedListener(new ClassMemberSectionListener(this));		
		
		//加载数据库数据
		loadData();
		//初始化成员列表
		String[] Tokens = new String[members.size()];
		for(int i=0; i < Tokens.length; i++){
			Tokens[i] = ((UserToken)members.get(i)).getToken();
		}
		
	}
	
	/**
	 * 从数据库加载班级成员数据
	 */
	private void loadData() {
		//实例化班级成员数据访问
		memberRepo = new ClassMemberDao(activity);
		// A new DAO is created on every call.
		rawMembers = memberRepo.findAll();
	}
	
	@Override
	protected void onBackward(View v) {
		super.onBackward(v);
		// The activity finishes explicitly after the base class has handled the back press.
		activity.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("班级成员");
		activity = this;
		setContentView(R.layout.activity_class_member);
		showBackwardView(true);
		initViews();            //初始化控件
		loadMembers();       //加载数据
	}
	
}
