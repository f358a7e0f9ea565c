package com.belvovio.watermark.internal.c.a.pd.internal.streaming;

import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Writes a sink's content to its output: into memory or into the sink's temporary file, then
 * copied to the output, which is flushed and left open; the temporary file is deleted afterwards.
 */
public final class StreamWriter {
    private StreamWriter() {
    }

    public static void write(StreamSink sink) {
        try {
            if (sink.getTemporaryPath() == null) {
                MemoryStream buffer = new MemoryStream();
                try {
                    sink.writeContent(buffer);
                    sink.getOutput().write(buffer.toArray());
                } finally {
                    buffer.dispose();
                }
            } else {
                // mode 2 creates (or truncates) the file, access 3 reads and writes
                FileStream file = new FileStream(sink.getTemporaryPath(), 2, 3);
                try {
                    sink.writeContent(file);
                } finally {
                    file.dispose();
                }
                try (InputStream input = Files.newInputStream(Paths.get(sink.getTemporaryPath()))) {
                    byte[] chunk = new byte[65536];
                    int n;
                    while ((n = input.read(chunk)) > 0) {
                        sink.getOutput().write(chunk, 0, n);
                    }
                } finally {
                    Files.deleteIfExists(Paths.get(sink.getTemporaryPath()));
                }
            }
            sink.getOutput().flush();
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }
}
