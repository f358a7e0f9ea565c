package com.belvovio.watermark.internal.rtf.writer;

/**
 * A part of a DrawingML text body (ECMA-376 part 1, 21.1.2: bodyPr, lstStyle) kept as read.
 */
class TextBody {

    private OfficeElement content;

    /** The element as read. */
    OfficeElement getContent() {
        return content;
    }

    void setContent(OfficeElement value) {
        content = value;
    }
}
