/*
 * Shows the detail of one reminder, identified by the "alert_id" extra. onCreate sets up the image
 * loader and the activity reference, binds the views and scales them with ScreenAdapter. It then
 * posts AlertDetailRequest with the shared remindData and CheckRemindHandler. The two grids are
 * built from remindData's alert and completion lists. bindBaseInfo and bindAttachmentInfo copy
 * remindData's text into the views and refresh those grids, and any section whose list is empty is
 * made invisible.
 */
package com.fennotix.wonder_3.activity.wonder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.adapter3.BackgroundImageAdapter;
import com.fennotix.wonder_3.adapter3.ImageGridAdapter3;
import com.fennotix.wonder_3.request.AlertDetailRequest;
import com.fennotix.wonder_3.bean.AlertFinishParent;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.util2.NoScrollGridView;
import com.fennotix.wonder_3.widget.CircleImageView;
import com.fennotix.wonder_3.widget.LoadingDialog;

public class CheckRemindActivity extends BaseTitleActivity
{
    /**
     * Set in initImageLoader and used by initViews, layoutViews and the loading dialog, so it is
     * null until that method has run.
     */
    private Activity activity;
    private NoScrollGridView imageGrid;
    private NoScrollGridView attachmentGrid;
    private LinearLayout topLayout;
    private String alertId;
    private RelativeLayout headerLayout;
    CircleImageView avatarImage;
    private RelativeLayout titleLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout imagesLayout;
    private RelativeLayout attachmentLayout;
    private View dividerView;
    private RelativeLayout replyLayout;
    private RelativeLayout statusLayout;
    private RelativeLayout remarkLayout;
    private TextView titleText;
    private TextView contentText;
    private TextView timeText;
    private TextView authorText;
    private TextView replyText;
    private TextView statusText;
    private TextView dateText;
    private Handler handler;
    ImageLoader imageLoader;
    LoadingDialog loadingDialog;
    private BackgroundImageAdapter imageAdapter;
    private ImageGridAdapter3 attachmentAdapter;
    /**
     * Created with the activity. The same instance is handed to AlertDetailRequest, read by both
     * bind methods, and supplies the lists the grid adapters are built from.
     */
    AlertFinishParent remindData = new AlertFinishParent();
    LinearLayout hiddenLayout;

    public CheckRemindActivity()
    {
        // Created in the constructor, so the request posted from onCreate already has a handler.
        handler = new CheckRemindHandler(this);
    }

    private void initImageLoader()
    {
        activity = this;
        // Builds the default configuration and initialises the shared ImageLoader singleton with
        // it.
        ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.createDefault(activity);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(imageLoaderConfiguration);
    }

    private void initViews()
    {
        topLayout = (LinearLayout)findViewById(2131297210);
        hiddenLayout = (LinearLayout)findViewById(2131297227);
        // Hidden from the start; CheckRemindHandler shows it for a completed reminder.
        hiddenLayout.setVisibility(View.GONE);
        headerLayout = (RelativeLayout)findViewById(2131297211);
        avatarImage = (CircleImageView)findViewById(2131297212);
        titleText = (TextView)findViewById(2131297213);
        dividerView = findViewById(2131297214);
        titleLayout = (RelativeLayout)findViewById(2131297215);
        contentText = (TextView)findViewById(2131297217);
        contentLayout = (RelativeLayout)findViewById(2131297218);
        timeText = (TextView)findViewById(2131297220);
        timeLayout = (RelativeLayout)findViewById(2131297221);
        authorText = (TextView)findViewById(2131297223);
        imagesLayout = (RelativeLayout)findViewById(2131297224);
        imageGrid = (NoScrollGridView)findViewById(2131297226);
        attachmentGrid = (NoScrollGridView)findViewById(2131297239);
        // Both adapters are built before any data arrives, from remindData's lists. The bind
        // methods later call notifyDataSetChanged to redraw them.
        imageAdapter = new BackgroundImageAdapter(activity, remindData.getAlertBeans());
        imageGrid.setAdapter(imageAdapter);
        attachmentAdapter = new ImageGridAdapter3(activity, remindData.getCompleteBeans());
        attachmentGrid.setAdapter(attachmentAdapter);
        replyLayout = (RelativeLayout)findViewById(2131297228);
        statusLayout = (RelativeLayout)findViewById(2131297231);
        remarkLayout = (RelativeLayout)findViewById(2131297234);
        attachmentLayout = (RelativeLayout)findViewById(2131297237);
        replyText = (TextView)findViewById(2131297230);
        statusText = (TextView)findViewById(2131297233);
        dateText = (TextView)findViewById(2131297236);
    }

