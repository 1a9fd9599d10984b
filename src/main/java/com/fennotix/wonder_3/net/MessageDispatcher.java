/*
 * Turns decoded packets into stored chat records, broadcasts and notifications. processPacket
 * picks a branch by service key (1 private, 2 group) and service item, builds a ChatMessage, and
 * drops it when an equal record already exists. Otherwise it hands the message to
 * routeChatMessage, which either forwards it to the open chat page or saves, queues, broadcasts
 * and notifies it. Voice and image items also queue a download through startUpdate, and the
 * StatusUpdateTask reports back through broadcastMessage and dispatchMessage. handleServerEvent
 * marks a pending outgoing message as failed. Context, handler, active chat id and message queue
 * are static, so all instances share them.
 */
package com.fennotix.wonder_3.net;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.info.ChattingPageActivity;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.unread.ChatRecordDao;
import com.fennotix.wonder_3.unread.ClassChatRecordDao;
import com.fennotix.wonder_3.unread.ClassListDao;
import com.fennotix.wonder_3.unread.ClassMemberDao;
import com.fennotix.wonder_3.unread.FriendDao;
import com.fennotix.wonder_3.model.chat.ChatEntity;
import com.fennotix.wonder_3.model.chat.ChatInfo;
import com.fennotix.wonder_3.model.chat.ChatMessage;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.util2.AudioHelper;
import com.fennotix.wonder_3.util2.FormatUtils;

import java.io.File;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches received messages to the business layers according to the
 * packet's service key and item.
 */
public class MessageDispatcher implements Runnable
{
    private byte[] buffer = new byte[1024];
    private ExecutorService executor = null;
    private Socket socket = null;
    DatagramPacket incomingPacket = null;
    DatagramPacket outgoingPacket = null;
    InetAddress serverAddress = null;
    private static boolean initialized = true;
    public static boolean refreshPending = false;   //是否存在刷新信息界面的请求
    /**
     * Static, so the context set by the most recent constructor call is the one every instance and
     * every download task uses.
     */
    static Context context;
    /**
     * Passed to each FtpFileTransfer the download tasks create; shared across instances like the
     * context.
     */
    static Handler handler;
    /**
     * Broadcast action for traffic aimed at an open chat page: live messages for the active chat
     * plus the SendFlunk and UpdateStatue status updates.
     */
    String chatBroadcastAction = "TCPChatinfo";
    /**
     * Static and set only by the three-argument constructor, so it keeps the last value any
     * instance supplied.
     */
    private static String activeChatId = "";    //当前活动的聊天id

    /**
     * Every message saved through storeAndNotify is appended here; as a ConcurrentLinkedQueue it
     * tolerates additions and reads from different threads.
     */
    public static Queue messageQueue = new ConcurrentLinkedQueue();
    // 保存聊天信息
    private ChatRecordDao privateChatStore;
    /**
     * processPacket recreates these stores at the start of each call; handleServerEvent creates
     * the two chat stores only if still null, and dispatchMessage expects them to be set already.
     */
    private ClassChatRecordDao groupChatStore;
    // 保存好友信息
    private FriendDao contactStore;
    // 保存群聊信息
    private ClassListDao groupStore;
    // 保存群成员信息
    private ClassMemberDao memberStore;
    private Notification notification;
    private NotificationManager notificationManager;

    /**
     * Static and replaced by each StatusUpdateTask run, so it holds the FTP client of the most
     * recently started download.
     */
    public static FtpFileTransfer updateClient = null;

    public MessageDispatcher()
    {
    }

    /**
     * Writes the static handler and context, which changes them for every other instance too.
     */
    public MessageDispatcher(Handler handler, Context cnt)
    {
        this.handler = handler;
        this.context = cnt;
    }

    /**
     * Also sets the static active chat id that routeChatMessage uses to recognise messages for the
     * open conversation.
     */
    public MessageDispatcher(Handler handler, Context cnt, String activeChatId)
    {
        this.handler = handler;
        this.context = cnt;
        this.activeChatId = activeChatId;
    }

