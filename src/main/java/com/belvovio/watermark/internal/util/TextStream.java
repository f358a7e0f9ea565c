package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The text of a stream, read as UTF-8 (.NET StreamReader's default). */
public class TextStream {
    private com.belvovio.watermark.internal.io.DataStream dataStream;
    private String text = "";

    public TextStream(com.belvovio.watermark.internal.io.DataStream dataStream) {
        this.dataStream = dataStream;
    }

    /** Reads from the current position to the end of the stream. */
    public String readToEnd() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = dataStream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, read);
        }
        text = new String(output.toByteArray(), StandardCharsets.UTF_8);
        return text;
    }

    /** True where the text read holds the value. */
    public boolean contains(String value) {
        return text.contains(value);
    }
}
