package com.belvovio.watermark.internal.drawing.graphics.imaging.system.io;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.io.ImageStream;

import java.io.ByteArrayOutputStream;

/** Reads the text of a stream in an encoding (.NET StreamReader); the stream stays the caller's. */
public class FieldEndNode {
    private ImageStream stream;
    private final Encoding encoding;

    public FieldEndNode(ImageStream stream, Encoding encoding) {
        this.stream = stream;
        this.encoding = encoding;
    }

    /** The text from the stream's position to its end. */
    public String readToEnd() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return encoding.getString(bytes.toByteArray());
    }

    /** Lets the stream go; it is not closed. */
    public void dispose() {
        stream = null;
    }
}
