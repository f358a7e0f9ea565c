package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * Fixed set of ARGB entries with nearest-color lookup through a mapper chosen once at
 * construction.
 */
public final class Palette implements com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette,
        com.belvovio.watermark.internal.c.a.s.internal.pixeldata.Palette {

    // --------
    // Fields
    // -------

    private int[] entries;
    private boolean readOnly;
    private NearestColorMapper table;

    public Palette(int[] values, boolean readOnly) {
        initialize(values, readOnly);
    }

    public Palette(int[] values) {
        this(values, false);
    }

    /** A palette of the colours of an image's colour map; none where the image has none. */
    public static Palette of(com.belvovio.watermark.internal.bundled.media.raster.internal.colors.Palette colorMap) {
        return colorMap == null ? null : new Palette(colorMap.getColors());
    }

    private void initialize(int[] values, boolean readOnly) {
        // Stays true only when every entry has alpha 255; an empty array also keeps it true.
        boolean hasAlpha = true;
        for (int value : values) {
            int a = (value >> 24) & 0xFF;
            if (a != 255) {
                hasAlpha = false;
                break;
            }
        }

        // Fully opaque palettes and palettes with transparent entries use different mappers
        NearestColorMapper colorMapper;
        if (hasAlpha) {
            colorMapper = new NearestColorMapper(values);
        }
        else {
            colorMapper = new com.belvovio.watermark.internal.chart.layout.internal.util.NearestColorCache(values);
        }
        // The array is kept, not copied, so later changes by the caller show through get; toArray
        // hands out a copy.
        this.entries = values;
        this.readOnly = readOnly;
        this.table = colorMapper;
    }

    @Override
    public int getCount() {
        return entries.length;
    }

    /** The number of entries, as getCount gives it. */
    public int getSize() {
        return getCount();
    }

    @Override
    public int[] toArray() {
        int[] result = com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps.newIntArray(entries.length);
        System.arraycopy(entries, 0, result, 0, entries.length);
        return result;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    /** The index of the entry nearest the colour, as findNearestIndex. */
    public int lookup(int color) {
        return findNearestIndex(color);
    }

    @Override
    public int findNearestIndex(int color) {
        return table.findNearestIndex(color);
    }

    @Override
    public int get(int index) {
        // Valid indices run from 0 to getCount() - 1.
        if (index >= entries.length || index < 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
        }
        return entries[index];
    }

    /** The entries as ARGB values: the same copy as toArray. */
    public int[] getEntries() {
        return toArray();
    }

    /** The ARGB value of one entry: the same as get. */
    public int getEntry(int index) {
        return get(index);
    }

    /** The entries as ARGB values: the same copy as toArray. */
    public int[] getColors() {
        return toArray();
    }

    /** The ARGB value of one entry: the same as get. */
    public int getColor(int index) {
        return get(index);
    }

    /** The ARGB value of the entry at the index, as get. */
    @Override
    public int toIndex(int index) {
        return get(index);
    }

    @Override
    public int getEntriesCount() {
        return getCount();
    }

    @Override
    public int[] getArgbEntries() {
        return toArray();
    }

    /** The entries are kept as given, not in a compact form. */
    @Override
    public boolean isCompactPalette() {
        return false;
    }

    @Override
    public int getNearestColorIndex(int color) {
        return findNearestIndex(color);
    }

    @Override
    public int getArgbColor(int index) {
        return get(index);
    }
}