    /**
     * Returns the shared static queue itself, so additions made by any dispatcher are visible to
     * the caller.
     */
    public static Queue getMessageQueue()
    {
        return messageQueue;
    }

    @Override
    public void run()
    {
    }

    // 根据返回概况分发信息
    final void dispatchMessage(int result, ChatMessage chatMessage)
    {
        // Records a download outcome on the stored message: StatusUpdateTask passes 1 after a
        // failed download and 2 after a successful one. Types D and R go to the private store, C
        // to the group store, and G or any other type changes nothing.
        switch (chatMessage.getChatType())
        {
            // 群聊
            case "C":
                // Messages built in processPacket always have isMyself 0, so their downloads take
                // the updateGroupSuccessForDest branch.
                if (chatMessage.getIsMyself() == 1)
                {
                    groupChatStore.updateGroupSuccess(result, chatMessage);
                } else
                {
                    groupChatStore.updateGroupSuccessForDest(result, chatMessage);
                }
                break;
            case "D":
                // 私聊
                privateChatStore.updateSuccess(result, chatMessage);
                break;
            case "G":
                break;
            case "R":
                privateChatStore.updateSuccess(result, chatMessage);
                break;
            default:
                break;
        }
    }

    void broadcastMessage(ChatMessage message, String action, String param)
    {
        // The message goes into the bundle under the key param, so receivers tell event kinds
        // apart by that key; a null message sends an empty bundle, as the refresh request does.
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        if (message != null)
        {
            bundle.putSerializable(param, message);
        }
        intent.putExtras(bundle);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Queues a download of fileName from remoteDir into the local location targetId. The executor
     * is created on first use and, being single-threaded, runs this instance's downloads one at a
     * time in the order they were queued.
     */
    private void startUpdate(final String remoteDir, final String fileName, final String targetId, final boolean overwrite, final ChatMessage message)
    {
        if (executor == null)
        {
            executor = Executors.newSingleThreadExecutor();
        }
        // 创建文件下载任务
        StatusUpdateTask updateTask = new StatusUpdateTask(this, remoteDir, fileName, targetId, overwrite, message);
        // 将任务提交到单线程池来执行
        executor.execute(updateTask);

    }

    /**
     * Called after the caller has inserted the record; appends the message to the shared queue,
     * broadcasts it under intentName with key param, then posts the notification.
     */
    private void storeAndNotify(ChatMessage chatMessage, String intentName, String param)
    {
        messageQueue.add(chatMessage);
        broadcastMessage(chatMessage, intentName, param);
        showNotification(chatMessage);
    }

    private String getTopActivityName()
    {
        // Takes the top activity of the foremost task; getRunningTasks(1) returns at most one
        // entry, and get(0) needs at least one to be present.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        return runningTaskInfo.get(0).topActivity.getClassName();
    }

    /**
     * 消息放置到缓存
     *
     * @param chatType
     * @param className  正在显示的页面
     * @param chatMessage
     * @param chatDestId
     * @param param
     * @param intentName
     */
    public void routeChatMessage(int chatType, String className, ChatMessage chatMessage,String chatDestId, String param, String intentName)
    {
        // Type 1 uses the private store and 2 the group store; any other type does nothing. The
        // message is only forwarded live, without being saved, queued or notified, when the
        // className page is on top and shows chatDestId. Example: a private message from user 42
        // while ChattingPageActivity is on top with activeChatId 42 is just broadcast under
        // TCPChatinfo; with activeChatId 7, or another page on top, it is inserted, queued,
        // broadcast under intentName and notified.
        switch (chatType)
        {
            case 1:
                if (className.equals(getTopActivityName()))
                {
                    if (activeChatId.equals(chatDestId))
                    {
                        broadcastMessage(chatMessage, chatBroadcastAction, param);
                    } else
                    {
                        privateChatStore.insert(chatMessage);
                        storeAndNotify(chatMessage, intentName, param);
                    }
                } else
                {
                    privateChatStore.insert(chatMessage);
                    storeAndNotify(chatMessage, intentName, param);
                }
                break;
            case 2:
                // Same decision as the private case, but chatDestId is the group id and saving
                // uses insertGroup.
                if (className.equals(getTopActivityName()))
                {
                    if (activeChatId.equals(chatDestId))
                    {
                        broadcastMessage(chatMessage, chatBroadcastAction, param);
                    } else
                    {
                        groupChatStore.insertGroup(chatMessage);
                        storeAndNotify(chatMessage, intentName, param);
                    }
                } else
                {
                    groupChatStore.insertGroup(chatMessage);
                    storeAndNotify(chatMessage, intentName, param);
                }
                break;
            default:
                break;
        }
    }

    public void showNotification(ChatMessage chatMessage)
    {
        String msgContent;
        // Voice (content type 1) and image (2) messages show a fixed label instead of their
        // content, which holds a file name or path; any other type shows the text itself.
        if (chatMessage.getContentType() == 1)
        {
            msgContent = "语音消息";
        } else
        {
            if (chatMessage.getContentType() == 2)
            {
                msgContent = "图片";
            } else
            {
                msgContent = chatMessage.getContent();
            }
        }
        Intent intent = new Intent(context, ChattingPageActivity.class);//点击该通知后返回原程序
        intent.putExtra("chatdemo", chatMessage);
        int mRequestCode = new Random().nextInt(10000);//产生随机数避免错误意向都产生相同的PendingIntent
        // The request code is drawn from 0 to 9999; with flags 0, a match on code and intent
        // returns the earlier PendingIntent unchanged.
        PendingIntent pe = PendingIntent.getActivity(context, mRequestCode, intent, 0);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(chatMessage.getDestUserName())
                .setContentText(msgContent)
                .setTicker("新旺豆")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pe);// 设置notification点击之后的意向，这里跳转到ChattingPageActivity
        notification = builder.build();
        // A fixed id of 100 makes each new notification replace the previous one, so only the
        // latest message is shown.
        notificationManager.notify(100, notification);
    }

