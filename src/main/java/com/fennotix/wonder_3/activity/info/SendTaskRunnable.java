/*
 * Background job that downloads one file through FtpFileTransfer and reports the outcome. The
 * result is broadcast on the activity's chatInfoAction with the extra name UpdateStatueErr or
 * UpdateStatueSuccess, the names ChatReceiver reads.
 */
package com.fennotix.wonder_3.activity.info;

import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.model.chat.ChatStatus;
import com.fennotix.wonder_3.net.FtpFileTransfer;

import java.io.IOException;

// 在后台线程中传输文件并广播结果
class SendTaskRunnable implements Runnable {
    String remotePath;
    String localDir;
    String fileName;
    ChatMessage message;
    final ChattingPageActivity activity;
    /**
     * Passed unchanged to download.
     */
    boolean isImage;

    public SendTaskRunnable(ChattingPageActivity activity, String remotePath, String fileName, String localDir,
                            boolean isImage, ChatMessage message) {
        this.activity = activity;
        this.remotePath = remotePath;
        this.fileName = fileName;
        this.localDir = localDir;
        this.message = message;
        this.isImage = isImage;
    }

    @Override
    public void run() {
        // Runs off the UI thread. Each run replaces activity.fileTransfer with a new transfer.
        activity.fileTransfer = new FtpFileTransfer(activity.activity, activity.handler);
        try {
            activity.fileTransfer.connect();
            ChatStatus status = activity.fileTransfer.download(remotePath, fileName, localDir, isImage);
            // A null status and a disabled status both count as failure. Only isEnabled()
            // returning true broadcasts success.
            if (status == null) {
                activity.broadcastMessage(message, activity.chatInfoAction, "UpdateStatueErr");
            } else if (status.isEnabled()) {
                activity.broadcastMessage(message, activity.chatInfoAction, "UpdateStatueSuccess");
            } else {
                activity.broadcastMessage(message, activity.chatInfoAction, "UpdateStatueErr");
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.broadcastMessage(message, activity.chatInfoAction, "UpdateStatueErr");
            activity.saveMessageAt(1, message);
        }
    }
}
