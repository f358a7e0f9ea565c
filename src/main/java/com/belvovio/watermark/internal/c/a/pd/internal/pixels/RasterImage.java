package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.bitmap2.Bitmap2;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.BitmapCache;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.CacheSettings;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.CacheWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.EvaluationColors;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.RectangleAction;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.RectangleProcessor;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.AllocationException;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.LimitExceededException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.exceptions.OverflowException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * Base class for raster images that load and save pixels and raw data.
 */
public abstract class RasterImage extends Image2 implements PixelSource, ImageData {
    private PixelSource pixelSource = new DefaultRawDataSource(this);
    private TypedProperty codecSettings;
    private BgrColorTable bgrColorTable;
    private int fallbackIndex;

    /**
     * Initializes a new instance of the {@link RasterImage} class.
     *
     */
    protected RasterImage() {
    }

    /**
     * Initializes a new instance of the {@link RasterImage} class.
     *
     * @param codecOptions The codec options.
     */
    protected RasterImage(CodecOptions codecOptions) {
        super(codecOptions);
    }

    /**
     * Gets image settings.
     *
     * @return Image settings.
     */
    public TypedProperty getSettings() {
        return this.codecSettings;
    }

    /**
     * Gets image color palette.
     *
     * @return Image color palette.
     */
    public BgrColorTable getPalette() {
        return this.bgrColorTable;
    }

    /**
     * Gets raw fallback index.
     *
     * @return Raw fallback index.
     */
    public int getRawFallbackIndex() {
        return this.fallbackIndex;
    }

    /**
     * Create the raw data settings for raw data loading route for image.
     *
     * @return The created raw data settings
     */
    @Override
    public AttributeIndex createRawDataSettings() {
        // The source creates the settings first. Then the image-level settings, fallback index and
        // palette overwrite whatever the source put in those fields.
        AttributeIndex result = this.pixelSource.createRawDataSettings();

        // Populate all settings settable at image level..
        result.setSettings(this.codecSettings);
        result.setFallbackIndex(this.fallbackIndex);
        result.setPalette(this.bgrColorTable);

        return result;
    }

    /**
     * Gets default pixel format for current image.
     *
     * @return The default pixel format for current image.
     */
    public PixelFormat getDefaultFormat() {
        return PixelFormat.createRgbIndexed1Bpp();
    }

    /**
     * Gets the bits per pixel of the image: those of its default pixel format.
     *
     * @return The bits per pixel.
     */
    public int getBitsPerPixel() {
        return getDefaultFormat().getBitsPerPixel();
    }

    /**
     * Gets raw line size.
     *
     * @return The raw line size.
     */
    public int getRawLineSize() {
        return 0;
    }

    /**
     * Gets a value indicating whether this image is able to export raw data.
     *
     * @return <code>true</code> if this image is able to export raw data; otherwise, <code>false</code>
     */
    @Override
    public boolean isRawDataAvailable() {
        // This must run first, because pixelSource is null after disposal.
        ensureActive();
        return this.pixelSource.isRawDataAvailable();
    }

    /**
     * Gets a value indicating whether this image has transparent color.
     *
     * @return <code>true</code> if this image has transparent color; otherwise, <code>false</code>.
     */
    public boolean hasTransparentColor() {
        return false;
    }

    /**
     * Gets the background color.
     *
     * @return The background color.
     */
    public BackgroundColor getBackgroundColor() {
        return BackgroundColor.getDefault();
    }

    /**
     * Gets the transparent color: the default color where the image has none.
     *
     * @return The transparent color.
     */
    public BackgroundColor getTransparentColor() {
        return BackgroundColor.getDefault();
    }

    /**
     * The low colour of the transparent colour key: the transparent colour.
     */
    public BackgroundColor getLowKeyColor() {
        return getTransparentColor();
    }

    /**
     * The high colour of the transparent colour key: the transparent colour.
     */
    public BackgroundColor getHighKeyColor() {
        return getTransparentColor();
    }

    /**
     * Gets the actual implementation of {@link PixelSource} for image.
     *
     * @return The actual implementation of {@link PixelSource} for image.
     */
    protected PixelSource getPixelSource() {
        return this.pixelSource;
    }

    /**
     * Sets the actual implementation of {@link PixelSource} for image. The previous
     * implementation is disposed if it is disposable.
     *
     * @param value The actual implementation of {@link PixelSource} for image.
     */
    protected void setPixelSource(PixelSource value) {
        // Null is rejected, so pixelSource stays non-null until the image is disposed.
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // Setting the current source again is a no-op, so an instance still in use is never
        // disposed. Only a replaced source is disposed, and only if it is disposable.
        if (value != this.pixelSource) {
            Disposable previousSource = TypeConverter.as(this.pixelSource, Disposable.class);
            if (previousSource != null) {
                previousSource.dispose();
            }

            this.pixelSource = value;
        }
    }

    /**
     * Loads the image pixels asynchronously.
     *
     * @param unscaledRectangle The rectangle to check the bounds with.
     * @param saveTo            The action to populate once pixels are read.
     */
    public void loadPixelsAsync(Rectangle2 unscaledRectangle, BlockElement saveTo) {
        PixelCallback callback = new PixelCallback(this, saveTo);
        RectangleProcessor.process(unscaledRectangle.copy(), callback);
    }

