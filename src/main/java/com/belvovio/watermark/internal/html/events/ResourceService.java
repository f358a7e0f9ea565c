/*
 * Acts as a stateless factory. Each call builds a new StyleSheets for the given document context,
 * or a new source or target event binding for the given window element, and returns it without
 * keeping a reference. Nothing is cached, so two calls give two distinct objects.
 */
package com.belvovio.watermark.internal.html.events;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.StyleSheets;
import com.belvovio.watermark.internal.core.api.pd.internal.events.EventBindingSource;
import com.belvovio.watermark.internal.core.api.pd.internal.events.EventBindingTarget;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ErrorService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.NamespaceService;

/**
 * Makes the global object of a document context and the bindings of a window's events.
 */
public class ResourceService implements NamespaceService, ErrorService {
    @Override
    public StyleSheets createStyleSheets(DocumentContext context) {
        return new StyleSheets(context);
    }

    @Override
    public EventBindingSource createSourceBinding(HtmlElement window) {
        return new EventBindingSource(window);
    }

    @Override
    public EventBindingTarget createTargetBinding(HtmlElement window) {
        return new EventBindingTarget(window);
    }

    /**
     * The class holds no fields, so there is nothing to release here.
     */
    @Override
    public void dispose() {
    }
}
