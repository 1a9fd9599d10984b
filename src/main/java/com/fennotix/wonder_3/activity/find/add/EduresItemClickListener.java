/*
 * Handles a choice in EduresActivity's popup list. It reads the tapped ResourceItem and updates
 * its checked state in the TitleDao singleton. It then reloads the ChoiceAdapter, stores the
 * item's id in the static EduresActivity.categoryId, closes the popup and refreshes the pager.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.fennotix.wonder_3.activity.find.add.dao.TitleDao;
import com.fennotix.wonder_3.adapter.ChoiceAdapter;
import com.fennotix.wonder_3.model.find.ResourceItem;

class EduresItemClickListener implements AdapterView.OnItemClickListener {
    private final ChoiceAdapter adapter;

    EduresItemClickListener(EduresActivity activity, ChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    final EduresActivity activity;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Adapter parentAdapter = parent.getAdapter();
        ResourceItem item = (ResourceItem) parentAdapter.getItem(position);
        TitleDao titleDao = TitleDao.getInstance(activity.activity);
        // The DAO is reset before this item is changed, and the adapter reloads only after both
        // changes, so it reads the final state.
        titleDao.resetChecked();
        titleDao.uncheckItem(item);
        adapter.loadData(activity.activity);
        // categoryId is static and therefore shared by every EduresActivity instance; it is set
        // before refreshPager runs.
        EduresActivity.categoryId = item.getId();
        adapter.notifyDataSetChanged();
        activity.dismissPopup();
        activity.refreshPager();
    }
}
