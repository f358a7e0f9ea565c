package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The styles a document was loaded with, in the order it gave them.
 */
public final class StyleSheet {
    private final ArrayList<CharacterStyle> styles = new ArrayList<CharacterStyle>();

    int getCount() {
        return styles.size();
    }

    CharacterStyle get(int index) {
        return styles.get(index);
    }

    void add(CharacterStyle style) {
        styles.add(style);
    }

    /**
     * A sheet of the same styles, for a copy of the document.
     */
    StyleSheet cloneStyles() {
        StyleSheet copy = new StyleSheet();
        copy.styles.addAll(styles);
        return copy;
    }
}
