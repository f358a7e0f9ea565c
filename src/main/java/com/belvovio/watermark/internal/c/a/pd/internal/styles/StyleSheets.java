package com.belvovio.watermark.internal.c.a.pd.internal.styles;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;

/**
 * The global object of a document context: it receives the window's events, such as the load
 * event after the document.
 */
public class StyleSheets extends DomNode {
    private final DocumentContext context;

    public StyleSheets(DocumentContext context) {
        this.context = context;
    }

    public DocumentContext getContext() {
        return context;
    }

    public boolean dispatch(CallbackContext event) {
        return dispatchEvent(event);
    }

    /**
     * Reports an error event to the global object's listeners.
     */
    public boolean report(CallbackContext event) {
        return dispatchEvent(event);
    }
}
