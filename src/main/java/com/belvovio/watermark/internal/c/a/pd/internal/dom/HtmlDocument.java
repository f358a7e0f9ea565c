package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import java.util.Locale;

/**
 * Settings shared by the HTML documents.
 */
public final class HtmlDocument {

    /**
     * The culture of numbers in style sheets and attributes: the invariant one.
     */
    public static final Locale defaultLocale = Locale.ROOT;

    private HtmlDocument() {
    }
}
