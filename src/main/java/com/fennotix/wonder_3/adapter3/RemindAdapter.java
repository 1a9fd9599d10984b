/*
 * Supplies reminder cards built from a list of RemindItem objects. getView reuses a recycled row
 * through the CardViewHolder kept in its tag, writes the item's text, then picks button looks and
 * handlers from the item's status. Taps on the card, and on the view button of a completed
 * reminder, open CheckRemindActivity directly. Cancel and repeat taps are passed by position to
 * listeners the host registers through the two setters, and those setters must be called before
 * such a tap can arrive.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.RemindItem;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.List;

public class RemindAdapter extends BaseAdapter {
    Context context;
    /**
     * Stored by reference, not copied, so changes the caller makes later show up after a
     * data-set-changed notification. It must be non-null and hold only RemindItem objects, because
     * getView casts each entry.
     */
    private List items;

    ScreenAdapter helper;

    OnCardActionListener cancelListener;
    public void setCancelListener(OnCardActionListener l) {
        this.cancelListener = l;
    }
    OnItemActionListener repeatListener;
    public void setRepeatListener(OnItemActionListener l) {
        this.repeatListener = l;

    }


    public RemindAdapter(Context c, List list) {
        this.context = c;
        this.items = list;
        helper = new ScreenAdapter(c);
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemindItem item = (RemindItem) items.get(position);
        CardViewHolder holder;
        // 如果convertView为空，加载布局 -> 设置布局 -> 布局view绑定ViewHolder
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.remind_item, null);
            holder = new CardViewHolder(this, convertView);
            convertView.setTag(holder);
        }else {
            holder = (CardViewHolder) convertView.getTag();
        }

        // 中间card布局
        holder.cardLayout.setOnClickListener(new RemindDetailListener(this, item));

        // 获取基础元素
        String title = item.getTitle();
        String date = item.getDate();
        String status = item.getStatusText();
        //数据赋值
        holder.titleText.setText(title);
        holder.statusText.setText(status);
        holder.subtitleText.setText(date);
        holder.countText.setText(item.getTime());
        // First Btn
        if (TextUtils.equals(item.getStatus(), "complate")) {
            holder.replyButton.setBackgroundResource(R.drawable.complate_btn);
            holder.replyButton.setText("已完成");
            holder.replyButton.setTextColor(Color.parseColor("#b4b4b4"));
            holder.deleteButton.setBackgroundResource(R.drawable.remind_btn_selected);
            holder.deleteButton.setText("查看");
            // setEnable
            holder.replyButton.setEnabled(false);
            // 已完成的提醒，点击查看详情
            holder.deleteButton.setOnClickListener(new RemindCheckListener(this, item));
        }else{
            // 设置显示属性
            holder.replyButton.setTextColor(Color.parseColor("#fe7167"));
            // Re-enabling and restyling is needed here because a recycled row that last showed a
            // completed reminder still has a disabled grey button.
            holder.replyButton.setEnabled(true);
            holder.replyButton.setBackgroundResource(R.drawable.cancel_btn);
            holder.deleteButton.setBackgroundResource(R.drawable.remind_btn);
            holder.deleteButton.setText("再次提醒");
            // 根据状态显示取消按钮的文字
            if (TextUtils.equals(item.getStatus(), "cancel")) {
                holder.replyButton.setText("已取消");
            }else {
                holder.replyButton.setText("取消提醒");
            }
            // 设置按钮点击事件
            holder.replyButton.setOnClickListener(new CancelClickListener(this, position));
            holder.deleteButton.setOnClickListener(new RepeatClickListener(this, position));
        }
        return convertView;
    }


}
