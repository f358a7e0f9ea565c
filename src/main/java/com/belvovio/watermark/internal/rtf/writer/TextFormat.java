package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text format of a drawing shape's text (the text body a DrawingML shape carries); its
 * shape copies it with itself.
 */
class TextFormat {
    TextFormat deepCopy() {
        return new TextFormat();
    }
}
