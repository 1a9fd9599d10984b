/*
 * Shows the growth photo list for the logged-in child in a pull-to-refresh list. onCreate first
 * fills photoItems from the local ClassPhotoDao. Every onResume then asks the network for page 1
 * through PhotoListRequest, which gets the same list and dao and reports to GrowUpPhotoHandler.
 * The title bar's forward button opens PublishClassAlbum.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.activity.mine.adapter.PhotoListRequest;
import com.fennotix.wonder_3.adapter.home.DateListAdapter;
import com.fennotix.wonder_3.database2.ClassPhotoDao;
import com.fennotix.wonder_3.publishtools.activity.PublishClassAlbum;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GrowUpPhotoActivity extends BaseTitleActivity {

    private Context context;
    /**
     * Created in initUserData from the user id; shared with each PhotoListRequest.
     */
    private ClassPhotoDao photoLoader;
    PullToRefreshListView photoList;
    DateListAdapter photoAdapter;
    /**
     * One list shared by the adapter, the dao load and every request, so all of them read and fill
     * the same items.
     */
    List photoItems = new ArrayList();
    private String userId, accessToken;
    /**
     * Page counter, starting at the same first page that onResume requests.
     */
    int pageIndex = 1;
    /**
     * Receives both the request results and the offline message from loadPage.
     */
    private Handler requestHandler = new GrowUpPhotoHandler(this);
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class_photo_album);

        setTitle("成长相册");
        showBackwardView(true);
        showForwardViewImg(R.drawable.right_btn_photo, true, 50, 50);
        // Has to run first, because it sets context, which the LoadingDialog and dao below need.
        initUserData();

        photoList = (PullToRefreshListView) findViewById(R.id.growupphoto_listview);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.blank_home_message, null);

        // The empty view is added to the list's parent, because an AdapterView empty view is only
        // shown when it is in the view hierarchy.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) photoList.getParent()).addView(emptyView);

        photoList.setEmptyView(emptyView);
        photoAdapter = new DateListAdapter(this, photoItems);
        photoList.setAdapter(photoAdapter);

        photoList.setOnItemClickListener(new GrowUpPhotoItemClickListener(this));

        photoList.setPullToRefreshEnabled(true);
        // BOTH allows pulling from the top and from the bottom; the refresh listener decides what
        // each direction loads.
        photoList.setMode(PullMode.BOTH);
        photoList.setScrollingWhileRefreshingEnabled(true);
        photoList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoList.setScrollbarFadingEnabled(true);
        photoList.setOnRefreshListener(new GrowUpPhotoRefreshListener(this));

        loadingDialog = new LoadingDialog(context, "正在请求数据...");

        // Shows locally stored "chengzhang" photos before the network reply arrives.
        photoLoader.loadClassPhotos(photoItems, "chengzhang", accessToken);
    }

    private void initUserData() {
        context = this;
        UserInfoCache userCache = new UserInfoCache(context);
        userId = UserInfoCache.getPid(context);
        // The login child id is stored in accessToken and sent with every page request.
        accessToken = userCache.getLoginChildId();
        photoLoader = new ClassPhotoDao(context, userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Always reloads page 1, so returning from PublishClassAlbum also refreshes the list.
        loadPage(1);
    }

    /**
     * 请求数据
     * @param pPageIndex
     */
    final void loadPage(int pPageIndex) {
        if (CheckNet.checkNet(this)) {
            PhotoListRequest photoRequest = new PhotoListRequest(context, requestHandler,pPageIndex,
                    accessToken, photoLoader, photoItems);
            photoRequest.setBaseControlInterface(photoRequest);
            photoRequest.postRequestParams();
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
            // Without a network, a message with what 504 goes to the same handler that receives
            // results, so it can react to the failed attempt.
            Message msg = Message.obtain();
            msg.what = 504;
            requestHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onForward(View v) {
        super.onForward(v);
        startActivity(new Intent(this, PublishClassAlbum.class));
    }
}