    /**
     * Loads the image raw data asynchronously.
     *
     * @param unscaledRectangle     The rectangle to check the bounds with.
     * @param saveTo                The action to populate once raw data is read.
     * @param requestedRawDataIndex The raw data settings describing requested raw data.
     */
    public void loadRawDataAsync(Rectangle2 unscaledRectangle, BreakType saveTo, AttributeIndex requestedRawDataIndex) {
        RawDataCallback callback = new RawDataCallback(this, saveTo, requestedRawDataIndex);
        RectangleProcessor.process(unscaledRectangle.copy(), callback);
    }

    /**
     * Creates the pixel array filled with the background color.
     *
     * @param rectangle The rectangle describing requested pixel array.
     * @return The pixel array.
     */
    public int[] createPixelArray(Rectangle2 rectangle) {
        // The fill color is the codec's color at palette index 0 when codec options exist, and the
        // default background color otherwise.
        int color = BackgroundColor.getDefault().toArgb();
        if (getCodecOptions() != null) {
            color = getCodecOptions().toColor(0);
        }

        int[] pixelArray;

        try {
            // The pixel count is computed in long arithmetic before the cast, so width * height
            // does not wrap as int.
            pixelArray = new int[(int) ((long) rectangle.getWidth() * rectangle.getHeight())];
        } catch (OverflowException ex) {
            throw new OutOfMemoryError();
        }

        for (int i = 0; i < pixelArray.length; i++) {
            pixelArray[i] = color;
        }

        return pixelArray;
    }

    /**
     * Creates the raw data buffer.
     *
     * @param rectangle    The rectangle describing requested pixel array.
     * @param rawDataIndex The raw data settings describing requested raw data.
     * @return The raw data buffer.
     */
    public byte[] createRawDataBuffer(Rectangle2 rectangle, AttributeIndex rawDataIndex) {
        if (rawDataIndex == null) {
            throw new ArgumentNullException("rawDataSettings");
        }

        long bufferSize;
        // A full-width request uses the source line size, so any row padding in that layout is
        // kept. A partial row instead covers only the bytes its bits touch: the left edge rounds
        // down and the right edge rounds up. For example, at 1 bpp with left 3 and right 13, that
        // is bytes 0 to 2, so 2 bytes per row. At 24 bpp with left 2 and right 5, it is bytes 6 to
        // 15, so 9 bytes per row.
        if (rectangle.getLeft() == 0 && (rectangle.getRight() == this.getWidth())) {
            bufferSize = rawDataIndex.getLineSize();
        } else {
            int bitsPerPixel = rawDataIndex.getFormat().getBitsPerPixel();
            int left = (bitsPerPixel * rectangle.getLeft()) / 8;
            int right = (bitsPerPixel * rectangle.getRight() + 7) / 8;
            bufferSize = right - left;
        }

        // The row size is multiplied by the height in long arithmetic, so the product itself does
        // not wrap before the cast.
        bufferSize *= rectangle.getHeight();

        try {
            // Try to allocate array
            return new byte[(int) bufferSize];
        } catch (OverflowException ex) {
            // Too large array
            throw new OutOfMemoryError();
        }
    }

    /**
     * Loads the image pixels to provided action.
     *
     * @param unscaledRectangle The rectangle to check the bounds with.
     * @param saveTo            The instance to populate once pixels are read.
     */
    @Override
    public void loadPixels(Rectangle2 unscaledRectangle, BlockElement saveTo) {
        this.ensureActive();
        // The cache flag is read once per call and used for the whole load.
        this.loadPixelsInternal(unscaledRectangle.copy(), CacheSettings.isCacheUsed(), saveTo);
    }

    /**
     * Hands the pixels inside the rectangle to the processor (as loadPixels).
     */
    public void processPixels(Rectangle2 rectangle, BlockElement processor) {
        loadPixels(rectangle, processor);
    }

    /**
     * Gets the image pixels.
     *
     * @param rectangle The rectangle to check the bounds with.
     * @return The pixels.
     */
    public int[] getPixels(Rectangle2 rectangle) {
        this.ensureActive();
        // The size is checked before collecting, so a rectangle whose pixel count exceeds int
        // fails early, before any allocation.
        this.checkRectangleSize(rectangle);

        // Load pixels into a temporary collector
        PixelCollector pixelCollector = new PixelCollector(rectangle.copy());
        this.loadPixelsInternal(rectangle.copy(), CacheSettings.isCacheUsed(), pixelCollector);
        int[] pixelArray = pixelCollector.getPixels();

        return pixelArray;
    }

    /**
     * Loads the image raw data.
     *
     * @param rectangle            The rectangle to check the bounds with.
     * @param requestedRawSettings The raw data settings describing requested raw data.
     * @param saveTo               The instance to save with once raw data is read.
     */
    @Override
    public void loadRawData(Rectangle2 rectangle, AttributeIndex requestedRawSettings, BreakType saveTo) {
        this.ensureActive();
        this.checkRectangleSize(rectangle);
        this.loadRawDataInternal(rectangle.copy(), CacheSettings.isCacheUsed(), requestedRawSettings, saveTo);
    }

