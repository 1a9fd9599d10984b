/*
 * Receives loader results for a ResourceFragment. Code 200 sets the delivered list as items,
 * updates the empty hint and refreshes the adapter. Code 504 shows the text of msg.obj as a short
 * toast. Every message, whatever its code, ends the grid's refresh state.
 */
package com.fennotix.wonder_3.activity.find.add;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

class ResourceHandler extends Handler {
    final ResourceFragment fragment;

    ResourceHandler(ResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 200:
                fragment.items = (List) msg.obj;
                fragment.handleList(fragment.items);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 504:
                Toast.makeText(fragment.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs for every what value, so the pull indicator is reset after each response.
        fragment.refreshGrid.onRefreshComplete();
    }
}
