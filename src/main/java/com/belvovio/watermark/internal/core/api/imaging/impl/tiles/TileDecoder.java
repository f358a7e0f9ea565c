package com.belvovio.watermark.internal.core.api.imaging.impl.tiles;

/** Decodes the tiles of a tiled image one by one, as the tile grid asks. */
public interface TileDecoder extends com.belvovio.watermark.internal.tiff.tiling.TileCallback {
}
