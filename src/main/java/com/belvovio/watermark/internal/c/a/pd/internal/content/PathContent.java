package com.belvovio.watermark.internal.c.a.pd.internal.content;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;

/**
 * A path of a page's content: the colours of its segments (32-bit ARGB values; null where it
 * has none), its data, the box it fills, its alpha, its bounds and the index of the structure
 * tag it is marked with.
 */
public interface PathContent {
    int[] getSegments();

    byte[] getData();

    LayoutResult getLayoutResult();

    float getAlpha();

    LayoutResult getBounds();

    int getTagIndex();
}
