/*
 * Shows and edits one child's profile. onCreate binds and scales the views, then refreshData reads
 * the logged-in child id, fetches that child's ChildInfo from ChildInfoCache, fills the name,
 * gender, birthday and relation value views and registers this activity as the click listener of
 * four rows. onResume calls refreshData again, so values changed on another screen appear on
 * return. onClick routes each row by its view id to another screen, a bottom popup, a date picker
 * or a network request. Network calls go through client objects that report back to one of two
 * handlers, each built with a reference to this activity.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.activity.mine.bianjiziliao.XiuGaiBaoBaoMessageActivity;
import com.fennotix.wonder_3.api.profile.RelationNameClient;
import com.fennotix.wonder_3.api.profile.StudentInfoClient;
import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.tools.DatePickerPanel;
import com.fennotix.wonder_3.tools.DatePickerPopup;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.LoadingDialog;

public class BaoBaoXInXiActivity extends BaseTitleActivity {
    String babyName;
    ChildInfoCache babyService;
    private UserInfoCache userService;
    String userId;
    private String token;
    /**
     * Holds the view passed to reuestRelationData; the only call in this class passes
     * relationValue.
     */
    View targetView;
    LoadingDialog loadingDialog;
    /**
     * Receives the outcome of RelationNameClient requests started by reuestRelationData.
     */
    private Handler relationHandler = new BaoBaoInfoHandler(this);
    /**
     * Receives the outcome of StudentInfoClient requests started by requestUpdate.
     */
    private Handler updateHandler = new BaoBaoInfoHandler2(this);
    private ScreenAdapter layoutAnimator;
    private RelativeLayout nameRow;
    private RelativeLayout birthdayRow;
    private RelativeLayout relationRow;
    private RelativeLayout doctorRow;
    private TextView nameLabel;
    private TextView nameValue;
    private TextView genderLabel;
    TextView genderValue;
    private TextView birthdayLabel;
    private TextView birthdayValue;
    private TextView relationLabel;
    private TextView relationValue;
    private ImageView arrowNameIcon;
    private ImageView arrowBirthdayIcon;
    private ImageView arrowRelationIcon;
    private ImageView arrowDoctorIcon;
    private ImageView photoIcon;
    private ImageView qrIcon;
    private ImageView avatarIcon;
    private String name;
    String gender;
    private String birthday;
    private String relation;
    Context context;
    /**
     * Created afresh by each showPopupMenu call; the offline branch of requestUpdate dismisses it,
     * so it must exist by then.
     */
    PopupWindow popupWindow;
    /**
     * Starts as an empty array rather than null.
     */
    String[] items = new String[0];

    /**
     * Builds a bottom popup from menu_photo with three rows, each wired to its own listener that
     * receives this activity, and sizes the rows through ScreenAdapter before showing it. Each
     * call inflates a new view and replaces the popupWindow field.
     */
    private void showPopupMenu(View view) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.menu_photo, null);
        LinearLayout container = (LinearLayout) popupView.findViewById(R.id.pop_layout);
        RelativeLayout maleRow = (RelativeLayout) popupView.findViewById(R.id.ll_camera);
        RelativeLayout femaleRow = (RelativeLayout) popupView.findViewById(R.id.ll_suoluetu);
        RelativeLayout confirmRow = (RelativeLayout) popupView.findViewById(R.id.ll_r);
        ScreenAdapter layoutAnimator = new ScreenAdapter(this);
        layoutAnimator.adaptRelativeLayout(container, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 25.0f);
        layoutAnimator.adaptLinearLayout(maleRow, 0.0f, 0.0f, 0.0f, 20.0f, 20.0f, 0.0f);
        layoutAnimator.adaptLinearLayout(femaleRow, 0.0f, 0.0f, 3.0f, 20.0f, 20.0f, 0.0f);
        layoutAnimator.adaptLinearLayout(confirmRow, 0.0f, 0.0f, 15.0f, 20.0f, 20.0f, 0.0f);
        maleRow.setOnClickListener(new MaleClickListener3(this));
        femaleRow.setOnClickListener(new FemaleClickListener3(this));
        confirmRow.setOnClickListener(new ConfirmClickListener(this));
        this.popupWindow = new PopupWindow(popupView);
        // The popup spans the full width and is as tall as its content.
        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for outside touches to dismiss it on some
        // platform releases; the empty BitmapDrawable supplies one without drawing anything.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setTouchable(true);
        // Being focusable lets the popup receive key events, so the back key closes it before
        // reaching the activity.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // The popup is pinned to the bottom edge of the window that holds view.
        this.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a simple picker over view offering the choices in strArr and shows it through a
     * DatePickerPanel.
     */
    final void shareImage(View view, String[] strArr) {
        DatePickerPanel panel = new DatePickerPanel(this);
        panel.show(panel.createSimplePicker(view, strArr));
    }

    /**
     * Runs from both onCreate and onResume, so on first launch it runs twice. The token and userId
     * it sets are the values requestUpdate later sends. getChildInfo must return a non-null
     * ChildInfo for the current child id, or the getters throw.
     */
    public void refreshData() {
        this.token = UserInfoCache.getPid(getApplicationContext());
        this.userId = this.userService.getLoginChildId();
        ChildInfo info = new ChildInfo();
        info = this.babyService.getChildInfo(this.userId);
        this.name = info.getName();
        this.gender = info.getGender();
        this.birthday = info.getBirthday();
        this.relation = info.getRelation();
        this.nameValue.setText(this.name);
        this.genderValue.setText(this.gender);
        this.birthdayValue.setText(this.birthday);
        this.relationValue.setText(this.relation);
        // setOnClickListener replaces any earlier listener, so registering again on every resume
        // does not stack handlers; onClick then decides by view id.
        this.nameRow.setOnClickListener(this);
        this.relationRow.setOnClickListener(this);
        this.doctorRow.setOnClickListener(this);
        this.birthdayRow.setOnClickListener(this);
    }

    /**
     * Sends the current gender for the stored token and child id, with the other profile fields
     * passed as empty strings; it relies on refreshData having set token and userId.
     */
    public void requestUpdate() {
        if (CheckNet.checkNet(this)) {
            this.loadingDialog = new LoadingDialog(this.context, "正在请求数据...");
            StudentInfoClient studentInfoClient = new StudentInfoClient(this, this.updateHandler, this.token, this.userId, "", this.gender, "", "");
            // The client is registered as its own control interface before the request is posted.
            studentInfoClient.setBaseControlInterface(studentInfoClient);
            studentInfoClient.postRequestParams();
            return;
        }
        // Offline, the popup is closed after the toast; this needs popupWindow to have been
        // created by showPopupMenu beforehand.
        Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        this.popupWindow.dismiss();
    }

    /**
     * Labels share one set of values, value texts another and the four row arrows a third, while
     * the three icons use adaptLinearLayout instead. bindViews must run first.
     */
    public void applyAnimations() {
        ScreenAdapter layoutAnimator = new ScreenAdapter(this);
        layoutAnimator.adaptRelativeLayout(this.arrowNameIcon, 0.0f, 0.0f, 0.0f, 0.0f, 30.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.arrowBirthdayIcon, 0.0f, 0.0f, 0.0f, 0.0f, 30.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.arrowRelationIcon, 0.0f, 0.0f, 0.0f, 0.0f, 30.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.arrowDoctorIcon, 0.0f, 0.0f, 0.0f, 0.0f, 30.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.nameLabel, 0.0f, 0.0f, 40.0f, 35.0f, 0.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.genderLabel, 0.0f, 0.0f, 40.0f, 35.0f, 0.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.birthdayLabel, 0.0f, 0.0f, 40.0f, 35.0f, 0.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.relationLabel, 0.0f, 0.0f, 40.0f, 35.0f, 0.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.nameValue, 0.0f, 0.0f, 0.0f, 0.0f, 27.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.genderValue, 0.0f, 0.0f, 0.0f, 0.0f, 27.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.birthdayValue, 0.0f, 0.0f, 0.0f, 0.0f, 27.0f, 0.0f);
        layoutAnimator.adaptRelativeLayout(this.relationValue, 0.0f, 0.0f, 0.0f, 0.0f, 27.0f, 0.0f);
        layoutAnimator.adaptLinearLayout(this.photoIcon, 0.0f, 0.0f, 0.0f, 32.0f, 0.0f, 0.0f);
        layoutAnimator.adaptLinearLayout(this.qrIcon, 0.0f, 0.0f, 0.0f, 32.0f, 0.0f, 0.0f);
        layoutAnimator.adaptLinearLayout(this.avatarIcon, 0.0f, 0.0f, 0.0f, 32.0f, 0.0f, 0.0f);
    }

    /**
     * Field names and layout ids do not line up one to one: photoIcon is bound to iv_arrow,
     * birthdayRow to layout_name and relationRow to ll_photo, so check the id before changing what
     * a row does.
     */
    public void bindViews() {
        this.avatarIcon = (ImageView) findViewById(R.id.iv_mrtx);
        this.qrIcon = (ImageView) findViewById(R.id.iv_ercode);
        this.photoIcon = (ImageView) findViewById(R.id.iv_arrow);
        this.arrowDoctorIcon = (ImageView) findViewById(R.id.iv_arrow4);
        this.arrowRelationIcon = (ImageView) findViewById(R.id.iv_arrow3);
        this.arrowBirthdayIcon = (ImageView) findViewById(R.id.iv_arrow2);
        this.arrowNameIcon = (ImageView) findViewById(R.id.iv_arrow1);
        this.relationValue = (TextView) findViewById(R.id.tv_value3);
        this.relationLabel = (TextView) findViewById(R.id.tv_attend3);
        this.birthdayValue = (TextView) findViewById(R.id.tv_value2);
        this.birthdayLabel = (TextView) findViewById(R.id.tv_attend2);
        this.genderValue = (TextView) findViewById(R.id.tv_value1);
        this.genderLabel = (TextView) findViewById(R.id.tv_attend1);
        this.nameValue = (TextView) findViewById(R.id.tv_value);
        this.nameLabel = (TextView) findViewById(R.id.tv_attend0);
        this.nameRow = (RelativeLayout) findViewById(R.id.ll_ercode);
        this.birthdayRow = (RelativeLayout) findViewById(R.id.layout_name);
        this.relationRow = (RelativeLayout) findViewById(R.id.ll_photo);
        this.doctorRow = (RelativeLayout) findViewById(R.id.ll_mrtx);
    }

    /**
     * Every click first goes to BaseTitleActivity.onClick, then the row id picks the action; ids
     * not listed do nothing more.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Opens the editing screen with the current name under the extra key "data".
            case R.id.ll_ercode:
                Intent intent = new Intent(this.context, XiuGaiBaoBaoMessageActivity.class);
                intent.putExtra("data", this.name);
                startActivity(intent);
                return;
            // This id belongs to relationRow and opens the three-row popup.
            case R.id.ll_photo:
                showPopupMenu(view);
                return;
            // This id belongs to birthdayRow, yet it requests relation data aimed at
            // relationValue.
            case R.id.layout_name:
                reuestRelationData(this.relationValue);
                return;
            // This id belongs to doctorRow and opens a date picker bound to birthdayValue.
            case R.id.ll_mrtx:
                DatePickerPopup datePickerPopup = new DatePickerPopup(this);
                datePickerPopup.show2(datePickerPopup.createView(this.birthdayValue));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.information_baby);
        // context must be set here before requestUpdate builds a LoadingDialog with it.
        this.context = this;
        this.babyService = new ChildInfoCache(getApplicationContext());
        this.userService = new UserInfoCache(getApplicationContext());
        this.layoutAnimator = new ScreenAdapter(this);
        bindViews();
        applyAnimations();
        setTitle("宝宝信息");
        showBackwardView(true);
        // Views are bound and scaled before refreshData writes into them.
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Offline, only a toast is shown and targetView keeps its previous value.
     */
    public void reuestRelationData(View view) {
        if (CheckNet.checkNet(this)) {
            this.loadingDialog = new LoadingDialog(this, "");
            this.targetView = view;
            RelationNameClient relationNameClient = new RelationNameClient(this, this.relationHandler);
            relationNameClient.setBaseControlInterface(relationNameClient);
            relationNameClient.postRequestParams();
            return;
        }
        Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
    }
}
