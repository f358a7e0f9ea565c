/*
 * Wraps another document writer and forwards each write to it with no state or steps of its own,
 * so it can stand wherever a DocumentWriter is expected.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class FormatWriterTask implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
    private com.belvovio.watermark.internal.rtf.writer.DocumentWriter documentWriter;

    public FormatWriterTask(com.belvovio.watermark.internal.rtf.writer.DocumentWriter documentWriter) {
        this.documentWriter = documentWriter;
    }

    /**
     * Writes through the format's writer.
     */
    @Override
    public SaveResult write(ImageSource source) throws Exception {
        // The wrapped writer's result and exceptions pass through unchanged; a null writer given
        // to the constructor fails here, not when the task is made.
        return documentWriter.write(source);
    }

}
