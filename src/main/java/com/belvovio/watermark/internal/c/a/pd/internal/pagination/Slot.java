package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The receivers of a document's layout reports (region overflows) by document: one registered for
 * it, else the default one.
 */
public final class Slot {
    private static final Map<Object, FootnoteRenderer> RENDERERS = new WeakHashMap<Object, FootnoteRenderer>();
    private static final FootnoteRenderer DEFAULT = new FootnoteRenderer();

    private Slot() {
    }

    public static synchronized void register(Object document, FootnoteRenderer renderer) {
        RENDERERS.put(document, renderer);
    }

    /** The receiver of the document's reports. */
    public static synchronized FootnoteRenderer find(Object document) {
        FootnoteRenderer renderer = document == null ? null : RENDERERS.get(document);
        return renderer != null ? renderer : DEFAULT;
    }
}
