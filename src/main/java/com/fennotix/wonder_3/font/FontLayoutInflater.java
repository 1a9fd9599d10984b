/*
 * Routes every view inflated through this inflater to one FontInflater, which may set a font on
 * it. Views arrive by three paths: a Factory or Factory2 set on the inflater, wrapped so its
 * result passes through; the lookup of platform tags by package prefix; and the parent-aware
 * lookup. Clones made for other contexts keep the same attribute id.
 */
package com.fennotix.wonder_3.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A LayoutInflater that hands every view it makes to FontInflater, which puts the configured
 * font on the text views. Views made by a factory set on it go the same way.
 */
class FontLayoutInflater extends LayoutInflater {
    /**
     * Tried in order for tags without a package; a tag such as WebView is not found under
     * android.widget. and is then found under android.webkit.
     */
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.webkit."};

    private final int attributeId;
    private final FontInflater fontInflater;

    /**
     * cloned is true only when called from cloneInContext, where the factories copied from this
     * inflater are already wrappers.
     */
    FontLayoutInflater(LayoutInflater original, Context newContext, int attributeId, boolean cloned) {
        super(original, newContext);
        this.attributeId = attributeId;
        this.fontInflater = new FontInflater(attributeId);
        if (!cloned) {
            // The factories the original had are copied; wrap them so their views get the font.
            if (getFactory2() != null && !(getFactory2() instanceof WrapperFactory2)) {
                // Setting the copied factory again routes it through the override below, which
                // wraps it; Factory2 is checked first, and only one of the two is wrapped.
                setFactory2(getFactory2());
            } else if (getFactory() != null && !(getFactory() instanceof WrapperFactory)) {
                setFactory(getFactory());
            }
        }
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // Clones keep the attribute id, so every context reads the same font attribute, but each
        // clone builds its own FontInflater.
        return new FontLayoutInflater(this, newContext, attributeId, true);
    }

    @Override
    public void setFactory(Factory factory) {
        // A factory that is already a wrapper passes through as is, so a factory is never wrapped
        // twice and the font step runs once per view.
        super.setFactory(factory instanceof WrapperFactory ? factory : new WrapperFactory(factory, fontInflater));
    }

    @Override
    public void setFactory2(Factory2 factory2) {
        super.setFactory2(factory2 instanceof WrapperFactory2 ? factory2 : new WrapperFactory2(factory2, fontInflater));
    }

    @Override
    protected View onCreateView(View parent, String name, AttributeSet attrs) throws ClassNotFoundException {
        // The parent-aware path gets the same font step as the name-only one below.
        return fontInflater.onViewCreated(super.onCreateView(parent, name, attrs), getContext(), attrs);
    }

    /**
     * Platform views named without a package ("TextView", "WebView").
     */
    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        View view = null;
        for (String prefix : CLASS_PREFIXES) {
            try {
                // createView throws when the class is missing under this prefix; the exception is
                // swallowed so the next prefix is tried.
                view = createView(name, prefix, attrs);
            } catch (ClassNotFoundException ignored) {
            }
            if (view != null) {
                break;
            }
        }
        if (view == null) {
            // Neither prefix matched, so the base inflater's own lookup decides the class.
            view = super.onCreateView(name, attrs);
        }
        return fontInflater.onViewCreated(view, view.getContext(), attrs);
    }

    private static class WrapperFactory implements Factory {
        private final Factory factory;
        private final FontInflater fontInflater;

        WrapperFactory(Factory factory, FontInflater fontInflater) {
            this.factory = factory;
            this.fontInflater = fontInflater;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // The font step runs on whatever the original factory returns, so views made by a
            // factory are treated like inflated ones.
            return fontInflater.onViewCreated(factory.onCreateView(name, context, attrs), context, attrs);
        }
    }

    private static class WrapperFactory2 implements Factory2 {
        private final Factory2 factory2;
        private final FontInflater fontInflater;

        WrapperFactory2(Factory2 factory2, FontInflater fontInflater) {
            this.factory2 = factory2;
            this.fontInflater = fontInflater;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return fontInflater.onViewCreated(factory2.onCreateView(name, context, attrs), context, attrs);
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            return fontInflater.onViewCreated(factory2.onCreateView(parent, name, context, attrs), context, attrs);
        }
    }
}
