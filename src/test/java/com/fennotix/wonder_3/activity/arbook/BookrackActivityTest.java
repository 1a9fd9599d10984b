/*
 * Drives BookrackActivity from a scanned code through lookup, payment, download, unpacking and
 * opening, against the Backend. setUp sets the user pid to 101 and points the storage path at a
 * folder under the app's files. It also registers file-system stats for that folder, so downloads
 * and unpacked files land in a known place. The download manager and book DAO are reached through
 * static instances keyed by 101 and 0000000101. tearDown clears both and resets the paid answer,
 * so no task, record or payment reply carries over between tests.
 */
package com.fennotix.wonder_3.activity.arbook;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotix.arbook.activity.ar.MainActivity;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.bean.remind.record.RemindRecord;
import com.fennotix.wonder_3.database.arbook.dao.BookDao;
import com.fennotix.wonder_3.service.unzip.UnZipService;
import com.fennotix.wonder_3.widget.HorizontalListView;
import com.fennotix.wonder_3.wxapi.WXPayEntryActivity;
import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.tools.httputils.download.download.DownloadInfo;
import com.tools.httputils.download.download.DownloadManager;
import com.tools.httputils.download.download.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** The shelf: a scanned book is looked up, paid for or downloaded, unpacked and opened in the AR viewer. */
@RunWith(RobolectricTestRunner.class)
public class BookrackActivityTest {

