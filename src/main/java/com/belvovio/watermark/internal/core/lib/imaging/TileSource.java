package com.belvovio.watermark.internal.core.lib.imaging;

/**
 * A source of image tiles; its implementers name it by type only.
 */
public interface TileSource {
}
