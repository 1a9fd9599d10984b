package com.fennotix.wonder_3.adapter2;

import android.view.View;

import com.fennotix.wonder_3.R;

/**
 * Click handler for a request row's action button. It holds the position and holder captured when
 * the row was bound.
 */
class RequestClickListener implements View.OnClickListener {

	final RequestAdapter adapter;
    private final int position;
    private final RequestViewHolder holder;

    RequestClickListener(RequestAdapter adapter, int position, RequestViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // acceptListener must be set before any click. The listener is called first, then the
        // button is restyled as accepted and disabled.
        adapter.acceptListener.onAccept(v, position);
        holder.actionButton.setEnabled(false);
        holder.actionButton.setBackgroundResource(R.drawable.reg_len_at);
        holder.actionButton.setText("已接受");
        holder.actionButton.setTextColor(adapter.context.getResources().getColor(R.color.white));
    }
}
