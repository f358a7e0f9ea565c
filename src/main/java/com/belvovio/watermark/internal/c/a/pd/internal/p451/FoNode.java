package com.belvovio.watermark.internal.c.a.pd.internal.p451;

/**
 * A node of the formatting-object tree that layout builds: its type number and the node that
 * follows it.
 */
public interface FoNode {
    /** The node after this one, or null at the end. */
    FoNode next();

    /** The formatting-object type number of the node. */
    int getTypeId();
}
