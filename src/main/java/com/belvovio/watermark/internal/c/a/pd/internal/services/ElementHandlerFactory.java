package com.belvovio.watermark.internal.c.a.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;

/**
 * A style service factory that makes the style service of a context as its element handler:
 * create, which a document's load calls, is createElementHandler.
 */
public interface ElementHandlerFactory extends StyleServiceFactory {
    StyleServiceProvider createElementHandler(ElementContext context);

    @Override
    default StyleServiceProvider create(ElementContext context) {
        return createElementHandler(context);
    }
}
