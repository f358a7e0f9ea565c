package com.belvovio.watermark.internal.common.formats.pd.internal.fo;

import com.belvovio.watermark.internal.common.formats.pd.internal.xml.ParseLocation;

/**
 * The handlers of a formatting-object document's events.
 */
public final class LayoutHandlers {
    private LayoutHandlers() {
    }

    /**
     * A handler of the events.
     */
    public interface Handler {
        void start(ParseLocation location, String namespaceUri, String name);
    }

    /**
     * The handler that takes the events and does nothing with them, as SAX's DefaultHandler; a
     * handler that acts on some of them extends it.
     */
    public static class DefaultHandler implements Handler {
        @Override
        public void start(ParseLocation location, String namespaceUri, String name) {
        }
    }
}
