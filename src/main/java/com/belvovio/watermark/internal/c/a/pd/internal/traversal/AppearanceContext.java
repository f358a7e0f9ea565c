package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

/**
 * A node iterator over the subtree of a root.
 */
public interface AppearanceContext {
}
