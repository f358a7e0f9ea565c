package com.belvovio.watermark.internal.pdf.internal.signatures;

/**
 * The fields that a signature locks (ISO 32000-1, 12.7.4.5, Table 233: the Lock entry of a
 * signature field).
 */
public class LockInfo {
}
