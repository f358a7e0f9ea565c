package com.belvovio.watermark.internal.util;

/**
 * The context of one comparison of two values that may refer to further values (two lists'
 * name keys): made for the comparison and handed to it.
 */
public class ComparisonContext {
}
