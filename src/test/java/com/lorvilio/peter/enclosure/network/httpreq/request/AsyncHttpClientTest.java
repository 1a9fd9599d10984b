package com.lorvilio.peter.enclosure.network.httpreq.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennotix.wonder_3.api.VerifyCodeRequest;
import com.fennotix.wonder_3.api.profile.ChangePasswordClient;
import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Requests go out as POSTs through the proxy setting; replies come back on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpClientTest {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private volatile String reply = "";
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            requests.add(exchange.getRequestURI() + "\n" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "\n" + body.toString("UTF-8"));
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void awaitMessages(int count) throws InterruptedException {
        for (int i = 0; i < 500 && messages.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, messages.size());
    }

    @Test
    public void requestClassPostsItsParamsAndGetsTheReplyOnTheMainLooper() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        reply = "{\"status\":\"\",\"\":\"\",\"info\":{\"\":\"u1\",\"code\":\"4321\"}}";
        VerifyCodeRequest request = new VerifyCodeRequest(context, handler, "13800000000");
        request.setBaseControlInterface(request);
        request.postRequestParams();

        for (int i = 0; i < 500 && requests.isEmpty(); i++) Thread.sleep(10);
        Thread.sleep(200);
        // the reply waits for the main looper: nothing of it has been handled yet
        assertEquals("", new CacheGet().getCacheStringG(context, "Regist", ""));
        awaitMessages(1);
        assertEquals(200, messages.get(0).what);
        assertEquals("4321", new CacheGet().getCacheStringG(context, "Regist", ""));
        String[] sent = requests.get(0).split("\n");
        assertEquals("http://api.example:9700/webapi/common/getinfo.ashx", sent[0]);
        assertTrue(sent[1].startsWith("application/x-www-form-urlencoded"));
        assertEquals("action=get_vif_code&mobile=13800000000", sent[2]);
    }

    @Test
    public void errorStatusAndUnreachableServerReachOnFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        status = 500;
        new ChangePasswordClient(context, handler, "00012", "old", "new").changePassword();
        awaitMessages(1);
        assertEquals(504, messages.get(0).what);

        server.stop(0);
        new ChangePasswordClient(context, handler, "00012", "old", "new").changePassword();
        awaitMessages(2);
        assertEquals(504, messages.get(1).what);
    }

    @Test
    public void multipartPostCarriesTextAndFileParts() throws Exception {
        SimpleMultipartEntity entity = new SimpleMultipartEntity();
        entity.addPart("action", "wd_student_upload_avatar");
        entity.addPart("avatar", "a.png", new ByteArrayInputStream(new byte[]{1, 2, 3}), false);
        final List<String> replies = new CopyOnWriteArrayList<>();
        new AsyncHttpClient().post(RuntimeEnvironment.getApplication(), "http://api.example:9700/up.ashx", entity,
                null, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        replies.add(content);
                    }
                });
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, replies.size());
        String[] sent = requests.get(0).split("\n", 3);
        String boundary = sent[1].substring(sent[1].indexOf("boundary=") + 9);
        String body = sent[2];
        assertTrue(body.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"action\""));
        assertTrue(body.contains("\r\n\r\nwd_student_upload_avatar\r\n--" + boundary + "\r\n"));
        assertTrue(body.contains("name=\"avatar\"; filename=\"a.png\""));
        assertTrue(body.endsWith("\r\n\u0001\u0002\u0003\r\n--" + boundary + "--\r\n"));
    }
}
