/*
 * Shows search keywords in a RecyclerView, one SearchBean per row, and opens the search results
 * for a keyword when its row is tapped. When type is 0, the first row is drawn as a header instead
 * of a keyword. Any other type draws every row alike.
 */
package com.fennotix.wonder_3.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.search2.SearchBean;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.List;

/**
 * 搜索关键字的 Adapter
 */
public class KeywordAdapter extends RecyclerView.Adapter<KeywordViewHolder> {
	private String tag = this.getClass().getSimpleName();

	private int type;

	Context context;
	List items;
	ScreenAdapter layoutHelper;

	public KeywordAdapter(Context context, List items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;
		layoutHelper = new ScreenAdapter(context);
	}

	@Override
	public KeywordViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
		// Inflating with the parent but with attachToRoot false gives the row its layout
		// parameters while leaving attachment to RecyclerView.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search, viewGroup, false);
		return new KeywordViewHolder(this, view);
	}

	@Override
	public void onBindViewHolder(KeywordViewHolder holder, int position){
		SearchBean searchBean = (SearchBean) items.get(position);
		holder.titleView.setText(searchBean.getKeyword());

		// Both branches set all three properties because holders are recycled. For example, a
		// header holder reused at position 4 must get its title shown and its border back.
		if (type == 0) {
			if (position == 0) {
				holder.titleView.setVisibility(View.INVISIBLE);
				holder.indexLayout.setVisibility(View.VISIBLE);

				// 头部不要边界
				holder.borderLayout.setHas_bound(false);
			} else {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.indexLayout.setVisibility(View.INVISIBLE);
				holder.borderLayout.setHas_bound(true);
			}
		} else {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.indexLayout.setVisibility(View.INVISIBLE);
			holder.borderLayout.setHas_bound(true);
		}

		holder.borderLayout.setOnClickListener(new KeywordClickListener(this, position));
	}

	@Override
	public int getItemCount(){
		return items.size();
	}
}
