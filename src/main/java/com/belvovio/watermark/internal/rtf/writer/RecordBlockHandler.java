package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Takes the entries of a formatted disk page one by one (see BlockEnumerator).
 */
interface RecordBlockHandler
{
    /**
     * An entry: the stream at its offset byte (which the handler reads and leaves the stream just
     * past), the file position of the text it formats and that text's length in bytes.
     */
    void writeBlock(BinaryReader stream, int propertyFlags, int length) throws Exception;
}
