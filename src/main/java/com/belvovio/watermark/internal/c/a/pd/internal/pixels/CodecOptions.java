package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * The colour palette of an indexed image (.NET IColorPalette): its entries as 32-bit ARGB values,
 * looked up by index, and the nearest entry to a colour.
 */
public interface CodecOptions {
    /**
     * The number of entries.
     */
    int getCount();

    /**
     * The entries as 32-bit ARGB values, in palette order.
     */
    int[] getEntries();

    /**
     * The 32-bit ARGB value of the entry at the index.
     */
    int toColor(int index);

    /**
     * The index of the entry nearest to the 32-bit ARGB colour.
     */
    int toIndex(int argb);

    /**
     * Whether the palette holds only the entries the image uses, so a writer stores its count.
     */
    boolean isCompact();

    /**
     * The entries as 32-bit ARGB values, in palette order.
     */
    default int[] getColors() {
        return getEntries();
    }

    /**
     * The 32-bit ARGB value of the entry at the index.
     */
    default int getEntry(int index) {
        return toColor(index);
    }

    /**
     * The number of entries, as getCount.
     */
    default int getEntriesCount() {
        return getCount();
    }

    /**
     * The index of the entry nearest to the 32-bit ARGB colour, as toIndex.
     */
    default int getNearestColorIndex(int argb) {
        return toIndex(argb);
    }

    /**
     * The index of the entry nearest to the 32-bit ARGB colour, as toIndex.
     */
    default int indexOf(int argb) {
        return toIndex(argb);
    }
}
