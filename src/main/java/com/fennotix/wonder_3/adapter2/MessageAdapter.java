/*
 * Shows ChildBooking records as card rows, each with an avatar, content text and a time header.
 * getView reuses a CardViewHolder kept in the row's tag. It sets the header from the record's
 * time, decides whether the header shows by comparing with the previous record, then hands the
 * rest to bindItem. bindItem resets row visibility and optional views before it fills the avatar
 * and text, so a recycled row drops values from its earlier record. setItems only swaps the list
 * reference and notifies no observers.
 */
package com.fennotix.wonder_3.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;
import com.fennotix.wonder_3.model.chat.ChildBooking;
import com.fennotix.wonder_3.util2.FormatUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	    private Context context;	
	    private List items;	
	    private LayoutInflater inflater;	
	    private AWonderBitmap bitmap;	
	    private ScreenAdapter layoutHelper;

	     public MessageAdapter() {
	    	    	
	    }	    
	     
	     public MessageAdapter(Context context, List items) {	        
	    	 this();	       
	    	 this.context = context;	
	    	 this.items = items;	        
	    	 this.inflater = LayoutInflater.from(this.context);	        
	    	 this.bitmap = AWonderBitmap.create(context);      
	    	 this.layoutHelper = new ScreenAdapter(context);    
	    
	     }
	     
	     public void bindItem(CardViewHolder holder, ChildBooking cardItem, int position) {
	    	    holder.rowTwo.setVisibility(View.GONE);
	    	    holder.rowOne.setVisibility(View.VISIBLE);

	    	    holder.hideOptionalViews();
	    	    
	    	    String url = cardItem.getAvatar();

	    	    holder.avatarOne.setVisibility(View.VISIBLE);
	    	    // A null or empty avatar path uses the bundled default image. Otherwise CommonUtil
	    	    // turns the path into a server URL for AWonderBitmap to load into the avatar.
	    	    if(TextUtils.isEmpty(url)) {
	    	      holder.avatarOne.setImageResource(R.drawable.default_avatar);
	    	    } else {
	    	      url = CommonUtil.toServerUrl(url);
	    	      bitmap.display(holder.avatarOne, url);
	    	    }

	    	    holder.nameOne.setVisibility(View.VISIBLE);
	    	    holder.nameOne.setText(cardItem.getContent());
	    	  
	    	}
	     
	     public void setItems(List items) {
	    	    this.items = items;
	    	  }

	    	  @Override
	    	  public int getCount() {
	    	    return items.size();
	    	  }

	    	  @Override
	    	  public Object getItem(int position) {
	    	    return items.get(position);
	    	  }

	    	  @Override
	    	  public long getItemId(int position) {
	    	    return position;
	    	  }

	    	  @Override
	    	  public View getView(int position, View convertView, ViewGroup parent) {
	    	    CardViewHolder holder;
	    	    if(convertView == null) {
	    	      convertView = inflater.inflate(R.layout.card_item_view, null);
	    	      holder = new CardViewHolder(context, convertView);
	    	      convertView.setTag(holder);
	    	    } else {
	    	      holder = (CardViewHolder) convertView.getTag();
	    	    }

	    	    ChildBooking cardItem = (ChildBooking) items.get(position);

	    	    holder.titleText.setText(cardItem.getTime());
	    	     
	    	    // 与上一条相隔两分钟以上才显示时间
	    	    if(position > 0) {
	    	      
	    	      // Previous record's time first, then the current one. If this yields 150 the
	    	      // header shows; if it yields 90 the header is hidden.
	    	      int space = FormatUtils.secondsBetween(((ChildBooking) items.get(position - 1)).getTime(), ((ChildBooking) items.get(position)).getTime());
	    	      if(space >= 2 * 60 ) {
	    	        holder.titleText.setVisibility(View.VISIBLE);
	    	      } else {
	    	        holder.titleText.setVisibility(View.GONE);
	    	      }
	    	    } else {
	    	      // The first row never shows its time header, since no earlier record exists to
	    	      // compare with.
	    	      holder.titleText.setVisibility(View.GONE);
	    	    }

	    	    bindItem(holder, cardItem, position);

	    	    return convertView;
	    	  }
	    
}
