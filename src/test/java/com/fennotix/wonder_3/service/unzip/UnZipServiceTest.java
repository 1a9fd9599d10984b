/*
 * Checks how UnZipService ends a run for two kinds of archive: a zip whose last entry is a folder,
 * and bytes that are not a zip at all. The unzip helper writes the bytes under wdarbook/download,
 * saves the book in state "primitive", starts the service with the paths as extras and then polls
 * the dao and the broadcasts until the run has ended. Each test then asserts on the book's stored
 * state and on the action of the last broadcast. setUp caches the pid before it fetches the dao,
 * and tearDown drops the dao singleton.
 */
package com.fennotix.wonder_3.service.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fennotix.wonder_3.bean.remind.record.RemindRecord;
import com.fennotix.wonder_3.database.arbook.dao.BookDao;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** UnZipService's error paths and edge cases (the shelf test unpacks a served book). */
@RunWith(RobolectricTestRunner.class)
public class UnZipServiceTest {

    private Application app;
    private File root;
    private BookDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This must come before the dao is fetched, because getInstance is passed the pid that
        // UserInfoCache.getPid reads.
        new CachePut().putCacheStringG(app, "user_info", "pid", "123");
        root = new File(app.getFilesDir(), "sd");
        dao = BookDao.getInstance(app, UserInfoCache.getPid(app));
    }

    @After
    public void tearDown() {
        BookDao.clearInstance();
    }

    /** Writes the zip where the download manager puts it, records the book and runs the service on it. */
    private String unzip(String name, byte[] zip) throws Exception {
        String url = "http://203.0.113.10:9700/upload/ar/" + name + ".zip";
        File target = new File(root, "wdarbook/download/" + name + ".zip");
        target.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(target);
        out.write(zip);
        out.close();
        // "primitive" is the starting state, and the wait loop below keeps running while the book
        // is still in it.
        RemindRecord book = new RemindRecord("20", name, "Book " + name, "88", "", url, null, root.getPath(), "primitive");
        dao.saveBook(book);

        Intent intent = new Intent(app, UnZipService.class);
        intent.putExtra("down_url", url);
        intent.putExtra("file_path", target.getPath());
        intent.putExtra("file_name", name);
        intent.putExtra("parent", root.getPath());
        intent.putExtra("unzip_path", new File(root, "wdarbook").getPath());
        Robolectric.buildService(UnZipService.class, intent).create().startCommand(0, 1);
        // This waits at most 100 rounds of 50 ms, about 5 s. It keeps going while the state is
        // "primitive", while nothing has been broadcast yet, or while the newest broadcast is only
        // "unzip_progress". Idling the main looper each round lets main-thread posts run. If time
        // runs out the loop simply ends and the assertions see whatever state was reached.
        for (int i = 0; i < 100 && ("primitive".equals(dao.getState(url)) || lastBroadcast() == null || "unzip_progress".equals(lastBroadcast())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return url;
    }

    private static byte[] zip(String... entries) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (String entry : entries) {
            zip.putNextEntry(new ZipEntry(entry));
            // A folder entry, one whose name ends in "/", gets no data. A file entry gets its own
            // name as its content, so no file is empty.
            if (!entry.endsWith("/")) {
                zip.write(entry.getBytes("UTF-8"));
            }
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // This returns the action of the newest broadcast, or null before any has been sent.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void zipWhoseLastEntryIsAFolderStillFinishes() throws Exception {
        // The last entry, "moon/extra/", is a bare folder.
        String url = unzip("moon", zip("moon/page1.jpg", "moon/page1.mp4", "moon/extra/"));

        assertEquals("success", dao.getState(url));
        assertEquals("unzip_success", lastBroadcast());
    }

    @Test
    public void corruptZipLeavesTheBookFailed() throws Exception {
        String url = unzip("broken", "this is not a zip".getBytes("UTF-8"));

        assertEquals("fail", dao.getState(url));
        assertEquals("unzip_error", lastBroadcast());
        // The failed run must not leave the book's folder behind.
        assertFalse(new File(root, "wdarbook/broken").exists());
    }
}
