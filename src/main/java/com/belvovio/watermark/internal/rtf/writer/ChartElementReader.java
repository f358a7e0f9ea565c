package com.belvovio.watermark.internal.rtf.writer;

/**
 * A reader of a chart part's elements (see ChartElementReaderBase), which passes over the
 * elements it does not know.
 */
abstract class ChartElementReader extends ChartElementReaderBase {
    /**
     * Passes over an element the reader does not know, with all it holds.
     */
    static void skipUnknownElement(XmlReader xml) {
        xml.skip();
    }
}
