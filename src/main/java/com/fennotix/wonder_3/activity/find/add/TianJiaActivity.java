/*
 * Lets the user pick which channels they follow. The upper drag grid shows subscribed channels,
 * and the lower grid shows the rest for one category chosen by two radio buttons. loadChannels
 * splits ChannelDao's full list by matching it against the SubChannelDao rows for the uid passed
 * in the intent. A tap in either grid writes the change to SubChannelDao at once, updates
 * myChannels and hands the visual move to helper runnables, threads and listeners, with
 * isAnimating set on lower-grid taps. showCategory, isCurrentCategory and checkRadio all read
 * categories, so it must be loaded before taps arrive.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.activity.find.add.dao.ChannelBean;
import com.fennotix.wonder_3.activity.find.add.dao.ChannelDao;
import com.fennotix.wonder_3.activity.find.add.dao.SubChannelBean;
import com.fennotix.wonder_3.activity.find.add.dao.SubChannelDao;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.widget.channeldView.DragAdapter;
import com.fennotix.wonder_3.widget.channeldView.DragGrid;
import com.fennotix.wonder_3.widget.channeldView.OtherAdapter;
import com.fennotix.wonder_3.widget.channeldView.OtherGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TianJiaActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

	/**
	 * Holds every ChannelDao channel not in chosenChannels; showCategory filters it into the lower
	 * grid, and clicks move beans in and out of it.
	 */
	List myChannels = new ArrayList();
	/**
	 * Channels matching the user's saved subscriptions, in getAllChannels order; they back the
	 * upper DragGrid.
	 */
	private List chosenChannels = new ArrayList();
    /**
     * Entries from ChannelDao.getChannels; entries 0 and 1 label the two radio buttons and supply
     * the parent ids used for filtering.
     */
    private List categories = new ArrayList();
	/**
	 * While true, onItemClick ignores every click; it is set when a lower-grid item is tapped.
	 */
	boolean isAnimating = false;
	Handler handler = new ChannelHandler(this);

    private RadioGroup categoryGroup;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    RadioGroup.OnCheckedChangeListener checkListener = new TabCheckedListener(this);

    DragAdapter myChannelAdapter;
    OtherAdapter otherChannelAdapter;
    private ChannelDao channelStore;
    DragGrid myChannelGrid;
    OtherGridView otherChannelGrid;

    private Context appContext;

    private String userId;


    /**
     * The overlay is added to the full-window decor view, so margins taken from
     * getLocationInWindow, e.g. (120, 300), put the view at that same spot on screen.
     */
    private View placeView(ViewGroup content, View view, int pos[]) {

		content.addView(view);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = pos[0];
		params.topMargin = pos[1];		
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * Snapshots the view through its drawing cache into a new ImageView, which becomes the moving
	 * tile; the cache is destroyed first so an old snapshot is not reused.
	 */
	private ImageView createDragImage(View v) {

		v.destroyDrawingCache();
		v.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		ImageView dragImage = new ImageView(this);
				dragImage.setImageBitmap(b);
		return dragImage;
	}

	/**
	 * Labels the radio buttons when there are one or two categories. Then, if index n exists, it
	 * shows in the lower grid the beans of list whose parent id equals category n's. With
	 * categories [A, B] and n = 1, only beans with B's parent id appear. An empty parent id gives
	 * an empty grid, and an out-of-range n leaves the grid as it was and shows a toast.
	 */
	final void showCategory(int n, List list) {
        ArrayList tmpCategories = new ArrayList();
		int catecount;
        if (categories == null) {
            catecount = 0;
        } else {
            catecount = categories.size();
        }
        if (catecount == 1) {
            String cate1 = ((ChannelBean)categories.get(0)).getName();
            firstRadio.setText(cate1);
            secondRadio.setText("");
        }else if(catecount == 2){
            String cate1 = ((ChannelBean)categories.get(0)).getName();
            String cate2 = ((ChannelBean)categories.get(1)).getName();
            firstRadio.setText(cate1);
            secondRadio.setText(cate2);
        }
        if (catecount > n) {
            String tmp = ((ChannelBean) categories.get(n)).getParentId();
            if (!TextUtils.isEmpty(tmp))
                for (Object obj: list) {
                    ChannelBean channelBean = (ChannelBean)obj;
                    if (TextUtils.equals(tmp, channelBean.getParentId()))
                        tmpCategories.add(channelBean);
                }
            // The adapter is created on the first call and only given a new list afterwards.
            if (otherChannelAdapter == null) {
                otherChannelAdapter = new OtherAdapter(this, tmpCategories);
                otherChannelGrid.setAdapter(otherChannelAdapter);
            } else {
                otherChannelAdapter.setChannels(tmpCategories);
                otherChannelAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, "没有当前分类！", Toast.LENGTH_SHORT).show();
        }
	}

    /**
     * Moves sourceView into a new full-window overlay at its current window position and slides it
     * from srcPos to targetPos over 300 ms. ChannelAnimationListener receives the overlay, the
     * moved view, the direction flag and the target grid.
     */
    final void animateChannel(View sourceView, int srcPos[], int targetPos[],ChannelBean channelBean, GridView gridview, boolean isOtherChosen) {
        int tmpPos[] = new int[2];
        sourceView.getLocationInWindow(tmpPos);
        ViewGroup content = createOverlay();
        View animationView = placeView(content, sourceView, tmpPos);
        TranslateAnimation anim = new TranslateAnimation(srcPos[0], targetPos[0], srcPos[1], targetPos[1]);
        anim.setDuration(300L);
        AnimationSet animSet = new AnimationSet(true);
        // The translation is not kept once the animation ends.
        animSet.setFillAfter(false);
        animSet.addAnimation(anim);
        animationView.startAnimation(animSet);
        animSet.setAnimationListener(new ChannelAnimationListener(this, content, animationView, isOtherChosen, gridview));
    }

    /**
     * Returns true only when s equals the parent id of the category behind the checked radio
     * button, and false when neither button is checked. When the second button is checked it reads
     * categories index 1, so at least two categories are needed.
     */
    private boolean isCurrentCategory(String s) {
        boolean flag;
        switch (categoryGroup.getCheckedRadioButtonId()) {
            case R.id.radiobtn_old_user:
                if (TextUtils.equals(s, ((ChannelBean) categories.get(0)).getParentId()))
                    flag = true;
                else
                    flag = false;
                break;
            case R.id.radiobtn_new_user:
                if (TextUtils.equals(s, ((ChannelBean) categories.get(1)).getParentId()))
                    flag = true;
                else
                    flag = false;
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * Reads categories index 1, so it needs two categories; any parent id that does not match the
     * second category checks the first button.
     */
    private void checkRadio(String s) {
        if (TextUtils.equals(((ChannelBean) categories.get(1)).getParentId(), s))
            secondRadio.setChecked(true);
        else
            firstRadio.setChecked(true);
    }

	/**
	 * Each call adds another full-size layer on top of the window's decor view to carry the flying
	 * tile.
	 */
	private ViewGroup createOverlay() {
        ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        decorView.addView(linearLayout);
        return linearLayout;
	}

	/**
	 * Both grids share this activity as their click listener, and onItemClick tells them apart by
	 * view id.
	 */
	public void initViews() {
        ScreenAdapter adapter = new ScreenAdapter(this);
        myChannelGrid = (DragGrid)findViewById(R.id.gridview_mychannel);
        otherChannelGrid = (OtherGridView)findViewById(R.id.gridview_otherchannel);
        myChannelGrid.setOnItemClickListener(this);
        otherChannelGrid.setOnItemClickListener(this);
        categoryGroup = (RadioGroup)findViewById(R.id.radio_group);
        categoryGroup.setOnCheckedChangeListener(checkListener);
        firstRadio = (RadioButton)findViewById(R.id.radiobtn_old_user);
        secondRadio = (RadioButton)findViewById(R.id.radiobtn_new_user);
        adapter.adaptRadioGroup(firstRadio, 157F, 60F, 0.0F, 0.0F, 0.0F, 0.0F);
           adapter.adaptRadioGroup(secondRadio, 157F, 60F, 0.0F, 0.0F, 0.0F, 0.0F);
	}

	/**
	 * Needs userId and the grids set first. Each bean from getAllChannels is compared with each
	 * saved row by parent and child id, so a bean matching two rows is added twice. With all = [a,
	 * b, c] and only b saved, chosenChannels becomes [b] and myChannels [a, c].
	 */
	public void loadChannels() {

        channelStore = ChannelDao.getInstance(getApplicationContext());
        categories = channelStore.getChannels();
        List l = channelStore.getAllChannels();
        List l1 = SubChannelDao.getInstance(getApplicationContext()).getChildren(userId);
        Iterator itor = l.iterator();       
        SubChannelBean subChannelBean;
        ChannelBean channelBean;
		while (itor.hasNext()) {
			channelBean = (ChannelBean) itor.next();

			for (Object obj : l1) {
				subChannelBean = (SubChannelBean)obj;
				if (TextUtils.equals(subChannelBean.getParentId(), channelBean.getParentId()) && TextUtils.equals(subChannelBean.getChildId(), channelBean.getChildId())) {
					chosenChannels.add(channelBean);
				}
			}
		}
		
        for (Object obj : l) {
            channelBean = (ChannelBean) obj;
            if (!chosenChannels.contains(channelBean))
                myChannels.add(channelBean);
        }

        if (myChannelAdapter == null) {
            // 初始化GridView对象
            myChannelAdapter = new DragAdapter(this, chosenChannels);
            myChannelGrid.setAdapter(myChannelAdapter);
        } else {
            // 加载数据
            myChannelAdapter.setChannels(chosenChannels);
            myChannelAdapter.notifyDataSetChanged();
        }

        // Starts with the first category's unsubscribed channels in the lower grid.
        showCategory(0, myChannels);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_main);
        appContext = getApplicationContext();
		setTitle("内容定制");
		showBackwardView(true);
        // Set by EduresActivity's "uid" extra and needed before loadChannels queries
        // subscriptions.
        userId = getIntent().getStringExtra("uid");
		initViews();
		loadChannels();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parentView, View clickedView, int position, long arg3) {
		int myChannelY[];
		int catecount;
		// While a move is animating, every click is dropped.
		if (!isAnimating) {
             SubChannelDao subdao = SubChannelDao.getInstance(appContext);
			switch (parentView.getId()) {
			case R.id.gridview_mychannel:
				catecount = parentView.getCount();
				// Removal needs at least two subscribed channels, so the last one stays and a
				// toast is shown instead.
				if (catecount > 1) {
					ImageView dragImg = createDragImage(clickedView);
					if (dragImg != null) {
						TextView tv = (TextView)clickedView.findViewById(R.id.channel_item_channel_name);
						myChannelY = new int[2];
                        tv.getLocationInWindow(myChannelY);
						ChannelBean channelBean = ((DragAdapter)parentView.getAdapter()).getChannel(position);
						// The subscription is deleted from storage immediately, before any
						// animation runs.
						subdao.deleteChild(channelBean.getParentId(), channelBean.getChildId());
                        myChannels.add(channelBean);
                        // If the removed channel belongs to the category on screen, the lower
                        // adapter gets setVisible(false) and then the bean; otherwise the radio
                        // switches to the bean's category.
                        if (isCurrentCategory(channelBean.getParentId())) {
                            otherChannelAdapter.setVisible(false);
                            otherChannelAdapter.addChannel(channelBean);
                        } else {
                            checkRadio(channelBean.getParentId());
                        }
                        Handler handler = new Handler();
						// FlyToChannelRunnable runs 50 ms later on this thread's looper with the
						// snapshot, the start position, the bean and its index.
						handler.postDelayed(new FlyToChannelRunnable( this, dragImg, myChannelY, channelBean, position), 50L);
					}
				} else {
					Toast.makeText(appContext, "您至少选择一个频道！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.gridview_otherchannel:				
				// Set before any work, so further taps are ignored until it is cleared.
				isAnimating = true;
				ChannelBean tmp = ((OtherAdapter)parentView
								.getAdapter()).getChannel(position);

				ImageView imageView = (ImageView)clickedView.findViewById(2131296738);
                // The new subscription is stored at once under userId, the bean leaves myChannels,
                // and ChannelImageThread is started as a separate thread for the visual move.
                subdao.addChild(new SubChannelBean(userId, tmp.getParentId(), tmp.getChildId(), tmp.getChildName()));
                myChannels.remove(tmp);
                new ChannelImageThread(this, imageView, position, tmp).start();
				break;
			default:
				break;
			}
		}			
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls finish() and still passes the event to the superclass; EduresActivity's
		// onActivityResult then reloads the channels regardless of the result code.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		
		return super.onKeyDown(keyCode, event);
		
	}

}
