package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.dng;

import com.belvovio.watermark.internal.c.a.i.ff.dng.decoder.RawImageInfo;
import com.belvovio.watermark.internal.c.a.i.t.dng.DngContext;
import com.belvovio.watermark.internal.c.a.i.t.dng.RawInput;
import com.belvovio.watermark.internal.c.a.i.t.ez.RawStream;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.core.api.imaging.PixelLoader;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.dng.decoder.DngDecoder;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.dngsources.DngPixelSource;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.dngstreams.DngStreamWrapper;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * A DNG image (DNG 1.4): the raw image of its file, decoded area by area through its pixel
 * source. The parse state (context, decoder, image information) is handed in and out through
 * one-element arrays.
 */
public class DngImage extends Image2 {
    private DngContext context;
    private DngDecoder decoder;
    private RawImageInfo imageInfo;
    private DngPixelSource pixelSource;
    private Stream dataStream;
    /** The linear samples of the raw image, read by the first area decoded. */
    private float[] samples;
    private int width;
    private int height;

    /**
     * Reads the file's directories into a new context over the stream (that of the given context's
     * properties where it has one), a decoder and the image information; whether a raw image was found.
     */
    public static boolean readHeaders(Stream stream, RenderContext options, DngContext[] contexts,
                                      DngDecoder[] decoders, RawImageInfo[] infos) {
        RawStream source = contexts[0] != null ? contexts[0].getProperties().getStream() : null;
        if (source == null) {
            source = new DngStreamWrapper(stream.getImageStream());
        }
        DngContext context = new DngContext(new RawInput(source));
        context.getProperties().setStream(source);
        if (contexts[0] != null) {
            context.getProperties().setStatus(contexts[0].getProperties().getStatus());
        }
        contexts[0] = context;
        DngDecoder decoder = new DngDecoder();
        decoders[0] = decoder;
        boolean found;
        try {
            source.seek(0L, 0L);
            found = decoder.readHeaders(contexts);
        } catch (RuntimeException e) {
            found = false;
        }
        infos[0] = decoder.getData().getImageInfo();
        return found;
    }

    /** Opens a decoder over the stream, as {@link #readHeaders} does. */
    public static boolean openDecoder(Stream stream, RenderContext options, DngContext[] contexts,
                                      DngDecoder[] decoders, RawImageInfo[] infos) {
        contexts[0] = null;
        return readHeaders(stream, options, contexts, decoders, infos);
    }

    /** Checks that the opened decoder found a raw image to decode. */
    public static void prepareDecoding(DngContext[] contexts, DngDecoder[] decoders, RawImageInfo[] infos) {
        if (decoders[0] == null || decoders[0].getWidth() == 0 || decoders[0].getHeight() == 0) {
            throw new NotSupportedException("The DNG file holds no raw image that can be decoded.");
        }
    }

    /** Takes the parse state of a load: the stream, the size of the raw image, its pixel source. */
    public void load(DngContext context, DngDecoder decoder, RawImageInfo info, DngPixelSource pixelSource) {
        applyContext(context);
        applyDecoder(decoder);
        applyImageInfo(info);
        this.pixelSource = pixelSource;
        RawStream source = context.getProperties().getStream();
        if (source instanceof DngStreamWrapper) {
            dataStream = ((DngStreamWrapper) source).getSource();
        }
        if (context.getProperties().getStatus() == 1) {
            width = decoder.getWidth();
            height = decoder.getHeight();
        }
    }

    public void applyContext(DngContext value) {
        context = value;
    }

    public void applyDecoder(DngDecoder value) {
        decoder = value;
    }

    public void applyImageInfo(RawImageInfo value) {
        imageInfo = value;
    }

    public RawImageInfo getImageInfo() {
        return imageInfo;
    }

    /** The stream the image was loaded from. */
    public Stream getDataStream() {
        return dataStream;
    }

    /**
     * Demosaics the area of the decoder's samples. The samples are read once, by the first area's
     * decoder, and handed to the decoders of the later areas.
     */
    public void decodeArea(DngContext[] contexts, DngDecoder[] decoders, RawImageInfo[] infos, Rectangle2 area) {
        if (samples == null) {
            decoders[0].readSamples(contexts);
            samples = decoders[0].getSamples();
        } else {
            decoders[0].setSamples(samples);
        }
        decoders[0].decodeArea(area);
    }

    /** Puts the ARGB pixels of the area last decoded into the holder. */
    public void readPixels(DngContext[] contexts, DngDecoder[] decoders, RawImageInfo[] infos, Rectangle2 area,
                           int[][] pixels) {
        pixels[0] = decoders[0].getAreaPixels();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The ARGB pixels of the area, row by row, through the image's pixel source. */
    public int[] decodePixels(Rectangle2 area) {
        final int[] result = new int[area.getWidth() * area.getHeight()];
        final int left = area.getLeft();
        final int top = area.getTop();
        final int stride = area.getWidth();
        pixelSource.loadPixels(area, new PixelLoader() {
            @Override
            public void process(Rectangle2 part, int[] pixels, Point start, Point end) {
                for (int y = 0; y < part.getHeight(); y++) {
                    System.arraycopy(pixels, y * part.getWidth(), result,
                            (part.getTop() - top + y) * stride + part.getLeft() - left, part.getWidth());
                }
            }
        });
        return result;
    }
}
