package com.belvovio.watermark.internal.c.a.pd.internal.prepend;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * Content put after the inline content already in the box.
 */
public class PrependAfterStrategy implements LayoutStrategy {
}
