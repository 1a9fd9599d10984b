/*
 * Caches the image, check mark and frame views of one selectable cell.
 */
package com.fennotix.wonder_3.publishtools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectableViewHolder {
    ImageView image;
    ImageView checkMark;
    TextView frame;
}
