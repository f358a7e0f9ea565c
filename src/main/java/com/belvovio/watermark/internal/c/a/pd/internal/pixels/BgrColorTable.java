package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * The colour table of an image's raw data, handed on with its raw data settings: a palette of
 * 32-bit ARGB entries (empty unless given).
 */
public class BgrColorTable implements CodecOptions {
    private final int[] entries;

    public BgrColorTable() {
        this(new int[0]);
    }

    public BgrColorTable(int[] entries) {
        this.entries = entries == null ? new int[0] : entries.clone();
    }

    @Override
    public int getCount() {
        return this.entries.length;
    }

    @Override
    public int[] getEntries() {
        return this.entries.clone();
    }

    @Override
    public int toColor(int index) {
        return this.entries[index];
    }

    @Override
    public int toIndex(int argb) {
        return ColorPalette.nearestIndex(this.entries, argb);
    }

    @Override
    public boolean isCompact() {
        return false;
    }
}
