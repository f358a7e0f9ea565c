/*
 * Picks a javax.imageio writer for a format name in the constructor, and write later encodes the
 * image's BufferedImage with it into an output stream, with no metadata or write parameters. The
 * writer is disposed at the end of write, and an ImageWriter is not meant to be used after
 * dispose.
 */
package com.belvovio.watermark.internal.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as a file of the given javax.imageio format, preferring the writer of the
 * given plugin class.
 */
public class BmpWriter {
    private final ImageBase image;
    private final ImageWriter imageWriter;

    public BmpWriter(ImageBase image, String formatName, String pluginClassName) throws IOException {
        this.image = image;
        ImageWriter chosen = null;
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(formatName);
        while (writers.hasNext()) {
            ImageWriter writer = writers.next();
            // The first writer is kept as a fallback, and any later one from the named plugin
            // class replaces it. So the last match wins, and when no plugin matches the first
            // writer is still used.
            if (chosen == null || writer.getOriginatingProvider().getPluginClassName().equals(pluginClassName)) {
                chosen = writer;
            }
        }
        if (chosen == null) {
            throw new IOException("No image writer for " + formatName + ".");
        }
        this.imageWriter = chosen;
    }

    public ImageWriter getImageWriter() {
        return imageWriter;
    }

    public void write(OutputStream output) throws IOException {
        ImageOutputStream stream = ImageIO.createImageOutputStream(output);
        try {
            imageWriter.setOutput(stream);
            imageWriter.write(null, new IIOImage(image.getBufferedImage(), null, null), null);
        } finally {
            imageWriter.dispose();
            // Flushes the image stream but does not close it, so the caller's OutputStream stays
            // open.
            stream.flush();
        }
    }
}
