package com.belvovio.watermark.internal.util;

/**
 * Named in signatures only.
 */
public class StringPair {
}
