package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.LayoutHandlers;
import com.belvovio.watermark.internal.common.formats.pd.internal.xml.ParseLocation;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The handlers of a formatting-object document's events, told of each element's start in
 * document order.
 */
public class LayoutEngine {
    private final GenericList<LayoutHandlers.Handler> handlers = new GenericList<LayoutHandlers.Handler>();

    public void addHandler(LayoutHandlers.Handler handler) {
        handlers.addItem(handler);
    }

    /**
     * The start of the element of that namespace and name, at the location.
     */
    public void notifyStart(ParseLocation location, String namespaceUri, String name) {
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).start(location, namespaceUri, name);
        }
    }
}
