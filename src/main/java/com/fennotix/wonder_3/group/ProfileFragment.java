/*
 * Drives the profile tab for a logged-in user or a guest. onAttach loads the child ids and the
 * selected child. onCreateView picks a layout by the cached login type, binds and scales the
 * views, and then either points every row at IndexActivity (guest) or wires navigation and shows
 * the current child. A new avatar flows through activity results: the popup, then camera (2000) or
 * gallery (1000), then crop (3000), a save to head.png, an upload, and AvatarUploadHandler's
 * display of the result.
 */
package com.fennotix.wonder_3.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.LazyLoadFragment;
import com.fennotix.wonder_3.activity.mine.AddBaoBaoActivity;
import com.fennotix.wonder_3.activity.mine.BindMenJiKaActivity;
import com.fennotix.wonder_3.activity.mine.EditInformationActivity;
import com.fennotix.wonder_3.activity.mine.GrowUpPhotoActivity;
import com.fennotix.wonder_3.activity.mine.MineSettingActivity;
import com.fennotix.wonder_3.api.profile.AvatarUploadClient;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.CircleImageView;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * This lazy-load hook does nothing; loading happens in onCreateView and is repeated in
     * onResume.
     */
    @Override
    protected void loadData() {
    }

    CachePut cacheWriter = new CachePut();
    private ImageView decorView;
    RelativeLayout loggedInPanel;
    RelativeLayout guestPanel;
    private ImageView nextButton;
    private ImageView prevButton;
    private LinearLayout extraPanel;
    private RelativeLayout headerPanel;
    /**
     * Set in onAttach and used as the context for intents, the popup, the loading dialog and the
     * ScreenAdapter.
     */
    Activity hostActivity;
    private ScreenAdapter screenAdapter;
    private TextView nameView;
    private TextView subtitleView;
    private LinearLayout editRow;
    private LinearLayout growRow;
    private LinearLayout bindRow;
    private LinearLayout rowExtra;
    private LinearLayout settingRow;
    private TextView statView1;
    private TextView statView2;
    private TextView statView3;
    private TextView statView4;
    private TextView statView5;
    private ImageView iconSlot1;
    private ImageView iconSlot2;
    private ImageView iconSlot3;
    private ImageView iconSlot4;
    private ImageView iconSlot5;
    private View rootView;
    /**
     * Taken from the height argument; when it is nonzero, it becomes the header's top padding.
     */
    private int statusBarHeight;
    private UserInfoCache settings;
    String[] userIds;
    private ChildInfoCache userDao;
    private ChildInfo userRecord;
    private String currentUserId;
    private String loginType;
    /**
     * Position of the selected child in userIds. loadLoginSettings sets it and the prev and next
     * buttons move it; it stays at its previous value (initially 0) when no id matches.
     */
    int currentIndex;
    private String uploadFileName = "";
    String timestamp = "";
    private TextView footerView;
    CircleImageView avatarView;
    /**
     * A new dialog is made for each upload in onCropped, and AvatarUploadHandler dismisses it when
     * a handled result arrives.
     */
    LoadingDialog loadingDialog;
    private CacheGet cacheReader = new CacheGet();
    /**
     * Passed to AvatarUploadClient so upload results reach AvatarUploadHandler, which writes back
     * into this fragment.
     */
    private Handler uploadHandler = new AvatarUploadHandler(this);
    ImageLoader imageLoader;
    DisplayImageOptions avatarOptions;
    /**
     * Base directory for head.png and the camera photo. onCropped appends head.png by string
     * concatenation, so cacheDir must end with a separator for both paths to name the same file.
     */
    String cacheDir;

    /**
     * Handles the crop result. The bitmap comes from the data extra because startCrop asks for
     * return-data. An upload starts only if head.png exists after saving; otherwise a long toast
     * reports a path error.
     */
    private void onCropped(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            // 保存图片到本地
            saveAvatarBitmap(bitmap);
            uploadFileName = cacheDir + "head.png";
            if (new File(uploadFileName).exists()) {
                loadingDialog = new LoadingDialog(hostActivity, "图片正在上传中...");
                AvatarUploadClient uploadClient = new AvatarUploadClient(getActivity(), uploadHandler, currentUserId, uploadFileName);
                // The client is given the handler, the current child id and the file path, and is
                // set as its own base control interface before the multipart post.
                uploadClient.setBaseControlInterface(uploadClient);
                uploadClient.postMultipartEntityContext();
            } else {
                Toast.makeText(hostActivity, "上传的文件路径出错", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Stores childId as the login child, then reads it back into currentUserId, which is the id
     * later uploads use. It fills the name and subtitle from ChildInfoCache and shows the avatar,
     * or default_avatar when the path is null or empty. The global ImageLoader is initialised
     * again on every call.
     */
    private void loadUserInfo(String childId) {
        settings.setLoginChildId(childId);
        currentUserId = settings.getLoginChildId();
        userDao = new ChildInfoCache(getActivity());
        // childId must have a record, since the result is used without a null check.
        userRecord = userDao.getChildInfo(childId);
        nameView.setText(userRecord.getName());
        subtitleView.setText(userRecord.getSubtitle());
        String avatarPath = userRecord.getAvatarPath();
        // 初始化图片加载器
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity());
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // 头像显示选项
        avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        if (!TextUtils.isEmpty(avatarPath)) {
            imageLoader.displayImage(CommonUtil.toServerUrl(avatarPath), avatarView, avatarOptions);
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * Creates cacheDir if needed and overwrites head.png as PNG; PNG is lossless, so the quality
     * value 100 has no effect. On an IOException head.png is deleted, so onCropped does not
     * upload it.
     */
    public void saveAvatarBitmap(Bitmap bitmap) {
        File d = new File(cacheDir);
        if (!d.exists()) {
            // The mkdirs result is not checked; if the directory is still missing, createNewFile
            // throws IOException and the catch below handles it.
            d.mkdirs();
        }
        File avatarFile = new File(cacheDir, "head.png");
        try {
            avatarFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(avatarFile);
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // compress returns false when nothing was written; throwing here sends that case down
            // the same delete path as a real IOException.
            if (!written) {
                throw new IOException("head.png not written");
            }
        } catch (IOException e) {
            e.printStackTrace();
            avatarFile.delete();
        }
    }

    /**
     * Sends the image to the system crop action. The 300 x 300 result comes back as a bitmap in
     * the result intent's extras rather than as a file, and onActivityResult receives it as
     * request 3000, which it passes to onCropped.
     */
    public void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 查看意图中的数据
        intent.setDataAndType(uri, "image/*");
        // 裁剪特性开启
        intent.putExtra("crop", "true");
        // 宽高的比例:1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 返回裁剪后的数据
        intent.putExtra("return-data", true);
        // 关闭人脸识别
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3000);
    }

    /**
     * Must run before applyLayoutAnimations, bindClickListeners and loadUserInfo, which all use
     * these fields. The guest and login layouts share this method, so any id missing from a layout
     * leaves its field null.
     */
    public void bindViews(View contentView) {
        new ScreenAdapter(hostActivity);
        RelativeLayout header = (RelativeLayout) contentView.findViewById(R.id.profile_header_panel);
        if (statusBarHeight != 0) {
            header.setPadding(0, statusBarHeight, 0, 0);
        }
        avatarView = (CircleImageView) contentView.findViewById(R.id.profileAvatar);
        nameView = (TextView) contentView.findViewById(R.id.profileName);
        subtitleView = (TextView) contentView.findViewById(R.id.profileSubtitle);
        statView1 = (TextView) contentView.findViewById(R.id.profileStatLabel1);
        statView2 = (TextView) contentView.findViewById(R.id.profileStatLabel2);
        statView3 = (TextView) contentView.findViewById(R.id.profileStatLabel3);
        statView4 = (TextView) contentView.findViewById(R.id.profileStatLabel4);
        statView5 = (TextView) contentView.findViewById(R.id.profileStatLabel5);
        editRow = (LinearLayout) contentView.findViewById(R.id.rowEditInfo);
        growRow = (LinearLayout) contentView.findViewById(R.id.rowGrowUpPhoto);
        bindRow = (LinearLayout) contentView.findViewById(R.id.rowBind);
        rowExtra = (LinearLayout) contentView.findViewById(R.id.row_extra);
        settingRow = (LinearLayout) contentView.findViewById(R.id.rowSetting);
        prevButton = (ImageView) contentView.findViewById(R.id.profileButtonPrev);
        nextButton = (ImageView) contentView.findViewById(R.id.profileButtonNext);
        decorView = (ImageView) contentView.findViewById(R.id.profileIcon);
        loggedInPanel = (RelativeLayout) contentView.findViewById(R.id.loggedInPanel);
        headerPanel = (RelativeLayout) contentView.findViewById(R.id.profile_header_panel);
        guestPanel = (RelativeLayout) contentView.findViewById(R.id.guestPanel);
        iconSlot1 = (ImageView) contentView.findViewById(R.id.rowStatIcon1);
        iconSlot2 = (ImageView) contentView.findViewById(R.id.rowStatIcon2);
        iconSlot3 = (ImageView) contentView.findViewById(R.id.rowStatIcon3);
        iconSlot4 = (ImageView) contentView.findViewById(R.id.rowStatIcon4);
        iconSlot5 = (ImageView) contentView.findViewById(R.id.rowStatIcon5);
        extraPanel = (LinearLayout) contentView.findViewById(R.id.extraPanel);
        footerView = (TextView) contentView.findViewById(R.id.footerBrand);
    }

    /**
     * Reads every child id and the current login child, then sets currentIndex to the matching
     * position. With ids a, b, c and current b, currentIndex becomes 1. With duplicate ids the
     * last match wins, and a null id array throws.
     */
    public void loadLoginSettings() {
        settings = new UserInfoCache(getActivity());
        userIds = settings.getAllChildIds();
        currentUserId = settings.getLoginChildId();
        for (int i = 0; i < userIds.length; i++) {
            if (TextUtils.equals(currentUserId, userIds[i])) {
                currentIndex = i;
            }
        }
    }

    public void bindClickListeners() {
        editRow.setOnClickListener(this);
        growRow.setOnClickListener(this);
        bindRow.setOnClickListener(this);
        settingRow.setOnClickListener(this);
        loggedInPanel.setVisibility(View.VISIBLE);
        guestPanel.setVisibility(View.GONE);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 2 becomes 1 and loads userIds[1]; at index 0 it stays and reloads
                // userIds[0]. Both branches show the logged-in panel, so stepping back from the
                // add-child panel brings the profile back.
                if (currentIndex != 0) {
                    loggedInPanel.setVisibility(View.VISIBLE);
                    guestPanel.setVisibility(View.GONE);
                    currentIndex--;
                }
                if (currentIndex == 0) {
                    loggedInPanel.setVisibility(View.VISIBLE);
                    guestPanel.setVisibility(View.GONE);
                }
                loadUserInfo(userIds[currentIndex]);
            }
        });
        // 切换小孩
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With 3 ids and index 2, the index stays 2, the add-child panel appears, and the
                // last child is reloaded; otherwise the index moves up by one.
                if (currentIndex == userIds.length - 1) {
                    loggedInPanel.setVisibility(View.GONE);
                    guestPanel.setVisibility(View.VISIBLE);
                } else {
                    currentIndex++;
                }
                loadUserInfo(userIds[currentIndex]);
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The popup shows itself in its constructor, so no reference is kept.
                new AvatarPopupWindow(ProfileFragment.this, hostActivity, arg0);
            }
        });
        // 点击添加宝宝
        guestPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // In logged-in mode, guestPanel serves as the add-child entry point.
                Intent addBaby = new Intent(getActivity(), AddBaoBaoActivity.class);
                startActivity(addBaby);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    public void createTimestamp() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        timestamp = sdf.format(d);
    }

    /**
     * No animation happens here: each view is sized or offset through ScreenAdapter with fixed
     * values. screenAdapter and every bound view must be set first, as onCreateView does.
     */
    public void applyLayoutAnimations() {
        screenAdapter.adaptLinearLayout(editRow, 238f, 250f, 0, 0, 0, 0);
        screenAdapter.adaptLinearLayout(growRow, 238f, 250f, 0, 0, 0, 0);
        screenAdapter.adaptLinearLayout(bindRow, 238f, 250f, 0, 0, 0, 0);
        screenAdapter.adaptLinearLayout(settingRow, 238f, 250f, 0, 0, 0, 0);
        screenAdapter.adaptLinearLayout(iconSlot1, 0, 0, 60f, 0, 0, 0);
        screenAdapter.adaptLinearLayout(iconSlot2, 0, 0, 60f, 0, 0, 0);
        screenAdapter.adaptLinearLayout(iconSlot3, 0, 0, 60f, 0, 0, 0);
        screenAdapter.adaptLinearLayout(iconSlot4, 0, 0, 60f, 0, 0, 0);
        screenAdapter.adaptLinearLayout(iconSlot5, 0, 0, 60f, 0, 0, 0);
        screenAdapter.adaptLinearLayout(statView1, 0, 0, 30f, 0, 0, 0);
        screenAdapter.adaptLinearLayout(statView2, 0, 0, 30f, 0, 0, 0);
        screenAdapter.adaptLinearLayout(statView3, 0, 0, 30f, 0, 0, 0);
        screenAdapter.adaptLinearLayout(statView4, 0, 0, 30f, 0, 0, 0);
        screenAdapter.adaptLinearLayout(statView5, 0, 0, 30f, 0, 0, 0);
        screenAdapter.adaptRelativeLayout(nameView, 0, 0, 15f, 0, 0, 0);
        screenAdapter.adaptRelativeLayout(subtitleView, 0, 0, 10f, 0, 0, 0);
        screenAdapter.adaptRelativeLayout(avatarView, 300f, 300f, 0, 0, 0, 0);
        screenAdapter.adaptRelativeLayout(prevButton, 0, 0, 340f, 90f, 0, 0);
        screenAdapter.adaptRelativeLayout(nextButton, 0, 0, 340f, 0, 90f, 0);
        screenAdapter.adaptFrameLayout(decorView, 0f, 290f, 290f, 0, 0, 0);
        screenAdapter.adaptFrameLayout(headerPanel, 0, 580f, 0, 0, 0, 0);
        screenAdapter.adaptRelativeLayout(footerView, 0, 0, 25f, 0, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop returns here.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else {
            // Other request codes are ignored.
            switch (requestCode) {
                case 2000: // 打开相机拍照
                    // The photo's file name is read from the USERTAKEPHOTO cache entry and
                    // resolved under cacheDir before cropping.
                    startCrop(Uri.fromFile(new File(cacheDir, cacheReader.getCacheStringG(
                            hostActivity, "USERTAKEPHOTO", "USERTAKEPHOTO"))));
                    break;
                case 1000: // 选取本地图片
                    // The gallery result carries the picked Uri in data, so data is used here
                    // without the null check the crop case makes.
                    startCrop(data.getData());
                    break;
                case 3000: // 对图片进行裁剪
                    if (data != null) {
                        onCropped(data);
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before hostActivity is set and uses getActivity instead, so userIds and
        // currentUserId are ready before onCreateView.
        loadLoginSettings();
        this.hostActivity = activity;
        super.onAttach(activity);
    }

    // 条目点击跳转
    @Override
    public void onClick(View v) {
        // Only bindClickListeners points the four rows here; in guest mode the rows get the Kankan
        // listeners instead.
        switch (v.getId()) {
            case R.id.rowEditInfo:
                startActivity(new Intent(hostActivity, EditInformationActivity.class));
                break;
            case R.id.rowGrowUpPhoto:
                startActivity(new Intent(hostActivity, GrowUpPhotoActivity.class));
                break;
            case R.id.rowBind:
                startActivity(new Intent(hostActivity, BindMenJiKaActivity.class));
                break;
            case R.id.rowSetting:
                startActivity(new Intent(hostActivity, MineSettingActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must not be null; a missing height gives 0, which means no header padding.
        statusBarHeight = getArguments().getInt("height", 0);
        // 判断登陆类型
        loginType = cacheReader.getCacheStringG(hostActivity, "login_type", "type");
        if (loginType.equals("kankan")) {
            rootView = inflater.inflate(R.layout.fragment_profile_empty, null, false);
            screenAdapter = new ScreenAdapter(hostActivity);
            bindViews(rootView);
            applyLayoutAnimations();
            // In guest mode, the panel and all four rows lead to IndexActivity.
            guestPanel.setOnClickListener(new KankanBannerClickListener(this));
            editRow.setOnClickListener(new KankanTitleClickListener(this));
            growRow.setOnClickListener(new KankanStatClickListener(this));
            bindRow.setOnClickListener(new KankanMenuClickListener(this));
            settingRow.setOnClickListener(new KankanFooterClickListener(this));
        } else {
            rootView = inflater.inflate(R.layout.fragment_profile, null, false);
            screenAdapter = new ScreenAdapter(hostActivity);
            bindViews(rootView);
            applyLayoutAnimations();
            extraPanel.setVisibility(View.VISIBLE);
            bindClickListeners();
            // currentUserId was set by loadLoginSettings in onAttach.
            loadUserInfo(currentUserId);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Resets the panels on each resume, which also undoes the add-child panel shown by the
        // next button. Logged-in users then get their settings and child reloaded, so a selection
        // or id list changed while away appears.
        if (loginType.equals("kankan")) {
            loggedInPanel.setVisibility(View.GONE);
            guestPanel.setVisibility(View.VISIBLE);
        } else {
            loggedInPanel.setVisibility(View.VISIBLE);
            guestPanel.setVisibility(View.GONE);
            loadLoginSettings();
            loadUserInfo(currentUserId);
        }
        super.onResume();
    }

}
