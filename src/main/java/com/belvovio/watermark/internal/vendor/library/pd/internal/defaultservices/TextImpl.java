/*
 * Hands out DOM factories for document contexts.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.TextService;

/**
 * Makes the DOM implementation of a document context.
 */
public class TextImpl extends ServiceBase implements TextService {
    /**
     * Nothing is cached. Each call makes a new DomFactory for the given context, so two calls with
     * the same context give two factories.
     */
    @Override
    public DomFactory createDomFactory(DocumentContext context) {
        return new DomFactory(context);
    }
}
