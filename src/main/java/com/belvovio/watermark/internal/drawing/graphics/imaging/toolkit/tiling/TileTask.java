package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling;

import com.belvovio.watermark.internal.c.a.i.t.tiling.PartialProcessor;

/**
 * The work on one area of an image that {@code TileProcessor} hands the tiles of that area to.
 */
public interface TileTask extends PartialProcessor {
}
