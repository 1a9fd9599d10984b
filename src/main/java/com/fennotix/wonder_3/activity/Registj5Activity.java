/*
 * Lets the user pick a province, city, school and class in that order, then posts the registration
 * held in the TrackInfo passed under "info". Each picker tap is refused with a toast until the
 * previous level's text is non-empty; otherwise a request is posted and its answer arrives on that
 * level's handler. The province and city ids come from the cache, and the school id comes from the
 * schoolId field. Submitting validates info and the class text, posts a RegisterRequest answered
 * on registerHandler, and locks the button. Back returns to Registj3Activity with info, or goes to
 * IndexActivity once isRegistered is true.
 */
package com.fennotix.wonder_3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.api.GradeClassRequest;
import com.fennotix.wonder_3.api.RegisterRequest;
import com.fennotix.wonder_3.api.SchoolListRequest;
import com.fennotix.wonder_3.api.profile.CityListClient;
import com.fennotix.wonder_3.api.profile.SubCityListClient;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.tools.OnPairCompleteListener;
import com.fennotix.wonder_3.util2.TrackInfo;
import com.fennotix.wonder_3.widget.LoadingDialog;

/**
 * 注册第五步：选择所在学校
 * 
 */
public class Registj5Activity extends BaseTitleActivity {
    String classKey;
    /**
     * Passed to GradeClassRequest by requestClassDate; this class only reads it.
     */
    String schoolId;
    /**
     * Re-read from the UserShiInfo cache on every school-list request.
     */
    private String shiId;
    /**
     * Re-read from the UserShengInfo cache on every city-list request.
     */
    private String shengId;
    /**
     * Set to this activity in onCreate; used for most toasts and for two of the loading dialogs.
     */
    Context appContext;
    TextView schoolText;
    private ImageView arrowSchool;
    private ImageView arrowCity;
    private ImageView arrowProvince;
    TextView provinceText;
    TextView cityText;
    TextView classText;
    Button submitButton;
    /**
     * Holds the tapped view, stored before each list request is posted; submit does not set it.
     */
    View pendingView;
    /**
     * Starts false; only when true does back go to IndexActivity instead of the previous step.
     */
    boolean isRegistered = false;
    LoadingDialog loadingDialog;
    /**
     * Receives the answer to the RegisterRequest posted by submitRegister.
     */
    Handler registerHandler = new VerifyCodeHandler(this);
    TrackInfo info;
    /** 省级请求Handler */
    private Handler provinceHandler = new CityListHandler(this);
    /**
     * There is one handler per list level: cityHandler gets the SubCityListClient result,
     * schoolHandler the SchoolListRequest result and classHandler the GradeClassRequest result.
     */
    private Handler cityHandler = new KindergartenListHandler(Registj5Activity.this);
    private Handler schoolHandler = new SchoolListHandler(Registj5Activity.this);
    private Handler classHandler = new ClassListHandler(Registj5Activity.this);

    /**
     * Only the school and class text are restored, from the url and remark slots; province and
     * city stay blank, so after returning here the city and school taps are refused until a
     * province is picked again, while the class tap still works because schoolText is filled.
     */
    private void loadInfo() {
        info = (TrackInfo) getIntent().getSerializableExtra("info");
        if (info == null) {
            info = new TrackInfo();
        } else {
            schoolText.setText(info.getUrl());
            classText.setText(info.getRemark());
        }
    }

