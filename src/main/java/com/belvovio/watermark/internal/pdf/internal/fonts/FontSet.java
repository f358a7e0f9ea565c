package com.belvovio.watermark.internal.pdf.internal.fonts;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The colour settings of the text of a stamp: the colour its text is drawn in, black where none
 * is set (the initial colour of the graphics state, ISO 32000-1, Table 52). The shared instance
 * keeps the sets registered with it; a stamp works on copies of its own.
 */
public final class FontSet {
    /** The settings a stamp's text style starts from. */
    public static final FontSet defaultFontSet = new FontSet(Color.BLACK);

    private static final FontSet INSTANCE = new FontSet(Color.BLACK);

    private final List<FontSet> registered = new ArrayList<FontSet>();
    private Color color;

    private FontSet(Color color) {
        this.color = color;
    }

    /** The shared settings. */
    public static FontSet getInstance() {
        return INSTANCE;
    }

    /** Settings of the same colour, which change apart from these. */
    public FontSet copy() {
        return new FontSet(color);
    }

    /** Keeps the settings with these (a stamp's copy with the shared settings). */
    public synchronized void register(FontSet set) {
        if (set != null && set != this) {
            registered.add(set);
        }
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        color = value == null ? Color.BLACK : value;
    }
}
