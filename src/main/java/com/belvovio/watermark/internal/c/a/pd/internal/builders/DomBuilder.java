package com.belvovio.watermark.internal.c.a.pd.internal.builders;

import com.belvovio.watermark.internal.c.a.pd.internal.css.StyleSource;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;

/**
 * The style source a document builds over itself, once, on first use.
 */
public class DomBuilder implements StyleSource {
    private final HtmlDocument2 document;

    public DomBuilder(HtmlDocument2 document) {
        this.document = document;
    }
}
