/*
 * Handles the result codes of the baby-info request from XiuGaiBaoBaoMessageActivity, working on
 * that activity's package-private fields. Codes 200, 500 and 504 each dismiss the loading dialog
 * and show a toast. Any other code is ignored.
 */
package com.fennotix.wonder_3.activity.mine.bianjiziliao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BabyMessageHandler extends Handler {

    final XiuGaiBaoBaoMessageActivity activity;

    BabyMessageHandler(XiuGaiBaoBaoMessageActivity xiuGaiBaoBaoMessageActivity) {
        activity = xiuGaiBaoBaoMessageActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "\u4FEE\u6539\u6210\u529F", Toast.LENGTH_SHORT).show();
                String s = activity.nicknameInput.getText().toString();
                // Saves the typed text locally under babyId. submitBabyMessage sets babyId before
                // posting, so this branch relies on that call having run.
                activity.dbHelper.setName(activity.babyId, s);
                activity.finish();
                break;
            case 500:
                activity.loadingDialog.dismiss();
                // For 500 the message object is cast to String. It is kept on the activity and
                // shown as the toast text.
                activity.errorMessage = (String) message.obj;
                Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
                break;
            case 504:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "\u670D\u52A1\u5668\u8BF7\u6C42\u5931\u8D25,\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
