package com.belvovio.watermark.internal.core.api.pd.internal.events;

import com.belvovio.watermark.internal.html.events.HtmlElement;

/**
 * The binding through which a window's events reach scripts, made for the window by the
 * context's namespace service.
 */
public class EventBindingSource {
    private final HtmlElement window;

    public EventBindingSource(HtmlElement window) {
        this.window = window;
    }

    public HtmlElement getWindow() {
        return window;
    }
}
