/*
 * Opens HTML5WebActivity with two different intents and checks the URL its WebView loaded, its
 * JavaScript bridge and the title bar text. The type extra picks the page. For the detail type,
 * the type and id go into the query string and the title comes from the title extra.
 */
package com.fennotix.wonder_3.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennotix.wonder_3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The portal pages that other screens open by type. */
@RunWith(RobolectricTestRunner.class)
public class HTML5WebActivityTest {

    /**
     * Finds the first WebView in a depth-first walk of the view tree and returns null if there is
     * none, so the test does not depend on where the layout puts it.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    private static HTML5WebActivity page(Intent intent) {
        return Robolectric.buildActivity(HTML5WebActivity.class, intent).setup().get();
    }

    @Test
    public void html5PagesOpenByTypeWithTheirBridge() {
        HTML5WebActivity about = page(new Intent().putExtra("type", "aboutme"));
        WebView web = webView(about.getWindow().getDecorView());
        assertEquals("http://portal.school.example:9700/page/wonder/about_us.aspx?device=android&app_type=parent",
                shadowOf(web).getLastLoadedUrl());
        // The page's bridge must be registered under the name myjs.
        assertNotNull(shadowOf(web).getJavascriptInterface("myjs"));
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.base_title_tv_title)).getText().toString());

        // A notice opened with type tz and id 7 loads detail.aspx with both values as query
        // parameters and takes its title from the title extra.
        HTML5WebActivity notice = page(new Intent().putExtra("type", "tz").putExtra("id", "7").putExtra("title", "通知"));
        assertEquals("http://portal.school.example:9700/page/wonder/detail.aspx?device=android&type=tz&id=7",
                shadowOf(webView(notice.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("通知", ((TextView) notice.findViewById(R.id.base_title_tv_title)).getText().toString());
    }
}
