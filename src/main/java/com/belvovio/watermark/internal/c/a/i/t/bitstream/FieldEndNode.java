/*
 * Decodes every image of a WebP stream with the first javax.imageio reader registered for "webp",
 * and turns each image into a picture of ARGB pixels. The first image also sets the header's width
 * and height and serves as the palette. All decoding happens in the constructor, and the getters
 * return what it stored.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitstream;

import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.io.ImageStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

/**
 * Reads a WebP file (RIFF container of the WebP specification) from the stream: the canvas size,
 * whether it has alpha, and the frames decoded to ARGB by the WebP reader of javax.imageio; the
 * palette is the ARGB pixels of the first frame.
 */
public class FieldEndNode {
    private final BlockHeader header = new BlockHeader();
    private Vp8Picture[] frames;
    private int[] palette;

    public FieldEndNode(ImageStream stream) {
        try (ImageInputStream input = new MemoryCacheImageInputStream(stream.toInputStream())) {
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("webp");
            // With no reader registered, construction fails at this point, so frames is never left
            // null.
            if (!readers.hasNext()) {
                throw new SystemException("No WebP decoder");
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(input);
                // Passing true lets the reader scan the whole stream to count the images.
                int count = reader.getNumImages(true);
                frames = new Vp8Picture[count];
                for (int i = 0; i < count; i++) {
                    BufferedImage image = reader.read(i);
                    int width = image.getWidth();
                    int height = image.getHeight();
                    // With a null array, getRGB allocates width*height ints with a row stride of
                    // width, so a 4x3 frame yields 12 values.
                    int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
                    Vp8Picture frame = new Vp8Picture();
                    frame.setWidth(width);
                    frame.setHeight(height);
                    frame.setArgbData(argb);
                    frames[i] = frame;
                    if (i == 0) {
                        // The palette is the same array as the first frame's pixels, so a change
                        // to one shows in the other.
                        palette = argb;
                        header.setWidth(width);
                        header.setHeight(height);
                    }
                }
            } finally {
                // Runs even when a read throws; the try-with-resources then closes the input.
                reader.dispose();
            }
        } catch (IOException e) {
            throw new SystemException("stream read error");
        }
    }

    public BlockHeader getHeader() {
        return header;
    }

    public Vp8Picture[] getFrames() {
        return frames;
    }

    public int[] getPalette() {
        return palette;
    }
}
