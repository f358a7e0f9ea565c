package com.belvovio.watermark.internal.common.formats.pd.internal.dom;

/**
 * The namespace prefixes in scope where an element is made.
 */
public class PrefixInfo {
}