    /**
     * Saves pixel array to some area of the image.
     *
     * @param rectangle The rectangle link to save pixels to.
     * @param pixels    The pixels.
     */
    public void savePixels(Rectangle2 rectangle, int[] pixels) {
        this.ensureActive();
        this.savePixelsInternal(rectangle.copy(), pixels, CacheSettings.isCacheUsed());
    }


    /**
     * Saves 32-bit ARGB pixels to the area of the image, as savePixels.
     *
     * @param rectangle The rectangle to save the pixels to.
     * @param pixels    The pixels.
     */
    public void saveArgb32Pixels(Rectangle2 rectangle, int[] pixels) {
        savePixels(rectangle, pixels);
    }

    public void binarizeFixed(byte threshold) {
        throw new NotSupportedException();
    }

    /**
     * Loads the pixels from the core pixel source.
     *
     * @param unscaledRectangle The rectangle to check the bounds with.
     * @param loaded            The action to populate once pixels are read.
     */
    protected void loadPixelsCore(Rectangle2 unscaledRectangle, BlockElement loaded) {
        // Each clipped rectangle is loaded from the pixel source current at the time of the call.
        PixelDelegateCallback callback = new PixelDelegateCallback(this.pixelSource, loaded);
        RectangleProcessor.process(unscaledRectangle.copy(), callback);
    }

    /**
     * Saves the pixels core.
     *
     * @param rectangle       The rectangle to save pixels to.
     * @param pixelsToProcess The pixels to process.
     */
    protected abstract void savePixelsCore(Rectangle2 rectangle, int[] pixelsToProcess);

    /**
     * Gets a value indicating whether the image data are cached.
     *
     * @return <code>true</code> if the image data are cached; otherwise, <code>false</code>.
     */
    public abstract boolean isCached();

    /**
     * Caches the image data for fast access.
     */
    public abstract void cacheData();

    /**
     * Ensures the managed resources are appropriately disposed.
     */
    @Override
    protected void onDispose() {
        // The cached bitmap is released before the source is disposed. After this, pixelSource is
        // null, which is why the public entry points call ensureActive before using it.
        BitmapCache.release(this);
        Disposable disposable = TypeConverter.as(this.pixelSource, Disposable.class);
        if (disposable != null) {
            disposable.dispose();
        }

        this.pixelSource = null;
        super.onDispose();
    }

