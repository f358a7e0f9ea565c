package com.belvovio.watermark.internal.rtf.writer;

/**
 * A save-format writer that exports the document of an image source; as a document writer it
 * writes by exporting.
 */
interface DocumentExporter extends DocumentWriter {
    SaveResult export(ImageSource source) throws Exception;

    @Override
    default SaveResult write(ImageSource source) throws Exception {
        return export(source);
    }
}
