package com.belvovio.watermark.internal.c.a.i.t.color;

/**
 * Packs 8-bit R, G, B samples into one 16-bit RGB 5-6-5 value: red in bits 11–15, green in 5–10
 * and blue in 0–4, each keeping the top bits of its sample. Example: R = 0xFF, G = 0, B = 0xFF
 * gives 0xF81F.
 */
final class Rgb565Packer {

    int pack(byte r, byte g, byte b) {
        return ((r & 0xF8) << 8) | ((g & 0xFC) << 3) | ((b & 0xF8) >> 3);
    }
}
