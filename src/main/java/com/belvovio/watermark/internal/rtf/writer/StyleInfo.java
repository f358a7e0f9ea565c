package com.belvovio.watermark.internal.rtf.writer;

/**
 * A style read from a styles part, with the style ids its w:basedOn, w:next and w:link give
 * (ECMA-376 part 1, 17.7.4), which are resolved once every style is read.
 */
final class StyleInfo {
    final CharacterStyle style;
    String basedOn;
    String next;
    String link;

    StyleInfo(CharacterStyle style) {
        this.style = style;
    }
}
