package com.belvovio.watermark.internal.c.a.s.internal.common;

/**
 * Thrown when a presentation's loading or saving is interrupted; the presentation catches it and
 * reports the aborted operation. Its callers only catch it, so it has no members of its own.
 */
public class AbortException extends RuntimeException {
}
