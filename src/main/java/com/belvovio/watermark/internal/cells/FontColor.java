package com.belvovio.watermark.internal.cells;

/**
 * The colour of a font as a record stores it (MS-XLSB 2.5.52 Color): automatic, an index into the
 * palette, an RGB value or a theme colour, with its tint.
 */
class FontColor {
    /**
     * The 56 colours of the default palette (MS-XLS 2.5.161), for the indexes 8 to 63.
     */
    private static final int[] DEFAULT_PALETTE = {
            0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
            0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
            0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
            0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
            0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
            0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
            0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333};

    /** 0 automatic, 1 palette index, 2 RGB, 3 theme. */
    final int type;
    final int index;
    final int rgb;
    final short tint;
    private boolean modified;

    FontColor(int type, int index, int rgb, short tint) {
        this.type = type;
        this.index = index;
        this.rgb = rgb;
        this.tint = tint;
    }

    /**
     * The palette index of the colour: its own index, or the nearest colour of the default palette
     * for an RGB value; the given index for an automatic or theme colour. exact[0] tells whether
     * the palette holds the colour itself.
     */
    int toPaletteIndex(WorkbookData data, int automaticIndex, boolean nearest, boolean[] exact) {
        exact[0] = false;
        switch (type) {
            case 1:
                exact[0] = true;
                return index;
            case 2: {
                int best = automaticIndex;
                long bestDistance = Long.MAX_VALUE;
                for (int i = 0; i < DEFAULT_PALETTE.length; i++) {
                    int c = DEFAULT_PALETTE[i];
                    long dr = ((c >> 16) & 0xFF) - ((rgb >> 16) & 0xFF);
                    long dg = ((c >> 8) & 0xFF) - ((rgb >> 8) & 0xFF);
                    long db = (c & 0xFF) - (rgb & 0xFF);
                    long distance = dr * dr + dg * dg + db * db;
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = i + 8;
                    }
                }
                exact[0] = bestDistance == 0;
                return exact[0] || nearest ? best : automaticIndex;
            }
            default:
                return automaticIndex;
        }
    }

    /**
     * Whether the colour was set on the font that holds it, rather than left as it came.
     */
    boolean isModified() {
        return modified;
    }

    void setModified(boolean value) {
        modified = value;
    }
}
