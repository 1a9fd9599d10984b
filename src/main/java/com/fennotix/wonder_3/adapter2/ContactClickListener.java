package com.fennotix.wonder_3.adapter2;

import android.view.View;

import com.fennotix.wonder_3.R;

/**
 * Click handler for a contact row's add button, bound to one position and holder.
 */
class ContactClickListener implements View.OnClickListener {

	final ContactAdapter adapter;
    private final int position;
    private final ContactViewHolder holder;

    ContactClickListener(ContactAdapter adapter, int position, ContactViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
    	
    	// itemClickListener must be set before the first click. The button is disabled and its
    	// text changes to 已添加 only after the listener returns.
    	adapter.itemClickListener.onAdd(v, position);
    	holder.acceptButton.setEnabled(false);
    	holder.acceptButton.setText("已添加");
    	holder.acceptButton.setTextColor(adapter.context.getResources().getColor(R.color.white));
    }
}
