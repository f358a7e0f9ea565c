package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options of saving a document as plain text: the text written between paragraphs.
 */
class TextSaveOptions {
    private String paragraphBreak = "\r\n";

    String getParagraphBreak() {
        return paragraphBreak;
    }

    void setParagraphBreak(String value) {
        paragraphBreak = value;
    }
}
