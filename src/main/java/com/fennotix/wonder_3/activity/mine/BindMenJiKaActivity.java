/*
 * Binds an access card number to the logged-in child. onCreate creates two caches and reads the
 * child id. bindViews then finds and scales the views, and setupListeners stores the getSchoolId
 * value for that child in cardStatus and wires three click listeners. That order matters because
 * setupListeners needs both userId and the bound views. submitBinding posts cardStatus, the child
 * id, cardNo and the cached parent id through StudentBindCardClient, reporting to bindHandler.
 * loadBindInfo asks ChildParentClient for the child's records, reporting to queryHandler. Offline,
 * both only show a toast.
 */
package com.fennotix.wonder_3.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.api.profile.ChildParentClient;
import com.fennotix.wonder_3.api.profile.StudentBindCardClient;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class BindMenJiKaActivity extends BaseTitleActivity {
    Context context;
    private LinearLayout rootLayout;
    EditText cardNumberInput;
    private RelativeLayout scanRow;
    private RelativeLayout bindRow;
    private ImageView scanIcon;
    private ImageView arrowIcon;
    private TextView hintText;
    TextView labelText;
    private Button submitButton;
    private ScreenAdapter layoutAnimator;
    /**
     * Holds the value getSchoolId returns for the child and is sent as the first id of the bind
     * request.
     */
    private String cardStatus;
    String cardNo;
    private UserInfoCache userService;
    private ChildInfoCache cardService;
    private String userId;
    private String parentId;
    LoadingDialog loadingDialog;
    /**
     * Receives StudentBindCardClient outcomes.
     */
    private Handler bindHandler = new BindCardHandler(this);
    /**
     * Receives ChildParentClient outcomes.
     */
    private Handler queryHandler = new BindCardListHandler(this);
    /**
     * Starts empty.
     */
    List cards = new ArrayList();

    /**
     * userId must already be set, which onCreate does before calling this.
     */
    public void setupListeners() {
        this.cardStatus = this.cardService.getSchoolId(this.userId);
        this.scanRow.setOnClickListener(new KeyboardDismissClickListener(this));
        this.submitButton.setOnClickListener(new BindCardSubmitListener(this));
        this.bindRow.setOnClickListener(new HideKeyboardClickListener(this));
    }

    /**
     * Sends whatever cardNo holds at call time, so it must be filled before this runs. The parent
     * id is read again on every call through the inherited cacheGet, from group UserParent_Info
     * and key Parent_Id.
     */
    public void submitBinding() {
        if (CheckNet.checkNet(this.context)) {
            this.loadingDialog = new LoadingDialog(this.context, "正在绑定门禁卡...");
            this.parentId = this.cacheGet.getCacheStringG(this.context, "UserParent_Info", "Parent_Id");
            StudentBindCardClient studentBindCardClient = new StudentBindCardClient(this.context, this.bindHandler, this.cardStatus, this.userId, this.cardNo, this.parentId);
            studentBindCardClient.setBaseControlInterface(studentBindCardClient);
            studentBindCardClient.postRequestParams();
            return;
        }
        Toast.makeText(this.context, "网络连接异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the records for userId; the outcome arrives on queryHandler.
     */
    public void loadBindInfo() {
        if (CheckNet.checkNet(this.context)) {
            this.loadingDialog = new LoadingDialog(this.context, "正在请求数据...");
            ChildParentClient childParentClient = new ChildParentClient(this.context, this.queryHandler, this.userId);
            childParentClient.setBaseControlInterface(childParentClient);
            childParentClient.postRequestParams();
            return;
        }
        Toast.makeText(this.context, "网络连接异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the other screens here, finding and scaling happen in the same method, so the
     * ScreenAdapter calls always see views that have already been looked up.
     */
    public void bindViews() {
        this.rootLayout = (LinearLayout) findViewById(R.id.layout_men);
        this.cardNumberInput = (EditText) findViewById(R.id.et_menjika);
        this.scanRow = (RelativeLayout) findViewById(R.id.layout_saoyisao);
        this.scanIcon = (ImageView) findViewById(R.id.iv_saoyisao);
        this.hintText = (TextView) findViewById(R.id.tv_saoyisao);
        this.arrowIcon = (ImageView) findViewById(R.id.iv_card_arrow);
        this.labelText = (TextView) findViewById(R.id.tv_jibeninterval);
        this.submitButton = (Button) findViewById(R.id.btn_men);
        this.bindRow = (RelativeLayout) findViewById(R.id.layout_person);
        this.layoutAnimator = new ScreenAdapter(this);
        this.layoutAnimator.adaptRelativeLayout(this.rootLayout, 0.0f, 0.0f, 30.0f, 0.0f, 0.0f, 0.0f);
        this.layoutAnimator.adaptLinearLayout(this.cardNumberInput, 0.0f, 94.0f, 0.0f, 35.0f, 0.0f, 0.0f);
        this.layoutAnimator.adaptRelativeLayout(this.hintText, 0.0f, 94.0f, 0.0f, 35.0f, 0.0f, 0.0f);
        this.layoutAnimator.adaptRelativeLayout(this.scanIcon, 0.0f, 0.0f, 0.0f, 35.0f, 0.0f, 0.0f);
        this.layoutAnimator.adaptRelativeLayout(this.arrowIcon, 0.0f, 0.0f, 0.0f, 0.0f, 36.0f, 0.0f);
        this.layoutAnimator.adaptRelativeLayout(this.labelText, 0.0f, 0.0f, 0.0f, 0.0f, 15.0f, 0.0f);
        this.layoutAnimator.adaptLinearLayout(this.submitButton, 0.0f, 0.0f, 102.0f, 22.0f, 22.0f, 0.0f);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bind_ermenjika);
        this.context = this;
        this.userService = new UserInfoCache(getApplicationContext());
        this.cardService = new ChildInfoCache(getApplicationContext());
        // Read once here; setupListeners and both requests use this value.
        this.userId = this.userService.getLoginChildId();
        setTitle("绑定门禁卡");
        showBackwardView(true);
        bindViews();
        setupListeners();
    }
}
