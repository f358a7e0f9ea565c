package com.belvovio.watermark.internal.c.a.pd.internal.events;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;

/**
 * createEvent of a document (DOM Standard, 4.5 createEvent): the interface names "event",
 * "events" and "htmlevents" (compared ignoring ASCII case) give a new, uninitialized event;
 * any other name throws NotSupportedError.
 */
public class EventFactory {
    private final HtmlDocument2 document;

    public EventFactory(HtmlDocument2 document) {
        this.document = document;
    }

    public CallbackContext create(String interfaceName) {
        String name = interfaceName == null ? "" : interfaceName.toLowerCase(java.util.Locale.ROOT);
        if ("event".equals(name) || "events".equals(name) || "htmlevents".equals(name)) {
            return new CallbackContext();
        }
        throw DomExceptionFactory.getInstance().createException("NotSupportedError");
    }
}
