package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BreakType;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExporterFactory;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.imageloaders.EmfLoaderDescriptor;
import com.belvovio.watermark.internal.imageloaders.RasterDescriptor;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.system.Disposable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Base of the images: the size, disposal, and loading an image of any of the formats whose
 * descriptors are known from a file or a stream.
 */
public abstract class Image2 implements Disposable {
    /**
     * The descriptors of the formats {@link #load(Stream, RenderContext)} tries, in order.
     */
    private static final BreakType[] DESCRIPTORS = new BreakType[] { new RasterDescriptor(), new EmfLoaderDescriptor() };

    private boolean disposed;

    private Image2 parent;

    private Object data;

    private CodecOptions codecOptions;

    public Image2() {
    }

    /**
     * An image with the palette its pixels are stored with.
     */
    protected Image2(CodecOptions codecOptions) {
        this.codecOptions = codecOptions;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * The image's rectangle: at 0, 0 with the image's size.
     */
    public Rectangle2 getBounds() {
        return new Rectangle2(0, 0, getWidth(), getHeight());
    }

    /**
     * Whether the image sets a background colour of its own; false unless a format gives one.
     */
    public boolean hasBackgroundColor() {
        return false;
    }

    /**
     * The image's background colour (the empty colour unless a format gives one).
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.BackgroundColor getBackgroundColor() {
        return com.belvovio.watermark.internal.c.a.pd.internal.pixels.BackgroundColor.getDefault();
    }

    /**
     * The page the image is saved on.
     */
    public PageSetup getPageSetup() {
        return new PageSetup(this);
    }

    /**
     * The image this one belongs to (the image holding it as a frame or a page), or null for an
     * image of its own.
     */
    public Image2 getParent() {
        return this.parent;
    }

    /** The data of the topmost image this one is part of (its own when it has no parent). */
    public Object getPayload() {
        Image2 node = this;
        while (node.getParent() != null) {
            node = node.getParent();
        }
        return node.getData();
    }

    public void setParent(Image2 value) {
        this.parent = value;
    }

    /**
     * The data attached to the image by what made it, or null.
     */
    public Object getData() {
        return this.data;
    }

    public void setData(Object value) {
        this.data = value;
    }

    public boolean isDisposed() {
        return this.disposed;
    }

    /**
     * The palette the image's pixels are stored with, or null for an image without one.
     */
    public CodecOptions getCodecOptions() {
        return this.codecOptions;
    }

    /**
     * Sets the palette the image's pixels are stored with, through
     * {@link #onCodecOptionsChanged(CodecOptions, CodecOptions)}.
     */
    public void setCodecOptions(CodecOptions value) {
        onCodecOptionsChanged(this.codecOptions, value);
    }

    /**
     * Called when the palette is set: checks the new one, then replaces the old one.
     */
    protected void onCodecOptionsChanged(CodecOptions oldValue, CodecOptions newValue) {
        replaceCodecOptions(oldValue, newValue);
    }

    /**
     * Puts the new palette in the old one's place.
     */
    protected void replaceCodecOptions(CodecOptions oldValue, CodecOptions newValue) {
        this.codecOptions = newValue;
    }

    /**
     * The image this one wraps; an image that wraps none is its own.
     */
    public Image2 getInnerImage() {
        return this;
    }

    /**
     * What loads the image's data: the image itself.
     */
    public Image2 getDataLoader() {
        return this;
    }

    /**
     * Makes the area ready to be read: it must lie on the image.
     */
    public void prepareArea(Rectangle2 area) {
        ensureActive();
        if (!Rectangle2.contains(getBounds(), area)) {
            throw new ArgumentOutOfRangeException("area", "The area must lie on the image.");
        }
    }

    /**
     * Throws where the image has been disposed.
     */
    public void ensureActive() {
        if (this.disposed) {
            throw new ObjectDisposedException(getClass().getSimpleName());
        }
    }

    /**
     * The part of the rectangle that lies on the image: what a load of the rectangle reads.
     */
    protected Rectangle2 prepareLoadRectangle(Rectangle2 rectangle) {
        return Rectangle2.intersect(rectangle.copy(), getBounds());
    }

    /**
     * The rectangle a save of the pixels writes: it must lie on the image, and the pixels must
     * cover it (row by row, the rectangle's width a row).
     */
    protected Rectangle2 prepareSaveRectangle(Rectangle2 rectangle, int[] pixels) {
        if (!Rectangle2.contains(getBounds(), rectangle)) {
            throw new ArgumentOutOfRangeException("rectangle", "The rectangle must lie on the image.");
        }
        if (pixels != null && pixels.length < (long) rectangle.getWidth() * rectangle.getHeight()) {
            throw new ArgumentOutOfRangeException("pixels", "The pixels do not cover the rectangle.");
        }
        return rectangle.copy();
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            releaseManagedResources();
        }
    }

