package com.belvovio.watermark.internal.rtf.writer;

/**
 * Colours the document model gives by name: RULE_FILL fills a horizontal rule (#A0A0A0, the grey
 * of an HTML hr as Word draws it).
 */
final class NamedColors {
    static final NamedColors RULE_FILL = new NamedColors(0xA0A0A0);

    private final int rgb;

    private NamedColors(int rgb) {
        this.rgb = rgb;
    }

    java.awt.Color toColor() {
        return new java.awt.Color(rgb);
    }
}
