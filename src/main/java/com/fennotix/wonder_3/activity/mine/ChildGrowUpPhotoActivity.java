/*
 * Lists the photos of one theme for the logged-in child. onCreate reads the child id and pid from
 * UserInfoCache, builds a PhotoDao with the pid, reads the theme id from the "theme_id" extra and
 * calls setupList. setupList creates the loading dialog and attaches a FeedAdapter over the photos
 * list. onCreate then either posts a ThemePhotoListClient request whose outcome arrives at
 * photoHandler, or, when offline, sends photoHandler a message with what set to 200 itself, so
 * both paths end in the same handler.
 */
package com.fennotix.wonder_3.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.adapter.home.FeedAdapter;
import com.fennotix.wonder_3.api.profile.ThemePhotoListClient;
import com.fennotix.wonder_3.database2.PhotoDao;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning about Handler leaks for this class.
 */
@SuppressLint({"HandlerLeak"})
public class ChildGrowUpPhotoActivity extends Activity {
    private ListView photoList;
    private Activity hostActivity;
    private ScreenAdapter layoutAnimator;
    private ImageView backButton;
    FeedAdapter photoAdapter;
    List photos = new ArrayList();
    String themeId;
    LoadingDialog loadingDialog;
    PhotoDao photoService;
    String userId;
    // Handles both the ThemePhotoListClient outcome and the message onCreate sends when offline.
    private Handler photoHandler = new GrowUpPhotoHandler2(this);

    // Must run before loadPhotos, whose offline branch dismisses the dialog created here.
    private void setupList() {
        this.loadingDialog = new LoadingDialog(this.hostActivity, "正在请求数据...");
        this.photoAdapter = new FeedAdapter(this.hostActivity, this.photos);
        this.photoList.setAdapter(this.photoAdapter);
        this.photoList.setOnItemClickListener(new GrowUpPhotoItemClickListener2(this));
        this.backButton.setOnClickListener(new FinishClickListener(this));
    }

    // Checks the network again even when called from onCreate right after a check; offline it
    // shows a toast and closes the loading dialog.
    public void loadPhotos() {
        if (CheckNet.checkNet(this)) {
            ThemePhotoListClient themePhotoListClient = new ThemePhotoListClient(this.hostActivity, this.photoHandler, this.themeId, this.userId, this.photoService);
            themePhotoListClient.setBaseControlInterface(themePhotoListClient);
            themePhotoListClient.postRequestParams();
            return;
        }
        Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        this.loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.hostActivity = this;
        setContentView(R.layout.growphoto_detail);
        UserInfoCache userInfoCache = new UserInfoCache(this.hostActivity);
        String token = UserInfoCache.getPid(this.hostActivity);
        this.userId = userInfoCache.getLoginChildId();
        // The PhotoDao is built with the pid and later handed to the list client.
        this.photoService = new PhotoDao(this.hostActivity, token);
        this.layoutAnimator = new ScreenAdapter(this.hostActivity);
        this.photoList = (ListView) findViewById(R.id.list);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.layoutAnimator.adaptRelativeLayout(this.backButton, 0.0f, 0.0f, 20.0f, 20.0f, 0.0f, 0.0f);
        // getStringExtra returns null if the extra is absent, and that null is passed on to the
        // client unchanged.
        this.themeId = getIntent().getStringExtra("theme_id");
        setupList();
        if (CheckNet.checkNet(this.hostActivity)) {
            loadPhotos();
            return;
        }
        // Without a network connection, let the handler show the empty state
        Message obtain = Message.obtain();
        obtain.what = 200;
        this.photoHandler.sendMessage(obtain);
    }
}
