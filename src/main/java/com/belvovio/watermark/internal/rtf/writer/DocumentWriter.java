package com.belvovio.watermark.internal.rtf.writer;

/**
 * Writes a document in one save format to the stream or file that the image source names, and
 * tells what was written.
 */
public interface DocumentWriter {
    SaveResult write(ImageSource source) throws Exception;
}
