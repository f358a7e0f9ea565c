package com.belvovio.watermark.internal.engine.core.pd.internal.indexing;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

/**
 * Declarations whose values are read by index.
 */
public interface IndexedNodeCollection {
    /** The value of the declaration at index. */
    Attribute get(int index);
}
