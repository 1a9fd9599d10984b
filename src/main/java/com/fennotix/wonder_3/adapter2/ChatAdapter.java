/*
 * Backs a chat list: each row is one message from a shared list, and bindHolder shows either the
 * self half or the other half of one inflated layout, then fills in text, voice or image parts by
 * message type and delivery state. Voice playback state is kept here. playVoice resets the last
 * icon, stops the audio helper, records the new view in playingHolder and starts its frame
 * animation. The completion and error listeners call resetVoiceIcon to bring back the static icon.
 * Clicks go through small listener classes that call back into the adapter's listener fields, and
 * setMessageStatus and updateMessage edit list entries in place without calling
 * notifyDataSetChanged.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.lorvilio.peter.enclosure.network.bitmap.bitmap.ImageLoader;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.net.ImLogger;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util2.AudioHelper;
import com.fennotix.wonder_3.util2.FormatUtils;
import com.fennotix.wonder_3.util.image.BitmapUtil;

import java.io.File;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	/**
	 * Raw list that every access casts to ChatMessage, so an element of any other type throws
	 * ClassCastException when it is read.
	 */
	private List messages;
	/**
	 * Used by bindHolder to resize voice bubbles through adaptRelativeLayout.
	 */
	private ScreenAdapter layoutHelper;
	/**
	 * Source 0 maps to TYPE_OTHER and any other source to TYPE_SELF; VIEW_TYPE_COUNT must stay
	 * above the largest type value for view recycling to work.
	 */
	private int TYPE_OTHER = 0;
	private int TYPE_SELF = 1;
	private int VIEW_TYPE_COUNT = 2;
	AudioHelper audioPlayer;
	OnBubbleClickListener bubbleClickListener;
	OnItemClickListener itemClickListener;
	/**
	 * One shared instance is passed to every play call, so each clip that finishes resets
	 * whichever icon is animating.
	 */
	MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);
	private ImageLoader imageLoader;
	/**
	 * The voice view now animating and its message source; replaced on each playVoice and read by
	 * resetVoiceIcon to choose the static icon.
	 */
	private PlayingVoiceState playingHolder;
	/**
	 * Frame animation started on the current voice view; resetVoiceIcon stops it.
	 */
	private AnimationDrawable voiceAnimation;
	private AWonderBitmap bitmapLoader;
	private String selfName;
	/**
	 * Bounds for the voice bubble width: bindHolder adds 13 per unit of length above 4, starting
	 * from the minimum and capped at the maximum.
	 */
	private final int minBubbleWidth = 150;
	private final int maxBubbleWidth = 400;

	/**
	 * Leaves every field null, so only the two-argument constructor gives an adapter that getView
	 * can use.
	 */
	public ChatAdapter() {

	}

	/**
	 * Builds its helpers from the context: the audio helper gets an error listener that resets the
	 * voice icon, and the current user's name is read once here and shown on every self row.
	 */
	public ChatAdapter(Context context, List messages) {
		this();
		this.context = context;
		this.messages = messages;
		inflater = LayoutInflater.from(this.context);
		layoutHelper = new ScreenAdapter(context);
		audioPlayer = new AudioHelper();
		audioPlayer.setErrorListener(new PlaybackStopListener(this));
		imageLoader = new ImageLoader(context.getCacheDir().getPath());
		bitmapLoader = AWonderBitmap.create(context);
		selfName = UserInfoCache.getName(context);
	}

	/**
	 * Stops a running animation, then gives the last played view a fixed background chosen by its
	 * stored source (0 or anything else). When nothing has played yet, both references are null
	 * and no view is touched.
	 */
	final void resetVoiceIcon() {
		if (voiceAnimation != null && voiceAnimation.isRunning())
			voiceAnimation.stop();
		if (playingHolder != null) {
			if (playingHolder.state == 0) {
				playingHolder.voiceView.setBackgroundResource(2130838292);
			} else {
				playingHolder.voiceView.setBackgroundResource(2130838294);
			}
		}
	}

	/**
	 * The resource is picked by source, and the cast relies on it inflating to an
	 * AnimationDrawable; the drawable is kept so resetVoiceIcon can stop it later.
	 */
	private void startVoiceAnimation(ImageView voiceView, String filePath, int state) {

		if (state == 0) {
			voiceView.setBackgroundResource(2130968614);
			voiceAnimation = (AnimationDrawable) voiceView.getBackground();
			voiceAnimation.start();
		} else {
			voiceView.setBackgroundResource(2130968615);
			voiceAnimation = (AnimationDrawable) voiceView.getBackground();
			voiceAnimation.start();
		}
	}

	/**
	 * Every entry matching friend id, source and message id gets the new state; equals is called
	 * on the entry's own ids, so a null id in the list throws.
	 */
	public void setMessageStatus(int currentStatus, ChatMessage message) {

		for (ChatMessage entity : (List<ChatMessage>) messages) {
			if (entity.getFriendId().equals(message.getFriendId()) && entity.getSource() == message.getSource() && entity.getMsgId().equals(message.getMsgId())) {
				entity.setState(currentStatus);
			}
		}
	}

	/**
	 * Order matters: the old icon is reset and playback stopped before playingHolder is replaced,
	 * or the earlier view would keep animating. type is the message source and picks the icon set.
	 */
	public void playVoice(ImageView voiceView, String filePath, int type) {
		resetVoiceIcon();
		audioPlayer.stop();
		playingHolder = new PlayingVoiceState(this);
		playingHolder.voiceView = voiceView;
		playingHolder.filePath = filePath;
		playingHolder.state = type;
		startVoiceAnimation(voiceView, filePath, type);
	}

	public void setBubbleClickListener(OnBubbleClickListener listener) {
		this.bubbleClickListener = listener;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Source 1 shows the self half and any other value the other half. That half is cleared first,
	 * then only the parts for type 0 (text), 1 (voice) or 2 (image) are shown, according to state.
	 * Listeners capture the position or path on each bind, so recycled rows never keep stale ones.
	 */
	public void bindHolder(MessageViewHolder holder, ChatMessage message, final int position) {
		if (message.getSource() == 1) {
			// 发送方
			holder.selfContainer.setVisibility(View.VISIBLE);
			holder.otherContainer.setVisibility(View.GONE);
			// Needed because a recycled row may still show the parts of a message of another type.
			holder.hideSelfViews();
			holder.selfNameText.setText(selfName);
			String headUrl = message.getHeadUrl();

			holder.selfAvatar.setVisibility(View.VISIBLE);
			// A null or empty head url falls back to a fixed avatar resource.
			if (TextUtils.isEmpty(headUrl)) {
				holder.selfAvatar.setImageResource(2130837722);
			} else {
				String avatarUrl = CommonUtil.toServerUrl(headUrl);
				bitmapLoader.display(holder.selfAvatar, avatarUrl);
			}
			switch (message.getType()) {
			case 0:
				/**
				 * 自己的文字消息
				 */
				holder.selfText.setVisibility(View.VISIBLE);
				holder.selfText.setText(message.getContent());
				// State 0 shows the progress bar and 2 hides it; 1 also shows selfVoiceDuration,
				// which gets an item click for this position.
				int currentState = message.getState();
				if (currentState == 0) {
					holder.selfVoiceProgress.setVisibility(View.VISIBLE);
				} else if (currentState == 2) {
					holder.selfVoiceProgress.setVisibility(View.GONE);
				} else if (currentState == 1) {
					holder.selfVoiceDuration.setVisibility(View.VISIBLE);
					holder.selfVoiceProgress.setVisibility(View.GONE);
				}
				holder.selfVoiceDuration.setOnClickListener(new PrimaryItemClickListener(this, position));
				break;
			case 1:
				/**
				 * 自己的语音消息
				 */
				holder.selfVoiceLayout.setVisibility(View.VISIBLE);
				holder.selfVoiceBubble.setVisibility(View.VISIBLE);
				holder.selfVoiceIcon.setVisibility(View.VISIBLE);
				holder.selfVoiceLength.setVisibility(View.VISIBLE);
				holder.selfVoiceHint.setVisibility(View.VISIBLE);
				int length;
				// An empty string counts as 0; a non-numeric string throws NumberFormatException,
				// and null throws on equals.
				if (message.getVoiceLength().equals(""))
					length = 0;
				else
					length = Integer.parseInt(message.getVoiceLength());
				holder.selfVoiceLength.setText(length + "");
				int btnWidth;
				int voiceLength;

				// Width is 150 up to length 4, else 150 + 13 × (length − 4) capped at 400; e.g.
				// length 10 gives 150 + 78 = 228, length 24 gives 410 and is capped to 400.
				if (length <= 4) {
					voiceLength = 150;
				} else {
					voiceLength = 4;
					int deltaLength = length - voiceLength;
					voiceLength = minBubbleWidth + 13 * deltaLength;
					if (voiceLength > maxBubbleWidth)
						voiceLength = maxBubbleWidth;
				}
				btnWidth = voiceLength;
				// State 0 shows a progress bar, state 1 shows the item-click view and hides length
				// and hint, and state 2 hides both views, sizes the bubble and makes the layout
				// playable; only state 2 attaches playback.
				int currentState1 = message.getState();
				if (currentState1 == 0) {
					holder.otherVoiceProgress.setVisibility(View.VISIBLE);

				} else if (currentState1 == 1) {
					holder.otherVoiceDuration.setVisibility(View.VISIBLE);
					holder.otherVoiceProgress.setVisibility(View.GONE);
					holder.selfVoiceLength.setVisibility(View.GONE);
					holder.selfVoiceHint.setVisibility(View.GONE);
				} else if (currentState1 == 2) {
					holder.otherVoiceProgress.setVisibility(View.GONE);
					holder.otherVoiceDuration.setVisibility(View.GONE);
					if (btnWidth != 0) {
						layoutHelper.adaptRelativeLayout(holder.selfVoiceBubble, btnWidth, 0f, 0f, 0f, 0f, 0f);
					}
					// The content string is passed as the file path and the source as the icon-set
					// selector.
					holder.selfVoiceLayout.setOnClickListener(new VoicePlayClickListener(this, holder.selfVoiceIcon, message.getContent(), message.getSource()));
				}
				holder.otherVoiceDuration.setOnClickListener(new SecondaryItemClickListener(this, position));

				break;
			case 2:
				/**
				 * 自己来的图片消息
				 */
				holder.selfImageLayout.setVisibility(View.VISIBLE);
				holder.selfImage.setVisibility(View.VISIBLE);
				final String imageUrl = message.getContent();
				// State 0 shows progress and state 1 shows the action view that reports an item
				// click; state 2 hides both and lets the image open the photo viewer with the
				// content as its url.
				int currentState2 = message.getState();
				if (currentState2 == 0) {
					holder.selfImageProgress.setVisibility(View.VISIBLE);
				} else if (currentState2 == 1) {
					holder.otherImageAction.setVisibility(View.VISIBLE);
					holder.selfImageProgress.setVisibility(View.GONE);
				} else if (currentState2 == 2) {
					holder.selfImageProgress.setVisibility(View.GONE);
					holder.otherImageAction.setVisibility(View.GONE);
					holder.selfImage.setOnClickListener(new PhotoClickListener(this, imageUrl));
				}
				// The call returns the bitmap directly, so it is loaded on every bind on the
				// calling thread.
				Bitmap bitmap = BitmapUtil.loadBitmap(imageUrl);
				holder.selfImage.setImageBitmap(bitmap);
				holder.otherImageAction.setOnClickListener(new TertiaryItemClickListener(this, position));
				break;
				default:
					break;
			}
		} else {
			/**
			 * 对方来的消息
			 */
			holder.selfContainer.setVisibility(View.GONE);
			holder.otherContainer.setVisibility(View.VISIBLE);
			holder.hideOtherViews();
			holder.otherTimeText.setText(message.getSenderName());
			String headUrl = message.getHeadUrl();
			holder.otherAvatar.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(headUrl)) {
				holder.otherAvatar.setImageResource(2130837722);
			} else {
				String avatarUrl = CommonUtil.toServerUrl(headUrl);
				bitmapLoader.display(holder.otherAvatar, avatarUrl);
			}
			switch (message.getType()) {
			case 0:
				/**
				 * 来自对方的文字消息
				 */
				holder.otherText.setVisibility(View.VISIBLE);
				holder.otherText.setText(message.getContent());

				break;
			case 1:
				/**
				 * 来自对方的语音消息
				 */
				holder.otherVoiceLayout.setVisibility(View.VISIBLE);
				holder.otherVoiceBubble.setVisibility(View.VISIBLE);
				holder.otherVoiceIcon.setVisibility(View.VISIBLE);
				holder.otherVoiceHint.setVisibility(View.VISIBLE);
				// 语音长度显示
				holder.otherVoiceLength.setVisibility(View.VISIBLE);
				int length1;
				if (message.getVoiceLength().equals(""))
					length1 = 0;
				else
					length1 = Integer.parseInt(message.getVoiceLength());
				ImLogger.log("语音泡泡长度：" + length1);
				holder.otherVoiceLength.setText(length1 + "");
				// 气泡宽度
				int btnWidth1;

				final int minBubbleWidth = 150;
				final int maxBubbleWidth = 400;
				// Same width rule as self voice messages, using local constants that shadow the
				// fields; e.g. length 5 gives 150 + 13 = 163.
				if (length1 <= 4) {
					btnWidth1 = minBubbleWidth;
				} else {
					int deltaLength = length1 - 4;
					btnWidth1 = minBubbleWidth + 13 * deltaLength;
					if (btnWidth1 > maxBubbleWidth)
						btnWidth1 = maxBubbleWidth;
				}
				// Unlike self messages, the other side's bubble is resized and made playable
				// whatever its state.
				layoutHelper.adaptRelativeLayout(holder.otherVoiceBubble, btnWidth1, 0f, 0f, 0f, 0f, 0f);
				// Only the file name of the content is kept: content a/b/x.amr plays from
				// audioCacheDir + "/x.amr".
				String voiceFileName = message.getContent();
				File voiceFile = new File(voiceFileName);
				String fileName = AudioHelper.audioCacheDir + "/" + voiceFile.getName();
				holder.otherVoiceBubble.setOnClickListener(new VoicePlayClickListener(this, holder.otherVoiceIcon, fileName, message.getSource()));
				break;
			case 2:
				/**
				 * 对方来的图片消息
				 */
				holder.otherImageLayout.setVisibility(View.VISIBLE);
				holder.otherImage.setVisibility(View.VISIBLE);
				// Reuses the voice variables declared in case 1, since all switch cases share one
				// scope; the image path is the app image directory plus the content's file name.
				voiceFileName = message.getContent();
				voiceFile = new File(voiceFileName);
				fileName = CommonUtil.getImageDir(context) + "/" + voiceFile.getName();
				// Same state rule as self images, but the action view here is selfImageAction and
				// its click goes to the bubble listener instead of the item listener.
				int currentState2 = message.getState();
				if (currentState2 == 0) {
					holder.otherImageProgress.setVisibility(View.VISIBLE);
				} else if (currentState2 == 1) {
					holder.otherImageProgress.setVisibility(View.GONE);
					holder.selfImageAction.setVisibility(View.VISIBLE);
				} else if (currentState2 == 2) {
					holder.otherImageProgress.setVisibility(View.GONE);
					holder.selfImageAction.setVisibility(View.GONE);
					holder.otherImage.setOnClickListener(new PhotoDetailClickListener(this, fileName));
				}
				Bitmap bitmap = BitmapUtil.loadBitmap(fileName);
				holder.otherImage.setImageBitmap(bitmap);
				holder.selfImageAction.setOnClickListener(new BubbleClickListener(this, position));
				break;
				default:
					break;
			}
		}
	}

	public void updateMessage(ChatMessage msg) {
		for (ChatMessage chatEntity : (List<ChatMessage>) messages) {
			// Matches friend id, source and message id. Every such entry takes the new
			// state. Voice length is copied only when non-null.
			if (chatEntity.getFriendId().equals(msg.getFriendId()) && chatEntity.getSource() == msg.getSource() && chatEntity.getMsgId().equals(msg.getMsgId())) {
				if (msg.getVoiceLength() != null)
					chatEntity.setVoiceLength(msg.getVoiceLength());
				chatEntity.setState(msg.getState());
			}
		}
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged.
	 */
	public void setMessages(List messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {

		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {

		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMessage message = (ChatMessage) messages.get(position);
		// Rows of one source reuse only views inflated for the same side.
		return message.getSource() == 0 ? TYPE_OTHER : TYPE_SELF;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both view types inflate the same layout; the holder is stored in the view tag so
		// recycled rows skip the findViewById lookups.
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(2130903111, null);
			holder = new MessageViewHolder(this, context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		ChatMessage message = (ChatMessage) messages.get(position);
		// time
		holder.timeText.setText(message.getTime());
		// The timestamp shows only when secondsBetween between this message and the previous one is
		// at least 120. The first row never shows it.
		if (position > 0) {
			// 之前的时间
			String timeA = ((ChatMessage) messages.get(position - 1)).getTime();
			// time
			String timeB = ((ChatMessage) messages.get(position)).getTime();
			// For example, a gap of 119 seconds hides the label and one of 120 shows it.
			int timeBetween = FormatUtils.secondsBetween(timeA, timeB);
			if (timeBetween >= 2 * 60) {
				holder.timeText.setVisibility(View.VISIBLE);
			} else {
				holder.timeText.setVisibility(View.GONE);
			}
		} else {
			holder.timeText.setVisibility(View.GONE);
		}
		// 填充数据
		this.bindHolder(holder, message, position);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {

		return VIEW_TYPE_COUNT;
	}

}
