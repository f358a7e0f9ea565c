package com.belvovio.watermark.internal.c.a.s.internal.cryptography;

/**
 * The object identifier that encoded data is of (.NET Oid); a new one names no identifier.
 */
public class BulletFormat {
}
