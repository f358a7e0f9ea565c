package com.belvovio.watermark.internal.c.a.pd.internal.content;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * An image of a page's content: its decode and default values, its colour and mask colour (32-bit
 * ARGB values), its placement, its parts, the box it fills, its resolution, its bounds and the
 * index of the structure tag it is marked with.
 */
public interface ImageContent {
    float[] getDecodeValues();

    float[] getDefaultValues();

    int getColorSpace();

    PageSize getMatrix();

    ImageContent[] getChildren();

    LayoutResult getLayoutResult();

    int getMask();

    PageSize getImageMatrix();

    double getResolution();

    LayoutResult getBounds();

    int getTagIndex();
}
