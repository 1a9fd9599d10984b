/*
 * Shows the photos of one class album theme, given by the "theme_id" extra, in a ListView with a
 * back button. initData sets activity and the ids and opens a PhotoDao. initViews binds the list
 * and its listeners, and layoutViews scales the back button. That order is required because the
 * later steps use activity. Photos are requested with PhotoListRequest, and replies go to
 * ClassAlbumDetailHandler.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.adapter3.ImageTextAdapter;
import com.fennotix.wonder_3.request.PhotoListRequest;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.database2.PhotoDao;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("all")
public class ClassAlbumDetailActivity extends Activity
{

    Activity activity;
    private String userToken;
    /**
     * Class id of the logged-in child, sent with the theme id.
     */
    String token;
    private ImageView backButton;
    String themeId;
    PhotoDao albumStore;
    /**
     * Cleared in initData; no method in this class sets it to true.
     */
    boolean isLoaded;
    private Handler handler;
    ListView listView;
    List detailList;
    ImageTextAdapter detailAdapter;
    LoadingDialog loadingDialog;
    private ScreenAdapter layoutHelper;

    public ClassAlbumDetailActivity()
    {
        detailList = new ArrayList();
        // Made in the constructor, so onCreate can post to it even without a network.
        handler = new ClassAlbumDetailHandler(this);
    }

    private void initData()
    {
        isLoaded = false;
        activity = this;
        themeId = getIntent().getStringExtra("theme_id");
        UserInfoCache userinfocache = new UserInfoCache(activity);
        ChildInfoCache childinfocache = new ChildInfoCache(activity);
        userToken = UserInfoCache.getPid(activity);
        String s = userinfocache.getLoginChildId();
        token = childinfocache.getClassId(s);
        // The DAO is keyed by the user id read two lines above.
        albumStore = new PhotoDao(activity, userToken);
    }

    private void initViews()
    {
        backButton = (ImageView)findViewById(2131296806);
        listView = (ListView)findViewById(2131296805);
        // detailList starts empty and is handed to the adapter. PhotoListRequest receives
        // albumStore, not this list.
        detailAdapter = new ImageTextAdapter(activity, detailList);
        listView.setAdapter(detailAdapter);
        listView.setOnItemClickListener(new ClassAlbumDetailItemClickListener(this));
        backButton.setOnClickListener(new ClassAlbumDetailBackListener(this));
    }

    private void layoutViews()
    {
        layoutHelper = new ScreenAdapter(activity);
        // Gives the back button 53 in the first two values and 26 and 30 in the next two.
        layoutHelper.adaptRelativeLayout(backButton, 53F, 53F, 26F, 30F, 0.0F, 0.0F);
    }

    public void loadDetail()
    {
        // Checks the network again, so it can be called on its own. Offline it shows a toast and
        // sends nothing.
        if(CheckNet.checkNet(this))
        {
            PhotoListRequest photolistrequest = new PhotoListRequest(activity, handler, themeId, token, albumStore);
            photolistrequest.setBaseControlInterface(photolistrequest);
            photolistrequest.postRequestParams();
        } else
        {
            Toast.makeText(this, "\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2130903117);
        initData();
        initViews();
        layoutViews();
        loadingDialog = new LoadingDialog(this, activity.getString(2131361921));
        // Offline, onCreate makes no request and shows no toast. A what=200 message goes straight
        // to ClassAlbumDetailHandler instead.
        if(CheckNet.checkNet(activity))
        {
            loadDetail();
        } else
        {
            Message message = Message.obtain();
            message.what = 200;
            handler.sendMessage(message);
        }
    }

}
