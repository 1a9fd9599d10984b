/*
 * The TCP IM server of the backend replacement (see Backend.java), speaking util2.PacketCodec's protocol: a 64-byte
 * little-endian header (body length, typeKey, serviceKey, item, randomNum, result, dest id[10], src id[10], p2p,
 * density, sendTime, reserved[14]) and a UTF-8 body. Register (0/0) -> ack 0/6 result 1; a second sign-in of the same
 * account -> 0/2 result 1 (forced offline) to the old connection; heartbeat (0/2) -> nothing; logout (0/5) -> the
 * session ends. One-to-one (sk 1) and class (sk 2) messages are relayed with result 0 and acked to the sender with
 * result 1, the sender's sendTime (its sequence number) echoed; a peer that is offline -> result 31 with the dest id
 * as body (the app then stores the message with insert_online). Packets to one client are written whole and paced.
 */
package backend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Im {
    static final String SYSTEM = "1000060000";

    /** One packet: the header fields and the body. */
    static final class Pkt {
        int typeKey, sk, item, random, result, sendTime, reserved;
        String dest = "", src = "", body = "";
        boolean p2p, density;

        byte[] encode() {
            byte[] bb = body.getBytes(StandardCharsets.UTF_8);
            ByteBuffer h = ByteBuffer.allocate(64 + bb.length).order(ByteOrder.LITTLE_ENDIAN);
            h.putInt(bb.length).putInt(typeKey).putInt(sk).putInt(item).putInt(random).putInt(result);
            h.put(Api.pad(dest).getBytes(StandardCharsets.US_ASCII), 0, 10);
            h.put(Api.pad(src).getBytes(StandardCharsets.US_ASCII), 0, 10);
            h.put((byte) (p2p ? 1 : 0)).put((byte) (density ? 1 : 0)).putInt(sendTime).putInt(reserved);
            h.position(64);
            h.put(bb);
            return h.array();
        }

        static Pkt read(DataInputStream in) throws IOException {
            byte[] head = new byte[64];
            in.readFully(head);
            ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            Pkt p = new Pkt();
            int len = h.getInt();
            p.typeKey = h.getInt();
            p.sk = h.getInt();
            p.item = h.getInt();
            p.random = h.getInt();
            p.result = h.getInt();
            p.dest = new String(head, 24, 10, StandardCharsets.US_ASCII).trim();
            p.src = new String(head, 34, 10, StandardCharsets.US_ASCII).trim();
            p.p2p = head[44] == 1;
            p.density = head[45] == 1;
            h.position(46);
            p.sendTime = h.getInt();
            p.reserved = h.getInt();
            byte[] body = new byte[Math.max(0, len)];
            in.readFully(body);
            p.body = new String(body, StandardCharsets.UTF_8);
            return p;
        }

        Pkt with(int item) {
            this.item = item;
            return this;
        }

        /** A reply to this packet: same typeKey, sk, item and sendTime. */
        Pkt answer(int result, String to, String from, String body) {
            Pkt a = new Pkt();
            a.typeKey = typeKey;
            a.sk = sk;
            a.item = item;
            a.sendTime = sendTime;
            a.result = result;
            a.dest = to;
            a.src = from;
            a.body = body;
            a.p2p = true;
            return a;
        }
    }

    /** A client's connection; writes are whole packets, at least PACE ms apart (the app reads one packet a read). */
    static final class Conn {
        static final long PACE = 80;
        final Socket socket;
        String pid;
        private long last;

        Conn(Socket s) {
            socket = s;
        }

        synchronized void send(Pkt p) {
            try {
                long wait = last + PACE - System.currentTimeMillis();
                if (wait > 0) Thread.sleep(wait);
                OutputStream o = socket.getOutputStream();
                o.write(p.encode());
                o.flush();
                last = System.currentTimeMillis();
            } catch (IOException | InterruptedException e) {
                // the client is gone; its session ends when its reader sees the socket closed
            }
        }
    }

    private final Backend b;
    final Map<String, Conn> online = new ConcurrentHashMap<>();

    Im(Backend b) {
        this.b = b;
    }

    int start() throws IOException {
        ServerSocket ss = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                try {
                    Socket s = ss.accept();
                    daemon(() -> session(new Conn(s)));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return ss.getLocalPort();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend-im");
        t.setDaemon(true);
        t.start();
    }

    private void session(Conn c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) handle(c, Pkt.read(in));
        } catch (IOException e) {
            if (c.pid != null) online.remove(c.pid, c);
        }
    }

    void handle(Conn c, Pkt p) {
        String src = Api.pad(Api.id(p.src));
        if (p.sk == 0) {
            if (p.item == 0) {                                   // register
                c.pid = src;
                Conn old = online.put(src, c);
                if (old != null && old != c) old.send(p.answer(1, src, SYSTEM, "").with(2));
                c.send(p.answer(1, src, SYSTEM, "").with(6));
            } else if (p.item == 5 && c.pid != null) {           // logout
                online.remove(c.pid, c);
                c.pid = null;
            }
            return;                                              // heartbeat (item 2): no answer
        }
        if (c.pid == null) {                                     // not registered
            c.send(p.answer(51, src, SYSTEM, ""));
            return;
        }
        String dest = Api.pad(Api.id(p.dest));
        Set<String> to = new LinkedHashSet<>();
        if (p.sk == 2) {
            synchronized (b.api) {
                for (Map<String, Object> ch : b.api.rows("children", m -> Api.pad(Api.s(m, "class_id")).equals(dest)))
                    to.add(Api.pad(Api.s(ch, "pid")));
            }
            to.remove(src);
        } else {
            to.add(dest);
        }
        boolean missed = false;
        for (String u : to) {
            Conn peer = online.get(u);
            if (peer == null) {
                missed = true;
                continue;
            }
            Pkt f = p.answer(0, dest, src, p.body);
            f.typeKey = p.typeKey;
            f.random = p.random;
            f.p2p = p.p2p;
            peer.send(f);
        }
        c.send(missed ? p.answer(31, src, SYSTEM, dest) : p.answer(1, src, SYSTEM, ""));
    }
}
