package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the readers of a chart part (ECMA-376 part 1, 21.2 DrawingML charts) share: passing over
 * what they do not keep.
 */
abstract class ChartElementReaderBase {
    /**
     * Passes over the element where the reader stands, with all it holds.
     */
    static void skipElement(XmlReader xml) {
        xml.skip();
    }

    /**
     * Passes over the attributes of the element where the reader stands: the reader goes back to
     * the element.
     */
    static void skipAttributes(XmlReader xml) {
        xml.moveToElement();
    }

    /**
     * Passes over an extension list (extLst) that is not kept.
     */
    static void skipExtensionList(XmlReader xml) {
        xml.skip();
    }
}