    private Application app;
    private File root;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        // pid 101 is the user the shelf reads; the DAO key 0000000101 used below is the same id
        // padded to ten digits.
        new CachePut().putCacheStringG(app, "user_info", "pid", "101");
        root = new File(app.getFilesDir(), "sd");
        root.mkdirs();
        new CachePut().putCacheStringG(app, "cunchuweizhi", "parent_path", root.getPath());
        // Registering stats for root makes a StatFs on that path report 200000 blocks, so any
        // free-space check on it finds room.
        ShadowStatFs.registerStats(root, 200000, 200000, 200000);
    }

    @After
    public void tearDown() {
        BookDao.clearInstance();
        DownloadService.destoryInstance();
        com.d.a.b.g.c_2.answerPaidForTest(false);
    }

    /**
     * Builds the intent a scan would deliver: the scanResult extra is ar_book- followed by the
     * code.
     */
    private static Intent scan(String code) {
        return new Intent(RuntimeEnvironment.getApplication(), BookrackActivity.class).putExtra("scanResult", "ar_book-" + code);
    }

    /**
     * Polls until the latest alert dialog's message contains text and returns that dialog; a
     * dialog with other text does not end the wait.
     */
    private static AlertDialog dialogSaying(final String text) throws Exception {
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text), 10000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The book cell of the shelf's first row, as the shelf's own adapters draw it. */
    private static View cell(BookrackActivity shelf) {
        ListView rows = (ListView) shelf.findViewById(R.id.lv);
        View row = rows.getAdapter().getView(0, null, rows);
        HorizontalListView books = (HorizontalListView) row.findViewById(R.id.hlv_book);
        return books.getAdapter().getView(0, null, books);
    }

    private DownloadManager downloads() {
        return DownloadService.getDownloadManager(app, 101);
    }

    @Test
    public void boughtBookIsDownloadedUnpackedAndOpenedInTheViewer() throws Exception {
        BookrackActivity shelf = Robolectric.buildActivity(BookrackActivity.class, scan("ABC01")).setup().get();
        confirm(dialogSaying("是否下载图书资源"));

        // Confirming adds one download task; the test waits for it to reach state 4, then expects
        // the shelf's list to report four rows.
        final DownloadInfo task = (DownloadInfo) downloads().getAllTask().get(0);
        assertTrue(until(() -> task.getState() == 4, 10000));
        assertEquals(4, ((ListView) shelf.findViewById(R.id.lv)).getAdapter().getCount());

        cell(shelf).findViewById(R.id.rl_book_container).performClick();
        // Clicking a downloaded book starts UnZipService; Robolectric only records the start, so
        // the test creates the service and runs the command itself.
        Intent unzip = shadowOf(app).getNextStartedService();
        assertEquals(UnZipService.class.getName(), unzip.getComponent().getClassName());
        Robolectric.buildService(UnZipService.class, unzip).create().startCommand(0, 1);
        final BookDao dao = BookDao.getInstance(app, "0000000101");
        // The DAO's state for the book's url turns to success once unpacking is done.
        assertTrue(until(() -> "success".equals(dao.getState(task.getUrl())), 10000));
        // the served book: a page picture with its same-name video, for the AR viewer; the zip is gone
        assertTrue(new File(root, "wdarbook/abc/page1.png").isFile());
        assertTrue(new File(root, "wdarbook/abc/page1.mp4").isFile());
        assertFalse(new File(task.getTargetPath()).exists());

        // A second click on the now unpacked book opens the AR MainActivity with the resource
        // folder name and the storage root.
        cell(shelf).findViewById(R.id.rl_book_container).performClick();
        Intent open = shadowOf(shelf).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("abc", open.getStringExtra("resource_name"));
        assertEquals(root.getPath(), open.getStringExtra("sdpath"));
    }

    @Test
    public void unpaidBookStaysLockedUntilTheTestRecordsThePayment() throws Exception {
        ActivityController<BookrackActivity> shelf = Robolectric.buildActivity(BookrackActivity.class, scan("DINO01")).setup();
        confirm(dialogSaying("您尚未购买该资源"));
        Intent buy = shadowOf(shelf.get()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), buy.getComponent().getClassName());

        // The stand-in WeChat says paid (a test call), but the server has no payment: nothing is unlocked.
        com.d.a.b.g.c_2.answerPaidForTest(true);
        ActivityController<WXPayEntryActivity> pay = Robolectric.buildActivity(WXPayEntryActivity.class, buy).setup();
        assertEquals("恐龙世界", ((TextView) pay.get().findViewById(R.id.bookrack_weixinpay_text_title)).getText().toString());
        pay.get().findViewById(R.id.bookrack_weixinpay_button_submit).performClick();
        // The pay screen starts an intent to itself; handing that intent back through newIntent
        // delivers it to the live screen.
        Intent paid = waitForStarted(pay.get(), WXPayEntryActivity.class);
        pay.newIntent(paid);
        // Once the progress dialog closes, the check is over: the screen stays open, starts
        // nothing, and the Backend's order is still marked n.
        assertTrue(until(() -> !pay.get().progressDialog.isShowing(), 10000));
        assertFalse(pay.get().isFinishing());
        assertEquals(null, shadowOf(pay.get()).getNextStartedActivity());
        assertEquals("n", Backend.orders().get(0).get("paid"));

        // The test records the payment: the order checks out and the shelf offers the download.
        Backend.recordPayment(WXPayEntryActivity.orderNo);
        // Delivering the same intent again now finds the recorded payment and sends the shelf a
        // check_has_buy intent, which leads to the download offer.
        pay.newIntent(paid);
        Intent back = waitForStarted(pay.get(), BookrackActivity.class);
        assertEquals("check_has_buy", back.getAction());
        shelf.newIntent(back);
        assertNotNull(dialogSaying("是否下载图书资源"));
    }

    /**
     * Polls the activities started from the given activity until one targets the given screen;
     * started intents for other screens are taken off the queue and skipped.
     */
    private static Intent waitForStarted(android.app.Activity from, Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        assertTrue(until(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        }, 10000));
        return found[0];
    }

    @Test
    public void unknownBookCodeIsReported() throws Exception {
        // NOPE99 is unknown to the Backend, so the not-found toast is the expected outcome.
        Robolectric.buildActivity(BookrackActivity.class, scan("NOPE99")).setup();
        assertTrue(until(() -> "抱歉，未找到资源".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void failedDownloadIsReportedAndCanBeRestarted() throws Exception {
        // This url's download is expected to fail; the test waits for state 5 before opening the
        // shelf.
        String url = "http://203.0.113.10:9700/upload/ar/missing.zip";
        // Saving the book record first gives the shelf a row for the failed task.
        RemindRecord book = new RemindRecord("20", "MISS01", "Missing", "99", "", url, null, root.getPath(), "primitive");
        BookDao.getInstance(app, "0000000101").saveBook(book);
        // Root and sdcard match setUp's storage, so the task's target lies under root.
        DownloadManager.setRoot("wdarbook");
        downloads().setSdcard(root.getPath());
        downloads().addTask(url, null);
        final DownloadInfo task = (DownloadInfo) downloads().getAllTask().get(0);
        assertTrue(until(() -> task.getState() == 5, 10000));

        BookrackActivity shelf = Robolectric.buildActivity(BookrackActivity.class).setup().get();
        View cell = cell(shelf);
        // Resetting toasts makes the later wait see only a toast raised after the restart.
        ShadowToast.reset();
        cell.findViewById(R.id.btn_download_action).performClick();
        // Restarting off Wi-Fi asks first; confirming starts the download again, and that attempt
        // fails once more.
        confirm(dialogSaying("当前不是wifi"));
        // the restart downloads again: that attempt fails anew and is reported
        assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null && task.getState() == 5, 10000));
    }
}
