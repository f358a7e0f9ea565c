package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * A value that can hand back a full copy of itself; implementors return the copy from deepClone.
 */
public interface DeepCloneable {
    Object deepClone();
}
