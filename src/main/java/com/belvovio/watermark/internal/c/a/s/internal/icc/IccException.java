package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.exceptions.ApplicationException;

/**
 * Base class for exceptions thrown by ICC profile parser.
 */
public class IccException extends ColorProfileException {
}
