package com.tools.httputils.download.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tools.httputils.download.listener.DownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Book downloads: into <sdcard>/<root>/download/, with their states kept per user. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private final byte[] zip = new byte[300_000];
    private String base;

    /** Records the states each callback saw, in order. */
    private static class Recorder extends DownloadListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onProgress(DownloadInfo info) {
            events.add("progress" + info.getState());
        }

        @Override
        public void onFinish(DownloadInfo info) {
            events.add("finish");
        }

        @Override
        public void onError(DownloadInfo info, String errorMsg, Exception e) {
            events.add("error:" + errorMsg);
        }
    }

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(zip);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/zip/moon.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(zip);
            }
        });
        server.createContext("/zip/gone.zip", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        DownloadService.destoryInstance();
        server.stop(0);
    }

    private static void awaitEnd(Recorder recorder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!recorder.events.contains("finish") && recorder.events.stream().noneMatch(e -> e.startsWith("error"))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void bookIsDownloadedIntoTheRootAndStaysFinishedAfterARestart() throws Exception {
        DownloadManager manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication(), 12);
        DownloadManager.setRoot("wdarbook");
        manager.setSdcard(tmp.getRoot().getPath());
        Recorder recorder = new Recorder();

        manager.addTask(base + "/zip/moon.zip", recorder);
        assertEquals(1, manager.getAllTask().size());
        awaitEnd(recorder);

        DownloadInfo info = manager.getAllTask().get(0);
        assertEquals(4, info.getState());
        assertEquals(zip.length, info.getTotalLength());
        assertEquals(zip.length, info.getDownloadLength());
        File file = new File(tmp.getRoot(), "wdarbook/download/moon.zip");
        assertEquals(file.getPath(), info.getTargetPath());
        assertArrayEquals(zip, Files.readAllBytes(file.toPath()));
        assertEquals(java.util.Arrays.asList("progress4", "finish"),
                recorder.events.subList(recorder.events.size() - 2, recorder.events.size()));

        DownloadService.destoryInstance();
        DownloadManager again = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication(), 12);
        assertEquals(1, again.getAllTask().size());
        assertEquals(4, again.getAllTask().get(0).getState());
        assertTrue(DownloadService.getDownloadManager(RuntimeEnvironment.getApplication(), 13).getAllTask().isEmpty());

        again.removeTaskForAllUser(base + "/zip/moon.zip");
        assertTrue(again.getAllTask().isEmpty());
        assertFalse(file.exists());
    }

    @Test
    public void missingFileEndsInTheErrorState() throws Exception {
        DownloadManager manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication(), 12);
        manager.setSdcard(tmp.getRoot().getPath());
        Recorder recorder = new Recorder();

        manager.addTask(base + "/zip/gone.zip", recorder);
        awaitEnd(recorder);

        assertEquals(5, manager.getAllTask().get(0).getState());
        assertEquals("error:HTTP 404 Not Found", recorder.events.get(recorder.events.size() - 1));
    }
}
