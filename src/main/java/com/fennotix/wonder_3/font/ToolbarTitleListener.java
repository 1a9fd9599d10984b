/*
 * One-shot global layout listener that fonts a Toolbar's children once they exist. The constructor
 * saves the title and subtitle and replaces them with placeholder text. On the first layout pass
 * it applies the inflater's font to each child, detaches itself and restores the saved texts. Weak
 * references keep the registered listener from holding the toolbar, context or inflater in memory.
 */
package com.fennotix.wonder_3.font;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

class ToolbarTitleListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final CharSequence title;
    private final CharSequence subtitle;
    /**
     * Raw WeakReferences; the values are cast back to their types in onGlobalLayout.
     */
    private final WeakReference toolbarRef;
    private final WeakReference contextRef;
    private final WeakReference inflaterRef;

    ToolbarTitleListener(FontInflater inflater, Context context, Toolbar toolbar) {
        this.inflaterRef = new WeakReference(inflater);
        this.contextRef = new WeakReference(context);

        this.toolbarRef = new WeakReference(toolbar);
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();

        // temporary placeholder text, restored after the next layout pass
        toolbar.setTitle(" ");
        // Non-empty placeholders of different lengths, one space for the title and two for the
        // subtitle. This lets FontInflater's text comparison tell the title child from the
        // subtitle child.
        toolbar.setSubtitle("  ");
    }

    private void removeListener(Toolbar toolbar) {
        // removeGlobalOnLayoutListener is the only removal method available before JELLY_BEAN.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        Toolbar toolbar = (Toolbar) this.toolbarRef.get();
        Context context = (Context) this.contextRef.get();
        FontInflater inflater = (FontInflater) this.inflaterRef.get();

        // Once the toolbar has been collected, there is no observer left to detach from and no
        // text to restore.
        if (toolbar == null) {
            // toolbar was garbage collected, nothing to do
        } else if (context == null || inflater == null) {
            removeListener(toolbar); // context or inflater is gone, just detach
        } else {
            int childCount = toolbar.getChildCount();

            if (childCount != 0) {
                for (int i = 0; i < childCount; ++i) {
                    // Attributes are null, so only theme lookups apply. The placeholder texts let
                    // each title or subtitle child pick its action bar style.
                    inflater.applyFont(toolbar.getChildAt(i), context, null);
                }
            }

            // Detached before the texts are restored, so the layout pass caused by the restore
            // does not run this listener again.
            removeListener(toolbar);

            toolbar.setTitle(title);
            toolbar.setSubtitle(subtitle);
        }
    }
}
