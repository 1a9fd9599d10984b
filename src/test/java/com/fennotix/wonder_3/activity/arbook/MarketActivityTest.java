/*
 * Drives the market screen end to end under Robolectric. With the backend started and pid 101
 * stored in the user_info cache, the test builds MarketActivity and waits for its pager adapter to
 * hold three tabs. It then waits for the first tab's fragment view and its grid to fill with two
 * books. Clicking the first book must start HtmlActivity with a url extra ending in that book's
 * id. The grid helper reaches through the PullToRefreshGridView wrapper to the GridView inside it.
 */
package com.fennotix.wonder_3.activity.arbook;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.search2.SearchResult;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshGridView;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The market: one tab a channel, the first tab's books in its grid, a book opens its product page. */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {

    @Test
    public void channelsBecomeTabsAndTheFirstTabShowsItsBooks() throws Exception {
        Backend.start();
        // The pid is written before the activity is built, so it is already in the cache when
        // setup() runs the activity's creation and the loading that goes with it.
        new CachePut().putCacheStringG(RuntimeEnvironment.getApplication(), "user_info", "pid", "101");
        final MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        assertTrue(until(() -> market.adapter.getCount() == 3, 10000));
        assertEquals("推荐", market.adapter.getPageTitle(0));

        final Fragment first = market.adapter.getItem(0);
        // The fragment's view stays null until the fragment is attached and created, so the null
        // check has to come first; grid() would throw on a null view.
        assertTrue(until(() -> first.getView() != null && grid(first).getAdapter().getCount() == 2, 10000));
        GridView books = grid(first);
        assertEquals("字母歌", ((SearchResult) books.getAdapter().getItem(0)).getSubtitle());

        books.performItemClick(null, 0, 0);
        Intent page = shadowOf(market).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("id=19"));
    }

    private static GridView grid(Fragment tab) {
        return ((PullToRefreshGridView) tab.getView().findViewById(R.id.marketbase_gvList)).getRefreshableView();
    }
}
