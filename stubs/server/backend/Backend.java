/*
 * Backend: a replacement of the Wonder app's backend, for the tests and the README's start (test scope, not part of
 * the app). It runs on 127.0.0.1, on free ports:
 *  - the HTTP API (JDK HttpServer): every .../getinfo.ashx action and checkversion.ashx (see Api.java), plain and
 *    proxy-form requests; uploads kept and served back under /upload/...; book covers, book zips, the APK and the
 *    portal pages made from the seed data (stubs/server/data/*.tsv) and the run's state (the feedback page's posted
 *    texts are kept in the table "feedback");
 *  - the TCP IM server speaking the 64-byte header protocol of util2.PacketCodec (see Im.java);
 *  - an embedded Apache FtpServer (user "chat", the password named in the sign-in reply) for chat pictures and voices.
 * start() sets http.proxyHost/http.proxyPort to the HTTP server, so the app's own URLs (api.example, app.example,
 * server.example, update.example, files.example, portal.school.example, share.example, 203.0.113.10, port 9700) reach
 * it unchanged; no address from the app's code is called.
 *
 * Action names chosen here, as no request class in the tree names them (any .ashx path serves them):
 *  wx_pay_order / ali_pay_order (user_id, book_id): an unpaid order; info = the WeChat fields (appid, partnerid,
 *  prepayid, noncestr, timestamp, package, sign, order_no) / the Alipay ones (partner, seller_id, out_trade_no, subject,
 *  body, total_fee, notify_url, service, payment_type, _input_charset, it_b_pay, sign_type, sign);
 *  pay_result (order_no): info.result_code "SUCCESS" once recordPayment(order_no) was called, else "NOTPAY";
 *  teacheralert get_alert_list (user_id, page_index, page_size), get_alert_info (alert_id), create_alert (multipart:
 *  user_id, child_name, class_id, alert_time yyyyMMddHHmmss, alert_title, alert_info, teacher_id, files "img").
 *
 * Settings (System properties): wonder.server.version = the ver_code the version check offers (default 0: no update),
 * wonder.server.force = "y" to make that update forced; wonder.server.data = the seed folder (default
 * stubs/server/data under the working directory).
 *
 * Test-only calls:
 *  Backend.start()                           starts it once (idempotent) and returns it: httpPort, tcpPort, ftpPort, files
 *  Backend.reset()                           forgets the run's state (users, posts, orders, messages...), reloads the seed
 *  Backend.issueSmsCode(mobile)              the SMS code get_vif_code issues for that mobile (issues one if none)
 *  Backend.addUser(mobile, pwd, name, classId)  a registered parent with one child in that seed class; returns the pid
 *  Backend.recordPayment(orderNo)            records the payment of an order (pay_result SUCCESS, the book's buy "True")
 *  Backend.orders()                          the orders made so far (rows: order_no, user_id, book_id, paid)
 *  Backend.addGateRecord(childId, status, time)  a card swipe at the school gate ("IN"/"OUT", "yyyy-MM-dd HH:mm:ss")
 *  Backend.completeAlert(alertId, remark)    the teacher completes a reminder (get_alert_info then shows it done)
 *  Backend.table(name)                       a table of the state or the seed (rows as maps), to inspect
 *  Backend.ftpFile(name)                     a file as stored on the FTP server
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {
    public static final String FTP_USER = "chat";
    public static final String FTP_PASSWORD = "wonder-ftp";

    private static Backend instance;

    public int httpPort, tcpPort, ftpPort;
    /** Where the uploads (files/upload/...) and the FTP root (files/ftp) are kept for this run. */
    public final File files;
    final File seedDir;
    final Api api;
    final Im im;
    private HttpServer http;

    private Backend() throws IOException {
        files = Files.createTempDirectory("wonder-backend").toFile();
        new File(files, "ftp").mkdirs();
        String d = System.getProperty("wonder.server.data");
        File dir = new File(d != null ? d : "stubs/server/data");
        if (!dir.isDirectory()) {   // started from another directory: find the seed beside the compiled classes
            File f = new File(Backend.class.getProtectionDomain().getCodeSource().getLocation().getPath());
            while (f != null && !new File(f, "stubs/server/data").isDirectory()) f = f.getParentFile();
            if (f != null) dir = new File(f, "stubs/server/data");
        }
        seedDir = dir;
        api = new Api(this);
        im = new Im(this);
    }

    public static synchronized Backend start() {
        if (instance != null) return instance;
        try {
            Backend b = new Backend();
            b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
            b.http.createContext("/", b::serve);
            b.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }));
            b.http.start();
            b.httpPort = b.http.getAddress().getPort();
            b.tcpPort = b.im.start();
            b.ftpPort = b.startFtp();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(b.httpPort));
            instance = b;
            return b;
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    /** The start on its own: runs until stopped, printing its ports (a JVM started with the same proxy settings reaches it). */
    public static void main(String[] args) throws InterruptedException {
        Backend b = start();
        System.out.println("backend: http 127.0.0.1:" + b.httpPort + " (use as http.proxyHost/http.proxyPort), im tcp "
                + b.tcpPort + ", ftp " + b.ftpPort + ", files " + b.files);
        Thread.currentThread().join();
    }

    private int startFtp() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        FtpServerFactory sf = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(port);
        DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
        dc.setPassiveExternalAddress("127.0.0.1");
        dc.setPassiveAddress("127.0.0.1");
        lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
        sf.addListener("default", lf.createListener());
        UserManager um = new PropertiesUserManagerFactory().createUserManager();
        BaseUser u = new BaseUser();
        u.setName(FTP_USER);
        u.setPassword(FTP_PASSWORD);
        u.setHomeDirectory(new File(files, "ftp").getAbsolutePath());
        List<Authority> auth = new ArrayList<>();
        auth.add(new WritePermission());
        u.setAuthorities(auth);
        um.save(u);
        sf.setUserManager(um);
        FtpServer ftp = sf.createServer();
        ftp.start();
        return port;
    }

    // ---------------------------------------------------------------- test-only calls

    public static void reset() {
        start().api.reset();
    }

    public static String issueSmsCode(String mobile) {
        return start().api.smsCode(mobile);
    }

    public static String addUser(String mobile, String password, String name, String classId) {
        return start().api.addUser(mobile, password, name, classId);
    }

    public static void recordPayment(String orderNo) {
        start().api.recordPayment(orderNo);
    }

    public static List<Map<String, Object>> orders() {
        return table("orders");
    }

    public static void addGateRecord(String childId, String status, String time) {
        start().api.addGateRecord(Api.id(childId), status, time);
    }

    public static void completeAlert(String alertId, String remark) {
        synchronized (start().api) {
            Map<String, Object> m = instance.api.find("alerts", "id", alertId);
            m.put("status", "complate");
            m.put("complate_remark", remark);
            m.put("complate_time", Api.now("yyyy-MM-dd HH:mm:ss"));
        }
    }

    public static List<Map<String, Object>> table(String name) {
        synchronized (start().api) {
            return new ArrayList<>(instance.api.t(name));
        }
    }

    public static File ftpFile(String name) {
        return new File(new File(start().files, "ftp"), name);
    }

    // ---------------------------------------------------------------- HTTP

    /** One request as the app sent it: form pairs in order (a key may come more than once) and uploaded files. */
    static final class Req {
        String host, path, method;
        final List<String[]> pairs = new ArrayList<>();
        /** field name -> paths (under /upload/) of the files sent in that field, in order */
        final Map<String, List<String>> files = new LinkedHashMap<>();

        String get(String k) {
            for (String[] p : pairs) if (p[0].equals(k)) return p[1];
            return "";
        }

        List<String> all(String k) {
            List<String> l = new ArrayList<>();
            for (String[] p : pairs) if (p[0].equals(k)) l.add(p[1]);
            return l;
        }

        List<String> files(String k) {
            List<String> l = files.get(k);
            return l == null ? Collections.<String>emptyList() : l;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = uri.getPath() == null ? "/" : uri.getPath().replaceAll("/{2,}", "/");
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                if (host == null) host = "";
                if (host.contains(":")) host = host.substring(0, host.lastIndexOf(':'));
            }
            r.host = host;
            parseForm(uri.getRawQuery(), r);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, ct, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), r);
            }
            if (r.path.endsWith(".ashx")) {
                String[] seg = r.path.split("/");
                String module = seg[seg.length - 1].equals("checkversion.ashx") ? "checkversion"
                        : seg.length > 1 ? seg[seg.length - 2] : "";
                String json = api.call(module, r);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                Files2.get(this, ex, r);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void parseForm(String s, Req r) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            r.pairs.add(new String[]{URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8")});
        }
    }

    /** multipart/form-data: text parts become pairs, file parts are kept under files/upload/u/ (served back). */
    private void parseMultipart(byte[] b, String ct, Req r) throws IOException {
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;   // CRLF
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;   // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(b, hEnd + 4, Math.max(hEnd + 4, dataEnd));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName == null) {
                r.pairs.add(new String[]{name == null ? "" : name, new String(data, StandardCharsets.UTF_8)});
            } else {
                String p = keep(fileName, data);
                List<String> l = r.files.get(name);
                if (l == null) r.files.put(name, l = new ArrayList<>());
                l.add(p);
            }
            pos = next;
        }
    }

    private static int seq;

    /** Keeps an uploaded file and returns the path it is served back at ("/upload/u/<n>_<name>"). */
    synchronized String keep(String fileName, byte[] data) throws IOException {
        String base = new File(fileName.replace('\\', '/')).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        String p = "/upload/u/" + (++seq) + "_" + base;
        File f = new File(files, p);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return p;
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