    /**
     * 处理服务器回复消息
     *
     * @param mc
     */
    public void handleServerEvent(MsgConfig mc)
    {
        // Service key 1 checks the private store and 2 the group store; each branch creates its
        // store if processPacket has not run yet. A record still pending (isSuccess 0) is marked
        // 1, and a ChatMessage whose only field set is the send number is broadcast under
        // SendFlunk.
        switch (mc.getServiceKey())
        {
            case 1: {
                if (privateChatStore == null)
                    privateChatStore = new ChatRecordDao(context);
                // 根据发时间和发送者id查找记录
                ChatMessage chatRecord = privateChatStore.findLatestBySender(String.valueOf(mc.sendTime), mc.getUserId(), 1);
                // Records already at 1 or 2 are left as they are, so a repeated reply for the same
                // send time changes nothing.
                if (chatRecord != null && chatRecord.getIsSuccess() == 0)
                {
                    // 更新状态为失败
                    privateChatStore.updateSuccess(1, chatRecord);
                    // 发送广播
                    ChatMessage tm = new ChatMessage();
                    tm.setSendNum(String.valueOf(mc.sendTime));
                    broadcastMessage(tm, chatBroadcastAction, "SendFlunk");
                }
                break;
            }
            case 2: {
                if (groupChatStore == null)
                    groupChatStore = new ClassChatRecordDao(context);

                // 根据发时间和发送者id查找记录
                ChatMessage groupChatRecord = groupChatStore.findLatestByGroupSender(String.valueOf(mc.sendTime), mc.getUserId(), 1);
                if (groupChatRecord != null && groupChatRecord.getIsSuccess() == 0)
                {
                    // 更新状态为失败
                    groupChatStore.updateGroupSuccess(1, groupChatRecord);
                    // 发送广播
                    ChatMessage tm = new ChatMessage();
                    tm.setSendNum(String.valueOf(mc.sendTime));
                    broadcastMessage(tm, chatBroadcastAction, "SendFlunk");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 处理服务器下发或其他客户端发送的消息
     *
     * @param mc
     * @param msgContent
     * @param sct
     */
    public void processPacket(MsgConfig mc, String msgContent,int sct)
    {
        // 保存联系人、群聊、消息
        contactStore = new FriendDao(context);
        // All five stores are rebuilt on every call, replacing any created by handleServerEvent,
        // so dispatchMessage and running download tasks use the ones from the latest packet.
        memberStore = new ClassMemberDao(context);
        groupChatStore = new ClassChatRecordDao(context);
        privateChatStore = new ChatRecordDao(context);
        groupStore = new ClassListDao(context);
        int sit = mc.getServiceItemIndex();
        int sk = mc.getServiceKey();
        // The send time as a string becomes the message's send number and, with content and user,
        // the key for finding duplicates.
        String sendTime = String.valueOf(mc.getSendTime());
        // 带内容的广播消息(类型64)不处理
        if (sct != 64 || mc.getMessageLength() <= 0)
        {
            // 收取消息长度为0
            if (mc.getMessageLength() == 0)
            {
                // Only item 21 under service key 1 does anything for an empty message: it sets
                // refreshPending and broadcasts a refresh request with no message attached.
                switch (sit)
                {
                    // 刷新界面请求
                    case 21:
                        switch (sk)
                        {
                            // 私聊
                            case 1:
                                // 刷新信息首页
                                refreshPending = true;
                                broadcastMessage(null, "refershInformationFragment", "RequestService");
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
            //普通消息
            else if (mc.getMessageLength() > 0)
            {
                // Key 1 handles one-to-one items and key 2 group items; other keys are ignored.
                switch (sk)
                {
                    // 私聊服务
                    case 1:
                    {
                        // The packet's user id is the sender and its destination id the recipient;
                        // seen from the local user, the sender becomes destUserId and the
                        // recipient userId.
                        String destUserId = mc.getUserId().toString();
                        String userId = mc.getDestUserId().toString();
                        ChatMessage tm = new ChatMessage();
                        tm.setUserId(userId);
                        tm.setDestUserId(destUserId);
                        tm.setPublishTime(FormatUtils.currentTime());
                        tm.setIsMyself(0);
                        // The whole private branch is skipped when a record with this send time,
                        // raw content and recipient already exists, and also unless the recipient
                        // is the locally cached user.
                        if (privateChatStore.findByContent(sendTime, msgContent, userId, 0) == null)
                        {
                            // 是本人的
                            if (userId.equals(UserInfoCache.getPid(context)))
                            {
                                // 判断业务项
                                switch (sit)
                                {
                                    // 文字消息
                                    case 11:
                                    {
                                        // Requires the sender to be a stored contact; the name and
                                        // head image come from that record.
                                        ChatEntity c = contactStore.findByUser(destUserId);
                                        tm.setHeadImage(c.getHeadImage());
                                        tm.setDestUserName(c.getPetName());
                                        tm.setContentType(0);
                                        tm.setContent(msgContent);
                                        tm.setVoiceLength("");
                                        tm.setIsSuccess(2);
                                        tm.setChatType("D");
                                        tm.setSendNum(sendTime);
                                        if (isPrivateMessageAbsent(sendTime, msgContent, userId))
                                        {
                                            // 将消息放置到缓存
                                            routeChatMessage(1, "com.fennotix.wonder_3.activity.info.ChattingPageActivity", tm, destUserId, "chat", "refershInformationFragment");
                                        }
                                        break;
                                    }
                                    // 语音
                                    case 12:
                                    {
                                        ChatEntity c = null;
                                        c = contactStore.findByUser(destUserId);
                                        tm.setHeadImage(c.getHeadImage());
                                        tm.setDestUserName(c.getPetName());
                                        tm.setContentType(1);
                                        tm.setIsSuccess(2);
                                        tm.setChatType("D");
                                        tm.setSendNum(sendTime);
                                        String fileUrl = "";
                                        try
                                        {
                                            // Voice payload is a JSON object whose name becomes
                                            // the content and whose time becomes the voice length.
                                            JSONObject jsonMsg = new JSONObject(msgContent);
                                            fileUrl = jsonMsg.getString("name");
                                            String timeLength = jsonMsg.getString("time");
                                            tm.setContent(fileUrl);
                                            tm.setVoiceLength(timeLength);

                                        } catch (JSONException e)
                                        {
                                            // On a parse error, the message is dropped.
                                            e.printStackTrace();
                                            break;
                                        }
                                        // Checked against the file name, which is what the record
                                        // stores as content.
                                        if (isPrivateMessageAbsent(sendTime, fileUrl, userId))
                                        {
                                            // Downloads only the last path segment (content
                                            // "voice/a.amr" fetches "a.amr") from the server root
                                            // into the audio cache, with overwrite false.
                                            startUpdate("/", new File(tm.getContent()).getName(), AudioHelper.audioCacheDir, false, tm);
                                            // 将消息放置到缓存
                                            routeChatMessage(1, "com.fennotix.wonder_3.activity.info.ChattingPageActivity", tm, destUserId, "chat", "refershInformationFragment");
                                        }
                                        break;
                                    }
                                    // 图片
                                    case 13:
                                    {
                                        ChatEntity c = contactStore.findByUser(destUserId);
                                        tm.setHeadImage(c.getHeadImage());
                                        tm.setDestUserName(c.getPetName());
                                        tm.setContentType(2);
                                        tm.setContent(msgContent);
                                        tm.setVoiceLength("");
                                        // Images start with isSuccess 0 instead of 2; the download
                                        // task then records 1 or 2.
                                        tm.setIsSuccess(0);
                                        tm.setChatType("D");
                                        tm.setSendNum(sendTime);
                                        if (isPrivateMessageAbsent(sendTime, msgContent, userId))
                                        {
                                            // Images are fetched into the app's image directory
                                            // with overwrite true.
                                            startUpdate("/", new File(tm.getContent()).getName(), CommonUtil.getImageDir(context), true, tm);
                                            // 将消息放置到缓存
                                            routeChatMessage(1, "com.fennotix.wonder_3.activity.info.ChattingPageActivity", tm, destUserId, "chat", "refershInformationFragment");
                                        }
                                        break;
                                    }
                                    case 14:
                                    {
                                        // Items 14 to 16 carry the display name under nicall and
                                        // the head image under icon in the JSON itself instead of
                                        // reading the contact store, and are typed R; a missing
                                        // name, time, icon or nicall key drops the message.
                                        String fileUrl = "";
                                        try
                                        {
                                            JSONObject jsonMsg = new JSONObject(msgContent);
                                            fileUrl = jsonMsg.getString("name");
                                            String timeLength = jsonMsg.getString("time");
                                            String myImage = jsonMsg.getString("icon");
                                            tm.setDestUserName(jsonMsg.getString("nicall"));
                                            tm.setContent(fileUrl);
                                            tm.setVoiceLength(timeLength);
                                            tm.setHeadImage(myImage);

                                        } catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                            break;
                                        }
                                        // Item 14 has content type 0, 15 has 1 and 16 has 2,
                                        // matching items 11 to 13.
                                        tm.setContentType(0);
                                        tm.setIsSuccess(2);
                                        tm.setChatType("R");
                                        tm.setSendNum(sendTime);
                                        if (isPrivateMessageAbsent(sendTime, fileUrl, userId))
                                        {
                                            // 将消息放置到缓存
                                            routeChatMessage(1, "com.fennotix.wonder_3.activity.info.ChattingPageActivity", tm, destUserId, "chat", "refershInformationFragment");
                                        }
                                        break;
                                    }
                                    case 15:
                                    {
                                        String fileUrl = "";
                                        try
                                        {
                                            JSONObject jsonMsg = new JSONObject(msgContent);
                                            fileUrl = jsonMsg.getString("name");
                                            String timeLength = jsonMsg.getString("time");
                                            String myImage = jsonMsg.getString("icon");
                                            tm.setDestUserName(jsonMsg.getString("nicall"));
                                            tm.setContent(fileUrl);
                                            tm.setVoiceLength(timeLength);
                                            tm.setHeadImage(myImage);

                                        } catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                            break;
                                        }
                                        // From here on the same as item 12: voice type and a
                                        // download into the audio cache.
                                        tm.setContentType(1);
                                        tm.setIsSuccess(2);
                                        tm.setChatType("R");
                                        tm.setSendNum(sendTime);
                                        if (isPrivateMessageAbsent(sendTime, fileUrl, userId))
                                        {
                                            startUpdate("/", new File(tm.getContent()).getName(), AudioHelper.audioCacheDir, false, tm);
                                            // 将消息放置到缓存
                                            routeChatMessage(1, "com.fennotix.wonder_3.activity.info.ChattingPageActivity", tm, destUserId, "chat", "refershInformationFragment");
                                        }
                                        break;
                                    }
                                    case 16:
                                    {
                                        String fileUrl = "";
                                        try
                                        {
                                            JSONObject jsonMsg = new JSONObject(msgContent);
                                            fileUrl = jsonMsg.getString("name");
                                            String timeLength = jsonMsg.getString("time");
                                            String myImage = jsonMsg.getString("icon");
                                            tm.setDestUserName(jsonMsg.getString("nicall"));
                                            tm.setContent(fileUrl);
                                            tm.setVoiceLength(timeLength);
                                            tm.setHeadImage(myImage);

                                        } catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                            break;
                                        }
                                        // From here on the same as item 13: pending status and an
                                        // overwriting image download.
                                        tm.setContentType(2);
                                        tm.setIsSuccess(0);
                                        tm.setChatType("R");
                                        tm.setSendNum(sendTime);
                                        if (isPrivateMessageAbsent(sendTime, fileUrl, userId))
                                        {
                                            startUpdate("/", new File(tm.getContent()).getName(), CommonUtil.getImageDir(context), true, tm);
                                            // 将消息放置到缓存
                                            routeChatMessage(1, "com.fennotix.wonder_3.activity.info.ChattingPageActivity", tm, destUserId, "chat", "refershInformationFragment");
                                        }
                                        break;
                                    }
                                    case 22: {
                                        // Item 22 reads the same JSON fields as item 14 but is
                                        // typed Q and skips routeChatMessage: it is saved, queued,
                                        // broadcast and notified even while its chat is open.
                                        String fileUrl = "";
                                        try {
                                            JSONObject jsonMsg = new JSONObject(msgContent);
                                            fileUrl = jsonMsg.getString("name");
                                            String timeLength = jsonMsg.getString("time");
                                            String myImage = jsonMsg.getString("icon");
                                            tm.setDestUserName(jsonMsg.getString("nicall"));
                                            tm.setContent(fileUrl);
                                            tm.setVoiceLength(timeLength);
                                            tm.setHeadImage(myImage);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                        tm.setPublishTime(FormatUtils.currentTime());
                                        tm.setContentType(0);
                                        tm.setIsSuccess(2);
                                        tm.setChatType("Q");
                                        //用来标识是哪个服务的消息
                                        tm.setSendNum(sendTime + "Q");

                                        // The Q suffix keeps both the send number and the
                                        // duplicate key apart from an ordinary message with the
                                        // same send time; send time 512 becomes 512Q.
                                        if (isPrivateMessageAbsent(sendTime + "Q", fileUrl, userId)) {
                                            privateChatStore.insert(tm);
                                            // 将消息放置到缓存
                                            storeAndNotify(tm, "refershInformationFragment", "chat");
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                    }
                    // 群聊服务
                    case 2:
                    {
                        // In a group packet the user id is the sender and the destination id is
                        // the group; the recipient is always the locally cached user.
                        String destUserId = mc.getUserId().toString();
                        String groupId = mc.getDestUserId().toString();
                        String userId = UserInfoCache.getPid(context);
                        ChatMessage tm = new ChatMessage();
                        tm.setDestUserId(destUserId);
                        tm.setGroupId(groupId);
                        tm.setUserId(userId);
                        tm.setIsMyself(0);
                        tm.setPublishTime(FormatUtils.currentTime());
                        // 没有重复
                        if (groupChatStore.findByGroupContent(sendTime, msgContent, destUserId, userId, 0) == null)
                        {
                            // 找到对应群
                            ChatInfo g = groupStore.findClass(groupId, userId);
                            // A message for a group not listed for the local user is dropped; the
                            // title shown is the group's name, not the sender's.
                            if (g != null)
                            {
                                // 获得用户信息
                                ChatEntity c = memberStore.findByUserAndClass(destUserId, groupId);
                                String headImage = "";
                                // A sender missing from the member store just gets an empty head
                                // image.
                                headImage = (c == null) ? "" : c.getHeadImage();
                                tm.setHeadImage(headImage);
                                tm.setDestUserName(g.getChatName());
                                // 判断业务项
                                switch (sit)
                                {
                                    // Group items mirror private items 11 to 13 (text, voice,
                                    // image) but are typed C.
                                    case 11:
                                    {
                                        tm.setContentType(0);
                                        tm.setContent(msgContent);
                                        tm.setVoiceLength("");
                                        tm.setIsSuccess(2);
                                        tm.setChatType("C");
                                        tm.setSendNum(sendTime);
                                        // Group duplicates are keyed on send time, content, sender
                                        // and local user; routeChatMessage then compares the group
                                        // id with the open chat.
                                        if (isGroupMessageAbsent(sendTime, msgContent, destUserId, userId))
                                        {
                                            // 将消息放置到缓存
                                            routeChatMessage(2, "com.fennotix.wonder_3.activity.info.ChattingPageActivity", tm, groupId, "chat", "refershInformationFragment");
                                        }
                                        break;
                                    }
                                    case 12:
                                    {
                                        tm.setContentType(1);
                                        tm.setIsSuccess(2);
                                        tm.setChatType("C");
                                        tm.setSendNum(sendTime);
                                        String fileUrl = "";
                                        try
                                        {
                                            JSONObject jsonMsg = new JSONObject(msgContent);
                                            fileUrl = jsonMsg.getString("name");
                                            String timeLength = jsonMsg.getString("time");
                                            tm.setContent(fileUrl);
                                            tm.setVoiceLength(timeLength);

                                        } catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                            break;
                                        }
                                        // Checked against the audio file name, as in the private
                                        // voice case.
                                        if (isGroupMessageAbsent(sendTime, fileUrl, destUserId, userId))
                                        {
                                            startUpdate("/", new File(tm.getContent()).getName(), AudioHelper.audioCacheDir, false, tm);
                                            // 将消息放置到缓存
                                            routeChatMessage(2, "com.fennotix.wonder_3.activity.info.ChattingPageActivity", tm, groupId, "chat", "refershInformationFragment");
                                        }
                                        break;
                                    }
                                    case 13:
                                    {
                                        tm.setContentType(2);
                                        tm.setContent(msgContent);
                                        tm.setVoiceLength("");
                                        tm.setIsSuccess(0);
                                        tm.setChatType("C");
                                        tm.setSendNum(sendTime);
                                        if (isGroupMessageAbsent(sendTime, msgContent, destUserId, userId))
                                        {
                                            startUpdate("/", new File(tm.getContent()).getName(), CommonUtil.getImageDir(context), true, tm);
                                            // 将消息放置到缓存
                                            routeChatMessage(2, "com.fennotix.wonder_3.activity.info.ChattingPageActivity", tm, groupId, "chat", "refershInformationFragment");
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * True when the private store holds no record for this send time, content and user, using the
     * same fixed 0 argument as the outer check in processPacket.
     */
    public boolean isPrivateMessageAbsent(String sendTime, String msgContent, String userId)
    {
        return privateChatStore.findByContent(sendTime, msgContent, userId, 0) == null;
    }

    /**
     * The group check also matches the sender, so the same text from two members at one send time
     * counts as two messages.
     */
    public boolean isGroupMessageAbsent(String sendTime, String msgContent, String destUserId, String userId)
    {
        return groupChatStore.findByGroupContent(sendTime, msgContent, destUserId, userId, 0) == null;
    }
}
