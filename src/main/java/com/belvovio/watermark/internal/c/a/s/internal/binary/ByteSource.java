/*
 * Supplies a byte array on request to whatever uses the implementing object.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

public interface ByteSource {
    byte[] getBytes();
}
