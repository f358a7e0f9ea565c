package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the parts of a DrawingML text body (ECMA-376 part 1, 21.1.2: bodyPr, lstStyle, p), kept as
 * read (OfficeElement) for the writers; the reader is left after each element.
 */
final class ElementReaders {
    private ElementReaders() {
    }

    static void readBodyProperties(PartReader reader, TextBody body, ElementScope scope) {
        body.setContent(OfficeElement.read(reader.getReader()));
    }

    static void readListStyle(PartReader reader, TextBody listStyle) {
        listStyle.setContent(OfficeElement.read(reader.getReader()));
    }

    static OfficeElement readParagraph(PartReader reader) {
        return OfficeElement.read(reader.getReader());
    }

    /**
     * Reads a whole text body (the element of the name, c:rich) into the body.
     */
    static void readTextBody(PartReader reader, TextBody body, String elementName) {
        body.setContent(OfficeElement.read(reader.getReader()));
    }
}
