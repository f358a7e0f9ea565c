package com.belvovio.watermark.internal.c.a.i.t.bitops;

/**
 * A value attached to an image with the check it is read against: the value, its parts and the
 * checksum its maker stored.
 */
public class Container2 {
    public long value;
    public Object parts;
    public int checksum;
}
