package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the effects of DrawingML shape properties (ECMA-376 part 1, 20.1.8.26 effectLst, 20.1.8.25
 * effectDag), kept as read (OfficeElement) for the writers; the reader is left after the element.
 */
final class LineReader {
    private LineReader() {
    }

    /**
     * The effect list or container where the reader stands (dag tells an effectDag); text effects
     * and shape effects are read alike.
     */
    static OfficeElement readEffects(PartReader reader, boolean forText, boolean dag) {
        return OfficeElement.read(reader.getReader());
    }
}
