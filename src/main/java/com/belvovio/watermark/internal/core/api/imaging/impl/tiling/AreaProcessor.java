package com.belvovio.watermark.internal.core.api.imaging.impl.tiling;

import com.belvovio.watermark.internal.c.a.i.t.tiling.PartialProcessor;

/** Processes the tiles of an area that the tile processor hands on. */
public interface AreaProcessor extends PartialProcessor {
}
