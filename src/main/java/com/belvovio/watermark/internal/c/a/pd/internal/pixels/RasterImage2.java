package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.pdf.internal.caching.MimeMessage;
import com.belvovio.watermark.internal.pdf.internal.exceptions.Container2;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff.Image3;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.pdf.internal.loading.ImageLoader;
import com.belvovio.watermark.internal.pdf.internal.loading.SavePixelsTarget;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;

/**
 * Provides extended functionality to manipulate with the raster images.
 */
public abstract class RasterImage2 extends RasterImage
{
    /**
     * Initializes a new instance of the RasterImage2 class for derived
     * classes.
     */
    protected RasterImage2()
    {
    }

    /**
     * Initializes a new instance of the RasterImage2 class for derived
     * classes.
     * @param source The codec options.
     */
    protected RasterImage2(CodecOptions source)
    {
        super(source);
    }

    /**
     * Gets a value indicating whether the image data are cached or not.
     *
     * @return {@code true} if the image data are cached; otherwise,
     * {@code false}.
     */
    @Override
    public final boolean isCached()
    {
        // Cached means the pixel source is the in-memory MimeMessage bitmap, not the original
        // encoded data.
        return TypeConverter.is(getPixelSource(), MimeMessage.class);
    }

    /**
     * Stores the image data in cache for the fast access to them.
     */
    @Override
    public final void cacheData()
    {
        // Reads every pixel inside the bounds and writes it through a SavePixelsTarget bound to
        // this image.
        ImageLoader.loadPixels(this, getBounds().copy(),
            new SavePixelsTarget(this));
    }

    /**
     * Binarize image by fixed thresholding algorithm.
     * @param thresholdValue the threshold value to classify pixels to 0 or 1.
     */
    @Override
    public void binarizeFixed(byte thresholdValue)
    {
        // Checked before any pixel access, so a failed check is not wrapped in the binarization
        // error.
        ensureActive();
        try
        {
            Rectangle2 bounds = new Rectangle2(0, 0, getWidth(), getHeight());

            int[] pixels = this.getPixels(bounds.copy());
            // Masking turns the signed byte into 0..255. For example, a byte of -56 becomes
            // threshold 200.
            this.applyThreshold(pixels, thresholdValue & 0xff);

            // Apply the threshold to the source colors as well
            CodecOptions codecOptions = this.resolveSource();
            // Without source colors, only the pixel data is thresholded.
            if (codecOptions != null)
            {
                int[] source = codecOptions.getColors();
                this.applyThreshold(source, thresholdValue & 0xff);
                // The thresholded colors are written back through setSource, mirroring where
                // resolveSource read them.
                this.setSource(new Border2(source));
            }

            // Writes the full image rectangle anchored at the origin.
            this.savePixels(new Rectangle2(Point2.getEmpty().copy(), bounds.getSize().copy()),
                pixels);
        }
        catch (RuntimeException e)
        {
            // Any runtime failure in the steps above surfaces as one wrapped error carrying the
            // cause.
            throw new Container2("Can't binarize image.", e);
        }
    }

    /**
     * Reads the image's pixels and raw data through the decoder from now on.
     */
    protected void setDecoder(com.belvovio.watermark.internal.c.a.pd.internal.imaging.RasterSource decoder)
    {
        this.setPixelSource(new DecoderPixelSource(decoder));
    }

    /**
     * Sets an image size directly
     */
    protected abstract void setSize(int width, int height);

    /**
     * Called when the image has been resized.
     */
    protected void onResize()
    {
    }

    /// <summary>
    /// Stores the pixels to a specific rectangular area.
    /// </summary>
    /// <param name="area">The rectangular area to use.</param>
    /// <param name="pixels">The pixels data in the AARRGGBB format.</param>
    @Override
    protected final void savePixelsCore(Rectangle2 area, int[] pixels)
    {
        // The first write replaces the pixel source with a full-size in-memory bitmap. Later
        // writes go straight into that bitmap.
        if (!TypeConverter.is(getPixelSource(), MimeMessage.class))
        {
            /*
             Save into a bitmap kept in memory.
             */
            MimeMessage bitmap = null;
            try
            {
                bitmap = new MimeMessage(this.getWidth(), this.getHeight());
                bitmap.setCodecOptions(getCodecOptions());
                // A write covering the whole bounds needs no existing data. A partial write must
                // first copy the current image into the bitmap, or the pixels outside the area
                // would be lost.
                if (Rectangle2.areEqual(area, getBounds()))
                {
                    bitmap.savePixels(area.copy(), pixels);
                }
                else
                {
                    ImageLoader.loadPixels(this,
                        getBounds().copy(),
                        new SavePixelsTarget(bitmap));
                    bitmap.savePixels(area.copy(), pixels);
                }
            }
            catch (RuntimeException e)
            {
                // Disposes the partly filled bitmap before rethrowing the original exception, so a
                // failed write never leaves an orphaned bitmap.
                if (bitmap != null)
                {
                    bitmap.dispose();
                }

                throw e;
            }

            // Reached only on success: the pixel source is switched only after the bitmap is fully
            // written.
            applyBitmap(bitmap);
        }
        else
        {
            // In the cached path, null pixel data is ignored rather than passed on.
            if (pixels != null)
            {
                TypeConverter.cast(getPixelSource(), MimeMessage.class).savePixels(area.copy(),
                    pixels);
            }
        }
    }

