/*
 * Lists category titles from TitleDao as checkbox rows. getView binds each ResourceItem's title to
 * a checkbox and checks it when the item's expand value is "T". Binding a checked row also stores
 * that item's id in the static EduresActivity.categoryId, so the stored id follows whichever
 * checked row was bound last.
 */
package com.fennotix.wonder_3.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.find.add.EduresActivity;
import com.fennotix.wonder_3.activity.find.add.dao.TitleDao;
import com.fennotix.wonder_3.model.find.ResourceItem;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends BaseAdapter {
	// 这个是点击分类时的 adapter
	// 绑定的是分类名称
	// 显示的CheckBox
	private List items = new ArrayList();
	private TitleDao dataSource;


	private Activity activity;

	private LayoutInflater inflater;

	private ScreenAdapter layoutHelper;

	public ChoiceAdapter(Activity activity) {
		this.activity = activity;
		this.layoutHelper = new ScreenAdapter(activity);

		inflater = LayoutInflater.from(activity);

		loadData(activity);
	}

	/**
	 * Obtains the DAO on the first call only, then replaces items with getAll(). This method does
	 * not notify the list, so a caller that reloads later must call notifyDataSetChanged for the
	 * rows to redraw.
	 */
	public void loadData(Context context) {
		if (dataSource == null) {
			dataSource = TitleDao.getInstance(context);
		}

		items = dataSource.getAll();
	}

	@Override
	public int getCount() {
		// A null result from getAll() counts as zero rows.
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

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View view, ViewGroup parent) {
		ChoiceViewHolder holder;
		if (view == null) {
			holder = new ChoiceViewHolder(this);

			view = inflater.inflate(R.layout.view_item_check, null);

			holder.container = (RelativeLayout) view
					.findViewById(R.id.layout_container);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.book_category_check);
			holder.textView = (TextView) view
					.findViewById(R.id.book_category_text);

			// Sizing runs only for newly inflated rows, so recycled rows are not rescaled on
			// rebinding.
			layoutHelper.adaptRelativeLayout(holder.container, 130, 70, 0, 0, 0, 0);

			layoutHelper.adaptRelativeLayout(holder.textView, 0, 0, 0, 10,
					10, 0);

			view.setTag(holder);
		} else {
			holder = (ChoiceViewHolder) view.getTag();
		}

		final ResourceItem item = (ResourceItem) items.get(position);
		holder.checkBox.setText(item.getTitle());

		if (TextUtils.equals(item.getExpand(), "T")) {
			holder.checkBox.setChecked(true);

			// The host must be an EduresActivity, or this cast throws ClassCastException.
			EduresActivity eduresActivity = (EduresActivity) this.activity;

			// 记录当前选中的分类
			EduresActivity.categoryId = item.getId();

		} else {
			// Set on every bind because a recycled row may still carry the previous item's check.
			holder.checkBox.setChecked(false);
		}

		return view;
	}

}
