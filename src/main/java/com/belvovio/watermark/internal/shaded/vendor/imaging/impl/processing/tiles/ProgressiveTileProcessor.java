package com.belvovio.watermark.internal.shaded.vendor.imaging.impl.processing.tiles;

import com.belvovio.watermark.internal.c.a.i.t.tiling.PartialProcessor;

/**
 * A tile processor of progressive data, which the tile processing cuts into bands of rows.
 */
public interface ProgressiveTileProcessor extends PartialProcessor {
}