    /**
     * Set new CodecOptions for old source of pixels
     *
     * @param oldSource
     * @param newSource
     */
    @Override
    protected void replaceCodecOptions(CodecOptions oldSource, CodecOptions newSource)
    {
        // Keeps the cached bitmap's codec options in step with the image before the base class
        // updates its own.
        if (TypeConverter.is(getPixelSource(), MimeMessage.class))
        {
            TypeConverter.cast(getPixelSource(), MimeMessage.class).setCodecOptions(newSource);
        }

        super.replaceCodecOptions(oldSource, newSource);
    }

    /**
     * Converts each pixel to black or white by luminance (BT.709 weights, summing to 1) while
     * keeping its alpha. Example: opaque red 0xFFFF0000 gives gray 54, so at threshold 128 it
     * becomes 0xFF000000.
     */
    private void applyThreshold(int[] source, int threshold)
    {
        double redCoff = 0.2126d;
        double greenCoff = 0.7152d;
        double blueCoff = 0.0722d;

        for (int i = 0; i < source.length; i++)
        {
            int alpha = (source[i] >> 24) & 0xff;
            // The double result is narrowed to a byte; the next line masks it back to 0..255.
            byte gray = (byte) (redCoff * ((source[i] >> 16) & 0xff) + greenCoff * ((source[i] >> 8) & 0xff) + blueCoff *
                (source[i] & 0xff));
            // Only gray strictly above the threshold turns white. Gray equal to the threshold
            // stays black.
            int color = (gray & 0xff) > threshold ? 0xffffffff : 0;
            source[i] = alpha << 24 | (color & 0xff) << 16 | (color & 0xff) << 8 | (color & 0xff);
        }

    }

    /**
     * Prefers this image's own codec options. Otherwise it falls back only for the exact runtime
     * types Image2 and Image3, not their subclasses, and returns null for every other type.
     */
    private CodecOptions resolveSource()
    {
        CodecOptions codecOptions = null;

        if (getCodecOptions() != null)
        {
            codecOptions = getCodecOptions();
        }
        else
        {
            Class<?> type = ObjectHelper.typeOf(this);

            // Special cases for binarization operation
            if (type == TypeConverter.typeOf(Image2.class))
            {
                codecOptions = TypeConverter.cast((Object)this, Image2.class).
                    getInnerImage().getCodecOptions();
            }
            // TIFF
            else if (type == TypeConverter.typeOf(Image3.class))
            {
                codecOptions = TypeConverter.cast((Object)this, Image3.class).
                    getActiveFrame().getCodecOptions();
            }
        }

        return codecOptions;
    }

    private void setSource(CodecOptions source)
    {
        // Must follow the same branch order as resolveSource so the colors return to the object
        // they came from.
        if (getCodecOptions() != null)
        {
            setCodecOptions(source);
        }
        else
        {
            Class<?> type = ObjectHelper.typeOf(this);

            if (type == TypeConverter.typeOf(Image2.class))
            {
                TypeConverter.cast((Object)this, Image2.class).
                    getInnerImage().setCodecOptions(source);
            }

            // TIFF
            if (type == TypeConverter.typeOf(Image3.class))
            {
                TypeConverter.cast((Object)this, Image3.class).
                    getActiveFrame().setCodecOptions(source);
            }
        }
    }

    /**
     * Takes the source as the image's pixels, the image keeping its own size (a subclass whose
     * size comes from elsewhere, such as a layer's bounds).
     */
    protected void applyBitmap(PixelSource source)
    {
        this.setPixelSource(source);
        this.onResize();
    }

    /**
     * Accepts null: the pixel source is cleared, the size stays unchanged, and onResize still
     * runs.
     */
    private void applyBitmap(MimeMessage bitmap)
    {
        this.setPixelSource(bitmap);
        if (bitmap != null)
        {
            this.setSize(bitmap.getWidth(), bitmap.getHeight());
        }

        this.onResize();
    }

    /**
     * A decoder as the image's pixel source.
     */
    private static class DecoderPixelSource implements PixelSource
    {
        private final com.belvovio.watermark.internal.c.a.pd.internal.imaging.RasterSource decoder;

        DecoderPixelSource(com.belvovio.watermark.internal.c.a.pd.internal.imaging.RasterSource decoder)
        {
            this.decoder = decoder;
        }

        @Override
        public boolean isRawDataAvailable()
        {
            return this.decoder.isRawDataAvailable();
        }

        @Override
        public AttributeIndex createRawDataSettings()
        {
            return this.decoder.createDescriptor();
        }

        @Override
        public void loadPixels(Rectangle2 rectangle, BlockElement target)
        {
            this.decoder.readIntPixels(rectangle, target);
        }

        @Override
        public void loadRawData(Rectangle2 rectangle, AttributeIndex requested, BreakType target)
        {
            this.decoder.readRawPixels(rectangle, requested, target);
        }
    }
}
