/*
 * Exception type with no members; only its class distinguishes it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

public class IccDataException extends com.belvovio.watermark.internal.exceptions.ApplicationException {
}
