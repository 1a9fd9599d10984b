/*
 * Shows one school's detail page: a photo banner in a ViewPager with dot indicators, above text
 * fields for the school's info. onCreate reads the "schoolid" extra, binds and scales the views,
 * and then requests the data through SchoolDetailControl, whose replies go to SchoolDetailHandler.
 * showImages turns AlbumPhoto URLs into ImageViews loaded by AWonderBitmap, hands them to the
 * pager adapter and rebuilds the indicators. A Timer started in bindViews runs
 * SchoolBannerTimerTask alongside timerHandler, and onDestroy stops both.
 */
package com.fennotix.wonder_3.activity.find;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter.ViewListPagerAdapter;
import com.fennotix.wonder_3.model.album.AlbumPhoto;
import com.fennotix.wonder_3.model.school.SchoolInfo;
import com.fennotix.wonder_3.network.SchoolDetailControl;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.ExtendableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 校园详情
 *
 */
public class SchoolDetailActivity extends BaseTitleActivity {
	
	private final String tag = "SchoolDetailActivity";
	
	private RelativeLayout headerLayout;
	private RelativeLayout infoLayout;
	private RelativeLayout tabLayout;
	private RelativeLayout contentLayout;
	private RelativeLayout footerLayout;
	
	private LinearLayout indicatorLayout;
	private ImageView backImage;
	private ImageView imageButton;
	TextView titleText;
	private ImageView shareImage;
	private ImageView iconImage;
	TextView tagText;
	TextView subtitleText;
	ExtendableTextView descText;
	TextView contactText;
	private ImageView emailIcon;
	private TextView emailText;
	TextView addressText;
	TextView phoneText;
	TextView websiteText;
	TextView introText;
	private TextView bottomText;
	
	ViewPager pager;
	
	/**
	 * The ImageViews held by the pager adapter; updateIndicators draws one dot for each entry.
	 */
	List images = new ArrayList();
	List imageUrls;
	private int currentPage = 0;
	
	Handler timerHandler;
	private Timer timer;

	private final int requestCode = 0x1001;
	SchoolInfo schoolInfo;
	
	int selectedIndex = 0;
	
	private String schoolId;
	private String simpleName = getClass().getSimpleName();
	
	private Handler handler = new SchoolDetailHandler(this);
	
	private ViewListPagerAdapter pagerAdapter;
	
	private AWonderBitmap bitmapLoader;
	
	private void bindViews(){
		indicatorLayout = (LinearLayout) findViewById(R.id.school_detail_indicatorLayout);
		headerLayout = (RelativeLayout) findViewById(R.id.school_detail_headerLayout);
		infoLayout = (RelativeLayout) findViewById(R.id.school_detail_infoLayout);
		tabLayout = (RelativeLayout) findViewById(R.id.school_detail_tabLayout);
		contentLayout = (RelativeLayout) findViewById(R.id.school_detail_contentLayout);
		iconImage = (ImageView) findViewById(R.id.school_detail_iconImage);
		footerLayout = (RelativeLayout) findViewById(R.id.school_detail_footerLayout);
		
		subtitleText = (TextView) findViewById(R.id.school_detail_subtitleText);
		
		tagText = (TextView) findViewById(R.id.school_detail_tagText);
		backImage = (ImageView) findViewById(R.id.school_detail_backButton);
		imageButton = (ImageView) findViewById(R.id.school_detail_imageButton);
		titleText = (TextView) findViewById(R.id.school_detail_titleText);
		shareImage = (ImageView) findViewById(R.id.school_detail_shareImage);
		bottomText = (TextView) findViewById(R.id.school_detail_bottomText);
		descText = (ExtendableTextView) findViewById(R.id.school_detail_descText);
		// Each setter returns the view, so the toggle labels, colours and sizes are set in one
		// chain.
		descText.setToggleText("查看全文", "收起").setToggleTextColor("#fe7167").setContentTextColor("#767676").setContentTextSize(16).setToggleTextSize(16);
		
		contactText = (TextView) findViewById(R.id.school_detail_contactText);
		emailIcon = (ImageView) findViewById(R.id.school_detail_emailIcon);
		emailText = (TextView) findViewById(R.id.school_detail_emailText);
		addressText = (TextView) findViewById(R.id.school_detail_websiteText);
		phoneText = (TextView) findViewById(R.id.school_detail_phoneText);
		websiteText = (TextView) findViewById(R.id.school_detail_addressText);
		
		introText = (TextView) findViewById(R.id.school_detail_introText);

		pager = (ViewPager) findViewById(R.id.school_detail_viewPager);
		// The adapter is created while images is still empty, so the pager is valid before data
		// arrives. With no images, updateIndicators draws no dots.
		pagerAdapter = new ViewListPagerAdapter(images,this);
		pager.setAdapter(pagerAdapter);
		updateIndicators(selectedIndex);
		imageButton.setOnClickListener(new ImageClickListener(this));
		pager.setOnPageChangeListener(new PageChangeListener(this));

    	timerHandler = new SchoolBannerHandler(this);
    	// 每隔5秒执行一次 TimerTask 中的 run 方法
    	timer = new Timer();
    	// The first run starts at once (delay 0). The task runs on the Timer's own thread, not on
    	// the UI thread.
    	timer.schedule(new SchoolBannerTimerTask(this), 0, 5000);
	}
	
