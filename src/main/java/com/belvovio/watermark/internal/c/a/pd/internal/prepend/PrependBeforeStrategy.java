package com.belvovio.watermark.internal.c.a.pd.internal.prepend;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * Content put before the inline content of the box.
 */
public class PrependBeforeStrategy implements LayoutStrategy {
}
