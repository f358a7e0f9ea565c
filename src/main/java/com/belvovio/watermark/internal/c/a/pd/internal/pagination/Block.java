package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * A block of the layout whose content is broken into lines or columns.
 */
public class Block {
}
