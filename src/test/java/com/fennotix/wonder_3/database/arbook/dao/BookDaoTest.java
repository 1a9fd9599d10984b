/*
 * Checks BookDao with a Robolectric application context. A book saved for user u1 is found again,
 * its state and paths are changed by url through updateStatePaths, and the read-back shows them.
 * After clearInstance, a BookDao for u2 sees none of u1's books. tearDown clears the shared
 * instance, so the next test does not start with the DAO left from the last user.
 */
package com.fennotix.wonder_3.database.arbook.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fennotix.wonder_3.bean.remind.record.RemindRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shelf is kept per user in the local book table. */
@RunWith(RobolectricTestRunner.class)
public class BookDaoTest {

    @After
    public void tearDown() {
        BookDao.clearInstance();
    }

    private static RemindRecord book(String code, String url) {
        // Builds the RemindRecord the shelf stores; only code and url vary, and the title is
        // passed as the third argument.
        return new RemindRecord("1024", code, "Moon book", "7", "http://files.example/c.png", url, "", "", "0");
    }

    @Test
    public void shelfIsKeptPerUserAndFollowsTheDownloadState() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://files.example/book7.zip";
        BookDao mine = BookDao.getInstance(context, "u1");
        mine.saveBook(book("A7", url));
        assertTrue(mine.hasBook(book("A7", url)));
        mine.updateStatePaths(url, "/sd/wdarbook", "/sd/wdarbook/book7", "2");

        RemindRecord read = mine.getBookByUrl(url);
        // The title given as the third constructor argument comes back through getStartTime.
        assertEquals("Moon book", read.getStartTime());
        // The state "2" and the book folder set through updateStatePaths come back through
        // getLevel and getLocation.
        assertEquals("2", read.getLevel());
        assertEquals("/sd/wdarbook/book7", read.getLocation());

        // Cleared first, so that the next getInstance is made for u2.
        BookDao.clearInstance();
        BookDao other = BookDao.getInstance(context, "u2");
        assertFalse(other.hasBook(book("A7", url)));
        // u2 has no row for this url, so the lookup returns null rather than u1's book.
        assertNull(other.getBookByUrl(url));
    }
}
