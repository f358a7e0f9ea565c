package com.belvovio.watermark.internal.c.a.s.internal.compoundfile;

/**
 * Hands a growing FAT table the index of the next sector it may take for its own entries.
 */
public interface FieldBeginNode {
    int nextSectorIndex();
}
