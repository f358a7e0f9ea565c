package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes the document as RTF for save code 31, the format that loads as RTF (load code 31), through
 * the RTF writer.
 */
public class ListInfo implements DocumentWriter {
    @Override
    public SaveResult write(ImageSource source) throws Exception {
        return new RtfSaveWriter().write(source);
    }
}
