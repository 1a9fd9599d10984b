/*
 * The constructor builds the view's own host: a FrameLayout holding this WebView and, stacked
 * above it, a container for full-screen video that starts hidden. The chrome client swaps
 * visibility between the two when a page enters or leaves full screen, keeping the shown view and
 * its callback in two fields that hideCustomView clears. Callers put getLayout(), not the WebView,
 * into their hierarchy, and call release() when done.
 */
package com.fennotix.wonder_3.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A WebView for the portal's HTML5 pages: JavaScript and DOM storage on, links open in the view
 * itself, and a page's full-screen video is shown over the page. getLayout() is the content to
 * show: the page with the video container above it.
 */
public class HTML5WebView extends WebView {
    private final FrameLayout layout;
    private final FrameLayout customViewContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public HTML5WebView(Context context) {
        super(context);
        layout = new FrameLayout(context);
        customViewContainer = new FrameLayout(context);
        customViewContainer.setVisibility(View.GONE);
        layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(customViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one full-screen view at a time: a second request ends at once by telling
                // the page its view is hidden.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                customViewContainer.addView(view);
                customViewContainer.setVisibility(View.VISIBLE);
                // The page stays hidden while the video fills the container.
                HTML5WebView.this.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    private void hideCustomView() {
        // Does nothing when no video is shown, so release() and onHideCustomView may both call it.
        if (customView == null) {
            return;
        }
        customViewContainer.removeView(customView);
        customViewContainer.setVisibility(View.GONE);
        customView = null;
        setVisibility(View.VISIBLE);
        if (customViewCallback != null) {
            // The callback is told once the page is visible again, then dropped so it cannot be
            // called twice.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    public FrameLayout getLayout() {
        return layout;
    }

    /**
     * Leaves a full-screen video, takes the page out of its layout and frees the WebView.
     */
    public void release() {
        hideCustomView();
        stopLoading();
        // The page leaves its layout before destroy(), so the layout keeps only the empty video
        // container.
        layout.removeView(this);
        removeAllViews();
        destroy();
    }
}
