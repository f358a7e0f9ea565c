package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;

/**
 * Makes the DOM implementation of a document context (DOM Standard, 4.5.1 DOMImplementation).
 */
public interface TextService extends IService {
    DomFactory createDomFactory(DocumentContext context);
}
