package com.belvovio.watermark.internal.c.a.pd.internal.model;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;

/**
 * A list of nodes as scripts see it: its enumerator and its items by index.
 */
public interface PdfPage {
    GenericEnumerator getEnumerator();

    GenericEnumerator getNodeEnumerable();

    Object getItemObject(int index);
}
