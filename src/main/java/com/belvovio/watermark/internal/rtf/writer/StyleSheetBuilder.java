package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The styles read from a styles part, in order; once all are read, the styles their basedOn,
 * next and link name are resolved to style indexes (a style may name one declared after it).
 */
final class StyleSheetBuilder extends ArrayList<StyleInfo> {
    /**
     * Gives each style the indexes of the styles it names, through the style ids the reader
     * registered; a name no style has leaves no style (4095).
     */
    void build(PartReader reader) {
        for (StyleInfo info : this) {
            if (info.basedOn != null) {
                info.style.setBaseStyleIndex(reader.resolveStyle(info.basedOn, CharacterStyle.NO_STYLE));
            }
            if (info.next != null) {
                info.style.setNextStyleIndex(reader.resolveStyle(info.next, CharacterStyle.NO_STYLE));
            }
            if (info.link != null) {
                info.style.setLinkedStyleIndex(reader.resolveStyle(info.link, CharacterStyle.NO_STYLE));
            }
        }
    }
}