	/**
	 * Removes all dots and adds one per image, enabling only the dot at current. For example, 3
	 * images with current 1 give disabled, enabled, disabled.
	 */
	void updateIndicators(int current){
		if(images != null){
			indicatorLayout.removeAllViews();
			for(int i = 0; i < images.size(); i++){
				ImageView view = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(5, 5, 5, 5);
				view.setBackgroundResource(R.drawable.img_camera_point);
				view.setLayoutParams(params);
				if(i == current){
					view.setEnabled(true);
				} else {
					view.setEnabled(false);
				}
				indicatorLayout.addView(view);
			}
		}
	}
	
	/**
	 * 获取校园推荐详情的网络数据
	 * 
	 * @param schoolId
	 */
	private void loadSchool(String schoolId) {
		if(CheckNet.checkNet(this)){
			// A null or empty id shows a toast and sends no request.
			if (!TextUtils.isEmpty(schoolId)) {
				SchoolDetailControl control = new SchoolDetailControl(this,handler, schoolId);
				control.setBaseControlInterface(control);
				control.postRequestParams();
			}else{
				Toast.makeText(this, "学校ID不能为空！", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
		}
	}
	
	void showImages(List list){
		if(list != null && !list.isEmpty()){
			// The old banner is cleared only when new photos arrive. A null or empty list leaves
			// it as it is.
			images.clear();
			for(int i = 0; i < list.size(); i++){
				ImageView img = new ImageView(this);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				AlbumPhoto image = (AlbumPhoto) list.get(i);
				// Each image shows the default background bitmap until its server URL loads.
				bitmapLoader.display(img, CommonUtil.toServerUrl(image.getImageUrl()), ((BitmapDrawable)getResources().getDrawable(R.drawable.background_default_small)).getBitmap());
				images.add(img);
			}
			if(pagerAdapter != null){
				pagerAdapter.setViews(images);
				pagerAdapter.notifyDataSetChanged();
			} else {
				pagerAdapter = new ViewListPagerAdapter(images,this);
				pager.setAdapter(pagerAdapter);
			}
			updateIndicators(selectedIndex);
		}
	}
	
	/**
	 * 视图适配
	 */
	private void animateViews(){
		// Scales the bound views through ScreenAdapter, so it must run after bindViews.
		ScreenAdapter helper = new ScreenAdapter(this);
		helper.adaptLinearLayout(headerLayout, 0, 350, 0, 0, 0, 0);
		helper.adaptLinearLayout(infoLayout, 0, 0, 47, 0, 0, 0);
		helper.adaptLinearLayout(tabLayout, 0, 0, 47, 0, 0, 0);
		helper.adaptLinearLayout(contentLayout, 0, 0, 33, 20, 0, 0);
		helper.adaptLinearLayout(iconImage, 0, 0, 33, 0, 0, 0);
		helper.adaptLinearLayout(footerLayout, 0, 0, 0, 20, 0, 0);
		
		helper.adaptRelativeLayout(backImage, 1, 134, 0, 0, 30, 0);
		helper.adaptRelativeLayout(imageButton, 53, 53, 0, 0, 35, 0);
		helper.adaptRelativeLayout(titleText, 0, 0, 27, 20, 0, 0);
		helper.adaptRelativeLayout(shareImage, 0, 0, 23, 0, 0, 0);
		
		helper.adaptRelativeLayout(descText, 0, 0, 20, 20, 0, 29);
		
		helper.adaptRelativeLayout(contactText, 0, 0, 27, 20, 0, 0);
		helper.adaptRelativeLayout(emailIcon, 0, 0, 23, 0, 0, 0);
		helper.adaptRelativeLayout(emailText, 0, 0, 20, 20, 0, 0);
		helper.adaptRelativeLayout(addressText, 0, 0, 20, 0, 0, 0);
		helper.adaptRelativeLayout(phoneText, 0, 0, 20, 20, 0, 20);
		helper.adaptRelativeLayout(websiteText, 0, 0, 20, 0, 0, 0);
		helper.adaptRelativeLayout(introText, 0, 0, 0, 20, 0, 0);
		helper.adaptRelativeLayout(bottomText, 0, 0, 4, 0, 0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_detail);
		// The bitmap loader is created before bindViews and loadSchool, so it exists before
		// showImages uses it.
		this.bitmapLoader = new AWonderBitmap(this);
		this.schoolId = getIntent().getStringExtra("schoolid");
		showBackwardView(true);
		setTitle("校园详情");
		bindViews();
		animateViews();
		loadSchool(schoolId);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further task runs. removeCallbacksAndMessages(null) then
		// drops anything still queued on timerHandler.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
