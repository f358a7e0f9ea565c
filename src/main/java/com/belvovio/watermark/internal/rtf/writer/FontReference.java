package com.belvovio.watermark.internal.rtf.writer;

/**
 * A font as a run attribute gives it: by its name, or by its index in a font table.
 */
final class FontReference {
    private final Object value;

    FontReference(Object value) {
        this.value = value;
    }

    /** The attribute's value: the name, or the index; null where the run gives no font. */
    Object getValue() {
        return value;
    }

    /**
     * The font of the table it stands for: that of the index, or that of the name (a font of the
     * name where the table holds none); null where no font is given.
     */
    RtfFontEntry resolve(FontTable table) {
        if (value instanceof Integer) {
            return table == null ? null : table.get(((Integer) value).intValue());
        }
        if (value instanceof String) {
            for (int i = 0; table != null && i < table.getCount(); i++) {
                if (value.equals(table.getFontName(i))) {
                    return table.get(i);
                }
            }
            return new RtfFontEntry((String) value);
        }
        return null;
    }
}
