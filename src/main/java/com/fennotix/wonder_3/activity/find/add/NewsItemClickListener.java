/*
 * Opens HTML5WebActivity for the tapped item in a ResourceFragment grid. It passes the
 * FindResourceBean's id, the fixed type "zx" and a fixed title as extras.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennotix.wonder_3.activity.HTML5WebActivity;
import com.fennotix.wonder_3.model.find.FindResourceBean;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final ResourceFragment fragment;

    NewsItemClickListener(ResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Indexes fragment.items directly with the click position, so it depends on the grid
        // showing that list in the same order.
        FindResourceBean bean = (FindResourceBean) fragment.items.get(position);
        Intent intent = new Intent(fragment.context, HTML5WebActivity.class);
        intent.putExtra("id", bean.getId());
        intent.putExtra("type", "zx");
        intent.putExtra("title", "资讯详情");
        fragment.context.startActivity(intent);
    }
}
