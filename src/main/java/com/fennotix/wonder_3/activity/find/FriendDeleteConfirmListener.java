/*
 * Confirming the delete dialog posts a delete request for the feed entry at the stored position,
 * with the activity's loadHandler. The position is also kept in endIndex, the index
 * FriendRemoveHandler removes on code 200.
 */
package com.fennotix.wonder_3.activity.find;

import android.content.DialogInterface;

import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.network.InfoDeleteClient;

class FriendDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final FriendDeleteLongClickListener owner;
  /**
   * Feed index captured when the dialog was built; both the fid sent and endIndex come from it.
   */
  private final int position;

  FriendDeleteConfirmListener(FriendDeleteLongClickListener  owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }

  public void onClick(DialogInterface dialog, int arg1)
  {
	InfoDeleteClient deleteClient = new InfoDeleteClient(owner.activity, 
			owner.activity.loadHandler, owner.activity.userId, 
			((FeedItem)owner.activity.items.get(position)).getFid(), position);
	deleteClient.setBaseControlInterface(deleteClient);
	deleteClient.postRequestParamsContext();
	owner.activity.endIndex = position;
  }
}
