package com.belvovio.watermark.internal.chart.layout;

/**
 * A part that a formatting element finds among the parts holding it (through
 * ColorSourceResolver) to reach the presentation it belongs to, which its callers read under two
 * names.
 */
public interface StyleDefaults {
    Document2 getParagraphFormat();

    Document2 getDocument();
}
