package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lorvilio.peter.enclosure.network.bitmap.bitmap.ImageLoader;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.model.chat.ChatSession;

import java.util.ArrayList;
import java.util.List;

/* 
 * 会话列表的 Adapter
 */
public class BadgeListAdapter extends BaseAdapter {
  
  private List items = new ArrayList();
  private int itemWidth = 0;
  ContactItemClickListener listener = null;
  private Context context;
  private ImageLoader imageLoader;
  
  
  public BadgeListAdapter(Context context, List items, int itemWidth) {
    this.context = context;
    this.items = items;
    this.itemWidth = itemWidth;
    imageLoader = new ImageLoader(context.getCacheDir().getPath());
  }
  
  public void setListener(ContactItemClickListener listener) {
    this.listener = listener;
  }
  
  public void setItems(List items){
	this.items = items;
}
  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }
  
  @Override
  public Object getItem(int position) {
    return items.get(position);
  }
  
  @Override
  public long getItemId(int position) {
    return position;
  }
  
  @SuppressWarnings("static-access")
@Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ChatSession badgeItem = (ChatSession) items.get(position);
    BadgeHolder badgeHolder;
      
      if(convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.badge_list_item, null);
        badgeHolder = new BadgeHolder(this, context, convertView);
        convertView.setTag(badgeHolder);
      } else {
        badgeHolder = (BadgeHolder) convertView.getTag();
      }

      if(badgeItem.getLastMessage() == null) {
    	  badgeHolder.titleText.setText(badgeItem.getLastTime());
      } else {
    	  badgeHolder.titleText.setText(badgeItem.getLastMessage());
      }
      
      badgeHolder.subtitleText.setText(badgeItem.getKind());
      
      String avatar = badgeItem.getAvatar();
      
      //显示未读数目，大于0时显示，否则隐藏
      int mNum = badgeItem.getUnreadCount();
      if(mNum > 0){
    	  badgeHolder.countText.setText(String.valueOf(mNum));
    	  badgeHolder.countText.setVisibility(badgeHolder.countText.VISIBLE);
      }else{
    	  badgeHolder.countText.setVisibility(badgeHolder.countText.GONE);
      }
      
      if(TextUtils.isEmpty(avatar)) {
    	  badgeHolder.avatar.setBackgroundResource(R.drawable.images);
      } else {
        avatar = CommonUtil.toServerUrl(avatar);
        imageLoader.DisplayImage(avatar, badgeHolder.avatar, true, 101, 102, 101.0f);
      }
      
      badgeHolder.titleText.setTextSize(16F);
      badgeHolder.subtitleText.setTextSize(16F);
      
      badgeHolder.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      badgeHolder.clickLayout.setLayoutParams(new LinearLayout.LayoutParams(
              itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
      
      badgeHolder.clickLayout.setOnClickListener(new PositionClickListener(this, position));
    
      return convertView;
  }
  
}
