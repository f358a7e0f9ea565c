package com.belvovio.watermark.internal.util;

/**
 * The plain text of a list index: its decimal digits (invariant), the form a numbering style
 * falls back to where it has no name for the index.
 */
final class IndexText
{
    private IndexText()
    {
    }

    static String formatIndex(int index)
    {
        return Integer.toString(index);
    }
}
