/*
 * Checks the search screen against the started backend. The hot-keyword list must fill. A keyword
 * typed into the box and submitted with the search IME action must start the result screen,
 * carrying that keyword under KEY_WORD, and must leave two entries in the history list. The
 * started Intent is then fed to a built SearchResultActivity, whose grid is awaited until it holds
 * the one matching book. setUp runs before each test, so every test meets a started backend and
 * pid 101 in the user_info cache.
 */
package com.fennotix.wonder_3.activity.arbook;

import static com.fennotix.wonder_3.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.search2.SearchResult;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Market search: hot keywords, the history, and the results of a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        new CachePut().putCacheStringG(RuntimeEnvironment.getApplication(), "user_info", "pid", "101");
    }

    @Test
    public void searchIsKeptInTheHistoryAndShowsTheMatchingBooks() throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ListView hot = (ListView) search.findViewById(R.id.lv_hot);
        assertTrue(until(() -> hot.getAdapter().getCount() > 0, 10000));

        EditText box = (EditText) search.findViewById(R.id.etv_qingshuru);
        box.setText("恐龙");
        // Sending IME_ACTION_SEARCH to the box acts like pressing the keyboard's search key. The
        // next line reads the next started activity right away, so the search must start it before
        // this call returns; otherwise the Intent is null and the extra lookup throws.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("恐龙", results.getStringExtra(SearchActivity.KEY_WORD));
        assertEquals(2, ((ListView) search.findViewById(R.id.lv_history)).getAdapter().getCount());

        // Building with the very Intent that SearchActivity started means the result screen sees
        // exactly the extras a real navigation would give it.
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        final GridView grid = found.resultGrid.getRefreshableView();
        assertTrue(until(() -> grid.getAdapter().getCount() == 1, 10000));
        assertEquals("恐龙世界", ((SearchResult) grid.getAdapter().getItem(0)).getSubtitle());
    }
}
