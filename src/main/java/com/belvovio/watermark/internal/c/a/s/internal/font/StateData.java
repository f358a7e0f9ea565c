package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The entries of an array definition of a Type 1 font program (an Encoding array), in the order
 * they were read. Each item is an {@link IndexedEntry}.
 */
class StateData extends GenericList<IndexedEntry> {
}