    /**
     * Releases what the image holds; called once, by {@link #dispose()}.
     */
    protected void releaseManagedResources() {
        onDispose();
    }

    /**
     * Releases what the image holds; called once, when the image is disposed.
     */
    protected void onDispose() {
    }

    /**
     * Loads the image of a file.
     */
    public static Image2 load(String filePath) {
        if (filePath == null) {
            throw new ArgumentNullException("filePath");
        }
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(filePath));
        } catch (IOException e) {
            throw new ImageException("Cannot open the image file " + filePath, e);
        }
        return load(new MemoryStream(data), null);
    }

    /**
     * Loads the image that starts at the stream's position.
     */
    public static Image2 load(Stream stream) {
        return load(stream, null);
    }

    /**
     * Loads the image that starts at the given position of the stream.
     */
    public static Image2 load(Stream stream, long position, RenderContext options) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        stream.setPosition(position);
        return load(stream, options);
    }

    /**
     * Loads the image that starts at the stream's position: the first format whose descriptor
     * takes the stream reads it. The stream is set back to that position before each check and
     * before the load.
     */
    public static Image2 load(Stream stream, RenderContext options) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        long start = stream.getPosition();
        for (BreakType descriptor : DESCRIPTORS) {
            boolean canLoad;
            try {
                canLoad = descriptor.canLoad(stream, options);
            } finally {
                stream.setPosition(start);
            }
            if (canLoad) {
                return descriptor.createLoader().load(stream, options);
            }
        }
        throw new ImageException("Cannot open an image. The image file format may be not supported at the moment.");
    }

    /**
     * The exporters an image is saved through, each with the options it writes: the first whose
     * factory takes the image and the options writes it.
     */
    private static final ExporterFactory[] EXPORTERS = new ExporterFactory[] {
            new com.belvovio.watermark.internal.c.a.pd.internal.export.ImageExportFactory(),
            new com.belvovio.watermark.internal.c.a.pd.internal.export.TiffExporterFactory(),
            new com.belvovio.watermark.internal.c.a.pd.internal.export.Jpeg2000ExporterFactory(),
            new com.belvovio.watermark.internal.c.a.pd.internal.export.BitmapExporterFactory() };

    /**
     * Saves the image in its own format to the stream, through {@link #saveData(Stream)}.
     */
    public void save(Stream stream) {
        ensureActive();
        saveData(stream);
    }

    /**
     * Writes the image in its own format; an image that has none cannot be saved so.
     */
    protected void saveData(Stream stream) {
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("The image has no format of its own to be saved in; save it with export options.");
    }

    /**
     * Saves the whole image to the file in the format of the export options.
     */
    public void save(String filePath, ExportOptions options) {
        save(filePath, options, getBounds());
    }

    /**
     * Saves the part of the image inside the rectangle to the file in the format of the export
     * options.
     */
    public void save(String filePath, ExportOptions options, Rectangle2 bounds) {
        MemoryStream stream = new MemoryStream();
        try {
            save(stream, options, bounds);
            Files.write(Paths.get(filePath), stream.toArray());
        } catch (IOException e) {
            throw new ImageException("Cannot write the image file " + filePath, e);
        } finally {
            stream.dispose();
        }
    }

    /**
     * A blank image of that size in the format of the export options, saved (by its own save) to
     * the options' source: a TIFF image of frames for TIFF options, a GIF image of blocks for GIF
     * options, a Photoshop image of layers for Photoshop options, else a raster kept in memory
     * that is saved in the options' format.
     */
    public static Image2 create(ExportOptions options, int width, int height) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        if (width <= 0) {
            throw new ArgumentOutOfRangeException("width", "The width should be positive.");
        }
        if (height <= 0) {
            throw new ArgumentOutOfRangeException("height", "The height should be positive.");
        }
        Stream target = options.getSource() != null ? options.getSource().getStream() : null;
        if (options instanceof com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions) {
            return new com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffFrameDocument(
                    (com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions) options, target, width, height);
        }
        if (options instanceof com.belvovio.watermark.internal.c.a.pd.internal.options.GifSaveOptions) {
            return new com.belvovio.watermark.internal.c.a.pd.internal.gif.GifDocument(
                    (com.belvovio.watermark.internal.c.a.pd.internal.options.GifSaveOptions) options, target, width, height);
        }
        if (options instanceof com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.PsdHandler) {
            return new com.belvovio.watermark.internal.c.a.pd.internal.psd.PsdDocument(target, width, height);
        }
        com.belvovio.watermark.internal.c.a.pd.internal.bmp.BmpImage raster =
                new com.belvovio.watermark.internal.c.a.pd.internal.bmp.BmpImage(width, height);
        // Its pixels are kept in memory from the start, transparent black.
        raster.saveArgb32Pixels(raster.getBounds(), new int[width * height]);
        return raster;
    }

    /**
     * Saves the whole image to the stream in the format of the export options.
     */
    public void save(Stream stream, ExportOptions options) {
        save(stream, options, getBounds());
    }

    /**
     * Saves the part of the image inside the rectangle to the stream in the format of the export
     * options, through the first exporter that takes them.
     */
    public void save(Stream stream, ExportOptions options, Rectangle2 bounds) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        ensureActive();
        for (ExporterFactory factory : EXPORTERS) {
            if (factory.isSupported(this, options)) {
                factory.createExporter().exportTo(this, stream.toOutputStream(), options, bounds.copy());
                return;
            }
        }
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("No exporter writes the image with these options.");
    }

    /**
     * Saves the whole image as a 24-bit BMP file (the raster options' format) to the file.
     */
    public void save(String filePath, com.belvovio.watermark.internal.imaging.core.graphics.options.RasterOptions options) {
        MemoryStream stream = new MemoryStream();
        try {
            save(stream, options, getBounds());
            Files.write(Paths.get(filePath), stream.toArray());
        } catch (IOException e) {
            throw new ImageException("Cannot write the image file " + filePath, e);
        } finally {
            stream.dispose();
        }
    }

    /**
     * Saves the part of the image inside the rectangle as a 24-bit BMP file (the raster options'
     * format) to the stream. Only raster images have pixels to save.
     */
    public void save(Stream stream, com.belvovio.watermark.internal.imaging.core.graphics.options.RasterOptions options, Rectangle2 rectangle) {
        if (!(this instanceof ImageSource)) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Only raster images can be saved as a bitmap.");
        }
        int left = Math.max(0, rectangle.getX());
        int top = Math.max(0, rectangle.getY());
        int right = Math.min(getWidth(), rectangle.getX() + rectangle.getWidth());
        int bottom = Math.min(getHeight(), rectangle.getY() + rectangle.getHeight());
        if (right <= left || bottom <= top) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The rectangle is outside the image.");
        }
        Rectangle2 area = new Rectangle2(left, top, right - left, bottom - top);
        int[] argb = ((ImageSource) this).loadArgbPixels(area);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(area.getWidth(), area.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, area.getWidth(), area.getHeight(), argb, 0, area.getWidth());
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "bmp", bytes);
        } catch (java.io.IOException ex) {
            throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException("The bitmap could not be written.", ex);
        }
        byte[] data = bytes.toByteArray();
        stream.write(data, 0, data.length);
    }

    /**
     * Saves the whole image to the file as PNG, with the header's colour type, bit depth,
     * interlacing and resolution. Only raster images have pixels to save.
     */
    public void save(String filePath, com.belvovio.watermark.internal.drawing.graphics.options.PngImageHeader options) {
        if (filePath == null) {
            throw new ArgumentNullException("filePath");
        }
        if (!(this instanceof ImageSource)) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("Only raster images can be saved as PNG.");
        }
        ensureActive();
        MemoryStream stream = new MemoryStream();
        try {
            com.belvovio.watermark.internal.core.api.imaging.fileformat.png.PngImage.save(stream, (ImageSource) this, options, getBounds());
            Files.write(Paths.get(filePath), stream.toArray());
        } catch (IOException e) {
            throw new ImageException("Cannot write the image file " + filePath, e);
        } finally {
            stream.dispose();
        }
    }
}
