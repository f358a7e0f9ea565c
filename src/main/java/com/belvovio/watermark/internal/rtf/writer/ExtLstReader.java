package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads an extension list (ECMA-376 part 1, 21.2.2.64 extLst), kept as read (OfficeElement)
 * for the writers; the reader is left after the element.
 */
final class ExtLstReader {
    private ExtLstReader() {
    }

    static OfficeElement readExtensionList(PartReader part) {
        return OfficeElement.read(part.getReader());
    }
}
