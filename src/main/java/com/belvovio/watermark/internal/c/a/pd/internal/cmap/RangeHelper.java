package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.ContentStream;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers of the codespace ranges.
 */
final class RangeHelper {

    private RangeHelper() {
    }

    /**
     * A live, read-only view of the list.
     */
    static <T> ContentStream<T> asContent(final List<T> list) {
        return new ContentStream<T>() {
            public Iterator<T> getEnumerator() {
                return iterator();
            }

            public Iterator<T> iterator() {
                final Iterator<T> items = list.iterator();
                return new Iterator<T>() {
                    public boolean hasNext() {
                        return items.hasNext();
                    }

                    public T next() {
                        return items.next();
                    }
                };
            }
        };
    }

    /** Whether the code is a one-byte code, 0 to 255. */
    static boolean fitsBytes(long code) {
        return code >= 0 && code <= 0xFF;
    }

    /** Whether the code can be no code of 1 to 4 bytes: negative or above 0xFFFFFFFF. */
    static boolean isExcluded(long code) {
        return code < 0 || code > 0xFFFFFFFFL;
    }
}
