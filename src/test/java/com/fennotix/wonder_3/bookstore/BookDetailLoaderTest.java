package com.fennotix.wonder_3.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennotix.wonder_3.bean.remind.record.RemindRecord;
import com.sun.net.httpserver.HttpServer;
import com.tools.httputils.OkHttpUtils;
import com.tools.httputils.callback.StringCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Book look-up by code: a form POST through OkHttpUtils, routed by the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailLoaderTest {

    private HttpServer server;
    private volatile String requestLine;
    private volatile String requestBody;
    private volatile int status = 200;
    private volatile String answer;
    private String oldHost;
    private String oldPort;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestLine = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            requestBody = read(exchange.getRequestBody());
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
        server.stop(0);
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
        return bytes.toString("UTF-8");
    }

    private static <T> T awaitOnMain(Callable<T> result) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        T value;
        while ((value = result.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value;
    }

    @Test
    public void boughtBookIsReadFromTheServerAnswer() throws Exception {
        answer = "{\"status\":\"T\",\"tip\":\"\",\"info\":{\"cellDownId\":\"55\",\"BScellImg\":\"/img/b7.png\","
                + "\"bookNmae\":\"Moon\",\"cellImgUrl_url\":\"/zip/b7.zip\",\"size\":\"2048\",\"buy\":\"True\","
                + "\"series_id\":\"3\",\"price\":\"9.9\",\"introduction\":\"night\"}}";
        final Message[] got = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new BookDetailLoader(handler, "B7", "000012").loadBookDetail(activity);

        Message msg = awaitOnMain(() -> got[0]);
        assertNotNull("no answer reached the handler", msg);
        assertEquals(200, msg.what);
        RemindRecord book = (RemindRecord) msg.obj;
        assertEquals("B7", book.getBeginDate());
        assertEquals("http://203.0.113.10:9700/zip/b7.zip", book.getSubject());
        assertEquals("True", book.getCreateTime());
        assertEquals("POST http://203.0.113.10:9700/webapi/wd/bookstore/getinfo.ashx?", requestLine);
        assertEquals("action=wd_bookstore&code=B7&user_id=000012&app=wd_parent", requestBody);
    }

    @Test
    public void serverErrorComesToOnErrorOnTheMainThread() throws Exception {
        status = 500;
        answer = "boom";
        final Object[] got = new Object[2];
        OkHttpUtils.post("http://api.example:9700/x.ashx").params("a", "1").params("skip", null)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        got[0] = "unexpected response " + s;
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        got[0] = response;
                        got[1] = Looper.myLooper();
                    }
                });

        Object response = awaitOnMain(() -> got[0]);
        assertTrue(String.valueOf(response), response instanceof Response);
        assertEquals(500, ((Response) response).code());
        assertSame(Looper.getMainLooper(), got[1]);
        assertEquals("a=1", requestBody);
        assertTrue(requestLine.startsWith("POST http://api.example:9700/"));
    }
}
