/*
 * Copies the remaining content of a source stream into a new ByteArrayStream and sets its position
 * to 0. Both overloads read 64 KiB blocks until a read returns zero or less, and a null source
 * throws NullPointerException. The java.io overload wraps any IOException in FileIOException; the
 * ReadableStream overload lets its read errors propagate.
 */
package com.belvovio.watermark.internal.c.a.ms.streams;

import com.belvovio.watermark.internal.c.a.ms.d.io.FileIOException;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.io.ReadableStream;

public class StreamUtils {
    /// <summary>
    /// Converts any stream to memory stream.
    /// </summary>
    /// <param name="srcStream"> Source stream. </param>
    /// <returns> Memory stream. </returns>
    public static ByteArrayStream toMemoryStream(java.io.InputStream srcStream) {
        if (srcStream == null) {
            throw new NullPointerException("srcStream");
        }

        // create memory stream
        ByteArrayStream memStream = new ByteArrayStream();

        int blockSize = 65536;
        byte[] buffer = new byte[blockSize];
        int bytesRead;
        do {
            try {
                bytesRead = srcStream.read(buffer, 0, buffer.length);
            } catch (java.io.IOException ex) {
                throw new FileIOException("exception", ex);
            }

            // For java.io streams, a read with a non-zero length returns -1 at end of stream
            // rather than 0, so the else branch is the end-of-stream exit.
            if (bytesRead > 0) {
                // write data to memory stream
                memStream.write(buffer, 0, bytesRead);
            } else {
                break;
            }
        } while (true);

        // The copy is handed back positioned at its start, not where the last write ended.
        memStream.setPosition(0);

        return memStream;
    }

    public static ByteArrayStream toMemoryStream(ReadableStream srcStream) {
        if (srcStream == null) {
            throw new java.lang.NullPointerException("srcStream");
        }

        //Create object of a new memory stream
        ByteArrayStream memStream = new ByteArrayStream();

        int blockSize = 65536;
        byte[] buffer = new byte[blockSize];
        int bytesRead;
        do {
            // The same exit rule applies here: a count of zero or less ends the copy.
            bytesRead = srcStream.read(buffer, 0, buffer.length);
            if (bytesRead > 0) {
                //Writes data to memory stream
                memStream.write(buffer, 0, bytesRead);
            } else {
                break;
            }
        } while (true);

        memStream.setPosition(0);

        return memStream;
    }
}
