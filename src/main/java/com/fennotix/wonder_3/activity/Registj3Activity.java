/*
 * Collects parent and child details for a registration flow, prefilled from a TrackInfo passed in
 * the intent under "info" and copied back into it when leaving. onCreate binds and sizes the views
 * first, then loadInfo fills them, so the two must stay in that order. The gender fields open a
 * bottom popup, the birthday field opens a date picker, and the relation field first posts a
 * request through RelationNameClient that is answered on requestHandler. There are two exits: one
 * clears the invite code and forwards info to Registj5Activity, and the other requires an invite
 * code and posts a RegisterRequest answered on submitHandler.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.api.RegisterRequest;
import com.fennotix.wonder_3.api.profile.RelationNameClient;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.tools.DatePickerPanel;
import com.fennotix.wonder_3.tools.KeyboardUtils;
import com.fennotix.wonder_3.util2.TrackInfo;
import com.fennotix.wonder_3.widget.LoadingDialog;

/**
 * 注册第三步，填写家长及宝宝信息页面
 */
public class Registj3Activity extends BaseTitleActivity {
    private EditText parentName;
    private EditText parentGender;
    private EditText babyName;
    private EditText babyGender;
    private TextView babyBirthday;
    private TextView babyRelation;
    private EditText inviteCode;
    LoadingDialog loadingDialog;
    /**
     * Set to the tapped view just before the relation request is posted; it stays null until then.
     */
    View clickedView = null;
    /**
     * Taken from info.isEnabled() in loadInfo; when true, back simply closes this screen instead
     * of reopening Registj2Activity.
     */
    private boolean hasSavedInfo = false;
    /** 注册请求Handler */
    private Handler submitHandler = new RegisterFinishHandler(Registj3Activity.this);
    /**
     * Never null after loadInfo, because a fresh TrackInfo replaces a missing extra; its getter
     * and setter pairs serve as slots for the form fields, e.g. setYear holds the parent name and
     * setBitrate the invite code.
     */
    private TrackInfo info;
    Handler requestHandler = new RegisterOptionsHandler(Registj3Activity.this);// 关系请求Handler
    // 性别选择弹窗
    PopupWindow popupWindow;

    /**
     * Must run after bindViews because it writes into the fields bound there; each view reads the
     * same TrackInfo slot that submitForm and requestRegister store it in, so leaving for another
     * step and coming back keeps the entries.
     */
    private void loadInfo() {
        info = (TrackInfo) getIntent().getSerializableExtra("info");
        if (info == null) {
            info = new TrackInfo();
        } else {
            parentName.setText(info.getYear());
            parentGender.setText(info.getDuration());
            babyName.setText(info.getFormat());
            babyGender.setText(info.getPath());
            babyBirthday.setText(info.getSize());
            babyRelation.setText(info.getHash());
            inviteCode.setText(info.getBitrate());
            hasSavedInfo = info.isEnabled();
        }
    }