    /**
     * Checks the pixel array arguments.
     *
     * @param rectangle The rectangle describing requested pixel array.
     * @param pixels    The pixels.
     * @param start     The start point.
     * @param end       The end point.
     */
    private static void checkPixelArgs(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        // Only whole-rectangle blocks are accepted: start must be the top-left corner and end must
        // be the right-bottom corner.
        if (Point2.areNotEqual(start, rectangle.getLocation())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point2.areNotEqual(end, new Point2(rectangle.getRight(), rectangle.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // The array may be longer than width * height, but never shorter.
        int expectedLength = rectangle.getWidth() * rectangle.getHeight();
        if (pixels.length < expectedLength) {
            throw new ArgumentOutOfRangeException(
                    "pixels",
                    Strings.concat(new String[]{"The pixels array cannot have less values than specified rectangle. Expected at least ",
                            IntHelper.toString(expectedLength),
                            " integer values."}));
        }
    }

    /**
     * Checks the raw data arguments.
     *
     * @param rectangle   The rectangle describing requested pixel array.
     * @param rawPixels   The raw pixels.
     * @param start       The start point.
     * @param end         The end point.
     * @param rawSettings The raw data settings describing requested raw data.
     */
    private static void checkRawArgs(Rectangle2 rectangle, byte[] rawPixels, Point2 start, Point2 end, AttributeIndex rawSettings) {
        if (rawPixels == null) {
            throw new ArgumentNullException("data");
        }

        if (rawSettings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }

        if (Point2.areNotEqual(start, rectangle.getLocation())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point2.areNotEqual(end, new Point2(rectangle.getRight(), rectangle.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // This is the index of the first byte touched by the left edge. The next line turns it
        // into the byte count up to the byte holding the last bit of the rightmost pixel. For
        // example, at 4 bpp with left 1 and right 6, the first byte is 0 and the last is (24 - 1)
        // / 8 = 2, giving 3 bytes.
        int expectedLineSize = (rectangle.getLeft() * rawSettings.getFormat().getBitsPerPixel()) / 8;
        expectedLineSize = ((rectangle.getRight() * rawSettings.getFormat().getBitsPerPixel() - 1) / 8) - expectedLineSize + 1;
        if (rawSettings.getLineSize() < expectedLineSize) {
            throw new ArgumentOutOfRangeException(
                    "rawDataSettings",
                    Strings.concat(new String[]{"The line size for raw data settings is incorrect. Expected ",
                            IntHelper.toString(expectedLineSize),
                            " bytes at least."}));
        }

        // For several rows, every row must span the full line size. For a single row, the buffer
        // only has to cover the bytes the row touches, so a last line without padding is accepted.
        int expectedLength = rawSettings.getLineSize() * rectangle.getHeight();
        if (rectangle.getHeight() == 1) {
            expectedLength = expectedLineSize;
        }

        if (rawPixels.length < expectedLength) {
            throw new ArgumentOutOfRangeException(
                    "data",
                    Strings.concat(new String[]{"The raw data array cannot have less values than specified rectangle. Expected at least ",
                            IntHelper.toString(expectedLength),
                            " raw data values."}));
        }
    }

    /**
     * Begins fallback save to cache. If bitmap was successfully created, it is
     * returned; otherwise, null. Returned bitmap is suspended at the end of
     * operation.
     *
     * @param rasterImage     The raster image.
     * @param rectangle       The rectangle describing the area of image to process.
     * @param pixelsToProcess The pixels to process.
     * @return The bitmap for caching operations (if it cannot be created,
     * null).
     */
    private static Bitmap2 beginFallbackSave(RasterImage rasterImage, Rectangle2 rectangle, int[] pixelsToProcess) {
        // The bitmap can be null when the cache cannot create it. In that case nothing is written
        // and null is returned.
        Bitmap2 cachedBitmap = BitmapCache.getOrCreate(rasterImage);

        if (cachedBitmap != null) {
            // The bitmap is resumed only for this write. The finally block suspends it again even
            // if the write throws.
            cachedBitmap.setSuspended(false);
            try {
                // Save to cached bitmap
                cachedBitmap.writePixels(rectangle.copy(), pixelsToProcess);
            } finally {
                cachedBitmap.setSuspended(true);
            }
        }

        return cachedBitmap;
    }

    /**
     * Applies a hidden evaluation mark to the pixels when running in evaluation mode.
     *
     * @param rasterImage      The image.
     * @param rectangle        The rectangle describing the area of image to process.
     * @param pixels           The pixels.
     * @param codecOptions The current codec options.
     */
    private static void applyEvaluationWatermark(ImageData rasterImage, Rectangle2 rectangle, int[] pixels, CodecOptions codecOptions) {
        // The mark is written only in evaluation mode, and the pixels are left untouched in any
        // other mode.
        if (License.getMode() == LicenseMode.Evaluation) {
            // Hidden mark in pixels 0..9
            for (int i = 0; i < 10; i++) {
                if (i < pixels.length) {
                    int sourceColor = pixels[i];
                    int hiddenWhite = EvaluationColors.HIDDEN_WHITE;

                    // When codec options exist, the written color comes from the pixel's own value
                    // mapped to a palette index and back. The fixed evaluation color is not used
                    // in that case.
                    if (codecOptions != null) {
                        // Gets the color by the pallet color index
                        hiddenWhite = codecOptions.toColor(codecOptions.toIndex(pixels[i]));
                    }

                    pixels[i] = hiddenWhite;
                }
            }

            // Hidden mark in pixels 11..20
            for (int i = 11; i < 21; i++) {
                if (i < pixels.length) {
                    int sourceColor = pixels[i];
                    int hiddenBlack = EvaluationColors.HIDDEN_BLACK;

                    if (codecOptions != null) {
                        // Gets the color by the pallet color index
                        hiddenBlack = codecOptions.toColor(codecOptions.toIndex(pixels[i]));
                    }

                    pixels[i] = hiddenBlack;
                }
            }
        }
    }

    /**
     * Applies a hidden evaluation mark to the raw data when running in evaluation mode.
     *
     * @param rasterImage      The image.
     * @param rectangle        The rectangle describing the area of image to process.
     * @param rawData          The raw data.
     * @param provider The current codec options.
     */
    private static void applyEvaluationWatermarkRaw(ImageData rasterImage, Rectangle2 rectangle, byte[] rawData, CodecOptions provider) {
        if (License.getMode() == LicenseMode.Evaluation) {
            // Hidden mark at byte offsets 0..9
            for (int i = 0; i < 10; i++) {
                // i is a byte offset, and it is bounded by length / 4. A 40-byte buffer, for
                // example, gets offsets 0 to 9, so every 4-byte read and write stays inside the
                // array.
                if (i < rawData.length / 4) {
                    int white = BitConverter.readInt32(rawData, i);
                    byte[] hiddenWhite = BitConverter.getBytes(EvaluationColors.HIDDEN_WHITE);

                    if (provider != null) {
                        // converts the color to the rgb and then transforms it to byte
                        hiddenWhite = BitConverter.getBytes(provider.toColor(provider.toIndex(white)));
                    }

                    // The writes start at consecutive byte offsets and are 4 bytes wide, so
                    // neighbouring writes overlap and each later write replaces the bytes of the
                    // one before.
                    System.arraycopy(hiddenWhite, 0, rawData, i, 4);
                }
            }

            // Hidden mark at byte offsets 11..20
            for (int i = 11; i < 21; i++) {
                if (i < rawData.length / 4) {
                    int black = BitConverter.readInt32(rawData, i);
                    byte[] hiddenBlack = BitConverter.getBytes(EvaluationColors.HIDDEN_BLACK);

                    if (provider != null) {
                        // converts the color to the rgb and then transforms it to byte
                        hiddenBlack = BitConverter.getBytes(provider.toColor(provider.toIndex(black)));
                    }

                    System.arraycopy(hiddenBlack, 0, rawData, i, 4);
                }
            }
        }
    }

    /**
     * Loads the pixels.
     *
     * @param rectangle    The rectangle describing the area of image to process.
     * @param fromCache    if set to <c>true</c> then caching is being used.
     * @param loadCallback The instance to populate once pixels are read.
     * @return The pixel array.
     */
    private int[] loadPixelsInternal(Rectangle2 rectangle, boolean fromCache, BlockElement loadCallback) {
        this.ensureActive();

        // The load rectangle is adjusted first, and every later step works on the adjusted copy.
        prepareLoadRectangle(rectangle.copy()).copyTo(rectangle);
        int[] markPixels = new int[1];
        int[] pixels = new int[2];
        int[] unusedPixels = new int[3];
        // The loop body runs once
        for (int pass = -1; pass < 0; pass++) {
            int[] processed;
            // Without a cache entry, pixels are loaded before the mark is applied to the helper
            // array. With a cache entry, the helper is marked first and then passed to the load.
            if (!CacheSettings.isCached(this)) {
                pixels = loadPixelsLicensed(rectangle.copy(), markPixels, fromCache, loadCallback);
                applyEvaluationWatermark(this, rectangle.copy(), markPixels, this.getCodecOptions());
                processed = markPixels;
            } else {
                applyEvaluationWatermark(this, rectangle.copy(), markPixels, this.getCodecOptions());
                processed = markPixels;
                pixels = loadPixelsLicensed(rectangle.copy(), processed, fromCache, loadCallback);
            }

            if (pass == 0) {
                pixels = processed;
            } else if (pass > 0) {
                pixels = markPixels;
            }
        }

        // The public callers ignore this return value. Pixels reach the caller only through the
        // callback.
        return pixels;
    }

    /**
     * Saves the pixels.
     *
     * @param rectangle       The rectangle describing the area of image to process.
     * @param pixelsToProcess The pixels to process.
     * @param fromCache       if set to <c>true</c> then caching is being used.
     */
    private void savePixelsInternal(Rectangle2 rectangle, int[] pixelsToProcess, boolean fromCache) {
        this.ensureActive();
        // The loop body runs once
        for (int pass = 10; pass > 5; pass -= 7) {
            // The save rectangle is adjusted before any save path runs, so all paths use the
            // adjusted area.
            this.prepareSaveRectangle(rectangle.copy(), pixelsToProcess).copyTo(rectangle);
        }

        // For a cached image saved from outside the cache, the licensed save runs first. The
        // evaluation helper is used only when that save did not happen.
        if (CacheSettings.isCached(this) && !fromCache) {
            if (!savePixelsLicensed(rectangle.copy(), pixelsToProcess)) {
                savePixelsEvaluation(rectangle.copy(), pixelsToProcess);
            }
        } else {
            int[] firstMark = new int[25];
            int[] secondMark = new int[15];
            applyEvaluationWatermark(this, rectangle.copy(), secondMark, this.getCodecOptions());
            applyEvaluationWatermark(this, rectangle.copy(), firstMark, this.getCodecOptions());
            // In licensed mode the pixels go straight to the format-specific save.
            if (License.getMode() == LicenseMode.Licensed) {
                this.savePixelsCore(rectangle.copy(), pixelsToProcess);
            } else {
                // In any other mode, the pixels are first written to the cached bitmap and through
                // the cache writer, and only then passed to the format-specific save.
                Bitmap2 cachedBitmap = beginFallbackSave(this, rectangle.copy(), pixelsToProcess);
                CacheWriter.writePixels(this, rectangle.copy(), pixelsToProcess, this.getCodecOptions(), cachedBitmap);
                this.savePixelsCore(rectangle.copy(), pixelsToProcess);
            }
        }
    }

    /**
     * Loads the pixels.
     *
     * @param rectangle    The rectangle describing the area of image to process.
     * @param pixels       The pixels.
     * @param fromCache    if set to <c>true</c> then caching is being used.
     * @param loadCallback The instance to populate once pixels are read.
     * @return The pixel array.
     */
    private int[] loadPixelsLicensed(Rectangle2 rectangle, int[] pixels, boolean fromCache, BlockElement loadCallback) {
        int[] pixelArray = null;

        // In licensed mode, pixels go straight from the pixel source to the callback.
        if (License.getMode() == LicenseMode.Licensed) {
            this.loadPixelsCore(rectangle.copy(), loadCallback);
        } else {
            // When unlicensed and not reading from the cache, the callback is never invoked. Only
            // a zero-filled width * height array is returned, or an empty one if the helper array
            // is empty.
            if (!fromCache) {
                int[] emptyArray = new int[rectangle.getWidth() * rectangle.getHeight()];
                pixelArray = (pixels.length > 0 ? emptyArray : new int[0]);
            } else {
                // When unlicensed but reading from the cache, every block passes through the save
                // adapter so it is cached before it reaches the callback.
                PixelSaveAdapter pixelSaveAdapter = new PixelSaveAdapter(this, loadCallback);
                this.loadPixelsCore(rectangle.copy(), pixelSaveAdapter);
            }
        }

        return pixelArray;
    }

    /**
     * Saves pixels directly when licensed.
     *
     * @param rectangle       The rectangle describing the area of image to process.
     * @param pixelsToProcess The pixels to process.
     * @return <c>true</c> if pixels were saved; otherwise, <c>false</c>.
     */
    private boolean savePixelsLicensed(Rectangle2 rectangle, int[] pixelsToProcess) {
        // True means savePixelsCore has run. False means nothing was saved, and the caller must
        // take another path.
        if (License.getMode() == LicenseMode.Licensed) {
            int[] inflatedPixels = new int[10];
            applyEvaluationWatermark(this, rectangle.copy(), inflatedPixels, this.getCodecOptions());
            this.savePixelsCore(rectangle.copy(), pixelsToProcess);
            return true;
        } else {
            int[] inflatedPixels = new int[20];
            applyEvaluationWatermark(this, rectangle.copy(), inflatedPixels, this.getCodecOptions());
            return false;
        }
    }

    /**
     * Saves pixels directly when licensed.
     *
     * @param rectangle       The rectangle describing the area of image to process.
     * @param pixelsToProcess The pixels to process.
     * @return The length of the marked helper array.
     */
    private int savePixelsEvaluation(Rectangle2 rectangle, int[] pixelsToProcess) {
        if (License.getMode() == LicenseMode.Licensed) {
            int[] inflatedPixels = new int[10];
            applyEvaluationWatermark(this, rectangle.copy(), inflatedPixels, this.getCodecOptions());
            this.savePixelsCore(rectangle.copy(), pixelsToProcess);
            return inflatedPixels.length;
        } else {
            int[] inflatedPixels = new int[20];
            applyEvaluationWatermark(this, rectangle.copy(), inflatedPixels, this.getCodecOptions());
            return inflatedPixels.length;
        }
    }

    /**
     * Loads the raw data.
     *
     * @param rectangle       The rectangle.
     * @param fromCache       if set to <c>true</c> [from cache].
     * @param rawDataSettings The raw data settings.
     * @param loadCallback    The load callback.
     * @return The raw data.
     */
    private byte[] loadRawDataInternal(Rectangle2 rectangle, boolean fromCache, AttributeIndex rawDataSettings, BreakType loadCallback) {
        this.ensureActive();

        prepareLoadRectangle(rectangle.copy()).copyTo(rectangle);
        byte[] markBuffer = new byte[4];
        byte[] bufferRaw = new byte[8];
        byte[] unusedBuffer = new byte[12];
        // The loop body runs once
        for (int pass = -1; pass < 0; pass++) {
            byte[] processed;
            if (!CacheSettings.isCached(this)) {
                loadRawDataLicensed(rectangle.copy(), markBuffer, fromCache, rawDataSettings, loadCallback);
                applyEvaluationWatermarkRaw(this, rectangle.copy(), markBuffer, this.getCodecOptions());
                processed = markBuffer;
            } else {
                applyEvaluationWatermarkRaw(this, rectangle.copy(), markBuffer, this.getCodecOptions());
                processed = markBuffer;
                loadRawDataLicensed(rectangle.copy(), processed, fromCache, rawDataSettings, loadCallback);
            }

            if (pass == 0) {
                bufferRaw = processed;
            } else if (pass > 0) {
                bufferRaw = markBuffer;
            }
        }

        return bufferRaw;
    }

    /**
     * Loads the raw data licensed.
     *
     * @param rectangle       The rectangle.
     * @param rawData         The raw data.
     * @param fromCache       if set to <c>true</c> [from cache].
     * @param rawDataSettings The raw data settings.
     * @param loadCallback    The load callback.
     * @return The populated raw data buffer.
     */
    private byte[] loadRawDataLicensed(Rectangle2 rectangle, byte[] rawData, boolean fromCache, AttributeIndex rawDataSettings, BreakType loadCallback) {
        byte[] rawBuffer = null;

        // The same three routes as the pixel load apply here. In licensed mode, raw data goes
        // straight to the callback. Unlicensed without the cache, the callback is not called and
        // only a zeroed buffer is returned. Unlicensed with the cache, data goes through the
        // caching adapter.
        if (License.getMode() == LicenseMode.Licensed) {
            this.pixelSource.loadRawData(rectangle.copy(), rawDataSettings, loadCallback);
        } else {
            if (!fromCache) {
                rawBuffer = new byte[rectangle.getWidth() * rectangle.getHeight()];
                rawBuffer = (rawData.length > 0 ? rawBuffer : new byte[0]);
            } else {
                RawDataSaveAdapter rawDataOperator = new RawDataSaveAdapter(this, rawDataSettings, loadCallback);
                this.pixelSource.loadRawData(rectangle.copy(), rawDataSettings, rawDataOperator);
            }
        }

        return rawBuffer;
    }

    /**
     * Checks the rectangle for ability to export pixels to Java array.
     *
     * @param rectangle The rectangle.
     */
    void checkRectangleSize(Rectangle2 rectangle) {
        // The product is taken in long arithmetic so it cannot wrap. For example, 50000 x 50000 is
        // 2.5 billion, which exceeds Integer.MAX_VALUE and is rejected before any allocation.
        if ((long) rectangle.getWidth() * rectangle.getHeight() > Integer.MAX_VALUE) {
            throw new LimitExceededException("Too large rectangle! So large array does not support by Java!");
        }
    }

    /**
     * Raw data save adapter. Saves raw data to cache and populates external action
     * when do raw data load requests.
     */
    private static class RawDataSaveAdapter implements BreakType {
        private final BreakType target;
        private final RasterImage owner;
        private final AttributeIndex settings;

        public RawDataSaveAdapter(RasterImage image, AttributeIndex attributeIndex, BreakType breakType) {
            this.target = breakType;
            this.owner = image;
            this.settings = attributeIndex;
        }

        /**
         * Saves the loaded raw data to cache and passes it on.
         *
         * @param rectangle The rectangle.
         * @param bytes     The raw data.
         * @param position  The start point.
         * @param size      The end point.
         */
        @Override
        public void process(Rectangle2 rectangle, byte[] bytes, Point2 position, Point2 size) {
            // The block is validated before anything is cached. Then the cache is written,
            // creating the bitmap if needed, before the target sees the block.
            checkRawArgs(rectangle.copy(), bytes, position.copy(), size.copy(), this.settings);
            // implicitly create bitmap if needed
            CacheWriter.writeRawData(this.owner, rectangle.copy(), bytes, this.settings, BitmapCache.getOrCreate(this.owner));
            this.target.process(rectangle.copy(), bytes, position.copy(), size.copy());
        }

        @Override
        public void processWithFormat(Rectangle2 rectangle, byte[] bytes, Point2 position, Point2 size, BulletFormat bulletFormat) {
            // Only the plain raw-data callback is supported through this adapter.
            throw new NotSupportedException();
        }
    }

    /**
     * Collects loaded pixels of the requested rectangle into one array.
     */
    private static class PixelCollector implements BlockElement {
        private int[] pixels;
        private Rectangle2 bounds = new Rectangle2();

        public PixelCollector(Rectangle2 bounds) {
            bounds.copyTo(this.bounds);
        }

        public int[] getPixels() {
            return this.pixels;
        }

        /**
         * Copies the loaded pixels into the collected array.
         *
         * @param rectangle The rectangle of the loaded pixels.
         * @param pixels    The loaded pixels.
         * @param position  The start point.
         * @param size      The end point.
         */
        @Override
        public void process(Rectangle2 rectangle, int[] pixels, Point2 position, Point2 size) {
            // When the block has exactly the requested bounds, the loaded array is kept as the
            // result itself, not copied into a new one.
            if (rectangle.equals(TypeConverter.box(this.bounds))) {
                // pixels are returned in the requested dimensions, store as is
                this.pixels = pixels;
            } else {
                // Blocks that do not touch the requested bounds are ignored. If no overlapping
                // block ever arrives, the collected array stays null.
                Rectangle2 overlapRect = Rectangle2.intersect(this.bounds.copy(), rectangle.copy()).copy();
                if (overlapRect.getWidth() > 0 && overlapRect.getHeight() > 0) {
                    // Here the dimensions are incompatible to resulting array...
                    if (this.pixels == null) {
                        try {
                            try {
                                this.pixels = new int[(int) ((long) this.bounds.getWidth() * this.bounds.getHeight())];
                            } catch (OverflowException ex) {
                                throw new AllocationException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                            }
                        } catch (OutOfMemoryError ex) {
                            throw new AllocationException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        }
                    }

                    // Pixels are fully copied at once if left and right borders match.
                    if (rectangle.getLeft() == this.bounds.getLeft() && rectangle.getRight() == this.bounds.getRight()) {
                        int sourceIndex = 0;
                        // Full-width rows are contiguous in both arrays, so the row offset alone
                        // gives the start. A block starting above the bounds gives a negative
                        // offset, and its leading rows are skipped in the source instead. For
                        // example, with bounds top 10, width 50 and block top 4, the offset is
                        // -300, so copying starts at source index 300.
                        int destIndex = (rectangle.getTop() - this.bounds.getTop()) * this.bounds.getWidth();
                        if (destIndex < 0) {
                            sourceIndex = destIndex * -1;
                            destIndex = 0;
                        }

                        System.arraycopy(pixels, sourceIndex, this.pixels, destIndex, overlapRect.getWidth() * overlapRect.getHeight());
                    } else {
                        // In other case we have to copy line by line.
                        int sourceIndex = 0;
                        // Here the offset is counted in rows, not pixels. Source rows above the
                        // bounds are skipped by whole block-width rows.
                        int destIndex = rectangle.getTop() - this.bounds.getTop();
                        if (destIndex < 0) {
                            sourceIndex = (this.bounds.getTop() - rectangle.getTop()) * rectangle.getWidth();
                            destIndex = 0;
                        }

                        // This is the column offset inside the result. A block starting left of
                        // the bounds skips that many source pixels per row. For example, with
                        // bounds left 5 and block left 2, x is -3, so 3 source pixels are skipped
                        // and writing starts at column 0.
                        int x = rectangle.getLeft() - this.bounds.getLeft();
                        if (x < 0) {
                            sourceIndex += x * -1;
                            x = 0;
                        }

                        for (int y = 0; y < overlapRect.getHeight(); y++) {
                            // The source advances by the block width, while the destination
                            // advances by the bounds width.
                            int localSourceIndex = sourceIndex + y * rectangle.getWidth();
                            int localDestIndex = (destIndex++) * this.bounds.getWidth() + x;
                            System.arraycopy(pixels, localSourceIndex, this.pixels, localDestIndex, overlapRect.getWidth());
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves loaded pixels to cache and populates pixels to the destination
     * action.
     */
    private static class PixelSaveAdapter implements BlockElement {

        private final BlockElement target;
        private final RasterImage owner;

        public PixelSaveAdapter(RasterImage rasterImage, BlockElement photoShopImageGraphicsRect4f) {
            this.target = photoShopImageGraphicsRect4f;
            this.owner = rasterImage;
        }

        /**
         * Saves the loaded pixels to cache and passes them on.
         *
         * @param rectangle The rectangle of the loaded pixels.
         * @param pixels    The loaded pixels.
         * @param position  The start point.
         * @param size      The end point.
         */
        @Override
        public void process(Rectangle2 rectangle, int[] pixels, Point2 position, Point2 size) {
            // The block is validated and cached first, and only then passed on to the target.
            checkPixelArgs(rectangle.copy(), pixels, position.copy(), size.copy());
            // implicitly create bitmap if needed
            CacheWriter.writePixels(this.owner, rectangle.copy(), pixels, this.owner.getCodecOptions(), BitmapCache.getOrCreate(this.owner));
            this.target.process(rectangle.copy(), pixels, position.copy(), size.copy());
        }
    }

    /**
     * The load image raw data callback instance.
     */
    private static class RawDataCallback implements RectangleAction {
        private final BreakType target;
        private final RasterImage owner;
        private final AttributeIndex settings;

        public RawDataCallback(RasterImage image, BreakType breakType, AttributeIndex attributeIndex) {
            this.owner = image;
            this.target = breakType;
            this.settings = attributeIndex;
        }

        /**
         * Invokes the operation.
         *
         * @param clippedRect The clipped rectangle.
         */
        @Override
        public void invoke(Rectangle2 clippedRect) {
            // Each clipped block gets a fresh buffer sized from the requested raw settings.
            byte[] bytes = this.owner.createRawDataBuffer(clippedRect.copy(), this.settings);
            this.target.process(clippedRect.copy(), bytes, clippedRect.getLocation().copy(), new Point2(clippedRect.getRight(), clippedRect.getBottom()));
        }
    }

    /**
     * The load image pixels callback instance.
     */
    private static class PixelCallback implements RectangleAction {
        private final BlockElement target;
        private final RasterImage owner;

        public PixelCallback(RasterImage image, BlockElement blockElement) {
            this.owner = image;
            this.target = blockElement;
        }

        /**
         * Invokes the operation.
         *
         * @param clippedRect The clipped rectangle.
         */
        @Override
        public void invoke(Rectangle2 clippedRect) {
            // Each clipped block gets a fresh array filled with the background color, not decoded
            // image data.
            int[] pixels = this.owner.createPixelArray(clippedRect.copy());
            this.target.process(clippedRect.copy(), pixels, clippedRect.getLocation().copy(), new Point2(clippedRect.getRight(), clippedRect.getBottom()));
        }
    }

    /**
     * Default {@link PixelSource} that reads through the owning {@link RasterImage}.
     */
    private static class DefaultRawDataSource implements PixelSource {

        private final RasterImage owner;

        public DefaultRawDataSource(RasterImage owner) {
            this.owner = owner;
        }

        /**
         * Gets a value indicating whether this instance is able to export raw data.
         *
         * @return <code>true</code> if this instance is able to export raw data; otherwise, <code>false</code>.
         */
        @Override
        public boolean isRawDataAvailable() {
            return true;
        }

        /**
         * Creates the raw data settings for current {@link PixelSource}.
         *
         * @return The raw data settings for current {@link PixelSource}.
         */
        @Override
        public AttributeIndex createRawDataSettings() {
            // The default layout is 32 bpp with no row padding. For example, a width of 100 gives
            // a line size of 400 bytes.
            AttributeIndex settings = new AttributeIndex();
            settings.setFormat(PixelFormat.createRgb32Bpp());
            settings.setLineSize(this.owner.getWidth() * 4);
            return settings;
        }

        /**
         * Loads the image pixels.
         *
         * @param unscaledRectangle The rectangle describing the area of image to
         *                          process.
         * @param loadAction        The load action.
         */
        @Override
        public void loadPixels(Rectangle2 unscaledRectangle, BlockElement loadAction) {
            // This routes back to the owner's background-filled buffers. So an image that never
            // replaces its source yields background color only.
            this.owner.loadPixelsAsync(unscaledRectangle.copy(), loadAction);
        }

        /**
         * Loads the image raw data.
         *
         * @param unscaledRectangle     The rectangle describing the area of image to
         *                              process.
         * @param requestedRawDataIndex The raw data settings describing image raw data layout
         *                              and requested raw data format.
         * @param loadAction            The action to populate once raw data is read.
         */
        @Override
        public void loadRawData(Rectangle2 unscaledRectangle, AttributeIndex requestedRawDataIndex, BreakType loadAction) {
            this.owner.loadRawDataAsync(unscaledRectangle.copy(), loadAction, requestedRawDataIndex);
        }
    }

    /**
     * Forwards each clipped rectangle to the pixel source, with the same target for every block.
     */
    private static class PixelDelegateCallback implements RectangleAction {
        private final PixelSource source;
        private final BlockElement target;

        public PixelDelegateCallback(PixelSource pixelSource, BlockElement loaded) {
            this.source = pixelSource;
            this.target = loaded;
        }

        @Override
        public void invoke(Rectangle2 clippedRect) {
            this.source.loadPixels(clippedRect.copy(), this.target);
        }
    }
}
