package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes the document as HTML (save code 50, the format that loads as HTML), through the HTML
 * writer of the flow formats.
 */
public class HtmlExporter implements DocumentWriter {
    @Override
    public SaveResult write(ImageSource source) throws Exception {
        return new HtmlWriter().write(source);
    }
}
