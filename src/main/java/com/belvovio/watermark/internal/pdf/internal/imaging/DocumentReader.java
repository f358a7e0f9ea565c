/*
 * Reads only the header of an image to learn its width and height, using the first javax.imageio
 * reader that claims the stream. All the I/O happens in open, which closes the reader and the
 * image stream before returning. The instance holds only the two numbers. dispose just marks it,
 * so later getWidth and getHeight calls throw.
 */
package com.belvovio.watermark.internal.pdf.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Disposable;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * Reads the pixel size of an image held in a stream (any format the JDK's image readers take),
 * without decoding its pixels. The stream is left at the position it had.
 */
public class DocumentReader implements Disposable {
    private final int width;
    private final int height;
    private boolean disposed;

    private DocumentReader(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static DocumentReader open(Stream stream) {
        // A stream that can't seek is never repositioned, so the 0 stored here is then unused.
        long position = stream.canSeek() ? stream.getPosition() : 0;
        try {
            ImageInputStream input = ImageIO.createImageInputStream(stream.toInputStream());
            // createImageInputStream returns null when no installed provider accepts the input
            // stream.
            if (input == null) {
                throw new ArgumentException("The stream holds no image.");
            }
            try {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
                if (!readers.hasNext()) {
                    throw new ArgumentException("The stream holds no image of a known format.");
                }
                ImageReader reader = readers.next();
                try {
                    // The reader is set seek-forward-only and to ignore metadata, and only image
                    // index 0 is asked for. Its header sizes are read and no pixels are decoded,
                    // even in a file with several images.
                    reader.setInput(input, true, true);
                    return new DocumentReader(reader.getWidth(0), reader.getHeight(0));
                } finally {
                    reader.dispose();
                }
            } finally {
                input.close();
            }
        } catch (IOException e) {
            // A read failure surfaces as ArgumentException, like the format checks above, keeping
            // only the message text.
            throw new ArgumentException("The image can't be read: " + e.getMessage());
        } finally {
            // This runs on success and on every exception, so a seekable stream is back where it
            // was and can be read again.
            if (stream.canSeek()) {
                stream.setPosition(position);
            }
        }
    }

    public int getWidth() {
        checkNotDisposed();
        return width;
    }

    public int getHeight() {
        checkNotDisposed();
        return height;
    }

    /**
     * Ends the reader's use; the sizes are not to be read after it.
     */
    @Override
    public void dispose() {
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new ObjectDisposedException("DocumentReader");
        }
    }
}
