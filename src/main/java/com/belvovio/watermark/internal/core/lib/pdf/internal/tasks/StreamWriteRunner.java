package com.belvovio.watermark.internal.core.lib.pdf.internal.tasks;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.IOException;

/**
 * Runs a {@link StreamWriteAction}: the action writes to a memory stream, whose bytes then go to
 * the action's output stream.
 */
public final class StreamWriteRunner {
    private StreamWriteRunner() {
    }

    public static void run(StreamWriteAction action) {
        MemoryStream stream = new MemoryStream();
        try {
            action.write(stream);
            action.getOutput().write(stream.toArray());
            action.getOutput().flush();
        } catch (IOException e) {
            throw new ImageException("Cannot write to the output stream.", e);
        } finally {
            stream.dispose();
        }
    }
}
