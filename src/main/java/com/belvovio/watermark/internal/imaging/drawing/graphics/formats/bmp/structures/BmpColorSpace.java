package com.belvovio.watermark.internal.imaging.drawing.graphics.formats.bmp.structures;

import com.belvovio.watermark.internal.util.ByteUtil;

/**
 * The colour space endpoints of a BITMAPV4HEADER (CIEXYZTRIPLE bV4Endpoints): the CIE X, Y and Z
 * of the red, green and blue endpoints, each a FXPT2DOT30 value, at header offsets 60 to 95.
 */
public class BmpColorSpace {
    private final long[] endpoints = new long[9];

    /**
     * Reads the endpoints from the header bytes (at least 96).
     */
    public BmpColorSpace(byte[] header) {
        for (int i = 0; i < 9; i++) {
            endpoints[i] = ByteUtil.readUInt32(header, 60 + 4 * i);
        }
    }

    /**
     * The endpoint component: colour 0 red, 1 green, 2 blue; component 0 X, 1 Y, 2 Z; as the raw
     * FXPT2DOT30 value (2 integer bits, 30 fraction bits).
     */
    public long getEndpoint(int color, int component) {
        return endpoints[color * 3 + component];
    }
}
