package backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class BackendTest {
    private static JSONObject post(String url, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();   // through the proxy setting
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(Backend.readAll(c.getInputStream()), StandardCharsets.UTF_8));
    }

    private static final String USER = "http://api.example:9700/webapi/wd/usercenter/getinfo.ashx";

    @Test
    public void registeredUserSignsInWithThatPasswordOnly() throws Exception {
        Backend.start();
        JSONObject code = post("http://api.example:9700/webapi/common/getinfo.ashx", "action", "get_vif_code", "mobile", "13900000077");
        assertEquals("", code.getString("status"));
        String sms = code.getJSONObject("info").getString("code"), openuid = code.getJSONObject("info").getString("");
        String[] reg = {"action", "wd_parent_reg", "mobile", "13900000077", "", openuid, "", "000000", "", "pw-77",
                "nick_name", "周爸爸", "", "男", "reg_code", "", "child_name", "周周", "child_sex", "男",
                "child_birthday", "2021-2-3", "relation", "爸爸", "school_id", "5", "class_id", "8"};
        assertEquals("F", post(USER, reg).getString("status"));          // a wrong SMS code
        reg[7] = sms;
        assertEquals("", post(USER, reg).getString("status"));
        JSONObject in = post(USER, "action", "wd_mutile_login", "app_type", "parent", "uname", "13900000077", "upwd", "pw-77");
        assertEquals("T", in.getString("status"));
        assertEquals("二班", in.getJSONObject("info").getJSONArray("child").getJSONObject(0).getString("class_name"));
        assertEquals("F", post(USER, "action", "wd_mutile_login", "app_type", "parent", "uname", "13900000077", "upwd", "pw-78").getString("status"));
    }

    private static Im.Pkt packet(int sk, int item, String dest, String src, int seq, String body) {
        Im.Pkt p = new Im.Pkt();
        p.sk = sk;
        p.item = item;
        p.dest = dest;
        p.src = src;
        p.sendTime = seq;
        p.body = body;
        p.result = sk == 0 ? 1 : 0;
        return p;
    }

    @Test
    public void imMessageIsRelayedAndItsSequenceEchoed() throws Exception {
        Backend b = Backend.start();
        try (Socket a = new Socket("127.0.0.1", b.tcpPort); Socket c = new Socket("127.0.0.1", b.tcpPort)) {
            DataInputStream ia = new DataInputStream(a.getInputStream()), ic = new DataInputStream(c.getInputStream());
            a.getOutputStream().write(packet(0, 0, Im.SYSTEM, "0000000101", 0, "").encode());
            c.getOutputStream().write(packet(0, 0, Im.SYSTEM, "0000000102", 0, "").encode());
            assertEquals(6, Im.Pkt.read(ia).item);
            assertEquals(6, Im.Pkt.read(ic).item);
            a.getOutputStream().write(packet(1, 11, "0000000102", "0000000101", 7, "你好").encode());
            Im.Pkt got = Im.Pkt.read(ic), ack = Im.Pkt.read(ia);
            assertEquals("你好", got.body);
            assertEquals("0000000101", got.src);
            assertEquals(0, got.result);
            assertEquals(1, ack.result);
            assertEquals(7, ack.sendTime);
            a.getOutputStream().write(packet(1, 11, "0000000103", "0000000101", 8, "在吗").encode());
            Im.Pkt off = Im.Pkt.read(ia);
            assertEquals(31, off.result);
            assertEquals(8, off.sendTime);
        }
    }

    @Test
    public void ftpKeepsAnUploadForDownload() throws Exception {
        Backend b = Backend.start();
        FTPClient f = new FTPClient();
        f.connect("127.0.0.1", b.ftpPort);
        assertTrue(f.login(Backend.FTP_USER, Backend.FTP_PASSWORD));
        FTPClientConfig cfg = new FTPClientConfig(f.getSystemType().split(" ")[0]);   // as net.FtpFileTransfer does
        cfg.setServerLanguageCode("zh");
        f.configure(cfg);
        f.enterLocalPassiveMode();
        f.setFileType(FTP.BINARY_FILE_TYPE);
        byte[] voice = {1, 2, 3, 4, 5};
        assertTrue(f.storeFile("1700000000000.amr", new ByteArrayInputStream(voice)));
        assertEquals("1700000000000.amr", f.listFiles("/1700000000000.amr")[0].getName());
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        assertTrue(f.retrieveFile("1700000000000.amr", got));
        assertArrayEquals(voice, got.toByteArray());
        f.logout();
        f.disconnect();
    }
}
