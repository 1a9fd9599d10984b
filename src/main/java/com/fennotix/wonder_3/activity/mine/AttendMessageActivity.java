/*
 * Shows the school and class of the logged-in child on a titled screen. onCreate inflates the
 * layout, creates the two caches, then runs bindViews, applyAnimations and loadData in that order,
 * because the last two read the view fields that bindViews fills and loadData also needs both
 * caches. loadData takes the child id from UserInfoCache, looks that child up in ChildInfoCache
 * and writes its school name and class name into two text views; no network request is made here.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class AttendMessageActivity extends BaseTitleActivity {
    private LinearLayout layoutContainer;
    private TextView titleView;
    private TextView subtitleView;
    private TextView messageView;
    private TextView valueView;
    private ImageView avatarView;
    private ImageView iconView;
    private ImageView arrowView;
    private ChildInfoCache infoService;
    private UserInfoCache userService;
    private String userId;
    private String token;
    private String nickname;
    private String birthday;

    /**
     * Hands each bound view to ScreenAdapter with six float values; title and subtitle get
     * identical values, as do the message and value texts and the two images, so bindViews must
     * have run first.
     */
    public void applyAnimations() {
        ScreenAdapter layoutAnimator = new ScreenAdapter(this);
        layoutAnimator.adaptRelativeLayout(this.layoutContainer, 0.0f, 0.0f, 40.0f, 0.0f, 0.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.titleView, 0.0f, 0.0f, 40.0f, 35.0f, 0.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.subtitleView, 0.0f, 0.0f, 40.0f, 35.0f, 0.0f, 0.0f);
        // The arrow is the only view here passed to adaptLinearLayout rather than
        // adaptRelativeLayout.
        layoutAnimator.adaptLinearLayout(this.arrowView, 0.0f, 0.0f, 0.0f, 35.0f, 0.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.messageView, 0.0f, 0.0f, 0.0f, 0.0f, 27.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.valueView, 0.0f, 0.0f, 0.0f, 0.0f, 27.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.avatarView, 0.0f, 0.0f, 0.0f, 0.0f, 30.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.iconView, 0.0f, 0.0f, 0.0f, 0.0f, 30.0f, 0.0f);
    }

    public void bindViews() {
        this.arrowView = (ImageView) findViewById(R.id.iv_arrow);
        this.iconView = (ImageView) findViewById(R.id.tv_jibetype);
        this.avatarView = (ImageView) findViewById(R.id.iv_photo);
        this.valueView = (TextView) findViewById(R.id.tv_jibenjibie);
        this.messageView = (TextView) findViewById(R.id.tv_kefuxinxi);
        this.subtitleView = (TextView) findViewById(R.id.tv_jianshu);
        this.titleView = (TextView) findViewById(R.id.tv_attend);
        this.layoutContainer = (LinearLayout) findViewById(R.id.layout_attend);
    }

    /**
     * The field named nickname ends up holding the school name and the field named birthday the
     * class name. getChildInfo must return a non-null ChildInfo for the current child id, or
     * reading its names throws.
     */
    public void loadData() {
        this.token = UserInfoCache.getPid(getApplicationContext());
        this.userId = this.userService.getLoginChildId();
        ChildInfo info = new ChildInfo();
        info = this.infoService.getChildInfo(this.userId);
        this.nickname = info.getSchoolName();
        this.birthday = info.getClassName();
        this.messageView.setText(this.nickname);
        this.valueView.setText(this.birthday);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.attend_message);
        setTitle("就读信息");
        showBackwardView(true);
        // Both caches are created before loadData runs, since loadData calls into each of them.
        this.infoService = new ChildInfoCache(getApplicationContext());
        this.userService = new UserInfoCache(getApplicationContext());
        bindViews();
        applyAnimations();
        loadData();
    }
}
