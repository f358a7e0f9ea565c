package com.belvovio.watermark.internal.c.a.s.internal.loading;

/**
 * The options that a tile decoder is handed with the tile to decode.
 */
public class TileDecodeOptions {
}
