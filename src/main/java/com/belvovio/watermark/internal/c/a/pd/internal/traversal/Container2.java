package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

/**
 * A traversal of the subtree of a root.
 */
public interface Container2 {
}
