package com.belvovio.watermark.internal.core.drawing.imaging.impl.tiling;

import com.belvovio.watermark.internal.c.a.i.t.tiling.PartialProcessor;

/**
 * Handles the parts of an area that a tile processor hands it.
 */
public interface TileHandler extends PartialProcessor {
}
