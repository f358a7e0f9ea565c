package com.belvovio.watermark.internal.c.a.pd.internal.blocks;

import com.belvovio.watermark.internal.c.a.pd.internal.pagination.Block;

/**
 * A block that stands where content placed elsewhere was (a region's layout drops its elements).
 */
public class Placeholder extends Block {
}
