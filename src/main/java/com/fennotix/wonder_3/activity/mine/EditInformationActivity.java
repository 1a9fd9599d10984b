/*
 * Shows the signed-in user's profile and lets them edit it. onCreate reads the cached UserInfo,
 * binds the rows, then scales their layout. Each row tap either opens another screen or shows a
 * popup. The avatar path runs through activity results: a LOCALIMAGE or CAMERA result is sent to
 * the system crop action, and the returned bitmap is written as Childhead.png under photoDir.
 * AvatarUploadClient2 then uploads that file and reports to uploadHandler. The gender popup goes
 * through submitField and ParentSexClient, which report to requestHandler.
 */
package com.fennotix.wonder_3.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.activity.mine.bianjiziliao.NiChengActivity;
import com.fennotix.wonder_3.api.profile.AvatarUploadClient2;
import com.fennotix.wonder_3.api.profile.ParentSexClient;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.service.cache.UserInfo;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.CircleImageView;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditInformationActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
     * whether a result is a picked image, a camera photo or a finished crop.
     */
    private static final int LOCALIMAGE = 1000;
    private static final int CAMERA = 2000;
    private static final int REQUEST_CODE_CROP_IMG = 3000;
    private String simpleName = getClass().getSimpleName();
    String userAccount, phone;
    /**
     * Created in initServices.
     */
    private AWonderBitmap bitmapHelper;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    private String userName, userId;
    LoadingDialog loadingDialog;
    PopupWindow avatarPopup;
    /**
     * Directory holding both the camera photo read in onActivityResult and the cropped
     * Childhead.png that saveAvatarBitmap writes and handleCropResult uploads.
     */
    String photoDir;
    String spareText;
    Activity activity;
    /**
     * Filled by createTimestamp with a 14-digit string of year, month, day, hour, minute and
     * second.
     */
    String timestamp = "";
    UserInfoCache userService;
    /**
     * Built during field initialisation, before onCreate, and handed to ParentSexClient in
     * submitField, so it receives the result of the profile request.
     */
    private Handler requestHandler = new EditInformationHandler(this);
    /**
     * Handed to AvatarUploadClient2 in handleCropResult, so it receives the outcome of the avatar
     * upload.
     */
    private Handler uploadHandler = new AvatarUploadHandler(this);
    private UserInfo userInfo;
    /**
     * Server form of the cached avatar path; bindViews falls back to the placeholder drawable when
     * it is empty.
     */
    private String avatarUrl;
    /**
     * Full path of the cropped PNG; set just before the upload so it always names photoDir plus
     * Childhead.png.
     */
    private String uploadPath = "";
    /**
     * Set in initLayoutAdjust and reused by showAvatarMenu, so the popup can only be scaled after
     * onCreate has finished.
     */
    private ScreenAdapter layoutHelper;
    private ImageView arrowWeight, arrowAttend, arrowBabyInfo, arrowHeight,
            arrowBirthday, arrowGender, arrowNickname, arrowAvatar,arrowBloodType;
    private RelativeLayout nicknameRow, genderRow, babyInfoRow, attendRow, avatarRow;
    private TextView nicknameText, genderText, birthdayText,heightText;
    private TextView weightText,bloodTypeText;
    private LinearLayout topContainer;

    CircleImageView avatarImage;
    TextView phoneText;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_information);
        activity = this;
        setTitle("编辑资料");
        showBackwardView(true);
        // Order matters: bindViews reads userInfo, imageLoader and avatarUrl from initServices,
        // and initLayoutAdjust scales views that bindViews has just looked up.
        initServices();
        bindViews();
        initLayoutAdjust();
    }

    /**
     * 裁剪后的回调 获取bitmap对象
     * @param data
     */
    private void handleCropResult(Intent data) {
        final Bundle extras = data.getExtras();
        if (extras != null) {
            // The bitmap arrives in the "data" extra because cropImage sets return-data to true.
            final Bitmap photo = (Bitmap) extras.getParcelable("data");
            // The file is written before uploadPath is checked, so a failed write (which deletes
            // the file) lands in the toast branch below.
            saveAvatarBitmap(photo);
            uploadPath = photoDir + "Childhead.png";

            if (new File(uploadPath).exists()) {
                loadingDialog = new LoadingDialog(this, "正在上传头像...");
                AvatarUploadClient2 uploadChild = new AvatarUploadClient2(this, uploadHandler, userId, uploadPath);
                uploadChild.setBaseControlInterface(uploadChild);
                // A new LoadingDialog replaces the previous one on each upload.
                uploadChild.postMultipartEntityContext();
            } else {
                Toast.makeText(this, "上传的文件路径出错", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 显示性别选择菜单
     * @param pView
     */
    private void showAvatarMenu(View pView) {
        // Despite the method name, this builds the gender picker from popup_gender, with male,
        // female and confirm rows.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_gender, null);

        LinearLayout popupRow = (LinearLayout) popupView.findViewById(R.id.popuprow);
        RelativeLayout maleRow = (RelativeLayout) popupView.findViewById(R.id.male_row);
        RelativeLayout femaleRow = (RelativeLayout) popupView.findViewById(R.id.female_row);
        RelativeLayout confirmRow = (RelativeLayout) popupView.findViewById(R.id.confirm_row);

        layoutHelper.adaptRelativeLayout(popupRow, 0, 0, 0, 0, 0, 25);
        layoutHelper.adaptLinearLayout(maleRow, 0, 0, 0, 20, 20, 0);
        layoutHelper.adaptLinearLayout(femaleRow, 0, 0, 3, 20, 20, 0);
        layoutHelper.adaptLinearLayout(confirmRow, 0, 0, 15, 20, 20, 0);

        // Each listener gets the activity; the confirm row's listener is the likely caller of
        // submitField, which dismisses avatarPopup.
        maleRow.setOnClickListener(new MaleClickListener(this));
        femaleRow.setOnClickListener(new FemaleClickListener(this));
        confirmRow.setOnClickListener(new GenderConfirmListener(this));

        avatarPopup = new PopupWindow(popupView);
        avatarPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        avatarPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the popup a background, which PopupWindow needs on older platform versions to
        // close on outside touches and the back key.
        avatarPopup.setBackgroundDrawable(new BitmapDrawable());
        avatarPopup.setTouchable(true);
        avatarPopup.setFocusable(true);
        avatarPopup.setOutsideTouchable(true);
        // Anchored to the tapped row's window at the bottom edge, spanning the full width.
        avatarPopup.showAtLocation(pView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化
     */
    private void initServices() {
        // Loads image tools and the cached user; has to run before bindViews.
        bitmapHelper = AWonderBitmap.create(this);

        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // The placeholder covers loading, empty URIs and failures. RGB_565 uses 2 bytes per pixel
        // instead of 4, and images are cached in memory and on disc.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_placeholder).showImageForEmptyUri(R.drawable.icon_placeholder)
                .showImageOnFail(R.drawable.icon_placeholder).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        userService = new UserInfoCache(this);
        userInfo = userService.getUserInfo();
        userId = userInfo.getUserId();
        userName = userInfo.getName();
        userAccount = userInfo.getAccount();
        // The name, account and avatar path are read once here; only the name and sex are read
        // again in onResume.
        avatarUrl = CommonUtil.toServerUrl(userInfo.getAvatarPath());
    }

    public void bindViews() {

        arrowBloodType = (ImageView) findViewById(R.id.edit_information_arrow_blood_type);
        arrowWeight = (ImageView) findViewById(R.id.edit_information_arrow_weight);
        arrowAttend = (ImageView) findViewById(R.id.edit_information_arrow_attend);
        arrowBabyInfo = (ImageView) findViewById(R.id.edit_information_arrow_baby);
        arrowHeight = (ImageView) findViewById(R.id.edit_information_arrow_height);
        arrowBirthday = (ImageView) findViewById(R.id.edit_information_arrow_brithday);
        arrowGender = (ImageView) findViewById(R.id.edit_information_arrow_gender);
        arrowNickname = (ImageView) findViewById(R.id.edit_information_arrow_nickname);
        arrowAvatar = (ImageView) findViewById(R.id.edit_information_arrow_touxiang);

        bloodTypeText = (TextView) findViewById(R.id.edit_information_tv_blood_type);
        weightText = (TextView) findViewById(R.id.edit_information_tv_weight);
        heightText = (TextView) findViewById(R.id.edit_information_tv_height);
        birthdayText = (TextView) findViewById(R.id.edit_information_tv_birthday);
        genderText = (TextView) findViewById(R.id.edit_information_tv_sex_name);
        nicknameText = (TextView) findViewById(R.id.edit_information_tv_name);
        phoneText = (TextView) findViewById(R.id.edit_information_tv_phone);
        topContainer = (LinearLayout) findViewById(R.id.edit_information_container);
        avatarRow = (RelativeLayout) findViewById(R.id.edit_information_avatar_row);
        nicknameRow = (RelativeLayout) findViewById(R.id.edit_information_change_nick_row);
        genderRow = (RelativeLayout) findViewById(R.id.edit_information_change_sex_row);
        babyInfoRow = (RelativeLayout) findViewById(R.id.edit_information_baby_info_row);
        attendRow = (RelativeLayout) findViewById(R.id.edit_information_gradeName_row);
        avatarImage = (CircleImageView) findViewById(R.id.edit_information_avatar);
        saveButton = (Button) findViewById(R.id.save_button);

        babyInfoRow.setOnClickListener(this);
        attendRow.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        genderRow.setOnClickListener(this);
        avatarRow.setOnClickListener(this);

        // Fills the nickname and phone rows from the cache, then either loads the avatar URL or
        // shows the placeholder drawable.
        nicknameText.setText(userInfo.getName());
        phoneText.setText(userInfo.getAccount());

        if (TextUtils.isEmpty(avatarUrl)) {
            avatarImage.setImageResource(R.drawable.icon_placeholder);
        } else {
            imageLoader.displayImage(avatarUrl, avatarImage, displayOptions);
        }
    }

    /**
     * 保存头像
     * @param photo
     */
    public void saveAvatarBitmap(Bitmap photo) {
        // Creates photoDir if needed, because FileOutputStream fails when the parent directory is
        // missing.
        File fileDir = new File(photoDir);
        if(!fileDir.exists()){
            fileDir.mkdirs();
        }

        // Always overwrites the same Childhead.png, so only the latest crop is kept.
        File dir = new File(photoDir, "Childhead.png");
        try {
            dir.createNewFile();
            FileOutputStream fos = new FileOutputStream(dir);
            // PNG is lossless, so the quality value 100 has no effect; the return value reports
            // whether encoding succeeded.
            boolean written = photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // A failed encode is turned into an IOException so that it shares the cleanup path
            // below.
            if (!written) {
                throw new IOException("Childhead.png not written");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partial or empty file so that handleCropResult's exists check rejects it.
            dir.delete();
        }
    }

    /**
     * 裁剪图片
     * @param uri
     */
    public void cropImage(Uri uri) {

        // Asks the system crop action for a square crop: 1:1 aspect, scaled to 300 by 300 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Returns the bitmap inside the result Intent rather than writing a file; handleCropResult
        // relies on this.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);//去除人脸识别
        startActivityForResult(intent, REQUEST_CODE_CROP_IMG);
    }

    /**
     * 编辑资料请求
     * @param pGender
     */
    public void submitField(String pGender) {
        // Sends the chosen gender with userId through ParentSexClient; requestHandler gets the
        // reply.
        if (CheckNet.checkNet(this)) {
            loadingDialog = new LoadingDialog(this, "正在请求数据...");
            ParentSexClient parSexClient = new ParentSexClient(this, requestHandler, userId, pGender);
            parSexClient.setBaseControlInterface(parSexClient);
            parSexClient.postRequestParams();
        } else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
            // The offline branch dismisses avatarPopup, so showAvatarMenu must have run before
            // this is called.
            avatarPopup.dismiss();
        }
    }

    /**
     * 按屏幕适配各控件的尺寸和边距
     */
    public void initLayoutAdjust() {

        // The numeric arguments are sizes and margins interpreted by ScreenAdapter for the current
        // screen.
        layoutHelper = new ScreenAdapter(this);
        layoutHelper.adaptRelativeLayout(topContainer, 0, 0, 30, 0, 0, 0);
        layoutHelper.adaptRelativeLayout(genderText, 0, 0, 78, 35.0F, 0, 0);
        layoutHelper.adaptRelativeLayout(birthdayText, 0, 0, 40, 35.0F, 0, 0);
        layoutHelper.adaptRelativeLayout(heightText, 0, 0, 40, 35.0F, 0, 0);
        layoutHelper.adaptRelativeLayout(weightText, 0, 0, 40, 35.0F, 0, 0);
        layoutHelper.adaptRelativeLayout(bloodTypeText, 0, 0, 40, 35.0F, 0, 0);
        layoutHelper.adaptRelativeLayout(arrowAvatar, 0, 0, 0, 0, 36, 0);
        layoutHelper.adaptRelativeLayout(arrowNickname, 0, 0, 0, 0, 36, 0);
        layoutHelper.adaptRelativeLayout(arrowGender, 0, 0, 0, 0, 36, 0);
        layoutHelper.adaptRelativeLayout(arrowBirthday, 0, 0, 0, 0, 36, 0);
        layoutHelper.adaptRelativeLayout(arrowHeight, 0, 0, 0, 0, 36, 0);
        layoutHelper.adaptRelativeLayout(avatarImage, 130, 130, 32, 0, 33, 0);
        layoutHelper.adaptRelativeLayout(nicknameText, 0, 0, 0, 0, 33, 0);
        layoutHelper.adaptRelativeLayout(phoneText, 0, 0, 0, 0, 33, 0);
        layoutHelper.adaptLinearLayout(arrowBabyInfo, 0, 0, 30, 0, 0, 0);
        layoutHelper.adaptLinearLayout(arrowAttend, 0, 0, 0, 35, 0, 0);
        layoutHelper.adaptLinearLayout(arrowWeight, 0, 0, 0, 35, 0, 0);
        layoutHelper.adaptLinearLayout(arrowBloodType, 0, 0, 0, 35, 0, 0);
    }

    @SuppressLint("SimpleDateFormat")
    public void createTimestamp() {
        // The pattern yields fixed-width digits with a 24-hour clock, so timestamps sort as text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        timestamp = formatter.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except RESULT_CANCELED goes ahead, including custom result codes.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case LOCALIMAGE:
                    // Passes the picked image's URI straight to the cropper.
                    cropImage(data.getData());
                    break;
                case CAMERA:
                    // The camera photo's file name is read from the USERTAKEPHOTO cache entry and
                    // resolved inside photoDir.
                    File tempFile = new File(photoDir, cacheGet.getCacheStringG(this, "USERTAKEPHOTO", "USERTAKEPHOTO"));
                    cropImage(Uri.fromFile(tempFile));
                    break;
                case REQUEST_CODE_CROP_IMG:
                    // A crop result without an Intent is ignored, so nothing is saved or uploaded.
                    if (data != null) {
                        handleCropResult(data);
                    }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // BaseTitleActivity sees the click first; the switch then handles this screen's rows.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.edit_information_avatar_row:
                // Builds the avatar source popup with the activity as both context and owner,
                // anchored to the tapped row.
                new AvatarPopupWindow(this, this, v);
                break;
            case R.id.edit_information_baby_info_row:
                intent = new Intent(this, BaoBaoXInXiActivity.class);
                startActivity(intent);
                break;
            case R.id.edit_information_change_nick_row:
                Intent actionGroupDetail = new Intent(this, NiChengActivity.class);
                // Passes the name read in initServices under the "UCData" extra.
                actionGroupDetail.putExtra("UCData", userName);
                startActivity(actionGroupDetail);
                break;
            case R.id.edit_information_change_sex_row:
                showAvatarMenu(v);
                break;
            case R.id.edit_information_gradeName_row:
                intent = new Intent(this, AttendMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cache on every resume, including right after onCreate, so the two text
        // views show what the cache holds at that moment.
        String my_name = userService.getName();
        nicknameText.setText(my_name);
        String my_sex = userService.getSex();
        phoneText.setText(my_sex);
    }
}
