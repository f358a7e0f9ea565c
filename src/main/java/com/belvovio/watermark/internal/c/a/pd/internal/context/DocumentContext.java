package com.belvovio.watermark.internal.c.a.pd.internal.context;

import com.belvovio.watermark.internal.common.formats.pd.internal.nodes.RootNode;

/**
 * The formatting-object document that a layout visitor walks.
 */
public interface DocumentContext {
    /**
     * The root of the document's formatting objects.
     */
    RootNode getRoot();
}
