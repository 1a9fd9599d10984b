/*
 * Shows the device's image folders in a list built by ImageBucketHelper and lets the user mark one
 * of them as selected. onCreate reads the intent extra and the folder list, binds the title bar
 * and the list, then scales the bar and the back button. A tap on a row goes through
 * BucketItemClickListener and a tap on back through CloseBucketClickListener, each holding this
 * activity.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.adapter.BucketAdapter;
import com.fennotix.wonder_3.publishtools.model.ImageFolder;
import com.fennotix.wonder_3.publishtools.util.ImageBucketHelper;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.List;

public class ImageBucketChooseActivity extends Activity {
    
    private RelativeLayout titleBar;
    private Button backButton;
    private TextView titleText;
    
    private ListView bucketList;
    private BucketAdapter bucketAdapter;
    
    List buckets;
    private ImageBucketHelper bucketHelper;
    
    int totalSize;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.publish_image_bucket_choose_activity);
        
        initData();
        
        bindViews();
        
        applyLayout();
    }
    
    private void initData() {
        // Defaults to 9 when the starting intent carries no total_size extra.
        totalSize = getIntent().getIntExtra("total_size", 9);
        
        // Passing the application context keeps the shared helper from referencing this activity.
        bucketHelper = ImageBucketHelper.getInstance(getApplicationContext());
        buckets = bucketHelper.getImageFolders(false);
    }
    
    private void bindViews() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("选择图片");
        
        bucketList = (ListView) findViewById(R.id.publish_bucket_choose_list);
        
        bucketAdapter = new BucketAdapter(this, buckets);
        bucketList.setAdapter(bucketAdapter);
        bucketList.setOnItemClickListener(new BucketItemClickListener(this));
        backButton.setOnClickListener(new CloseBucketClickListener(this));
    }
    
    /**
     * Exactly the folder at position ends up selected and all others are cleared: for three
     * folders and position 1, the flags become false, true, false. A position outside 0..size-1
     * clears every flag, and an empty list skips the loop. The list is then redrawn.
     */
    final void selectBucket(int position) {
        int s = buckets.size();
        
        for (int i = 0; i != s; i++) {
            if (i == position) {
                ((ImageFolder) buckets.get(i)).selected = true;
            }
            else {
                ((ImageFolder) buckets.get(i)).selected = false;
            }
        }
        
        bucketAdapter.notifyDataSetChanged();
    }
    
    private void applyLayout() {
        ScreenAdapter layoutHelper = new ScreenAdapter(this);
        
        // Only the title bar and the back button are scaled on this screen.
        layoutHelper.adaptRelativeLayout(titleBar, 0, 100, 0, 0, 0, 0);
        layoutHelper.adaptRelativeLayout(backButton, 53, 53, 0, 30, 0, 0);
    }
    
}
