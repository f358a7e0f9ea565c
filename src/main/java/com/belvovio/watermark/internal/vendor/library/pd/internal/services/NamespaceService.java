package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.StyleSheets;
import com.belvovio.watermark.internal.core.api.pd.internal.events.EventBindingSource;
import com.belvovio.watermark.internal.core.api.pd.internal.events.EventBindingTarget;
import com.belvovio.watermark.internal.html.events.HtmlElement;

/**
 * Makes the global object of a document context, which holds its style sheets and receives the
 * window's events, and the bindings of a window's events.
 */
public interface NamespaceService extends IService {
    StyleSheets createStyleSheets(DocumentContext context);

    EventBindingSource createSourceBinding(HtmlElement window);

    EventBindingTarget createTargetBinding(HtmlElement window);
}
