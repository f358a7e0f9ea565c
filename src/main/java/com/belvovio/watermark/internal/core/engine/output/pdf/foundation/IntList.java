package com.belvovio.watermark.internal.core.engine.output.pdf.foundation;

/**
 * A growing list of ints (the runtime's {@link com.belvovio.watermark.internal.util2.IntList}) with
 * its count as size.
 */
public class IntList extends com.belvovio.watermark.internal.util2.IntList {
    public int size() {
        return getCount();
    }
}
