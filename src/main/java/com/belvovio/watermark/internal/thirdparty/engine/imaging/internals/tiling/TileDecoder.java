package com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling;

import com.belvovio.watermark.internal.c.a.i.t.tiling.PartialProcessor;

/** Decodes the tiles or strips of an image area that the tile processor hands on. */
public interface TileDecoder extends PartialProcessor {
}
