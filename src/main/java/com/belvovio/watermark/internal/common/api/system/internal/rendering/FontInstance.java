package com.belvovio.watermark.internal.common.api.system.internal.rendering;

import com.belvovio.watermark.internal.font.internal.tables.FontEntry;

/**
 * A font at one size and style: the resolved family entry, and the index of the face in a font
 * collection (0 for a single font).
 */
public final class FontInstance {
    private final float size;
    private final int style;
    private final FontEntry entry;
    private final int index;

    public FontInstance(float size, int style, FontEntry entry) {
        this(size, style, entry, 0);
    }

    public FontInstance(float size, int style, FontEntry entry, int index) {
        this.size = size;
        this.style = style;
        this.entry = entry;
        this.index = index;
    }

    public float getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    public FontEntry getEntry() {
        return entry;
    }

    public int getIndex() {
        return index;
    }
}
