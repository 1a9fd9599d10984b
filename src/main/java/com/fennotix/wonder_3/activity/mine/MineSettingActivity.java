/*
 * Settings screen. onCreate loads the layout, finds the rows, scales them with ScreenAdapter and
 * routes taps on five rows to onClick. onClick opens the feedback and about web pages, the
 * password screen or the book help screen, or asks before clearing the cache. back(View) handles
 * logout: it finishes the app's activities, deletes cached files, stops services, resets shared
 * singletons and returns to IndexActivity. deleteFileRecursively is a static helper that empties
 * and removes a directory tree.
 */
package com.fennotix.wonder_3.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.httputils.download.download.DownloadService;
import com.fennotix.wonder_3.Myapplication;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.HTML5WebActivity;
import com.fennotix.wonder_3.activity.IndexActivity;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.database.arbook.dao.BookDao;
import com.fennotix.wonder_3.net.TCPReceive;
import com.fennotix.wonder_3.net.WakeUpService;
import com.fennotix.wonder_3.service.DoorControlService;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.file.CacheDirUtil;

import java.io.File;

public class MineSettingActivity extends BaseTitleActivity {

    /**
     * Created in onCreate from this activity.
     */
    AWonderBitmap bitmapLoader;
    private Button logoutButton;
    private ImageView cacheArrowIcon;
    ImageLoader imageLoader;
    private Handler handler = new MineSettingHandler(this);
    private ImageView switchToggleIcon;
    /**
     * Points at this activity once onCreate runs. onClick and back use it as the Context, so they
     * must not run before onCreate.
     */
    Activity activity;


    /**
     * The account id read from UserInfoCache in onCreate.
     */
    private String userAccount;
    private ImageView aboutIcon;
    private ImageView feedbackIcon;
    private ImageView passwordIcon;
    private TextView cacheSizeText;
    private ImageView switchIcon;
    private RelativeLayout passwordLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout switchLayout;
    private RelativeLayout clearCacheLayout;
    private ImageView passwordArrow;
    private ImageView aboutArrow;
    private ImageView feedbackArrow;
    private ImageView cacheArrow;
    private ImageView switchArrow;
    private ImageView aboutTextArrow;
    private ImageView feedbackTextArrow;
    private ImageView headerArrowIcon;
    private ImageView logoutArrow;
    private TextView passwordText;
    private TextView aboutText;
    private TextView feedbackText;
    private TextView clearCacheText;

