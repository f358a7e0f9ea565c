package com.belvovio.watermark.internal.c.a.s.internal.profiles;

/**
 * The output colour profile the PDF save options hold.
 */
public class OutputProfile {
}
