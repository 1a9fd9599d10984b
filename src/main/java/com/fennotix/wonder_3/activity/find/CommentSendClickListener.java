/*
 * Sends the typed comment from FindPingLunActivity when the text is not empty, then clears the box
 * and hides the keyboard. Empty text only hides the keyboard and shows a toast.
 */
package com.fennotix.wonder_3.activity.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class CommentSendClickListener
  implements View.OnClickListener
{
  final FindPingLunActivity activity;

  CommentSendClickListener(FindPingLunActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // The text is kept in activity.content before sendComment, which takes no argument, is called.
    activity.content = activity.commentEdit.getText().toString();
    // Only the exact empty string is refused, so text made only of spaces still goes to
    // sendComment.
    if (!TextUtils.equals(activity.content, ""))
    {
      activity.sendComment();
      activity.commentEdit.setText("");
      View focus = activity.getCurrentFocus();
      if (focus != null)
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      return;
    }
    View focus = activity.getCurrentFocus();
    if (focus != null)
      ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    // The keyboard is hidden in both branches when a view has focus.
    Toast.makeText(activity.activity, "不能发送空的内容", Toast.LENGTH_SHORT).show();
  }
}
