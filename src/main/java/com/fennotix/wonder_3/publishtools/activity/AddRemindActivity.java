/*
 * A screen for composing a reminder to a teacher, with optional photos. onCreate loads the token,
 * class id and child name from the caches, binds the views, wires the click listeners and scales
 * the layout. The photos live in tempImages, inherited from PhotoCaptureActivity: tapping the
 * grid's add cell opens the photo popup, and tapping a photo opens the zoom screen. publish reads
 * the form, stops at the first empty required field with a toast, builds a 14-digit send time and
 * hands off to submitRemind, which posts everything as one multipart request. Both network paths
 * check connectivity first and only show a toast when offline.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.request.AlertPublishRequest;
import com.fennotix.wonder_3.request.TeacherListRequest;
import com.fennotix.wonder_3.publishtools.adapter.PhotoPreviewGridAdapter;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util2.NoScrollGridView;
import com.fennotix.wonder_3.widget.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddRemindActivity extends PhotoCaptureActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout photoLayout, teacherPicker;
    private NoScrollGridView imageGrid;
    private Button publishButton;
    private TextView titleView, timeView, hintView;
    private EditText subjectInput, contentInput;
    TextView teacherView;
    private View divider1, divider2;
    private ImageView arrowIcon;
    private String title, token, subject, content, classId, imagePaths, teacher;
    String teacherId;
    private String sendTime;
    Activity activity2;
    List selectedImages = new ArrayList<String>();
    LoadingDialog sendingDialog;
    private LinearLayout headerLayout, avatarLayout, teacherLayout, timeLayout;
    
    /**
     * Receives the reply of the multipart post started in submitRemind.
     */
    private Handler publishHandler = new RemindHandler(this);
    /**
     * Receives the reply of the TeacherListRequest posted by uploadImages.
     */
    private Handler listHandler = new AddRemindHandler(this);
    
    /**
     * 调整GridView弹性高度
     * 
     * @param gridView
     *            目标GridView
     * @param viewsPerRow
     *            每一行的item数量
     * @param verticalSpan
     *            行间距(没有可传0)
     */
    private void resizeGridHeight(GridView gridView, int viewsPerRow, int verticalSpan) {
        PhotoPreviewGridAdapter adapter = (PhotoPreviewGridAdapter) gridView.getAdapter();
        
        if (adapter != null) {
            int itemCount = adapter.getCount();
            // The height is one measured cell times the row count, plus one spacing between each
            // pair of rows; with 4 items, 3 per row and a span of 12, lineCount is ceil(4/3)=2 and
            // the height is 2*h+12.
            int lineCount = (int) Math.ceil((double) itemCount / viewsPerRow);
            int heightSum = 0;
            
            // Only the first cell is measured, so every cell is taken to share its height;
            // measure(0, 0) passes unspecified specs, so the view reports its natural size.
            View v = adapter.getView(0, null, gridView);
            v.measure(0, 0);
            heightSum += v.getMeasuredHeight() * lineCount + (lineCount - 1) * verticalSpan;
            
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            
            params.height = heightSum;
            gridView.setLayoutParams(params);
        }
    }
    
    /**
     * Must run before bindViews, because bindViews writes title into titleView and hands maxCount
     * to the grid adapter.
     */
    private void initData() {
        maxCount = 9;
        activity2 = this;
        UserInfoCache uec = new UserInfoCache(activity2);
        ChildInfoCache cic = new ChildInfoCache(activity2);
        // The request token is the pid read statically from the user cache.
        token = UserInfoCache.getPid(activity2);
        // The logged-in child's id selects both the class id sent with the reminder and the name
        // shown as the title.
        classId = cic.getChildInfo(uec.getLoginChildId()).getClassId();
        title = cic.getName(uec.getLoginChildId());
    }
    
    /**
     * Runs after bindViews, because every view field it passes to ScreenAdapter is assigned there.
     */
    private void applyMargins() {
        ScreenAdapter sa = new ScreenAdapter(activity2);
        sa.adaptLinearLayout(headerLayout, 0, 0, 17, 0, 0, 0);
        sa.adaptLinearLayout(avatarLayout, 0, 0, 30, 36, 36, 0);
        sa.adaptLinearLayout(teacherLayout, 0, 0, 28, 0, 0, 0);
        sa.adaptLinearLayout(divider1, 0, 1, 30, 0, 0, 0);
        sa.adaptLinearLayout(timeLayout, 0, 0, 28, 0, 0, 0);
        sa.adaptLinearLayout(divider2, 0, 1, 30, 0, 0, 0);
        sa.adaptLinearLayout(photoLayout, 0, 0, 10, 0, 0, 0);
        sa.adaptRelativeLayout(contentInput, 0, 0, 0, 27, 37, 0);
        sa.adaptRelativeLayout(imageGrid, 0, 0, 220, 36, 36, 50);
        sa.adaptLinearLayout(teacherPicker, 0, 0, 43, 0, 0, 0);
        sa.adaptRelativeLayout(arrowIcon, 17, 29, 0, 0, 39, 0);
        sa.adaptRelativeLayout(hintView, 0, 0, 0, 36, 0, 0);
        sa.adaptRelativeLayout(teacherView, 0, 0, 0, 0, 13, 0);
        sa.adaptLinearLayout(publishButton, 649, 77, 43, 0, 0, 0);
        
    }
    
    /**
     * Posts the class id and selectedImages as a TeacherListRequest when the network is up; the
     * result arrives on listHandler.
     */
    final void uploadImages() {
        if (CheckNet.checkNet(activity2)) {
            TeacherListRequest plr = new TeacherListRequest(activity2, listHandler, selectedImages, classId);
            plr.setBaseControlInterface(plr);
            plr.postRequestParams();
        }
        else {
            Toast.makeText(activity2, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.publish_add_remind_layout);
        // 初始化数据
        initData();
        setTitle("添加提醒");
        showBackwardView(true);
        // Order matters: initData fills title before bindViews shows it, and applyMargins needs
        // the views bindViews looks up.
        bindViews();
        applyMargins();
    }
    
    /**
     * Looks up every view, then sets up the photo grid with a PhotoPreviewGridAdapter over the
     * shared tempImages list, so the grid shows the inherited photos plus an add cell while below
     * maxCount.
     */
    public void bindViews() {
        headerLayout = (LinearLayout) findViewById(R.id.publish_add_remind_header_layout);
        avatarLayout = (LinearLayout) findViewById(R.id.publish_add_remind_avatar_layout);
        teacherLayout = (LinearLayout) findViewById(R.id.publish_add_remind_teacher_layout);
        timeLayout = (LinearLayout) findViewById(R.id.publish_add_remind_time_layout);
        photoLayout = (RelativeLayout) findViewById(R.id.publish_add_remind_photo_layout);
        
        titleView = (TextView) findViewById(R.id.publish_add_remind_title_view);
        subjectInput = (EditText) findViewById(R.id.publish_add_remind_subject_input);
        timeView = (TextView) findViewById(R.id.publish_add_remind_time_view);
        contentInput = (EditText) findViewById(R.id.publish_add_remind_content_input);
        teacherView = (TextView) findViewById(R.id.publish_add_remind_teacher_view);
        imageGrid = (NoScrollGridView) findViewById(R.id.publish_add_remind_photo_grid);
        publishButton = (Button) findViewById(R.id.publish_add_remind_publish_button);
        
        divider1 = findViewById(R.id.publish_add_remind_divider_1);
        divider2 = findViewById(R.id.publish_add_remind_divider_2);
        
        teacherPicker = (RelativeLayout) findViewById(R.id.publish_add_remind_teacher_picker);
        arrowIcon = (ImageView) findViewById(R.id.publish_add_remind_arrow_icon);
        hintView = (TextView) findViewById(R.id.publish_add_remind_hint_view);
        
        titleView.setText(title);
        
        resizeGridHeight(imageGrid, 3, 12);
        // ColorDrawable(0) is fully transparent, which hides the default pressed highlight on grid
        // cells.
        imageGrid.setSelector(new ColorDrawable(0));
        adapter = new PhotoPreviewGridAdapter(this, tempImages, maxCount);
        imageGrid.setAdapter(adapter);
        imageGrid.setOnItemClickListener(this);
        // Each listener is given this activity so it can call back into it.
        teacherPicker.setOnClickListener(new RequestDataClickListener(this));
        publishButton.setOnClickListener(new PublishClickListener(this));
        timeView.setOnClickListener(new ViewActionClickListener(this));
        
    }
    
    /**
     * The checks run in the order content, teacher, time, and only the first empty field is
     * reported; nothing is sent unless all three hold text. A time text that does not match the
     * pattern throws ParseException out to the caller.
     */
    final void publish() throws ParseException {
        content = contentInput.getText().toString();
        subject = subjectInput.getText().toString();
        teacher = teacherView.getText().toString();
        String time = timeView.getText().toString();
        // imagePaths is the list's toString form, and it is sent alongside the list itself.
        imagePaths = tempImages.toString();
        
        if (TextUtils.equals(content, "")) {
            Toast.makeText(this, "说些什么吧", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.equals(teacher, "")) {
            Toast.makeText(this, "请选择要提醒的老师", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.equals(timeView.getText().toString(), "")) {
            Toast.makeText(this, "请设定提醒时间", Toast.LENGTH_SHORT).show();
        }
        else {
            String year;
            Date date;
            String now;
            SimpleDateFormat sdf;
            // The time view holds month, day, hour and minute but no year, so the current year is
            // added in front: the text is parsed with the Chinese pattern and reformatted as 8
            // digits MMddHHmm, then 4 year digits plus those 8 digits plus 00 for seconds give 14
            // digits.
            sdf = new SimpleDateFormat("yyyy");
            year = sdf.format(new Date());
            sdf = new SimpleDateFormat("MM月dd日HH时mm分");
            date = sdf.parse(time);
            sdf = new SimpleDateFormat("MMddHHmm");
            now = sdf.format(date);
            sendTime = year + now +"00";// 拼成yyyyMMddHHmmss格式
            sendingDialog = new LoadingDialog(activity2, "正在发送...");
            this.submitRemind();
        }
    }
    
    /**
     * Sends the fields captured by publish together with token, title, classId and teacherId as
     * one multipart post, and the reply arrives on publishHandler. Calling it directly skips
     * publish's checks and reuses whatever sendTime was last set.
     */
    public void submitRemind() {// 提交信息上传时调用
        if (CheckNet.checkNet(this)) {// 第二个参数 handler
            
            AlertPublishRequest pr = new AlertPublishRequest(this, publishHandler, token, title, classId,
                    sendTime, subject, content, teacherId, imagePaths, tempImages);
            pr.setBaseControlInterface(pr);
            pr.postMultipartEntityContext();
            
        }
        else {
            Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter places the add cell right after the photos, so a position equal to the photo
        // count is the add cell. When the grid is full, no cell has that position, so every tap
        // opens the zoom screen.
        if (position == getTempImageCount()) {
            new PhotoPopupWindow(this, this, imageGrid);
            
            // The keyboard is hidden so it does not cover the popup; getCurrentFocus returns null
            // when no view has focus, hence the check.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        else {
            Intent intent = new Intent(this, ImageZoomActivity.class);
            // The zoom screen receives only the tapped index, under the key current_img_position.
            intent.putExtra("current_img_position", position);
            startActivity(intent);
        }
        
    }
    
}