    // 请求关系名称列表等
    private void requestOptions(View view) {
        // Without a network only a toast is shown, and clickedView and loadingDialog keep their
        // earlier values.
        if (CheckNet.checkNet(this)) {
            clickedView = view;
            loadingDialog = new LoadingDialog(Registj3Activity.this, "\u6b63\u5728\u8bf7\u6c42\u6570\u636e...");
            RelationNameClient mPeoNameSet =
                    new RelationNameClient(Registj3Activity.this, requestHandler);
            // The client is set as its own control interface before postRequestParams; every
            // request in these screens follows this same two-step pattern.
            mPeoNameSet.setBaseControlInterface(mPeoNameSet);
            mPeoNameSet.postRequestParams();
        } else {
            Toast.makeText(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 弹出关系选项下方pop
     * 
     * @param content
     *            存储选项的数组
     */
    final void showOptionsPicker(View view, String[] content) {
        // Package-visible, so other classes in this package can open the picker; each call builds
        // a new panel and sets the string picker it creates for view and content as that panel's
        // own callback.
        DatePickerPanel panel = new DatePickerPanel(Registj3Activity.this);
        panel.setCallback(panel.createStringPicker(view, content));
    }

    /**
     * 性别弹出选择框
     */
    private void showGenderPopup(EditText view) {
        // The keyboard is toggled through KeyboardUtils for the tapped field before the popup is
        // built.
        KeyboardUtils.toggleKeyboard(Registj3Activity.this, view);
        View mPopupView = LayoutInflater.from(Registj3Activity.this).inflate(
                R.layout.certification_sex_choice_pop_layout, null);
        RadioGroup sexChoice = (RadioGroup) mPopupView.findViewById(R.id.register_SexChoice);
        RadioButton male = (RadioButton) mPopupView.findViewById(R.id.register_male);
        RadioButton female = (RadioButton) mPopupView.findViewById(R.id.register_female);
        Button sure = (Button) mPopupView.findViewById(R.id.register_sure);
        ScreenAdapter sa = new ScreenAdapter(this);
        sa.adaptRadioGroup(male, 649, 92, 0, 0, 0, 0);
        sa.adaptRadioGroup(female, 649, 92, 0, 0, 0, 0);
        sa.adaptLinearLayout(sure, 649, 92, 16, 0, 0, 0);
        // The listener receives both radio buttons and the field that opened the popup, which is
        // how the one routine serves both the parent and the child gender field.
        sexChoice.setOnCheckedChangeListener(new RegisterChoiceListener(this, male, female, view));
        // The confirm button gets its own listener built with this activity; the popup is kept in
        // the package-visible popupWindow field so code outside this method can reach it.
        sure.setOnClickListener(new DismissDialogClickListener(this));
        // A new PopupWindow is made on every tap and replaces the previous reference in
        // popupWindow.
        popupWindow = new PopupWindow(mPopupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        // A non-null background together with focusable lets the popup be dismissed by back or an
        // outside touch on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(mPopupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Finds every form view, scales sizes and margins through ScreenAdapter, and routes clicks to
     * this activity's onClick; parentName, babyName and inviteCode get no click listener and are
     * typed into directly, while the gender, birthday and relation fields are chosen through
     * pickers.
     */
    private void bindViews() {
        parentName = (EditText) findViewById(R.id.register_family_name);
        parentGender = (EditText) findViewById(R.id.register_family_gender);
        babyName = (EditText) findViewById(R.id.register_baby_name);
        babyGender = (EditText) findViewById(R.id.register_baby_gender);
        babyBirthday = (TextView) findViewById(R.id.register_baby_bir);
        babyRelation = (TextView) findViewById(R.id.register_baby_relation);
        inviteCode = (EditText) findViewById(R.id.register_invite_code);
        TextView btb = (TextView) findViewById(R.id.register_btb);
        Button register = (Button) findViewById(R.id.register_button);
        LinearLayout family_info = (LinearLayout) findViewById(R.id.register_parents);
        LinearLayout baby_info = (LinearLayout) findViewById(R.id.register_baby_info);
        LinearLayout baby_relation = (LinearLayout) findViewById(R.id.register_relation);
        ScreenAdapter sa = new ScreenAdapter(this);
        sa.adaptRelativeLayout(family_info, 0, 190, 34, 0, 0, 0);
        sa.adaptRelativeLayout(baby_info, 0, 0, 34, 0, 0, 0);
        sa.adaptRelativeLayout(baby_relation, 0, 0, 34, 0, 0, 0);
        sa.adaptRelativeLayout(btb, 0, 0, 34, 0, 0, 0);
        sa.adaptLinearLayout(parentName, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(parentGender, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(babyName, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(babyGender, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(babyBirthday, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(babyRelation, 0, 94, 0, 0, 0, 0);
        sa.adaptLinearLayout(inviteCode, 0, 94, 0, 0, 0, 0);
        sa.adaptRelativeLayout(register, 648, 77, 98, 0, 0, 0);
        btb.setOnClickListener(this);
        parentGender.setOnClickListener(this);
        babyGender.setOnClickListener(this);
        babyBirthday.setOnClickListener(this);
        babyRelation.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    /**
     * Reads all seven fields and, only if checkRequiredFields passes, copies them into info and
     * forwards info to Registj5Activity through startActivityForFinish; the invite code is carried
     * along but not required.
     */
    private void submitForm() {
        String parentNameStr = parentName.getText().toString();
        String parentGenderStr = parentGender.getText().toString();
        String babyNameStr = babyName.getText().toString();
        String babyGenderStr = babyGender.getText().toString();
        String babyBirthdayStr = babyBirthday.getText().toString();
        String babyRelationStr = babyRelation.getText().toString();
        String inviteCodeStr = inviteCode.getText().toString();
        if (checkRequiredFields()) {
            info.setYear(parentNameStr);
            info.setDuration(parentGenderStr);
            info.setFormat(babyNameStr);
            info.setPath(babyGenderStr);
            info.setSize(babyBirthdayStr);
            info.setHash(babyRelationStr);
            info.setBitrate(inviteCodeStr);
            Intent intent = new Intent();
            intent.setClass(Registj3Activity.this, Registj5Activity.class);
            intent.putExtra("info", info);
            startActivityForFinish(intent);
        }
    }

    /**
     * Checks the six required fields in order and reports only the first empty one. Returns true
     * only when all of them are filled.
     */
    private boolean checkRequiredFields() {
        // Example: with the parent name filled and the parent gender empty, only the second toast
        // shows and false is returned, even if later fields are also empty; inviteCode is never
        // checked here.
        if (TextUtils.isEmpty(parentName.getText().toString())) {
            Toast.makeText(this, "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u586b\u5199\u5bb6\u957f\u59d3\u540d\uff01", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(parentGender.getText().toString())) {
            Toast.makeText(this, "\u6027\u522b\u4e3a\u7a7a\uff0c\u8bf7\u9009\u62e9\u5bb6\u957f\u6027\u522b\uff01", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(babyName.getText().toString())) {
            Toast.makeText(this, "\u5b9d\u5b9d\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u586b\u5199\u5b9d\u5b9d\u59d3\u540d\uff01", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(babyGender.getText().toString())) {
            Toast.makeText(this, "\u5b9d\u5b9d\u6027\u522b\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u9009\u62e9\u5b9d\u5b9d\u6027\u522b\uff01", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(babyBirthday.getText().toString())) {
            Toast.makeText(this, "\u5b9d\u5b9d\u751f\u65e5\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u9009\u62e9\u5b9d\u5b9d\u751f\u65e5\uff01", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(babyRelation.getText().toString())) {
            Toast.makeText(this, "\u5b9d\u5b9d\u5173\u7cfb\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u9009\u62e9\u4e0e\u5b9d\u5b9d\u7684\u5173\u7cfb\uff01", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Copies the form and the invite code into info and posts it. The result comes back on
     * submitHandler.
     */
    private void requestRegister() {
        // The fields are copied into info before the network check, so even when only the
        // no-network toast appears, info already holds the current entries and a later back
        // navigation passes them on.
        info.setYear(parentName.getText().toString());
        info.setDuration(parentGender.getText().toString());
        info.setFormat(babyName.getText().toString());
        info.setPath(babyGender.getText().toString());
        info.setSize(babyBirthday.getText().toString());
        info.setHash(babyRelation.getText().toString());
        info.setBitrate(inviteCode.getText().toString());
        if (CheckNet.checkNet(Registj3Activity.this)) {
            RegisterRequest mRegisterRequest =
                    new RegisterRequest(Registj3Activity.this, submitHandler, info);
            mRegisterRequest.setBaseControlInterface(mRegisterRequest);
            mRegisterRequest.postRequestParams();
        } else {
            Toast.makeText(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onBackward(View view) {
        // Without saved info, Registj2Activity is reopened with info, which holds what loadInfo
        // read plus any values copied in by submitForm or requestRegister.
        if (hasSavedInfo) {
            finishForAnim();
        } else {
            Intent intent = new Intent();
            intent.setClass(Registj3Activity.this, Registj2Activity.class);
            intent.putExtra("info", info);
            finishForstartActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs for every click before the switch on the view id.
        super.onClick(view);
        switch (view.getId()) {
        // 填写家长性别
            case R.id.register_family_gender:
                // Both gender ids are bound as EditText in bindViews, which is why the cast holds
                // for both cases.
                showGenderPopup((EditText) view);
                break;
            case R.id.register_baby_gender:
                showGenderPopup((EditText) view);
                break;
            // 填写宝宝生日
            case R.id.register_baby_bir:
                // A fresh DatePickerPanel is built on each tap, and the date picker it creates for
                // the birthday view is set as its callback.
                DatePickerPanel panel = new DatePickerPanel(Registj3Activity.this);
                panel.setCallback(panel.createDatePicker(view));
                break;
            // 填写宝宝关系，请求关系数据
            case R.id.register_baby_relation:
                requestOptions(view);
                break;
            case R.id.register_btb:
                // Clearing the invite code first means info receives an empty invite code when
                // submitForm forwards it.
                inviteCode.setText("");
                submitForm();
                break;
            case R.id.register_button:
                // Because of trim, a code made only of spaces counts as missing, though
                // requestRegister stores the untrimmed text; the required fields are checked only
                // after this, so when both are missing only the invite-code toast shows.
                if (!TextUtils.isEmpty(inviteCode.getText().toString().trim())) { // 填写邀请码
                    if (checkRequiredFields()) {
                        requestRegister();// 申请注册
                    }
                } else {
                    Toast.makeText(this, "\u9080\u8bf7\u7801\u4e3a\u7a7a\uff0c\u8bf7\u586b\u5199\u9080\u8bf7\u7801\uff01", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_page_open);
        showBackwardView(true);
        setTitle("\u8f93\u5165\u4fe1\u606f");
        // bindViews must come before loadInfo, which writes into the views it finds.
        bindViews();
        loadInfo();
    }
}
