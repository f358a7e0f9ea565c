package com.belvovio.watermark.internal.c.a.s.internal.icc;

/**
 * Exception type with no members; only its class distinguishes it.
 */
public class IccStreamException extends com.belvovio.watermark.internal.exceptions.ApplicationException {
}
