/*
 * Runs one file download for MessageDispatcher on its single-thread executor and reports the
 * outcome. run connects a new FtpFileTransfer and downloads the file. An enabled status broadcasts
 * UpdateStatueSuccess and records 2 through dispatchMessage; a null or disabled status, or an
 * IOException, broadcasts UpdateStatueErr and records 1.
 */
package com.fennotix.wonder_3.net;

import java.io.IOException;

/**
 * 文件下载任务
 */
class StatusUpdateTask implements Runnable {
    String remoteDir = "";
    String fileName = "";
    String targetId = "";
    boolean overwrite = false;
    com.fennotix.wonder_3.model.chat.ChatMessage message = null;
    /**
     * Dispatcher that queued the task; it supplies the context, handler, broadcast action and
     * record updates.
     */
    final MessageDispatcher owner;

    public StatusUpdateTask(MessageDispatcher owner, String remoteDir, String fileName, String targetId, boolean overwrite, com.fennotix.wonder_3.model.chat.ChatMessage message) {
        this.owner = owner;
        this.remoteDir = remoteDir;
        this.fileName = fileName;
        this.targetId = targetId;
        this.overwrite = overwrite;
        this.message = message;
    }

    @Override
    public void run() {
        // Each run builds a fresh client and overwrites the dispatcher's static field with it.
        owner.updateClient = new FtpFileTransfer(owner.context, owner.handler);
        // 登录服务器
        try {
            owner.updateClient.connect();
            // 下载文件
            com.fennotix.wonder_3.model.chat.ChatStatus s = owner.updateClient.download(this.remoteDir, this.fileName, this.targetId, this.overwrite);
            if (s == null) {
                // 若下载文件时出现异常发送广播
                owner.broadcastMessage(message, owner.chatBroadcastAction, "UpdateStatueErr");
                // 更新消息状态
                owner.dispatchMessage(1, message);
            } else if (s.isEnabled() == true) {
                // 若下载文件时正常则发送广播
                owner.broadcastMessage(message, owner.chatBroadcastAction, "UpdateStatueSuccess");
                // 更新消息状态
                owner.dispatchMessage(2, message);
            } else {
                // 若下载文件时出现异常则发送广播
                owner.broadcastMessage(message, owner.chatBroadcastAction, "UpdateStatueErr");
                // 更新消息状态
                owner.dispatchMessage(1, message);
            }
        } catch (IOException e) {
            // 若下载文件时出现异常则发送广播
            e.printStackTrace();
            owner.broadcastMessage(message, owner.chatBroadcastAction, "UpdateStatueErr");
            // 更新消息状态
            owner.dispatchMessage(1, message);
        }
    }
}
