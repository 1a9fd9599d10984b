package com.fennotix.wonder_3.net;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennotix.wonder_3.activity.TabActivity;
import com.fennotix.wonder_3.util.MsgConfig;
import com.fennotix.wonder_3.util2.PacketCodec;

import org.robolectric.Robolectric;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Shared steps of the IM tests: start the app's IM service, a second client on the wire. */
public final class ImTestKit {

    public final List<Message> messages = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    private org.robolectric.android.controller.ServiceController<TCPReceive> service;

    /** Forgets the IM state a previous test left in the static fields. */
    public ImTestKit() {
        reset();
    }

    private static void reset() {
        TCPReceive.clearInstance();
        TCPReceive.socket = null;
        TCPReceive.active = true;
        TCPReceive.dataListener = null;
    }

    /** Starts the IM service as the sign-in does: getInstance, a dispatcher, the service getInstance asked for; the tabs are on top. */
    public TCPReceive start(Activity activity, String pid) {
        onTop(activity, TabActivity.class);
        TCPReceive.getInstance(activity, handler, pid).setDataListener(new MessageDispatcher(null, activity, null));
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        service = Robolectric.buildService(TCPReceive.class, started).create();
        return service.get();
    }

    /** start(), then waits for the registration ack (what 9). */
    public TCPReceive connect(Activity activity, String pid) throws Exception {
        start(activity, pid);
        assertTrue(until(() -> message(9) != null, 10000));
        return service.get();
    }

    /** Ends the IM service (onDestroy closes the socket) and lets its reader stop before the next session. */
    public void disconnect() throws InterruptedException {
        if (service != null) {
            service.destroy();
            service = null;
            Thread.sleep(300);
        }
        reset();
    }

    /** The host's foreground task, which the dispatcher asks for (Robolectric reports none by itself). */
    public static void onTop(Context context, Class<? extends Activity> page) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, page);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    public Message message(int what) {
        for (Message m : messages) {
            if (m.what == what) return m;
        }
        return null;
    }

    /** Another signed-in phone: a plain socket speaking the app's packet format. */
    public static final class Peer implements AutoCloseable {
        public final String pid;
        final Socket socket;
        final DataInputStream in;

        public Peer(int port, String pid) throws IOException {
            this.pid = pid;
            socket = new Socket("127.0.0.1", port);
            socket.setSoTimeout(10000);
            in = new DataInputStream(socket.getInputStream());
            send("", 0, 0, 1, "1000060000", 0);
        }

        public void send(String body, int sk, int item, int result, String dest, int seq) throws IOException {
            socket.getOutputStream().write(PacketCodec.buildPacket(body,
                    new MsgConfig(0, 1, sk, item, 0, result, dest, pid, true, false, 0, seq)));
        }

        /** The next packet of that item (the others are skipped); the app's main looper runs meanwhile. */
        public Packet next(int item) throws Exception {
            while (true) {
                assertTrue(until(this::arrived, 10000));
                Packet p = read(in);
                if (p.header.getServiceItemIndex() == item) return p;
            }
        }

        private boolean arrived() {
            try {
                return in.available() > 0;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    public static final class Packet {
        public MsgConfig header;
        public String body;
    }

    public static Packet read(DataInputStream in) throws IOException {
        byte[] head = new byte[64];
        in.readFully(head);
        Packet p = new Packet();
        p.header = PacketCodec.parseHeader(head);
        byte[] all = Arrays.copyOf(head, 64 + p.header.getMessageLength());
        in.readFully(all, 64, p.header.getMessageLength());
        p.body = PacketCodec.parseBody(all);
        return p;
    }
}
