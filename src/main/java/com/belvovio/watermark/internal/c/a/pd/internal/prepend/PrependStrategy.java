package com.belvovio.watermark.internal.c.a.pd.internal.prepend;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;

/**
 * Content put at the start of a block container's block.
 */
public class PrependStrategy implements LayoutStrategy {
}
