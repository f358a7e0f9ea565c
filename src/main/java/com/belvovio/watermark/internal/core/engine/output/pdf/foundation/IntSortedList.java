package com.belvovio.watermark.internal.core.engine.output.pdf.foundation;

import com.belvovio.watermark.internal.util2.SortedIntMap;

/**
 * A map of int keys kept in key order (the runtime's {@link SortedIntMap}).
 */
public class IntSortedList extends SortedIntMap {
}
