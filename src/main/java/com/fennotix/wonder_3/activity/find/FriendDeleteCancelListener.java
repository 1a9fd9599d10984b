/*
 * The negative button of the delete dialog built by FriendDeleteLongClickListener just cancels the
 * dialog, and no request is sent.
 */
package com.fennotix.wonder_3.activity.find;

import android.content.DialogInterface;

class FriendDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final FriendDeleteLongClickListener owner;
  
  FriendDeleteCancelListener(FriendDeleteLongClickListener owner)
  {
	  this.owner = owner; 
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
