/*
 * Converts an array of packed int pixels in place by passing it through two byte-level stages. A
 * subclass packs the ints into bytes of its own color space, and a PixelTransformer wired to the
 * given stream turns those bytes into 24 bpp RGB. A second converter from PixelTransformFactory
 * then widens the result to the 32 bpp layout, and those bytes are folded back into the ints. The
 * hooks packPixels, canHandle and getColorSpace set the input layout and decide whether the stream
 * is used at all.
 */
package com.belvovio.watermark.internal.c.a.i.t.colorconversion;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelConverter;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelTransformFactory;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelTransformer;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BlockElement;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BufferPool;
import com.belvovio.watermark.internal.io.ImageStream;

public abstract class AbstractPixelConverter implements com.belvovio.watermark.internal.core.api.imaging.toolkit.chunks.ImageConverter {
    @Override
    public void convert(int[] imageBitmap, Rectangle2 sourceRectangle, ImageStream imageStream, RenderContext renderContext) {
        // A null or unsuitable stream makes the call a silent no-op and leaves imageBitmap
        // untouched; only a usable stream with a null bitmap raises ArgumentException.
        if (imageStream == null || !canHandle(imageStream)) {
            return;
        }

        if (imageBitmap == null) {
            throw new ArgumentException("imageBitmap");
        }

        ImageStream stream = BlockElement.getInstance().createStream();

        byte[] source = packPixels(imageBitmap);
        // The byte buffers are sized from imageBitmap.length, while the rows and strides below
        // come from sourceRectangle, so both are taken to cover the same pixel count.
        byte[] buff = new byte[imageBitmap.length * PixelFormat.rgb24Bpp().getChannelsCount()];

        PixelTransformer pixelTransformer = new PixelTransformer();
        Object additionalParameters = null;
        if (renderContext != null) {
            additionalParameters = renderContext.getAdditionalParameters();
        }
        pixelTransformer.initialize(
                sourceRectangle.getWidth(), sourceRectangle.getHeight(), sourceRectangle.getWidth() * getColorSpace().getChannelsCount(),
                null, getColorSpace(), sourceRectangle.toRectangle(), null,
                PixelFormat.rgb24Bpp(), sourceRectangle.getWidth() * PixelFormat.rgb24Bpp().getChannelsCount(), 0,
                null, null, 0, additionalParameters);
        com.belvovio.watermark.internal.c.a.s.internal.io.Stream streamFrom = null;
        com.belvovio.watermark.internal.c.a.s.internal.io.Stream streamTo = null;
        try {
            streamFrom = new com.belvovio.watermark.internal.core.engine.graphics.StreamContainer(imageStream);
            streamTo = new com.belvovio.watermark.internal.core.engine.graphics.StreamContainer(stream);
            // The third argument is true only when the subclass color space equals CMYK.
            pixelTransformer.setStreams(streamFrom, streamTo, PixelFormat.areEqual(getColorSpace(), PixelFormat.cmyk()), true);
            pixelTransformer.convert(sourceRectangle.toRectangle(), source, 0, buff, 0);
        } finally {
            BufferPool pool = (BufferPool) BufferPool.getInstance();
            pool.release(streamFrom);
            pool.release(streamTo);
        }

        // transform from 24 bpp RGB to 4 bytes per pixel colorspace
        PixelConverter acc = PixelTransformFactory.create(sourceRectangle.getWidth(), sourceRectangle.getHeight(), sourceRectangle.getWidth() * PixelFormat.rgb24Bpp().getChannelsCount(),
                null, PixelFormat.rgb24Bpp(), sourceRectangle.toRectangle(), null, PixelFormat.rgb32Bpp(),
                PixelFormat.rgb32Bpp().getChannelsCount() * sourceRectangle.getWidth(), 0, null, null, 0, additionalParameters);
        source = new byte[imageBitmap.length * PixelFormat.rgb32Bpp().getChannelsCount()];
        int srcBytesPerPixel = PixelFormat.rgb32Bpp().getChannelsCount();
        acc.convert(sourceRectangle.toRectangle(), buff, 0, source, 0);
        buff = source;

        // unpack bytes to pixels
        for (int i = 0; i < imageBitmap.length; i++) {
            // Byte 3 of each pixel becomes the top byte and bytes 0 to 2 fill the lower three;
            // each is masked with 0xff so Java's signed bytes don't spread ones. Bytes 10 20 30 FF
            // (hex) give 0xFF102030.
            imageBitmap[i] = (buff[i * srcBytesPerPixel + 3] & 0xff) << 24 | (buff[i * srcBytesPerPixel + 0] & 0xff) << 16 | (buff[i * srcBytesPerPixel + 1] & 0xff) << 8 | (buff[i * srcBytesPerPixel + 2] & 0xff);
        }
    }

    /**
     * Returns the input bytes laid out in getColorSpace order; the first transform reads them with
     * a stride of width times that format's channel count.
     */
    protected abstract byte[] packPixels(int[] imageBitmap);

    protected abstract boolean canHandle(ImageStream imageStream);

    protected abstract PixelFormat getColorSpace();
}
