package com.belvovio.watermark.internal.cells;

/**
 * The paragraph defaults of a text: the alignment its paragraphs take where they set none
 * (7, as a new format node takes it).
 */
class TextDefaults {
    int alignment = 7;

    int getAlignment() {
        return alignment;
    }
}
