package com.belvovio.watermark.internal.c.a.pd.internal.lists;

/**
 * Makes the marker text of a list item from its number.
 */
public interface ListMarkerFormatter {
    String format(int index);
}