    @Override
    public void onClick(View v) {
        // The base class sees each click first. Then the view id picks the row.
        super.onClick(v);
        switch (v.getId()) {

            // The feedback and about rows both open HTML5WebActivity. Only the "type" extra
            // differs: "feedback" or "aboutme".
            case R.id.mineSettingFeedbackLayout:
                Intent intent = new Intent(this, HTML5WebActivity.class);
                intent.putExtra("type", "feedback");
                startActivity(intent);
                break;
            case R.id.mineSettingPasswordLayout:
                startActivity(new Intent(activity, SettingXiuGaiPSW.class));
                break;
            case R.id.mineSettingAboutLayout:
                Intent intent2 = new Intent(this, HTML5WebActivity.class);
                intent2.putExtra("type", "aboutme");
                startActivity(intent2);
                break;
            case R.id.mineSettingClearCacheLayout:
                // Nothing is deleted here. Clearing runs only if the user taps the "确定" button,
                // which carries ClearCacheClickListener. "取消" carries
                // MineSettingDialogCancelListener.
                new AlertDialog.Builder(activity).setMessage("确定清除缓存吗？").setPositiveButton("取消", new MineSettingDialogCancelListener(this)).setNegativeButton("确定", new ClearCacheClickListener(this)).create().show();
                break;
            case R.id.mineSettingSwitchLayout:
                startActivity(new Intent(this,BookHelpActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. For a
     * directory a holding file b and empty directory c, it deletes b, then c, then a. The results
     * of delete() are ignored, so a failed delete leaves that entry and any parent silently in
     * place. A path that does not exist does nothing.
     */
    public static void deleteFileRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read. The code then tries to
            // delete the directory itself and stops.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteFileRecursively(files[i]);
            }
            // Delete current dir
            file.delete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews, or every findViewById returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting01);
        setTitle("设置");
        // Must be set before getPid and AWonderBitmap.create, which both take this.activity.
        activity = this;
        userAccount = UserInfoCache.getPid(this.activity);
        this.showBackwardView(true);
        bitmapLoader = AWonderBitmap.create(this.activity);
        // bindViews must come before the ScreenAdapter calls and the listener setup, since both
        // use the fields it fills.
        bindViews();
        applyEntranceAnimations();
        // Only these five rows are given this activity as their listener. The logout button gets
        // none here.
        passwordLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
    }

    /**
     * Sends each view and six float values to ScreenAdapter. Views with the same role get the same
     * values: the four left icons, the five rows, the right arrows, the texts, the far arrows and
     * the logout button.
     */
    public void applyEntranceAnimations() {
        ScreenAdapter screenAdapter = new ScreenAdapter(this);
        screenAdapter.adaptLinearLayout(passwordIcon, 0f, 0f, 25f, 0f, 0f, 0f);
        screenAdapter.adaptLinearLayout(feedbackIcon, 0f, 0f, 25f, 0f, 0f, 0f);
        screenAdapter.adaptLinearLayout(aboutIcon, 0f, 0f, 25f, 0f, 0f, 0f);
        screenAdapter.adaptLinearLayout(switchToggleIcon, 0f, 0f, 25f, 0f, 0f,
                0f);
        screenAdapter.adaptLinearLayout(switchIcon, 0f, 0f, 0f, 90f, 0f, 0f);
        screenAdapter.adaptLinearLayout(passwordLayout, 0f, 95f, 0f, 0f, 0f,
                0f);
        screenAdapter
                .adaptLinearLayout(aboutLayout, 0f, 95f, 0f, 0f, 0f, 0f);
        screenAdapter.adaptLinearLayout(feedbackLayout, 0f, 95f, 0f, 0f, 0f,
                0f);
        screenAdapter
                .adaptLinearLayout(switchLayout, 0f, 95f, 0f, 0f, 0f, 0f);
        screenAdapter.adaptLinearLayout(clearCacheLayout, 0f, 95f, 0f, 0f,
                0f, 0f);
        screenAdapter
                .adaptRelativeLayout(passwordArrow, 0f, 0f, 0f, 25f, 0f, 0f);
        screenAdapter
                .adaptRelativeLayout(aboutArrow, 0f, 0f, 0f, 25f, 0f, 0f);
        screenAdapter.adaptRelativeLayout(feedbackArrow, 0f, 0f, 0f, 25f, 0f,
                0f);
        screenAdapter.adaptRelativeLayout(cacheArrow, 0f, 0f, 0f, 25f, 0f, 0f);
        screenAdapter.adaptRelativeLayout(cacheArrowIcon, 0f, 0f, 0f, 25f, 0f,
                0f);
        screenAdapter.adaptRelativeLayout(passwordText, 0f, 0f, 0f, 30f, 0f,
                0f);
        screenAdapter.adaptRelativeLayout(aboutText, 0f, 0f, 0f, 30f, 0f, 0f);
        screenAdapter.adaptRelativeLayout(feedbackText, 0f, 0f, 0f, 30f, 0f,
                0f);
        screenAdapter.adaptRelativeLayout(cacheSizeText, 0f, 0f, 0f, 30f, 0f,
                0f);
        screenAdapter.adaptRelativeLayout(clearCacheText, 0f, 0f, 0f, 30f, 0f,
                0f);
        screenAdapter
                .adaptRelativeLayout(switchArrow, 0f, 0f, 0f, 0f, 36f, 0f);
        screenAdapter.adaptRelativeLayout(aboutTextArrow, 0f, 0f, 0f, 0f, 36f,
                0f);
        screenAdapter.adaptRelativeLayout(feedbackTextArrow, 0f, 0f, 0f, 0f,
                36f, 0f);
        screenAdapter
                .adaptRelativeLayout(headerArrowIcon, 0f, 0f, 0f, 0f, 36f, 0f);
        screenAdapter.adaptRelativeLayout(logoutArrow, 0f, 0f, 0f, 0f, 36f, 0f);
        screenAdapter.adaptLinearLayout(logoutButton, 0f, 0f, 185f, 15f, 15f,
                0f);
    }

    /**
     * Looks up every row, icon, arrow and text by id. Each cast assumes the view type in
     * activity_mine_setting01 matches.
     */
    public void bindViews() {
        logoutButton = (Button) findViewById(R.id.mineSettingLogOutButton);
        switchIcon = (ImageView) findViewById(R.id.mineSettingSwitchArrow);
        aboutIcon = (ImageView) findViewById(R.id.mineSettingAboutArrowIcon);
        feedbackIcon = (ImageView) findViewById(R.id.mineSettingFeedbackArrowIcon);
        passwordIcon = (ImageView) findViewById(R.id.mineSettingPasswordArrowIcon);
        switchToggleIcon = (ImageView) findViewById(R.id.mineSettingSwitchIcon);
        passwordLayout = (RelativeLayout) findViewById(R.id.mineSettingPasswordLayout);
        aboutLayout = (RelativeLayout) findViewById(R.id.mineSettingAboutLayout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.mineSettingFeedbackLayout);
        switchLayout = (RelativeLayout) findViewById(R.id.mineSettingSwitchLayout);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.mineSettingClearCacheLayout);
        passwordArrow = (ImageView) findViewById(R.id.mineSettingPasswordArrow);
        aboutArrow = (ImageView) findViewById(R.id.mineSettingAboutArrow);
        feedbackArrow = (ImageView) findViewById(R.id.mineSettingFeedbackArrow);
        cacheArrow = (ImageView) findViewById(R.id.mineSettingClearCacheArrow);
        cacheArrowIcon = (ImageView) findViewById(R.id.mineSettingCacheArrowIcon);
        switchArrow = (ImageView) findViewById(R.id.mineSettingSwitchTextArrow);
        aboutTextArrow = (ImageView) findViewById(R.id.mineSettingAboutTextArrow);
        feedbackTextArrow = (ImageView) findViewById(R.id.mineSettingFeedbackTextArrow);
        headerArrowIcon = (ImageView) findViewById(R.id.mineSettingSwitchArrowIcon);
        logoutArrow = (ImageView) findViewById(R.id.mineSettingLogOutArrow);
        passwordText = (TextView) findViewById(R.id.mineSettingPaswrodText);
        aboutText = (TextView) findViewById(R.id.mineSettingAboutText);
        feedbackText = (TextView) findViewById(R.id.mineSettingFeedbackText);
        clearCacheText = (TextView) findViewById(R.id.mineSettingClearCacheText);
        cacheSizeText = (TextView) findViewById(R.id.mineSettingCacheSizeText);
    }

    /**
     * Logout sequence. It sets WakeUpService.tcpStarted, finishes all activities through the
     * application and deletes the compress and cache directories. It then stops DoorControlService
     * and clears the TCPReceive, BookDao and DownloadService instances. Finally it opens
     * IndexActivity through startActivityForFinish. It uses the activity field, so onCreate must
     * have run.
     */
    public void back(View v) {
        WakeUpService.tcpStarted = true;
        Myapplication application = (Myapplication) this.getApplication();
        application.finishAllAndStartReceiver();
        CommonUtil.clearCompressDir(activity);
        deleteFileRecursively(CacheDirUtil.getCacheDir());
        Intent intent = new Intent(activity, DoorControlService.class);
        activity.stopService(intent);
        TCPReceive.clearInstance();
        BookDao.clearInstance();
        DownloadService.destoryInstance();
        this.startActivityForFinish(new Intent(activity, IndexActivity.class));
    }
}
