/*
 * Converts one block of coefficient values for a given component into sample bytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.transform2;

public interface Transform {
    byte[] transform(short[] matrix, int component);
}
