package com.fennotix.wonder_3.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fennotix.wonder_3.model.chat.ChatMessage;

public class ChatInfoReceive extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "com.fennotix.action.chat" action is handled, and the intent must carry an
        // action. Its "info" extra must be a serialized ChatMessage, which is shown as a short
        // toast using its toString().
        if (intent.getAction().equals("com.fennotix.action.chat")) {
            ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("info");
            Toast.makeText(context, chatMessage.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
