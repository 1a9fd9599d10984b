/*
 * Opens the photo detail screen for a tapped grid item, passing the whole photo list, the tapped
 * item's content and its position in a Bundle.
 */
package com.fennotix.wonder_3.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvilio.peter.proUtil.IntentU;
import com.fennotix.wonder_3.bean.PhotoItem;

import java.io.Serializable;

class GrowUpPhotoItemClickListener2 implements AdapterView.OnItemClickListener {

    final ChildGrowUpPhotoActivity activity;

    GrowUpPhotoItemClickListener2(ChildGrowUpPhotoActivity childgrowupphotoActivity) {
        activity = childgrowupphotoActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();

        // The list is passed as Serializable, so its runtime type must implement Serializable or
        // this cast throws ClassCastException.
        bundle.putSerializable("img_list", (Serializable) activity.photos);
        bundle.putString("content", ((PhotoItem) activity.photos.get(position)).getContent());
        // The position travels as a String, for example position 3 becomes "3", not as an int.
        bundle.putString("current_position", position + "");

        IntentU.Go(activity.getApplicationContext(), MineDetailPhotoActivity.class, bundle);

    }

}
