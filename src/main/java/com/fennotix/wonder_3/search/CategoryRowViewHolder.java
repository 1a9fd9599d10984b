/*
 * Holds the RecyclerView of one category row, set once to scroll horizontally with no overscroll
 * effect and sized through the owning adapter's scaler.
 */
package com.fennotix.wonder_3.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennotix.wonder_3.R;

class CategoryRowViewHolder {
    final CategoryRowAdapter owner;
    RecyclerView recyclerView;

    public CategoryRowViewHolder(CategoryRowAdapter owner, View view) {
        this.owner = owner;
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_category);
        LinearLayoutManager layoutManager = new LinearLayoutManager(owner.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layoutViews();
    }
    

    /**
     * Uses the owner's screenScaler, which the adapter creates in its constructor before any
     * holder exists.
     */
    public void layoutViews() {
        owner.screenScaler.adaptLinearLayout(recyclerView, 0.0F, 56.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }

}
