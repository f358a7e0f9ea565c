/*
 * An ImageIO writer that encodes a BufferedImage as PNG into the library's Stream, so setOutput
 * must receive a Stream before write is called. write reads two optional image properties, bits
 * per pixel and a pixel format code, and falls back to the colour model's pixel size and a default
 * code. Images of 48 or 64 bits go to HighDepthPngWriter. All other images may first be converted
 * to ABGR, are then drawn into a RenderCanvas with a header built from the colour model and DPI
 * properties, and are saved. Every metadata method returns null. Because write stores per-image
 * state in fields, one instance should not be shared between concurrent writes.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.writer;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.canvas.RenderCanvas;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.convert.ImageConverter;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.highdepth.HighDepthPngWriter;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.options.ImageInfo;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.utils.ImageUtils;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class PngImageWriter extends ImageWriter {
    /**
     * The object to be written to.
     */
    private Stream output = null;

    /**
     * Set on each write call and read later by needsConversion.
     */
    private int pixelFormat;
    private int bitsPerPixel;

    /**
     * Constructor assigning the originating provider.
     *
     * @param originatingProvider the spi
     */
    public PngImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public void setOutput(Object output) {
        // Only a Stream is accepted, and any other non-null value throws. Passing null does
        // nothing, so an earlier stream is kept.
        if (output instanceof Stream) {
            this.output = (Stream) output;
        } else if (output != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param)
            throws IOException {

        if (output == null) {
            throw new InvalidOperationException("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }

        // A RenderedImage that is not a BufferedImage makes this cast throw ClassCastException.
        BufferedImage renderedImage = (BufferedImage) image.getRenderedImage();

        // getProperty returns UndefinedProperty when the property is unset; a set value must be an
        // Integer to unbox. Example: a TYPE_INT_ARGB image without the property gets 32.
        bitsPerPixel = renderedImage.getProperty("bitspPixel").equals(BufferedImage.UndefinedProperty)
                ? renderedImage.getColorModel().getPixelSize()
                : (int) renderedImage.getProperty("bitspPixel");

        // The fallback is the same code that needsConversion checks for.
        pixelFormat = renderedImage.getProperty("pixelFormat").equals(BufferedImage.UndefinedProperty)
                ? 139273
                : (int) renderedImage.getProperty("pixelFormat");

        // Only 48 and 64 bits per pixel take the high-depth path, and every other depth goes
        // through RenderCanvas.
        if (bitsPerPixel == 48 || bitsPerPixel == 64) {
            writeViaPngWriter(streamMetadata, image, param);
        } else {
            // Conversion happens before writeBitmap, so the type check there sees the converted
            // image.
            writeBitmap(convertIfNeeded(renderedImage), image.getMetadata());
        }
    }

    private void writeBitmap(BufferedImage image, IIOMetadata imageMetadata) {
        RenderCanvas canvas = new RenderCanvas(image.getWidth(), image.getHeight());
        ImageInfo header = buildHeader(image, imageMetadata);
        canvas.setHeader(header.getEncodingParams());
        canvas.setAlphaEnabled(image.getColorModel().hasAlpha());

        // ABGR images are read directly from their byte buffer by BufferedPixelSource; any other
        // type is first turned into a pixel array by ImageUtils.toPixels.
        if (image.getType() == BufferedImage.TYPE_4BYTE_ABGR) {
            canvas.setSource(new BufferedPixelSource(image, header));
        } else {
            canvas.setPixels(canvas.getPixelBuffer(), ImageUtils.toPixels(image));
        }

        RenderCanvas.save(output, canvas, header);
    }

    private ImageInfo buildHeader(BufferedImage image, IIOMetadata imageMetadata) {
        ImageInfo info = new ImageInfo();

        info.setCompression(1);

        // Uses the PNG colour types 3 for indexed, 2 for truecolour and 6 for truecolour with
        // alpha. Example: an 8-bit IndexColorModel gives bit depth 8 and a palette with one entry
        // per map slot.
        if (image.getColorModel() instanceof IndexColorModel) {
            info.setColorType(3);
            info.setBitDepth((byte) image.getColorModel().getPixelSize());

            IndexColorModel indexed = (IndexColorModel) image.getColorModel();
            int[] paletteRGB = new int[indexed.getMapSize()];
            indexed.getRGBs(paletteRGB);

            info.setPalette(new Palette(paletteRGB));
        } else if (!image.getColorModel().hasAlpha()) {
            info.setColorType(2);
            // Bit depth comes from the first component, e.g. 8 for TYPE_INT_RGB.
            info.setBitDepth((byte) image.getColorModel().getComponentSize(0));
        } else {
            info.setColorType(6);
            info.setBitDepth((byte) image.getColorModel().getComponentSize(0));
        }

        PointD dimensions = new PointD();
        // Each DPI property, when set, must be a Number, or the cast below throws.
        Object dpiX = image.getProperty("dpiX");
        Object dpiY = image.getProperty("dpiY");
        if (dpiX != BufferedImage.UndefinedProperty) {
            dimensions.setX(((Number) dpiX).doubleValue());
        }
        if (dpiY != BufferedImage.UndefinedProperty) {
            dimensions.setY(((Number) dpiY).doubleValue());
        }

        // Physical dimensions are stored only when at least one coordinate is non-zero.
        if (dimensions.getX() != 0 || dimensions.getY() != 0) {
            info.setPhysicalDimensions(dimensions);
        }
        return info;
    }

    private BufferedImage convertIfNeeded(BufferedImage image) {
        if (needsConversion(image)) {
            image = ImageConverter.toAbgr(image);
        }
        return image;
    }

    /**
     * Example: 16 bits per pixel always converts, 32 bits with three colour components and the
     * default format code converts, and format code 8207 converts at any depth.
     */
    private boolean needsConversion(BufferedImage image) {
        return bitsPerPixel == 16
               || (bitsPerPixel == 32
                   && image.getColorModel().getNumColorComponents() == 3
                   && pixelFormat == 139273)
               || pixelFormat == 8207;
    }

    private void writeViaPngWriter(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        // The memory cache wraps the Stream's output stream; the flush below pushes the cached
        // bytes into it, and the stream is not closed.
        ImageOutputStream output
                = new MemoryCacheImageOutputStream(this.output.toOutputStream());
        // The high-depth writer is created with this writer's own originating provider.
        HighDepthPngWriter pngWriter = new HighDepthPngWriter(originatingProvider);
        pngWriter.setOutput(output);
        pngWriter.write(streamMetadata, image, param);
        output.flush();
    }
}
