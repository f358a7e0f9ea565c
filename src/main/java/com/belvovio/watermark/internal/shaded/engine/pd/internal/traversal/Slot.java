package com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal;

/**
 * A handler that the traversal hands pending nodes to.
 */
public interface Slot {
}
