/*
 * Keeps the title TextView of one category row so getView can set it without looking it up again.
 */
package com.fennotix.wonder_3.search;

import android.view.View;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

class CategoryViewHolder {
    final CategoryAdapter owner;
    TextView title;

    public CategoryViewHolder(CategoryAdapter owner, View view) {
        this.owner = owner;
        title = (TextView) view.findViewById(R.id.tv_row_catagory);
    }


}
