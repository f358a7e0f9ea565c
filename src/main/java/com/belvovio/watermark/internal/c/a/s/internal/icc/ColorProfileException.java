package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.exceptions.ApplicationException;

/**
 * Thrown when colour profile data can't be read as an ICC profile.
 */
public class ColorProfileException extends ApplicationException {
}
