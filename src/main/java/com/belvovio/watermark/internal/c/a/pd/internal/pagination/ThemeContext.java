package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * What gives the pages (and their widths) that a layout is broken into.
 */
public class ThemeContext {
}
