package com.belvovio.watermark.internal.rtf.writer;

/**
 * What holds the character and paragraph properties that RTF formatting control words set (a
 * list level, an equation, a revision's old properties). Its implementors name the two members
 * three ways; each pair gives the same two values, so each name reads through the next one and an
 * implementor fills one pair.
 */
interface ParagraphPropertiesHolder {
    /**
     * The character properties being read.
     */
    default CharacterProperties getStyle() {
        return getBorderProperties();
    }

    default CharacterProperties getBorderProperties() {
        return getCharacterProps();
    }

    default CharacterProperties getCharacterProps() {
        return getStyle();
    }

    /**
     * The paragraph properties being read.
     */
    default ParagraphProperties2 newParagraphProperties() {
        return getShadingProperties();
    }

    default ParagraphProperties2 getShadingProperties() {
        return getParagraphProps();
    }

    default ParagraphProperties2 getParagraphProps() {
        return newParagraphProperties();
    }
}
