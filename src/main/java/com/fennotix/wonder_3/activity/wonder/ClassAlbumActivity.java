/*
 * Lists the class albums for the logged-in child's class in a pull-to-refresh list. initData
 * resolves the class id and user id and opens a ClassPhotoDao. onCreate fills albumList from that
 * store before any network call, and onResume requests page 1 with ThemeListRequest. albumList is
 * the one list handed to the adapter, the store and the request. The item-click and pull listeners
 * are given the activity itself.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter3.MemberAdapter;
import com.fennotix.wonder_3.request.ThemeListRequest;
import com.fennotix.wonder_3.database2.ClassPhotoDao;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;
import com.fennotix.wonder_3.widget.pullrefreshview.PullMode;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ClassAlbumActivity extends BaseTitleActivity
{

    Activity activity;
    private String userToken;
    private String requestToken;
    private ClassPhotoDao albumStore;
    PullToRefreshListView listView;
    MemberAdapter albumAdapter;
    private Handler handler;
    /**
     * Set to 1 here; loadAlbums takes its page as a parameter and does not read this field.
     */
    int pageIndex;
    LoadingDialog loadingDialog;
    List albumList;
    /**
     * Cleared in initData; no method in this class sets it to true.
     */
    boolean loading;

    public ClassAlbumActivity()
    {
        albumList = new ArrayList();
        pageIndex = 1;
        handler = new ClassAlbumHandler(this);
    }

    private void initData()
    {
        loading = false;
        activity = this;
        UserInfoCache userinfocache = new UserInfoCache(this);
        ChildInfoCache childinfocache = new ChildInfoCache(this);
        String s = userinfocache.getLoginChildId();
        // requestToken holds the class id of the logged-in child, looked up in ChildInfoCache by
        // child id.
        requestToken = childinfocache.getClassId(s);
        userToken = UserInfoCache.getPid(activity);
        albumStore = new ClassPhotoDao(activity, userToken);
    }

    /**
     * With a network it posts ThemeListRequest for page i. Offline it shows a toast and also posts
     * a what=504 message, so ClassAlbumHandler receives 504 even though no request was sent.
     */
    final void loadAlbums(int i)
    {
        if(CheckNet.checkNet(this))
        {
            ThemeListRequest themelistrequest = new ThemeListRequest(activity, handler, i, requestToken, albumStore, albumList);
            themelistrequest.setBaseControlInterface(themelistrequest);
            themelistrequest.postRequestParams();
        } else
        {
            Toast.makeText(this, "\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38", Toast.LENGTH_SHORT).show();
            Message message = Message.obtain();
            message.what = 504;
            handler.sendMessage(message);
        }
    }

    private void initListView()
    {
        listView = (PullToRefreshListView)findViewById(2131297144);
        albumAdapter = new MemberAdapter(this, albumList);
        listView.setAdapter(albumAdapter);
        listView.setPullToRefreshEnabled(true);
        // BOTH lets the list be pulled from the top and from the bottom.
        listView.setMode(PullMode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setScrollbarFadingEnabled(true);
        listView.setOnItemClickListener(new ClassAlbumItemClickListener(this));
        listView.setOnRefreshListener(new ClassAlbumPullListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(2130903204);
        initData();
        setTitle("班级相册");
        showBackwardView(true);
        initListView();
        loadingDialog = new LoadingDialog(activity, activity.getString(2131361921));
        // Fills albumList from the local store, using the "huodong" key and requestToken, before
        // any network reply, so stored albums can appear first.
        albumStore.loadClassPhotos(albumList, "huodong", requestToken);
    } 

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, so page 1 is
        // requested each time.
        loadAlbums(1);
    } 
}
