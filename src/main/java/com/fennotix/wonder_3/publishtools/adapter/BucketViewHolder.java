/*
 * Caches the three views of one folder row for BucketAdapter.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
    ImageView thumbnail;
    TextView nameText;
    TextView countText;
}
