package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.StyleSheets;

/**
 * Makes the global object of a document context, which holds its style sheets and receives the
 * window's events.
 */
public interface NamespaceService extends IService {
    StyleSheets createStyleSheets(DocumentContext context);
}