    /**
     * Checks info's cover slot, then its lyrics slot, then the visible class text, and shows the
     * toast for the first one that is empty; the request is posted only when all three are set and
     * the network is up.
     */
    private void submitRegister() {
        // 注册业务
        if (TextUtils.isEmpty(info.getCover())) {
            Toast.makeText(this, "\u6240\u5728\u5b66\u6821\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(info.getLyrics())) {
            Toast.makeText(this, "\u6240\u5728\u5b66\u6821\u73ed\u7ea7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(classText.getText().toString(), "")) {
            Toast.makeText(appContext, "\u8bf7\u586b\u5199\u6240\u6709\u7684\u4fe1\u606f", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckNet.checkNet(Registj5Activity.this)) {
                RegisterRequest mRegisterRequest =
                        new RegisterRequest(Registj5Activity.this, registerHandler, info);
                mRegisterRequest.setBaseControlInterface(mRegisterRequest);
                mRegisterRequest.postRequestParams();
                // After posting, the button gets a different background and text and is disabled,
                // so a second tap cannot post a duplicate registration.
                submitButton.setBackgroundResource(R.drawable.btn_big_shape02);
                submitButton.setText("\u6b63\u5728\u6ce8\u518c");
                submitButton.setEnabled(false);
            } else {
                Toast.makeText(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds the views, routes clicks on the four picker texts and the submit button to onClick,
     * and scales sizes and margins through ScreenAdapter.
     */
    private void bindViews() {
        submitButton = (Button) findViewById(R.id.register_submit_button);
        schoolText = (TextView) findViewById(R.id.register_baby_school);
        classText = (TextView) findViewById(R.id.register_baby_class);
        provinceText = (TextView) findViewById(R.id.register_province);
        cityText = (TextView) findViewById(R.id.register_city);
        arrowProvince = (ImageView) findViewById(R.id.address_arrow_province);
        arrowCity = (ImageView) findViewById(R.id.address_arrow_city);
        arrowSchool = (ImageView) findViewById(R.id.address_arrow_school);
        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        schoolText.setOnClickListener(this);
        classText.setOnClickListener(this);
        ScreenAdapter sa = new ScreenAdapter(this);
        sa.adaptLinearLayout(submitButton, 509, 77, 400, 0, 0, 0);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.register_sub_family_name);
        sa.adaptLinearLayout(linearLayout, 0, 380, 33, 0, 0, 0);
        sa.adaptLinearLayout(schoolText, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(classText, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(provinceText, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(cityText, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(arrowProvince, 0, 0, 0, 40, 0, 0);
        sa.adaptLinearLayout(arrowCity, 0, 0, 0, 40, 0, 0);
        sa.adaptLinearLayout(arrowSchool, 0, 0, 0, 40, 0, 0);
    }

    @Override
    protected void onBackward(View view) {
        // The registered path starts IndexActivity with a plain startActivity and finishes this
        // screen; the other path uses finishForstartActivity with info so that Registj3Activity
        // can refill its fields.
        if (isRegistered) {
            Intent intent = new Intent();
            intent.setClass(Registj5Activity.this, IndexActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(Registj5Activity.this, Registj3Activity.class);
            intent.putExtra("info", info);
            finishForstartActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 请求省级列表
            case R.id.register_province:
                requestShengDate(v);
                break;
            // 请求市级列表
            case R.id.register_city:
                // The same empty checks are repeated inside requestShiDate, requestSchoolDate and
                // requestClassDate, which are public and can also be called without going through
                // onClick.
                if (!TextUtils.equals(provinceText.getText().toString(), "")) {
                    requestShiDate(v);
                } else {
                    Toast.makeText(appContext, "\u8bf7\u5148\u9009\u62e9\u7701\u4efd", Toast.LENGTH_SHORT).show();
                }
                break;
            // 请求学校列表
            case R.id.register_baby_school:
                if (!TextUtils.equals(cityText.getText().toString(), "")) {
                    requestSchoolDate(v);
                } else {
                    Toast.makeText(appContext, "\u8bf7\u5148\u9009\u62e9\u5e02\u533a", Toast.LENGTH_SHORT).show();
                }
                break;
            // 请求班级列表
            case R.id.register_baby_class:
                if (!TextUtils.equals(schoolText.getText().toString(), "")) {
                    requestClassDate(v);
                } else {
                    Toast.makeText(appContext, "\u8bf7\u5148\u9009\u62e9\u5b66\u6821", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register_submit_button:
                submitRegister();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_page_parent);
        // appContext has to be set before any toast that uses it; clicks can only arrive after
        // onCreate, so this placement covers them.
        appContext = Registj5Activity.this;
        showBackwardView(true);
        setTitle("\u6240\u5728\u5b66\u6821");
        // bindViews must come before loadInfo, since loadInfo writes into schoolText and
        // classText.
        bindViews();
        loadInfo();
    }

    /**
     * 请求班级列表数据
     * 
     * @param view
     */
    public void requestClassDate(View view) {// 先判断用户是否选择学校，若没有弹出toast
        if (TextUtils.equals(schoolText.getText().toString(), "")) {
            Toast.makeText(Registj5Activity.this, "\u8bf7\u5148\u9009\u62e9\u6240\u5728\u5b66\u6821\uff01", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckNet.checkNet(Registj5Activity.this)) {
                // Stored only once the network check has passed, so a failed check leaves the
                // previous pendingView and loadingDialog in place.
                pendingView = view;
                loadingDialog = new LoadingDialog(Registj5Activity.this, "\u6b63\u5728\u8bf7\u6c42\u6570\u636e...");
                GradeClassRequest mGradeClassRequest =
                        new GradeClassRequest(Registj5Activity.this, classHandler, schoolId);
                mGradeClassRequest.setBaseControlInterface(mGradeClassRequest);
                mGradeClassRequest.postRequestParams();
            } else {
                Toast.makeText(Registj5Activity.this, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 请求学校列表
     * 
     * @param view
     */
    public void requestSchoolDate(View view) {
        // The cache is read even when the check below fails, and the id sent is the cached ShiId,
        // not the text shown in cityText.
        shiId = cacheGet.getCacheStringG(appContext, "UserShiInfo", "ShiId");// 从缓存取用户的ShiId
        // 先判断用户是否选择市区，若没有弹出toast- 选择所在市区
        if (TextUtils.equals(cityText.getText().toString(), "")) {
            Toast.makeText(appContext, "\u8bf7\u5148\u9009\u62e9\u6240\u5728\u5e02\uff01", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckNet.checkNet(Registj5Activity.this)) {
                pendingView = view;
                loadingDialog = new LoadingDialog(Registj5Activity.this, "\u6b63\u5728\u8bf7\u6c42\u6570\u636e...");
                SchoolListRequest mSchoolListRequest =
                        new SchoolListRequest(Registj5Activity.this, schoolHandler, shiId);
                mSchoolListRequest.setBaseControlInterface(mSchoolListRequest);
                mSchoolListRequest.postRequestParams();
            } else {
                Toast.makeText(Registj5Activity.this, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 请求省级列表信息
     * 
     * @param view
     */
    public void requestShengDate(View view) {
        // The province level needs no earlier choice, so only the network is checked.
        if (CheckNet.checkNet(Registj5Activity.this)) {
            loadingDialog = new LoadingDialog(appContext, "\u6b63\u5728\u8bf7\u6c42\u6570\u636e...");
            pendingView = view;
            CityListClient mCityListClient =
                    new CityListClient(Registj5Activity.this, provinceHandler);
            mCityListClient.setBaseControlInterface(mCityListClient);
            mCityListClient.postRequestParams();
        } else {
            Toast.makeText(appContext, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求市级信息
     * 
     * @param view
     */
    public void requestShiDate(View view) {
        // As with the school list, shengId comes from the UserShengInfo cache rather than from
        // provinceText, and it is read before the empty check.
        shengId = cacheGet.getCacheStringG(appContext, "UserShengInfo", "ShengId");// 从缓存取用户的ShengId
        // 先判断用户是否选择省份，若没有弹出toast- 选择所在省份
        if (TextUtils.equals(provinceText.getText().toString(), "")) {
            Toast.makeText(appContext, "\u8bf7\u5148\u9009\u62e9\u6240\u5728\u7701\u4efd\uff01", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckNet.checkNet(Registj5Activity.this)) {
                loadingDialog = new LoadingDialog(appContext, "\u6b63\u5728\u8bf7\u6c42\u6570\u636e...");
                pendingView = view;
                SubCityListClient mSubCityListClient =
                        new SubCityListClient(Registj5Activity.this, cityHandler, shengId);
                mSubCityListClient.setBaseControlInterface(mSubCityListClient);
                mSubCityListClient.postRequestParams();
            } else {
                Toast.makeText(appContext, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 选择学校的监听事件
    OnPairCompleteListener provincePickListener = new RegistInfoListener(this);

    // 选择班级的监听事件
    OnPairCompleteListener cityPickListener = new RegistPasswordListener(this);
}