    private void layoutViews()
    {
        ScreenAdapter screenAdapter = new ScreenAdapter(activity);
        // Every section row gets 37 in the third and fourth values. The image, reply, status,
        // remark and attachment rows also get 20 in the last value.
        screenAdapter.adaptLinearLayout(headerLayout, 0.0F, 100F, 0.0F, 37F, 0.0F, 0.0F);
        screenAdapter.adaptLinearLayout(titleLayout, 0.0F, 0.0F, 37F, 37F, 0.0F, 0.0F);
        screenAdapter.adaptLinearLayout(contentLayout, 0.0F, 0.0F, 37F, 37F, 0.0F, 0.0F);
        screenAdapter.adaptLinearLayout(timeLayout, 0.0F, 0.0F, 37F, 37F, 0.0F, 0.0F);
        screenAdapter.adaptLinearLayout(imagesLayout, 0.0F, 0.0F, 37F, 37F, 0.0F, 20F);
        screenAdapter.adaptLinearLayout(replyLayout, 0.0F, 0.0F, 37F, 37F, 0.0F, 20F);
        screenAdapter.adaptLinearLayout(statusLayout, 0.0F, 0.0F, 37F, 37F, 0.0F, 20F);
        screenAdapter.adaptLinearLayout(remarkLayout, 0.0F, 0.0F, 37F, 37F, 0.0F, 20F);
        screenAdapter.adaptLinearLayout(attachmentLayout, 0.0F, 0.0F, 37F, 37F, 0.0F, 20F);
        // The avatar is the only view given 58 in both of the first two values, and it uses the
        // RelativeLayout variant.
        screenAdapter.adaptRelativeLayout(avatarImage, 58F, 58F, 0.0F, 0.0F, 0.0F, 0.0F);
        screenAdapter.adaptLinearLayout(dividerView, 0.0F, 1F, 0.0F, 37F, 37F, 0.0F);
        screenAdapter.adaptRelativeLayout(titleText, 0.0F, 0.0F, 0.0F, 23F, 0.0F, 0.0F);
        screenAdapter.adaptRelativeLayout(contentText, 0.0F, 0.0F, 0.0F, 23F, 0.0F, 0.0F);
        screenAdapter.adaptRelativeLayout(timeText, 0.0F, 0.0F, 0.0F, 23F, 0.0F, 0.0F);
        screenAdapter.adaptRelativeLayout(authorText, 0.0F, 0.0F, 0.0F, 23F, 0.0F, 0.0F);
        screenAdapter.adaptRelativeLayout(imageGrid, 0.0F, 0.0F, 0.0F, 23F, 0.0F, 0.0F);
        screenAdapter.adaptRelativeLayout(replyText, 0.0F, 0.0F, 0.0F, 23F, 0.0F, 0.0F);
        screenAdapter.adaptRelativeLayout(statusText, 0.0F, 0.0F, 0.0F, 23F, 0.0F, 0.0F);
        screenAdapter.adaptRelativeLayout(dateText, 0.0F, 0.0F, 0.0F, 23F, 0.0F, 0.0F);
        screenAdapter.adaptRelativeLayout(attachmentGrid, 0.0F, 0.0F, 0.0F, 23F, 0.0F, 0.0F);
    }

    public void loadRemindDetail()
    {
        // The extra is read as a CharSequence and cast, so a non-String CharSequence would throw
        // ClassCastException.
        alertId = (String)getIntent().getCharSequenceExtra("alert_id");
        // Offline, only a toast is shown. remindData stays empty and no handler message is sent.
        if(CheckNet.checkNet(this))
        {
            // remindData is passed here, the same object the grids and bind methods read.
            AlertDetailRequest alertDetailRequest = new AlertDetailRequest(activity, handler, alertId, remindData);
            alertDetailRequest.setBaseControlInterface(alertDetailRequest);
            alertDetailRequest.postRequestParams();
        } else
        {
            Toast.makeText(this, "\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }

    protected void bindBaseInfo(AlertFinishParent alertfinishparent)
    {
        titleText.setText(alertfinishparent.getParentName());
        contentText.setText(alertfinishparent.getAlertTitle());
        timeText.setText(alertfinishparent.getAlertTime());
        authorText.setText(alertfinishparent.getAlertInfo());
        // Refreshes the image grid built on getAlertBeans().
        imageAdapter.notifyDataSetChanged();
        // INVISIBLE keeps the section's space. Nothing here makes it
        // visible again, so once hidden it stays hidden.
        if(alertfinishparent.getAlertBeans().isEmpty())
            imagesLayout.setVisibility(View.INVISIBLE);
    }

    protected void bindAttachmentInfo(AlertFinishParent alertfinishparent)
    {
        // replyText shows the completing teacher, statusText the completion time and dateText the
        // completion remark.
        replyText.setText(alertfinishparent.getCompleteTeacher());
        statusText.setText(alertfinishparent.getCompleteTime());
        dateText.setText(alertfinishparent.getCompleteRemark());
        attachmentAdapter.notifyDataSetChanged();
        // An empty completion list keeps its space but hides the grid section.
        if(alertfinishparent.getCompleteBeans().isEmpty())
            attachmentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setTitle("查看提醒");
        showBackwardView(true);
        // Views are looked up only after this call, in initViews.
        setContentView(2130903222);
        // Must come first of the three init calls, because it sets activity, which initViews,
        // layoutViews and the getString call below all use.
        initImageLoader();
        initViews();
        layoutViews();
        // Created before loadRemindDetail posts the request.
        loadingDialog = new LoadingDialog(this, activity.getString(2131361921));
        loadRemindDetail();
    }
}
