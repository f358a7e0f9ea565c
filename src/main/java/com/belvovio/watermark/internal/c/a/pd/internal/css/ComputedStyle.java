package com.belvovio.watermark.internal.c.a.pd.internal.css;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * The computed style of an element (CSSOM getComputedStyle) as the layout reads it: its CSS
 * properties, each resolved for the element when read.
 */
public class ComputedStyle {
    private final CssProperties properties;

    public ComputedStyle(DocumentInfo node) {
        this.properties = new CssProperties(node);
    }

    public CssProperties getStyle() {
        return properties;
    }

    /** The same as getStyle. */
    public CssProperties getProperties() {
        return properties;
    }
}
