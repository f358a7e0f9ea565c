package com.belvovio.watermark.internal.c.a.pd.text;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The font cache of each document, made on its first use and held as long as the document is.
 */
public final class FontCaches {
    private static final Map<Object, FontCache> caches = new WeakHashMap<Object, FontCache>();

    private FontCaches() {
    }

    /**
     * The font cache of the document that holds the objects (a document's objects, or an object
     * of it: the same cache for all); a cache of its own for none.
     */
    public static FontCache forDocument(Object document) {
        Object key = document instanceof PdfDocument ? ((PdfDocument) document).getRoot() : document;
        if (key == null) {
            return new FontCache();
        }
        synchronized (caches) {
            FontCache cache = caches.get(key);
            if (cache == null) {
                cache = new FontCache();
                caches.put(key, cache);
            }
            return cache;
        }
    }
}
