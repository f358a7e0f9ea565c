package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * What a box's content begins or ends with, as the line breaking sees it: nothing it joins to
 * (a block), a space, or text.
 */
public enum ImageData {
    NONE,
    SPACE,
    TEXT
}
