package com.belvovio.watermark.internal.core.api.pd.internal.events;

import com.belvovio.watermark.internal.html.events.HtmlElement;

/**
 * The binding through which scripts reach a window's event properties, made for the window by
 * the context's namespace service.
 */
public class EventBindingTarget {
    private final HtmlElement window;

    public EventBindingTarget(HtmlElement window) {
        this.window = window;
    }

    public HtmlElement getWindow() {
        return window;
    }
}
