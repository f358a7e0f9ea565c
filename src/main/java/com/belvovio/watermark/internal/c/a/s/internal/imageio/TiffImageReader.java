/*
 * Decodes multi-page images for the standard image I/O framework. The input is set first; the
 * first query of count, size, types, metadata or pixels loads the whole image once through the
 * loader and keeps it. read builds the destination from the cached type specifier, fills it with
 * ARGB pixels by one of two paths chosen from the photometric value and a parser flag, then wraps
 * the result with resolution and pixel-format properties. loaded, the image and the type cache are
 * never reset, so the source set before the first load is the one every later call reads.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.loading.TiffLoader;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.PixelWriter;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffFrame;
import com.belvovio.watermark.internal.c.a.s.internal.tiff.TiffFrameLoader;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffImage;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class TiffImageReader extends ImageReader
{
    private Stream source = null;
    /**
     * Becomes true only after the loader returns a non-null image; nothing in the class sets it
     * back.
     */
    private boolean loaded = false;
    private TiffImage tiff = null;
    /**
     * Frame count cached at load time; checkIndex bounds every index against it.
     */
    private int pageCount = 0;
    /**
     * When true, read returns the destination image without loading pixels but still attaches
     * resolution properties.
     */
    private boolean skipPixels = false;
    /**
     * Maps a frame index to its one-element specifier list, so repeated getImageTypes calls,
     * including the one inside each read, reuse the same specifier.
     */
    private Map<Integer, List<ImageTypeSpecifier>> typeCache = new HashMap<Integer, List<ImageTypeSpecifier>>();

    public TiffImageReader(ImageReaderSpi originatingProvider)
    {
        super(originatingProvider);
    }

    /**
     * Keeps the library's own stream as is, or reads an image input stream fully into bytes; a
     * read failure nulls source and throws. Any other input type leaves source unchanged, so it
     * throws only when no earlier source was set.
     */
    @Override
    public void setInput(Object input)
    {
        if (input instanceof Stream)
        {
            this.source = (Stream) input;
        }
        else if (input instanceof ImageInputStream)
        {
            try
            {
                this.source = ImageHeaderParser.readStreamAsBytes((ImageInputStream) input);
            }
            catch (java.io.IOException e)
            {
                this.source = null;
            }
        }

        if (this.source == null)
        {
            throw new IllegalArgumentException("Incorrect input type!");
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException
    {
        this.ensureLoaded();
        return this.tiff.getFrames().length;
    }

    /**
     * Loads at most once per reader. A null result from the loader throws and leaves loaded false,
     * so the next call tries the load again.
     */
    private void ensureLoaded() throws IOException
    {
        if (!this.loaded)
        {
            if (this.source == null)
            {
                throw new IllegalArgumentException("input object was not set");
            }
            else
            {
                this.tiff = TiffLoader.load(this.source);
                if (this.tiff == null)
                {
                    throw new IOException("Unable to read tiff Image");
                }

                this.pageCount = this.tiff.getFrames().length;
                this.loaded = true;
            }
        }
    }

    @Override
    public int getWidth(int imageIndex) throws IOException
    {
        this.ensureLoaded();
        this.checkIndex(imageIndex, false);
        return this.tiff.getFrames()[imageIndex].getWidth();
    }

    /**
     * Negative indices always throw; indices past the last frame throw unless allowPastEnd is
     * true. With 3 frames, index 3 throws for getWidth but passes here for read, which then
     * returns null.
     */
    private final void checkIndex(int imageIndex, boolean allowPastEnd)
    {
        if (imageIndex < 0 || (!(imageIndex <= this.pageCount - 1) && !allowPastEnd))
        {
            throw new IndexOutOfBoundsException("imageIndex < 0");
        }
    }

    @Override
    public int getHeight(int imageIndex) throws IOException
    {
        this.ensureLoaded();
        this.checkIndex(imageIndex, false);
        return this.tiff.getFrames()[imageIndex].getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException
    {
        this.ensureLoaded();
        this.checkIndex(imageIndex, false);
        List<ImageTypeSpecifier> specs;
        Integer key = Integer.valueOf(imageIndex);
        if (this.typeCache.containsKey(key))
        {
            specs = this.typeCache.get(key);
        }
        else
        {
            // The list built here always holds exactly one specifier, made from the frame's
            // options.
            specs = new ArrayList<ImageTypeSpecifier>(1);
            ensureLoaded();
            TiffOptions options = this.tiff.getFrames()[imageIndex].getOptions();
            Container2 container = new Container2(options);
            specs.add(container.getImageTypeSpecifier());
            this.typeCache.put(key, specs);
        }

        return specs.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException
    {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException
    {
        this.ensureLoaded();
        this.checkIndex(imageIndex, false);
        // Each call returns a new metadata object that shares the loaded image and records the
        // index.
        return new TiffImageMetadata(this.tiff, imageIndex);
    }

    /**
     * Indices past the end return null instead of throwing, while negative ones throw. The
     * destination comes from the superclass helper using the cached specifier and the frame's
     * size, so its raster layout is set by that specifier.
     */
    @Override
    public BufferedImage read(final int imageIndex, ImageReadParam param) throws IOException
    {
        this.ensureLoaded();
        this.checkIndex(imageIndex, true);
        if (imageIndex >= this.pageCount)
        {
            return null;
        }

        TiffFrame frame = this.tiff.getFrames()[imageIndex];
        final int width = this.getWidth(imageIndex);
        final int height = this.getHeight(imageIndex);
        BufferedImage image = getDestination(param, this.getImageTypes(imageIndex), width, height);
        if (!this.skipPixels)
        {
            // On this path the loader's conversion mode is set to -1 for this frame before
            // loading, and the finally block sets it to 5 afterwards, even when loading or copying
            // throws.
            if (this.usesJpegCompression(frame))
            {
                try
                {
                    ((TiffFrameLoader) frame.getLoader()).getDataOptions().setConversionMode(-1);
                    int[] data = frame.loadArgbPixels(new ColorModel2(0, 0, width, height));
                    // The cast needs a byte-backed raster with four bytes per pixel; a specifier
                    // giving another layout makes the cast or the writes below fail.
                    byte[] target = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
                    int source = 0;
                    int target1 = 0;
                    // Unpack each 32-bit pixel into four bytes, most significant byte first.
                    for (int i = 0; i < height; i++)
                    {
                        // A pixel 0x11223344 becomes the bytes 0x11, 0x22, 0x33, 0x44 in that
                        // order. Shift binds tighter than the mask, so the unparenthesised forms
                        // shift first, just like the first one.
                        for (int j = 0; j < width; j++)
                        {
                            int pixelData = data[source++];
                            target[target1++] = (byte) (0xFF & ((pixelData) >> 24));
                            target[target1++] = (byte) (0xFF & (pixelData) >> 16);
                            target[target1++] = (byte) (0xFF & (pixelData) >> 8);
                            target[target1++] = (byte) (0xFF & (pixelData) >> 0);
                        }
                    }
                }
                finally
                {
                    ((TiffFrameLoader) frame.getLoader()).getDataOptions().setConversionMode(5);
                }
            }
            else
            {
                // Every other frame is copied into the destination by the shared pixel writer from
                // the same ARGB array.
                PixelWriter.writeArgbPixels(frame.loadArgbPixels(new ColorModel2(0, 0, width, height)), image);
            }
        }

        image = this.attachResolution(image, frame);
        return image;
    }

    /**
     * True only when the parser's flag check passes and the frame's photometric value is 5; read
     * and attachResolution both use it, so the pixel path and the pixelFormat property always
     * agree.
     */
    private boolean usesJpegCompression(TiffFrame frame)
    {
        return ImageHeaderParser.checkFlags() && frame.getOptions().getPhotometric() == 5;
    }

    /**
     * A missing axis takes the other's value, so x 300 and y 0 give 300 by 300, and if both are
     * zero no dpi entries are added. Properties already on the image are copied last and override
     * the new ones. When anything is attached, a new image is built around the same raster and
     * color model, so no pixels are copied.
     */
    private BufferedImage attachResolution(BufferedImage image, TiffFrame frame)
    {
        float x = this.getXResolution(frame.getOptions());
        float y = this.getYResolution(frame.getOptions());
        if (x == 0 && y != 0)
        {
            x = y;
        }

        if (y == 0 && x != 0)
        {
            y = x;
        }

        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        // Passes only when both values are nonzero after borrowing; a negative resolution still
        // passes.
        if (x * y != 0)
        {
            properties.put("dpiX", x);
            properties.put("dpiY", y);
        }

        if (this.usesJpegCompression(frame))
        {
            properties.put("pixelFormat", 8207);
        }

        if (image.getPropertyNames() != null)
        {
            for (String key : image.getPropertyNames())
            {
                properties.put(key, image.getProperty(key));
            }
        }

        if (properties.isEmpty())
        {
            return image;
        }

        return new BufferedImage(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), properties);
    }

    /**
     * A missing rational or a zero denominator yields 0, which attachResolution treats as absent,
     * so getValue is never called with a zero denominator.
     */
    private float getXResolution(TiffOptions options)
    {
        if (options.getXResolution() != null && options.getXResolution().getDenominator() != 0)
        {
            return options.getXResolution().getValue();
        }
        return 0;
    }

    /**
     * Follows the same rule as the X resolution, applied to the vertical rational.
     */
    private float getYResolution(TiffOptions options)
    {
        if (options.getYResolution() != null && options.getYResolution().getDenominator() != 0)
        {
            return options.getYResolution().getValue();
        }
        return 0;
    }
}
