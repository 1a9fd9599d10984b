/*
 * Binds FeedItem entries to feed rows: avatar, title, date, content text that folds to two lines
 * when long, an image grid, and like, comment and share controls. getView reuses a FeedViewHolder
 * for each row and, on every bind, attaches new listener objects that capture the adapter, the
 * holder and either the position or the item. Those listeners read this adapter's package-visible
 * context, items, clipboard, shareHelper, type and callbacks. Fold state lives on each FeedItem,
 * so getView and ExpandClickListener agree on it across recycling. Both callback setters need to
 * be called before rows are tapped, because the like and nickname listeners invoke the callbacks
 * directly.
 */
package com.fennotix.wonder_3.adapter3;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.adapter.ShareHelper;

import java.util.List;

public class FeedAdapter extends BaseAdapter {
	/**
	 * Receives like-area taps through ItemActionClickListener.
	 */
	ItemActionCallback itemActionCallback;
	/**
	 * Receives nickname taps through ItemClickListener.
	 */
	ItemClickCallback itemClickCallback;
	private String tag = getClass().getSimpleName();

	Context context;
	List items;
	private ImageLoader imageLoader;
	ScreenAdapter layoutHelper;
	ShareHelper shareHelper;
	/**
	 * Sent as the type parameter of the share link that ShareClickListener builds.
	 */
	String type;
	ClipboardManager clipboard;
	private int screenWidth;
	/**
	 * Text size in pixels, used only to measure the content width.
	 */
	private int smallTextSize;
	/**
	 * Horizontal space subtracted from the screen width when estimating the length of one content
	 * line.
	 */
	private int textPadding;

	public FeedAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
		this.imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader singleton is initialised each time an adapter is constructed.
		imageLoader.init(configuration);
		this.layoutHelper = new ScreenAdapter(context);
		this.shareHelper = new ShareHelper();
		this.type = "ss";
		clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
		//获取屏幕宽度用于消息正文的折叠和展开
		DisplayMetrics dm=new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth=dm.widthPixels;
		this.smallTextSize=layoutHelper.spToPx(17);
		this.textPadding=layoutHelper.spToPx(24);
	}

	public FeedItem getFeedItem(int position){
		return (FeedItem) items.get(position);
	}

	public void setItemClickCallback(ItemClickCallback itemClickCallback) {
		this.itemClickCallback = itemClickCallback;
	}
	public void setItemActionCallback(ItemActionCallback itemActionCallback) {
		this.itemActionCallback = itemActionCallback;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFeedItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedItem item = getFeedItem(position);
		ImageGridAdapter2 imageAdapter = null;
		// The same item as above, read again to get its image list.
		List images = ((FeedItem) items.get(position)).getImages();
		FeedViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_feed, null);
			holder = new FeedViewHolder(this,context,convertView);
			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder) convertView.getTag();
		}

		// Resets the background on every bind before the avatar image is requested.
		holder.avatarImage.setBackgroundResource(R.drawable.default_ui_avatar);
		imageLoader.displayImage(
				CommonUtil.toServerUrl(item.getAvatar()),
				holder.avatarImage);

		holder.titleText.setText(item.getTitle());
		holder.dateText.setText(item.getDate());
		// Only an isMine value of exactly "y" shows nicknameText; INVISIBLE keeps its space in the
		// layout.
		if(TextUtils.equals(item.getIsMine(),"y")){
			holder.nicknameText.setVisibility(View.VISIBLE);
		}else{
			holder.nicknameText.setVisibility(View.INVISIBLE);
		}

		//处理消息正文的折叠和展开
		Paint paint = new Paint();
		// Measures the whole content as a single line at smallTextSize.
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(smallTextSize);
		Rect bounds = new Rect();
		String content = item.getContent();
		paint.getTextBounds(content, 0, content.length(), bounds);
		// Gives an estimated line count, truncated. If the screen is 1080 px and spToPx(24)
		// returns 72, each line is 1008 px: content 2500 px wide gives 2 and no expand button,
		// while 3100 px gives 3 and enables folding.
		int maxLine = bounds.width()/(screenWidth-textPadding);
		holder.contentText.setText(content);
		holder.collapsedContentText.setText(content);
		// Listeners are replaced on each bind so they carry this row's current position and
		// holder.
		holder.expandButton.setOnClickListener(new ExpandClickListener(this, holder, position));
		holder.collapsedContentText.setMaxLines(2);
		holder.collapsedContentText.setEllipsize(TextUtils.TruncateAt.END);
		holder.contentText.setOnLongClickListener(new CopyLongClickListener(this, holder, position));

		// Short content always shows the full text with the expand button hidden, whatever the
		// item's fold flag says.
		if(maxLine<=2){
			holder.expandButton.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.collapsedContentText.setVisibility(View.GONE);
			holder.contentText.setEnabled(true);
		} else {
			// Long content follows the fold flag stored on the item, mirroring
			// ExpandClickListener.
			if (item.isFolded()) {
				holder.expandButton.setVisibility(View.VISIBLE);
				holder.expandButton.setText("全文");
				holder.contentText.setVisibility(View.GONE);
				holder.collapsedContentText.setVisibility(View.VISIBLE);
				holder.contentText.setEnabled(false);
			} else {
				holder.expandButton.setVisibility(View.VISIBLE);
				holder.expandButton.setText("收起");
				holder.contentText.setVisibility(View.VISIBLE);
				// Clears any line limit left on this recycled view.
				holder.contentText.setMaxLines(Integer.MAX_VALUE);
				holder.collapsedContentText.setVisibility(View.GONE);
				holder.contentText.setEnabled(true);
			}
		}

		// An empty image list hides the grid; the adapter attached earlier stays set but is not
		// visible.
		if (images.isEmpty()) {
			holder.imageGrid.setVisibility(View.GONE);
		} else {
			holder.imageGrid.setVisibility(View.VISIBLE);
			imageAdapter = new ImageGridAdapter2(context, images);
			holder.imageGrid.setAdapter(imageAdapter);
			holder.imageGrid.setOnItemClickListener(new ImageListClickListener(this, images));
		}
		holder.nicknameText.setOnClickListener(new ItemClickListener(this, position));
		// Only an isLiked value of exactly "y" shows the liked icon.
		if (TextUtils.equals(item.getIsLiked(), "y")) {
			holder.likeIcon.setBackgroundResource(R.drawable.icon_feed_liked);
		} else {
			holder.likeIcon.setBackgroundResource(R.drawable.icon_feed_like);
		}
		// The like count goes into sourceText and the comment count into footerText.
		holder.sourceText.setText(item.getLikeCount());
		holder.likeLayout.setOnClickListener(new ItemActionClickListener(this, position));
		holder.footerText.setText(item.getCommentCount());
		// The comment and share listeners keep the FeedItem itself rather than its position.
		holder.commentLayout.setOnClickListener(new CommentClickListener(this, item));
		holder.shareLayout.setOnClickListener(new ShareClickListener(this, item));

		return convertView;
	}

}
